/*
 * Runs the pose code inside the loaded game through play.call, which invokes this class's static
 * methods there, and checks exact numbers. These cover the bail tumble's lean and arm roll over
 * time, the arm or leg that each stance, grab, push and no-comply moves, and how the controller's
 * yaw snapshots blend across 180. All tests share one game, started before the first and closed
 * after the last, so state left by one test is seen by the next.
 */
package com.torlevik.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torlevik.Play;
import com.torlevik.TorleVik;
import com.torlevik.entity.SkateboardEntity;

import net.minecraft.class_1007;
import net.minecraft.class_10055;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_3730;
import net.minecraft.class_4587;
import net.minecraft.class_591;
import net.minecraft.class_746;

import org.joml.Vector3f;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The rules the rider's pose rests on, run in the game loader (where the mixins are merged). */
class PoseRulesTest {
    private static Play play;

    @BeforeAll
    static void start() throws Exception {
        play = Play.start();
    }

    @AfterAll
    static void stop() throws Exception {
        play.close();
    }

    @Test
    void theBailTumbleFallsOvershootsHoldsAndGetsUp() throws Exception {
        // Falling back: degrees from upright and the arm's flail roll, against time into the bail.
        float[][] expected = {{0, 0.6F}, {66.13F, 0.6F}, {84.33F, 0.6F}, {80.02F, 0.6F}, {67.51F, 0.45F},
            {40, 0.3F}, {0, 0}};
        // Times into the bail in seconds, matched row by row with expected.
        float[] times = {0, 0.12F, 0.35F, 1, 1.1F, 1.2F, 1.4F};
        for (int i = 0; i < times.length; i++) {
            float[] up = tumble(times[i], 1, 1);
            // The lean is the angle between the turned up axis and straight up, acos(up.y): it
            // climbs to 84.33 at 0.35, eases back to 80.02 at 1, then drops to 0 by 1.4.
            assertEquals(expected[i][0], Math.toDegrees(Math.acos(up[1])), 0.05, "lean at " + times[i]);
            // The arm holds 0.6 until 1 and then falls linearly to 0 at 1.4: 0.6 × (1 − 0.1/0.4) =
            // 0.45 at 1.1, and 0.3 at 1.2.
            assertEquals(expected[i][1], up[3], 1e-4, "arm at " + times[i]);
        }
        // Which way the body falls: forward, back, and sideways mirrored by stance.
        assertEquals(1, Math.signum(tumble(0.5F, 0, 1)[2]));
        assertEquals(-1, Math.signum(tumble(0.5F, 1, 1)[2]));
        assertEquals(1, Math.signum(tumble(0.5F, 2, 1)[0]));
        assertEquals(-1, Math.signum(tumble(0.5F, 2, -1)[0]));
        assertEquals(-1, Math.signum(tumble(0.5F, 3, 1)[0]));
    }

    /**
     * The plain pose is arm pitch -0.25 with leg rolls of ±0.22; grab 1 with stance 1 raises the
     * left arm to -0.7, grab 2 raises the right, and stance -1 swaps them.
     */
    @Test
    void theStancePicksTheFrontAndBackLimbs() throws Exception {
        // {right arm pitch, left arm pitch, right leg roll, left leg roll}
        assertArrayEquals(new float[] {-0.25F, -0.7F, 0.22F, -0.22F}, limbs(1, 1, -1, false), 1e-4F);
        assertArrayEquals(new float[] {-0.7F, -0.25F, 0.22F, -0.22F}, limbs(1, 2, -1, false), 1e-4F);
        assertArrayEquals(new float[] {-0.7F, -0.25F, 0.22F, -0.22F}, limbs(-1, 1, -1, false), 1e-4F);
        // A push of 0.5 adds 0.65 to one leg's roll, taking 0.22 to 0.87: the right leg for stance
        // 1, the left leg mirrored for -1. A push of -1 leaves both legs at ±0.22.
        assertArrayEquals(new float[] {-0.25F, -0.25F, 0.87F, -0.22F}, limbs(1, 0, 0.5F, false), 1e-4F);
        assertArrayEquals(new float[] {-0.25F, -0.25F, 0.22F, -0.87F}, limbs(-1, 0, 0.5F, false), 1e-4F);
        // A no-comply sets one leg's roll to ±0.7: the left leg for stance 1, the right leg for
        // -1.
        assertArrayEquals(new float[] {-0.25F, -0.25F, 0.22F, -0.7F}, limbs(1, 0, -1, true), 1e-4F);
        assertArrayEquals(new float[] {-0.25F, -0.25F, 0.7F, -0.22F}, limbs(-1, 0, -1, true), 1e-4F);
    }

