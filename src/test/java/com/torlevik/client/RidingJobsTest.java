/*
 * Drives the board from held keys through the launcher over real game ticks, then checks what came
 * back. That covers action-bar trick names, HUD text and fills, sound and particle lines, and
 * numbers read by the probes at the bottom, which play.call runs inside the game. Scripts are
 * built from RIDE and RAIL, and most tests start a fresh game, so one ride's score, stance or
 * board does not reach the next. Properties passed to start switch on extra output such as sounds.
 */
package com.torlevik.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torlevik.Play;
import com.torlevik.entity.SkateboardEntity;
import com.torlevik.sim.SkateSim;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumSet;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

/** Riding from the keyboard through the launcher: keys held over real frames, then what came back. */
class RidingJobsTest {
    static final String RIDE = "wait 2\nuse torlevik:skateboard\n";
    /** Rails at z 7..14 ahead of the spawn; pushing 10 ticks and popping 6 later lands on them. */
    static final String RAIL = rail() + RIDE + "keys W 10\nwait 6\nkeys DOWN 4\n";

    /** The rails' useon lines. */
    static String rail() {
        StringBuilder s = new StringBuilder();
        // Eight rails, z 7 through 14, each placed on the up face of the block at y -61.
        for (int z = 7; z < 15; z++) {
            s.append("useon torlevik:grind_rail 0 -61 ").append(z).append(" up\n");
        }
        return s.toString();
    }

    @Test
    void keysPushBrakeSteerPopFlipGrindBailAndGetOff() throws Exception {
        try (Play play = Play.start()) {
            play.act(RIDE + "keys W 10");
            float pushed = (float) play.call(RidingJobsTest.class, "speed");
            // Ten ticks of W push past 4 blocks a second; six ticks of S then shed more than 1.4
            // of that.
            assertTrue(pushed > 4, "" + pushed);
            play.act("keys S 6");
            assertTrue((float) play.call(RidingJobsTest.class, "speed") < pushed - 1.4);
            play.act("keys D 4");
            // Four ticks of D turn the board more than 15 degrees.
            assertTrue((float) play.call(RidingJobsTest.class, "heading") > 15);
            String tricks = play.act("keys DOWN 4\nkeys UP,LEFT 2\nwait 20\nkeys DOWN 4\nkeys UP 2\nkeys C 20");
            // DOWN and then UP with LEFT pops a kickflip; a later pop with C held for 20 ticks
            // bails for holding the grab.
            assertTrue(tricks.contains("[action bar] Kickflip\n[action bar] Bail! Held the grab\n"), tricks);
        }
        try (Play play = Play.start()) {
            // UP held from the pop picks the nosegrind.
            String grind = play.act(RAIL + "keys UP 20");
            assertTrue(grind.contains("[action bar] Ollie to Nosegrind"), grind);
            play.act("keys X 2");
            // X gets off, so the speed probe reports -1.
            assertEquals(-1f, play.call(RidingJobsTest.class, "speed"));
        }
    }

    @Test
    void theCameraGoesBehindWhileRiding() throws Exception {
        try (Play play = Play.start()) {
            // Riding puts the camera behind the player, and getting off returns it to first
            // person.
            assertTrue(play.act(RIDE + "wait 1\nhud").contains("[hud] camera third person back,"));
            assertTrue(play.act("keys X 2\nwait 1\nhud").contains("[hud] camera first person,"));
        }
    }

    @Test
    void tricksJoinACombosThatBanksOrIsLostAndTheHudShowsIt() throws Exception {
        try (Play play = Play.start()) {
            String combo = play.act(RIDE + "keys W 10\nkeys DOWN 4\nkeys UP 2\nwait 20\nhud");
            // An ollie shows its name and a tally of 100 at x1.
            assertTrue(combo.contains("text \"Ollie\" at 198,22") && combo.contains("text \"100  x1\""), combo);
            String banked = play.act("wait 24\nhud");
            // 24 ticks later the combo has banked: the session score is 100 and +100 flashes.
            assertTrue(banked.contains("text \"Score 100\" at 367,6") && banked.contains("text \"+100\""), banked);
            // An ollie joins a new combo; a spin landed sideways right after loses it.
            String lost = play.act("keys DOWN 4\nkeys UP 2\nwait 20\nkeys DOWN 4\nkeys UP 2\nkeys D 8\nwait 20\nhud");
            // The score stays at 100 and the lost combo adds nothing.
            assertTrue(lost.contains("\"Score 100\"") && lost.contains("text \"Combo lost\""), lost);
        }
        try (Play play = Play.start("torlevik.autotest=true")) {
            String manual = play.act("wait 22\nhud");
            // With the autotest property set, a bar from 162,177 to 264,183 is drawn after 22
            // ticks of waiting.
            assertTrue(manual.contains("[hud] fill 162,177 to 264,183 color #C0000000"), manual);
        }
    }

