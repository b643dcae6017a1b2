// Stand-in for Minecraft's SoundManager (class_1144).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plays sounds without output: every launched sound goes into a log, and tickable sounds are
 * ticked each client tick until they are done.
 */
public class class_1144 {
    private static final int LOG_SIZE = 1000;
    /** Quieter than this, a playing loop is not logged. */
    private static final float AUDIBLE = 0.01F;

    private final List<String> log = new ArrayList<>();
    private final List<class_1117> playing = new ArrayList<>();
    private long ticks;

    /** Plays a sound (play). Silent sounds that need not always play are dropped, as in the game. */
    public void method_4873(class_1113 sound) {
        if (sound.volume() <= 0.0F && !sound.method_4785()) return;
        if (sound instanceof class_1117 tickable) {
            if (tickable.isDone() || playing.contains(tickable)) return;
            playing.add(tickable);
            record("loop " + sound);
        } else {
            record("play " + sound);
        }
    }

    /**
     * Ticks every playing tickable sound; those that are done are stopped and dropped. Once a
     * second the audible ones are logged with their volume, pitch and position.
     */
    public void tick() {
        ticks++;
        for (class_1117 sound : new ArrayList<>(playing)) {
            if (!sound.isDone()) sound.method_16896();
            if (sound.isDone()) {
                playing.remove(sound);
                record("stop " + sound.sound());
            } else if (ticks % 20 == 0 && sound.volume() >= AUDIBLE) {
                record("playing " + sound);
            }
        }
    }

    /** The tickable sounds now playing, in start order. */
    public List<class_1117> playing() {
        return Collections.unmodifiableList(new ArrayList<>(playing));
    }

    /** Recent log lines ("tick N: play|loop|playing|stop ..."), oldest first. */
    public List<String> log() {
        return Collections.unmodifiableList(new ArrayList<>(log));
    }

    /** Empties the log (e.g. after the host printed it). */
    public void clearLog() {
        log.clear();
    }

    private void record(String line) {
        if (log.size() >= LOG_SIZE) log.remove(0);
        log.add("tick " + ticks + ": " + line);
    }
}