    @Test
    void theYawSnapshotsLerpTheShortWayAcross180() throws Exception {
        // From 179 to -179 the halfway yaw is 180, not 0: yaw(0) is 179 and yaw(1) is 181, the
        // target brought within 180 of the start, and the rider's yaw matches. The reverse case
        // mirrors it.
        assertEquals("180.0 180.0 179.0 181.0", play.call(PoseRulesTest.class, "lerp", 179F, -179F));
        assertEquals("-180.0 -180.0 -179.0 -181.0", play.call(PoseRulesTest.class, "lerp", -179F, 179F));
    }

    private static float[] tumble(float t, int direction, float stance) throws Exception {
        // The result comes back untyped and is cast to the array that the in-game method returns.
        return (float[]) play.call(PoseRulesTest.class, "tumbleInGame", t, direction, stance);
    }

    private static float[] limbs(float stance, int grab, float push, boolean noComply) throws Exception {
        return (float[]) play.call(PoseRulesTest.class, "limbsInGame", stance, grab, push, noComply);
    }

    private static class_10055 state(SkatePose pose) {
        // Stores the pose in a fresh render state under SkatePose.KEY, the only data these probes
        // give the renderer and the model.
        class_10055 state = new class_10055();
        state.setData(SkatePose.KEY, pose);
        return state;
    }

    /** In the game: the body's up axis after setupTransforms (body yaw 0), then the right arm's roll. */
    static float[] tumbleInGame(float t, int direction, float stance) {
        class_1007 renderer = new class_1007();
        // Only stance, the time t and the direction vary between calls; every other pose value is
        // fixed.
        class_10055 state = state(new SkatePose(stance, 0, 0, 0, 0, 0, 1, 0, -1, t, 0, 0, 0, 0, false, direction));
        class_4587 matrices = new class_4587();
        // The transforms are applied first, with body yaw 0, and then the model's angles, so the
        // up axis and the arm roll come from the same pose.
        renderer.method_4212(state, matrices, 0, 1);
        renderer.getModel().method_62110(state);
        // Turning the unit up vector through the pose matrix gives where the body's up points
        // during the tumble.
        Vector3f up = matrices.pose().transformDirection(new Vector3f(0, 1, 0));
        return new float[] {up.x, up.y, up.z, renderer.getModel().field_3401.field_3674};
    }

    /** In the game: the arms' pitch and the legs' roll after setAngles with a plain riding pose. */
    static float[] limbsInGame(float stance, int grab, float push, boolean noComply) {
        class_591 model = new class_1007().getModel();
        // The time argument is -1 here; besides stance, only grab, push and noComply change
        // between calls.
        model.method_62110(state(new SkatePose(stance, 0, 0, 0, 0, 0, 0, grab, push, -1, 0, 0, 0, 0, noComply, 0)));
        return new float[] {model.field_3401.field_3654, model.field_27433.field_3654, model.field_3392.field_3674,
            model.field_3397.field_3674};
    }

    /** In the game: a board's controller steered from one heading to the other; yaw at 0.5, 0 and 1. */
    static String lerp(float from, float to) {
        class_746 player = class_310.method_1551().field_1724;
        // The board is made, placed at the player with yaw from, and mounted while the client-side
        // flag is down; the flag is raised again before drive.
        class_1937.clientSide = false;
        SkateboardEntity board = TorleVik.SKATEBOARD_ENTITY.method_5883(player.method_73183(), class_3730.field_16465);
        board.method_5808(player.method_23317(), player.method_23318(), player.method_23321(), from, 0);
        player.method_73183().method_8649(board);
        player.method_5804(board);
        class_1937.clientSide = true;
        // drive runs three times: active() is read after the first, the second steps with the
        // heading still at from, and the third runs after setHeading(to), so yaw(0) and yaw(1)
        // span the last two headings.
        SkateController.drive(board);
        SkateController c = SkateController.active();
        SkateController.drive(board);
        c.sim.setHeading(to);
        SkateController.drive(board);
        return c.yaw(0.5F) + " " + c.riderYaw(0.5F) + " " + c.yaw(0) + " " + c.yaw(1);
    }
}
