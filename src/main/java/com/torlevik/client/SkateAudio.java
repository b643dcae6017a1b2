/*
 * Turns the local rider's simulation state into sound: three looping sounds for rolling, grinding
 * and sliding, plus one-shot sounds for the events passed into tick. Each loop recomputes its
 * volume and pitch from the simulation on every sound update. The loops are created on the first
 * tick and then keep themselves at the board's position. stop only raises a flag; each loop ends
 * itself on its next update, as it also does once the board is removed.
 */
package com.torlevik.client;

import com.torlevik.entity.SkateboardEntity;
import com.torlevik.sim.SkateSim;
import com.torlevik.sound.SkateSounds;

import java.util.Set;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1101;
import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

/**
 * Sounds for the local board:
 *  - rolling   loop on the deck, pitch + volume climb with speed
 *  - grinding  loop while grinding
 *  - sliding   loop while in a boardslide or crooked grind
 *  - one-shots on push / pop / landing / grind-start / bail / lost manual
 */
@Environment(EnvType.CLIENT)
final class SkateAudio {

    private final SkateController controller;
    private final class_5819 random = class_5819.method_43047();
    private Loop roll;
    private Loop grind;
    private Loop slide;
    /**
     * Shared with the inner Loop instances; once set, tick does nothing and every loop ends at its
     * next update.
     */
    private boolean stopped;

    SkateAudio(SkateController controller) {
        this.controller = controller;
    }

    private Loop start(class_3414 sound, Supplier<Float> vol,
                       Supplier<Float> pitch) {
        Loop loop = new Loop(sound, vol, pitch);
        class_310.method_1551().method_1483().method_4873(loop);
        return loop;
    }

    void tick(Set<SkateSim.Event> events) {
        if (stopped) return;
        // Loops start lazily on the first tick and are never recreated, so all three run for the
        // controller's whole life and are muted by a zero target volume when idle. Rolling volume
        // is 0.15 plus 0.6 times speed over 8, capped at 0.75: at speed 4 it is 0.45. Rolling
        // pitch reaches its 1.2 ceiling at speed 10.
        if (roll == null) {
            roll = start(SkateSounds.ROLL,
                    () -> rolling() ? 0.15f + 0.6f * Math.min(1f, controller.sim.speed() / 8f) : 0f,
                    () -> 0.7f + 0.5f * Math.min(1f, controller.sim.speed() / 10f));
            grind = start(SkateSounds.GRIND,
                    () -> grinding(false) ? 0.7f : 0f,
                    () -> 0.9f + 0.03f * controller.sim.speed());
            slide = start(SkateSounds.SLIDE,
                    () -> grinding(true) ? 0.7f : 0f,
                    () -> 0.9f + 0.03f * controller.sim.speed());
        }
        // GRIND and MANUAL_LOST reuse the landing sound and differ from it only in lower volume
        // and higher pitch; every event, including ones with no sound, is reported to an active
        // auto-pilot.
        for (SkateSim.Event ev : events) {
            switch (ev) {
                case PUSH -> play(SkateSounds.PUSH, 0.5f, 1.0f);
                case POP -> play(SkateSounds.POP, 0.9f, 1.0f);
                case LAND -> play(SkateSounds.LAND, 0.9f, 1.0f);
                case GRIND -> play(SkateSounds.LAND, 0.6f, 1.3f);
                case BAIL -> play(SkateSounds.BAIL, 1.0f, 1.0f);
                case MANUAL_LOST -> play(SkateSounds.LAND, 0.5f, 1.4f);
                default -> {
                }
            }
            if (AutoPilot.active()) AutoPilot.onMessage("sound " + ev.name().toLowerCase());
        }
    }

    /** Stops all loops on their next tick. */
    void stop() {
        this.stopped = true;
    }

    /** Rolling = skating OR manualing, above a crawl. */
    private boolean rolling() {
        SkateSim.Phase p = controller.sim.phase();
        return (p == SkateSim.Phase.ROLLING || p == SkateSim.Phase.MANUAL)
                && controller.sim.speed() > 0.2f;
    }

    private boolean grinding(boolean slideWanted) {
        SkateSim.Grind g = controller.sim.grind();
        if (controller.sim.phase() != SkateSim.Phase.GRIND || g == null) return false;
        // Boardslides and crooked grinds feed the slide loop and every other grind feeds the grind
        // loop, so during a grind exactly one of the two is audible.
        boolean slidy = g == SkateSim.Grind.BOARDSLIDE || g == SkateSim.Grind.CROOKED;
        return slidy == slideWanted;
    }

    private void play(class_3414 sound, float vol, float pitch) {
        SkateboardEntity board = controller.board;
        // ±5% pitch jitter on every one-shot
        float jitter = 0.95f + 0.1f * random.method_43057();
        class_310.method_1551().method_1483().method_4873(new class_1109(sound,
                class_3419.field_15248, vol, pitch * jitter, random,
                board.method_23317(), board.method_23318(), board.method_23321()));
    }

    /** Loop instance that follows the board and ramps volume/pitch. */
    @Environment(EnvType.CLIENT)
    private final class Loop extends class_1101 {
        private final Supplier<Float> targetVolume;
        private final Supplier<Float> targetPitch;

        Loop(class_3414 sound, Supplier<Float> vol,
             Supplier<Float> pitch) {
            super(sound, class_3419.field_15248, class_1113.method_43221());
            this.targetVolume = vol;
            this.targetPitch = pitch;
            this.field_5446 = true;
            this.field_5451 = 0;
            this.field_5442 = 0.0001f;
        }

        @Override
        public boolean method_4785() {
            return true;
        }

        @Override
        public void method_16896() {
            if (stopped || controller.board.method_31481()) {
                method_24876();
                return;
            }
            field_5439 = controller.board.method_23317();
            field_5450 = controller.board.method_23318();
            field_5449 = controller.board.method_23321();
            // Volume eases 40% of the way toward its target on each update and never drops below
            // 0.0001; starting from 0.0001 with a target of 0.45, the first step reaches about
            // 0.18. Pitch follows its target without easing.
            field_5442 += (Math.max(0.0001f, targetVolume.get()) - field_5442) * 0.4f;
            field_5441 = targetPitch.get();
        }
    }
}
