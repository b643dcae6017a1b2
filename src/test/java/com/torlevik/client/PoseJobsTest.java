/*
 * Plays scripted rides through the launcher and reads the board's and the rider's render
 * transforms back from the output of the pose command. Each test starts its own game in
 * try-with-resources, sends newline-separated commands with act, and pulls single numbers out of
 * the returned text with num. Each assertion therefore rests on the exact wording of those output
 * lines.
 */
package com.torlevik.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torlevik.Play;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** The board and the rider as the launcher renders them, read back with `pose`. */
class PoseJobsTest {

    @Test
    void theDeckTurnsPitchesRollsAndSinks() throws Exception {
        try (Play play = Play.start()) {
            // A fence rail sunk into the ground; ollie onto it holding DOWN (a late shove-it, then a 5-0).
            String shuv = play.act("break 0 -61 5\nuseon minecraft:oak_fence 0 -62 5 up\nbreak 0 -61 6\n"
                    + "useon minecraft:oak_fence 0 -62 6 up\nwait 2\nuse torlevik:skateboard\nkeys W 6\nwait 8\n"
                    + "keys DOWN 2\nkeys UP 2\nwait 9\nkeys DOWN 3\npose");
            // The late DOWN after the pop turns the deck more than 30 degrees in yaw.
            assertTrue(Math.abs(num(shuv, "submitted.* yaw (\\S+)")) > 30, shuv);
            // The shove-it keeps the stance, so the deck lies along the rider on the rail.
            String grind = play.act("keys DOWN 5\npose");
            // The second number of the submitted position is the deck's height, -0.5 on the rail;
            // a yaw near 0 and a pitch below -3 show it lying along the rider and tipped.
            assertEquals(-0.5, num(grind, "submitted.* at \\(\\S+, (\\S+),"), 0.01);
            assertEquals(0, num(grind, "submitted.* yaw (\\S+)"), 1);
            assertTrue(num(grind, "submitted.* pitch (\\S+)") < -3);
            String flip = play.act("wait 30\nkeys DOWN 2\nkeys UP,LEFT 3\npose");
            // A pop and then UP with LEFT rolls the deck more than 10 degrees for the flip.
            assertTrue(Math.abs(num(flip, "submitted.* roll (\\S+)")) > 10);
        }
    }

    @Test
    void aHitWobblesTheDeckAndQuickHitsBreakTheBoard() throws Exception {
        try (Play play = Play.start()) {
            String hit = play.act("wait 3\nuse torlevik:skateboard\nkeys X 1\nwait 5\nattack\nwait 2\npose");
            // One hit reports a 10-tick wobble of strength 10 that rolls the deck but leaves its
            // pitch at 0; 20 ticks later the roll is back to 0.
            assertTrue(hit.contains("[attack] torlevik:skateboard: wobble 10 ticks, strength 10.0"), hit);
            assertEquals(0, num(hit, "submitted.* pitch (\\S+)"), 0.1);
            assertTrue(num(hit, "submitted.* roll (\\S+)") > 3);
            assertEquals(0, num(play.act("wait 20\npose"), "submitted.* roll (\\S+)"), 0.1);
            // Five hits in a row break the board, which drops as one item, and the player then
            // rides nothing.
            String broken = play.act("attack\nattack\nattack\nattack\nattack\nwhere");
            assertTrue(broken.contains("broke, dropped 1 torlevik:skateboard"), broken);
            assertTrue(broken.contains("riding nothing | nearest minecraft:item (1 torlevik:skateboard)"), broken);
            String errors = play.act("attack\nwait x\nkeys W\nwhere");
            // attack with no board, a wait count that is not a number, and keys without a count
            // each print an error in that order, and the where after them still runs.
            assertTrue(errors.matches("(?s)\\[error] No board.*\\n\\[error] Usage: wait N\\n\\[error] Usage: keys.*\\[where].*"), errors);
        }
    }

    @Test
    void theRiderStandsSidewaysAndFollowsTheRide() throws Exception {
        try (Play play = Play.start()) {
            String stand = play.act("/skatestance goofy\nkeys F5 2\nuse torlevik:skateboard\nwait 2\npose");
            // In goofy stance the body turns to -90 and the head to 75 while riding.
            assertEquals(-90, num(stand, "body yaw (\\S+)"), 0.1);
            assertEquals(75, num(stand, "head yaw (\\S+)"), 0.1);
            String push = play.act("keys W 3\npose");
            assertTrue(num(push, "left_leg .*roll=(\\S+)") < -0.3);
            String noComply = play.act("wait 12\nkeys W,DOWN 2\nkeys W,UP 2\npose");
            // The no-comply rolls the right leg to 0.7, the value PoseRulesTest expects for a
            // no-comply with stance -1.
            assertEquals(0.7, num(noComply, "right_leg .*roll=(\\S+)"), 0.001);
            String carve = play.act("wait 40\nkeys D 8\npose");
            assertTrue(num(carve, "lean (\\S+)") > 5);
            String grab = play.act("keys DOWN 2\nkeys UP 2\nkeys Z 3\npose");
            // Holding Z raises the right arm to pitch -0.7 and lowers the body transform below
            // -0.1.
            assertEquals(-0.7, num(grab, "right_arm pitch=(\\S+)"), 0.001);
            assertTrue(num(grab, "body transform.* at \\(\\S+, (\\S+),") < -0.1);
            String bail = play.act("keys Z 25\npose");
            assertTrue(bail.contains("Bail! Held the grab"));
            // Holding the grab for 25 ticks bails: the lean passes 60 and the arm takes the 0.6
            // flail roll.
            assertTrue(num(bail, "lean (\\S+)") > 60);
            assertEquals(0.6, num(bail, "right_arm .*roll=(\\S+)"), 0.001);
            String up = play.act("wait 30\npose");
            assertEquals(0, num(up, "lean (\\S+)"), 0.1);
            // 30 ticks later the rider is upright and no pose data line is printed.
            assertFalse(up.contains("[pose] data"));
        }
    }

    /**
     * Parses the first capture of the first match as a float; when nothing matches, the test fails
     * with the pattern and the whole output.
     */
    private static float num(String out, String regex) {
        Matcher m = Pattern.compile(regex).matcher(out);
        assertTrue(m.find(), regex + " in " + out);
        return Float.parseFloat(m.group(1));
    }
}