    @Test
    void theStanceIsSetAppliedSavedAndLoaded() throws Exception {
        Path dir = Files.createTempDirectory("torlevik");
        try (Play play = Play.start(dir)) {
            String out = play.act(RIDE + "/skatestance goofy\nkeys W 6\nkeys DOWN 4\nkeys UP,LEFT 2\nwait 20");
            assertTrue(out.contains("[chat] Stance set to goofy (right foot forward)\n"), out);
            // In goofy stance the same DOWN and then UP with LEFT reads as a Heelflip, where the
            // default stance gave a Kickflip.
            assertTrue(out.contains("[action bar] Heelflip"), out);
        }
        // Once the game has closed, the stance is in config/torlevik.json in the temporary
        // directory, and a new game started on that directory reports it.
        assertEquals("{\"stance\":\"goofy\"}", Files.readString(dir.resolve("config/torlevik.json")));
        try (Play play = Play.start(dir)) {
            assertTrue(play.act("/skatestance").contains("[chat] Stance: goofy\n"));
        }
    }

    @Test
    void soundsPlayOnEventsAndTheLoopsFollowTheRideTillOff() throws Exception {
        try (Play play = Play.start("host.sounds=true")) {
            String out = play.act(RIDE + "keys W 20\nkeys DOWN 4\nkeys UP 2\nwait 22");
            // The probe runs between the two scripts, and the second script's output is appended
            // to the first.
            play.call(RidingJobsTest.class, "manualLost");
            out += play.act("keys DOWN 4\nkeys UP 2\nkeys C 24\nwait 4");
            // An ollie landing plays at volume 0.50 with a pitch from 1.3 to 1.49.
            assertTrue(out.matches("(?s).*play torlevik:land players vol=0\\.50 pitch=1\\.[34].*"), out);
            for (String s : new String[] {"loop torlevik:roll", "play torlevik:push", "play torlevik:pop",
                    "play torlevik:land players vol=0.90", "play torlevik:bail", "stop torlevik:roll",
                    "stop torlevik:grind", "stop torlevik:slide"}) {
                assertTrue(out.contains(": " + s), s + " in " + out);
            }
            // Rolling at speed: the roll loop is loud and high, where the board is.
            assertTrue(out.matches("(?s).*playing torlevik:roll players vol=0\\.[3-7]\\d pitch=\\S+ at 0\\.50, -60\\.00, [2-9]\\..*"), out);
        }
    }

    @Test
    void particlesComeFromGrindsSlidesLandingsAndBails() throws Exception {
        try (Play play = Play.start()) {
            String grind = play.act(RAIL + "keys UP 2\nwait 16\nhud");
            // A grind gives off electric spark and scrape particles.
            assertTrue(grind.matches("(?s).*particles \\d+: \\d+ minecraft:electric_spark \\d+ minecraft:scrape\n.*"), grind);
            String slide = play.act("wait 40\nkeys W 20\nkeys S,A 4\nhud");
            // Braking with A held gives off particles of the grass block.
            assertTrue(slide.contains("minecraft:block[minecraft:grass_block]"), slide);
            // 24 ticks later none are left.
            assertTrue(play.act("wait 24\nhud").contains("particles 0\n"));
        }
    }

    /** Runs in the game: the ridden board's speed in blocks a second (-1 when not riding). */
    static float speed() {
        // Velocity is in blocks a tick, so multiplying by 20 ticks a second gives blocks a second.
        return class_310.method_1551().field_1724.method_5854() instanceof SkateboardEntity board
                ? (float) board.method_18798().method_37267() * 20 : -1;
    }

    /** Runs in the game: a lost manual (no key holds a manual) through the ride's sound mapping. */
    static void manualLost() {
        // A new SkateAudio on the active controller is fed one MANUAL_LOST event and then stopped.
        SkateAudio audio = new SkateAudio(SkateController.active());
        audio.tick(EnumSet.of(SkateSim.Event.MANUAL_LOST));
        audio.stop();
    }

    /** Runs in the game: the ridden board's yaw. */
    static float heading() {
        return class_310.method_1551().field_1724.method_5854().method_36454();
    }
}
