/*
 * Scripts a hands-free skate run: each frame `frameInput` turns the current step of a fixed
 * course, or of the park routine when `AutoTest.PARK` is set, into a `SkateInput`, advancing on
 * board position, phase, speed and elapsed time. All progress lives in static fields shared by the
 * frame path, the tick logger and the chat and dismount hooks. Screenshots are taken immediately
 * or scheduled as delayed side shots. Each step and tick line goes to a log file. `finish` ends
 * the run, and a few seconds later the frame path calls `mc.method_1592()`. Relocations post a
 * remount to the server thread, and the next step waits until the board reaches the new spot.
 */
package com.torlevik.client;

import com.torlevik.AutoTest;
import com.torlevik.TorleVik;
import com.torlevik.entity.SkateboardEntity;
import com.torlevik.park.ParkBuilder;
import com.torlevik.sim.SkateInput;
import com.torlevik.sim.SkateSim;

import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1132;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3222;
import net.minecraft.class_5498;

/**
 * Drives a skate session hands-free through a scripted course (or the park in
 * park mode), taking screenshots along the way and logging the board state,
 * then quits the game.
 */
@Environment(EnvType.CLIENT)
public final class AutoPilot {

    private AutoPilot() {}

    /**
     * Every hook and the rest of the autopilot are gated on this single flag from `AutoTest`.
     */
    static boolean active() {
        return AutoTest.ENABLED;
    }

    /**
     * The main course in the order the run advances through it; `next` names each successor
     * explicitly, so reordering constants does not change the route. `DONE` makes the frame switch
     * do nothing and makes `onTick` stop logging.
     */
    private enum Step {
        PUSH1, MANUAL, OLLIE, PUSH2, KICKFLIP, PUSH3, RAIL_OLLIE, GRINDING,
        SPIN, PUSH4, LEDGE_OLLIE, LEDGING, PUSH5, KICKER, PUSH6, QUARTER_PIPE,
        HALFPIPE, COPING, FUNBOX, STAIRS, FLAT_RAIL, CARVE, WALLRIDE, DONE
    }

    /**
     * Fields that use -1 as "not set yet" are tested with `> 0` or `< 0` throughout, so they must
     * be reset to -1, not 0, to mean unset.
     */
    private static Step step = Step.PUSH1;
    /**
     * Time the current step began; `frameInput` treats an unset value as zero seconds into the
     * step.
     */
    private static double stepStart = -1;
    /**
     * Set on the first frame the player rides a board with a controller; it is the origin for the
     * 90-second course limit and for the timestamps in the log.
     */
    private static double startTime = -1;
    private static PrintWriter log;
    /**
     * Set once by `finish` to three seconds after the first finishing reason; the frame path calls
     * `mc.method_1592()` after it passes.
     */
    private static double quitAt = -1;

    /**
     * Each `...Shot` boolean is a one-way latch, so every named screenshot is taken at most once
     * per run even though its condition stays true over many frames.
     */
    private static boolean grindShot;
    private static boolean spinShot;
    private static boolean frontShot;
    private static boolean ledgeShot;
    private static boolean kickerShot;
    private static boolean qpShot;
    private static boolean hpShot;
    private static boolean manualShot;
    private static boolean kickflipShot;
    private static boolean copingShot;
    /**
     * Time of the first airborne frame on the kicker; the short kick input is timed from it.
     */
    private static double lateAt = -1;
    private static double copingStart = -1;
    private static double stairsStart = -1;
    private static double ollieAt = -1;
    private static double flatOllieAt = -1;
    private static boolean handrailShot;
    private static boolean flatShot;
    private static boolean windShot;
    private static boolean qpWallShot;
    private static boolean carveShot;
    private static boolean pushShot;
    private static double grabStart = -1;
    /**
     * Only one side shot can be pending; a second `sideShot` before the first fires replaces its
     * name and time.
     */
    private static double pendingShotAt = -1;
    private static double resetOffsetAt = -1;
    /**
     * Set when a bail during the wallride is reported; while positive, the frame path holds the
     * camera and sends no input until the shot is due.
     */
    private static double bailShotAt = -1;
    private static String pendingShot;
    /**
     * First frame rolling after the ollie in `PUSH2`; the revert steer and the later pushing are
     * both timed from it.
     */
    private static double revertAt = -1;
    private static double funboxStart = -1;
    private static double wallStart = -1;
    private static boolean spinPoseShot;
    private static boolean funboxShot;
    private static boolean wallShot;
    /**
     * Board whose camera offset was raised for the pending side shot, so it can be put back to 0
     * afterwards.
     */
    private static SkateboardEntity sideBoard;

    /**
     * Seconds from `System.nanoTime`, which has an arbitrary origin, so only differences between
     * two calls mean anything.
     */
    private static double now() {
        return System.nanoTime() / 1_000_000_000.0;
    }

    /**
     * Builds the input for one frame. Quit, pending shots, offset reset and the bail shot are
     * handled first, because they must run even when the player is not on a board. Then the course
     * or park step drives the sticks. An empty `SkateInput` is returned on every early exit.
     */
    static SkateInput frameInput(class_310 mc) {
        SkateInput in = new SkateInput();
        // Once the quit time has passed nothing else runs; `mc.method_1592()` is called on each
        // frame from then on.
        if (quitAt > 0 && now() > quitAt) {
            mc.method_1592();
            return in;
        }
        double tNow = now();
        if (pendingShot != null && tNow >= pendingShotAt) {
            shot(mc, pendingShot);
            pendingShot = null;
            // The camera offset is restored a tenth of a second after the capture is requested,
            // because the capture itself is posted to run later.
            resetOffsetAt = tNow + 0.1;
        }
        if (resetOffsetAt > 0 && tNow >= resetOffsetAt) {
            if (sideBoard != null) {
                sideBoard.cameraOffset = 0;
            }
            resetOffsetAt = -1;
        }
        if (bailShotAt > 0) {
            // Keep the rear third-person camera for the bail shot.
            mc.field_1690.method_31043(class_5498.field_26665);
            if (tNow >= bailShotAt) {
                bailShotAt = -1;
                shot(mc, "pose_bail");
                // Finishing after the bail shot gives the run its completion reason. `step` is
                // already `DONE`, so `finish` only logs, schedules the quit and takes the end
                // shot.
                finish("course complete");
            }
            return in;
        }

        // Without a ridden `SkateboardEntity` and its controller there is nothing to steer, so the
        // run simply waits.
        if (mc.field_1724 == null || !(mc.field_1724.method_5854() instanceof SkateboardEntity board)) {
            return in;
        }
        SkateController c = SkateController.forBoard(board);
        if (c == null) {
            return in;
        }

        double t = now();
        if (startTime < 0) {
            startTime = t;
        }
        if (AutoTest.PARK) {
            return parkInput(mc, board, c, t, in);
        }
        double x = board.method_23317();
        // The overall limit is checked before the switch; `finish` sets `DONE`, so the switch
        // below does nothing on that frame.
        if (t - startTime > 90 && step != Step.DONE) {
            finish("timed out");
        }
        double since = stepStart < 0 ? 0 : t - stepStart;

        switch (step) {
            case PUSH1 -> {
                in.push = true;
                if (x >= 3) {
                    next(t, Step.MANUAL);
                }
            }
            case MANUAL -> {
                if (since < 1.2) {
                    // Up pops the nose; the stick follows the balance so
                    // the manual holds.
                    in.rightY = -(0.475F - 0.2F * c.sim.balance());
                    if (c.phase() == SkateSim.Phase.MANUAL && !manualShot && since > 0.5) {
                        manualShot = true;
                        sideShot(board, "pose_manual", 0.15);
                    }
                }
                if (since > 1.45) {
                    next(t, Step.OLLIE);
                }
            }
            case OLLIE -> {
                // A straight ollie: stick held down for 0.2 s, then pushed fully up until 0.3 s.
                // Push is held throughout the step.
                flick(in, since, 0, 1);
                in.push = true;
                if (!windShot) {
                    windShot = true;
                    sideShot(board, "pose_wind", 0.13);
                }
                if (since > 0.4) {
                    next(t, Step.PUSH2);
                }
            }
            case PUSH2 -> {
                // Push again only once the revert has settled, up to a
                // moderate speed.
                in.push = c.phase() == SkateSim.Phase.ROLLING
                        && revertAt > 0 && t - revertAt > 0.5 && c.sim.speed() < 6.5F;
                // The first rolling frame after the ollie is taken as the landing; it starts the
                // revert timer and the revert side shot together.
                if (c.phase() == SkateSim.Phase.ROLLING && revertAt < 0) {
                    revertAt = t;
                    sideShot(board, "pose_revert", 0.12);
                }
                if (revertAt > 0 && t - revertAt < 0.06) {
                    // A 0.06 s full-right steer immediately after landing.
                    in.leftX = 1;
                }
                // Front-facing camera for the front shot.
                if (since > 0.1 && since < 0.5) {
                    mc.field_1690.method_31043(class_5498.field_26666);
                }
                if (since > 0.4 && !frontShot) {
                    frontShot = true;
                    // Taken at 0.4 s, while the camera mode set between 0.1 and 0.5 s is still
                    // active, then the rear view is restored.
                    shot(mc, "front");
                }
                if (since > 0.5) {
                    mc.field_1690.method_31043(class_5498.field_26665);
                }
                if (x >= 16) {
                    next(t, Step.KICKFLIP);
                }
            }
            case KICKFLIP -> {
                // Diagonal flick of unit length (0.707 on each axis) instead of straight up, so
                // this pop differs from the plain ollies.
                flick(in, since, -0.707F, 0.707F);
                if (since > 0.32 && !kickflipShot) {
                    kickflipShot = true;
                    shot(mc, "kickflip");
                }
                if (since > 0.6) {
                    next(t, Step.PUSH3);
                }
            }
            case PUSH3 -> {
                in.push = c.phase() == SkateSim.Phase.ROLLING && c.sim.speed() < 8;
                // The trigger point moves back as speed rises so the pop lands at the rail: at
                // speed 8 the ollie starts at x 25.2, at speed 5 at x 27.
                double target = 30 - 0.6 * c.sim.speed();
                if (x >= target) {
                    next(t, Step.RAIL_OLLIE);
                }
            }
            case RAIL_OLLIE -> {
                flick(in, since, 0, 1);
                if (since > 0.35) {
                    next(t, Step.GRINDING);
                }
            }
            case GRINDING -> {
                // The shot waits for x past 33 so it shows the board already on the rail, not at
                // entry.
                if (c.phase() == SkateSim.Phase.GRIND && !grindShot && x > 33) {
                    grindShot = true;
                    shot(mc, "grind");
                    write("-- particles alive mid-grind: " + mc.field_1713.method_3052());
                }
                // Leaving needs both the far end of the rail and a rolling phase, so a grind that
                // ends early keeps waiting here.
                if (x >= 51 && c.phase() == SkateSim.Phase.ROLLING) {
                    next(t, Step.SPIN);
                }
            }
            case SPIN -> {
                flick(in, since, 0, 1);
                // Hold the turn for a fixed time after the pop to spin.
                double spinFor = 9.0 / 31.0;
                if (since > 0.30 && !spinPoseShot) {
                    spinPoseShot = true;
                    sideShot(board, "pose_spin", 0.10);
                }
                if (since > 0.30 && since < 0.30 + spinFor) in.leftX = 1;
                if (since > 0.45 && !spinShot) {
                    spinShot = true;
                    shot(mc, "spin");
                }
                if (since > 1.6) {
                    next(t, Step.PUSH4);
                }
            }
            case PUSH4 -> {
                in.push = c.phase() == SkateSim.Phase.ROLLING && c.sim.speed() < 6;
                // Same speed compensation with a smaller factor: at speed 6 the ledge ollie starts
                // at x 59.96.
                double target = 62 - 0.34 * c.sim.speed();
                if (x >= target) {
                    next(t, Step.LEDGE_OLLIE);
                }
            }
            case LEDGE_OLLIE -> {
                flick(in, since, 0, 1);
                if (since > 0.35) {
                    next(t, Step.LEDGING);
                }
            }
            case LEDGING -> {
                if (c.phase() == SkateSim.Phase.GRIND && !ledgeShot && x > 65) {
                    ledgeShot = true;
                    shot(mc, "ledge");
                }
                // Same rule as the rail grind: advance only at x 78 or beyond and rolling.
                if (x >= 78 && c.phase() == SkateSim.Phase.ROLLING) {
                    next(t, Step.PUSH5);
                }
            }
            case PUSH5 -> {
                in.push = c.phase() == SkateSim.Phase.ROLLING && c.sim.speed() < 6.5F;
                if (x >= 80.5) {
                    next(t, Step.KICKER);
                }
            }
            case KICKER -> {
                if (c.phase() == SkateSim.Phase.AIR && lateAt < 0) {
                    lateAt = t;
                }
                // A brief kick right after takeoff.
                if (lateAt > 0 && t - lateAt < 0.08) {
                    // rightX -1 for 0.08 s after the first airborne frame.
                    in.rightX = -1;
                }
                if (c.phase() == SkateSim.Phase.AIR && !kickerShot && x > 83.2) {
                    kickerShot = true;
                    shot(mc, "kicker_air");
                }
                if (c.phase() == SkateSim.Phase.ROLLING && x > 84) {
                    next(t, Step.PUSH6);
                }
            }
            case PUSH6 -> {
                in.push = c.phase() == SkateSim.Phase.ROLLING && c.sim.speed() < 8;
                if (x >= 91) {
                    next(t, Step.QUARTER_PIPE);
                }
            }
            case QUARTER_PIPE -> {
                // A slope above 25 while still rolling means the board is partway up the ramp
                // face, which is when the side shot is scheduled.
                if (c.phase() == SkateSim.Phase.ROLLING && c.sim.slope() > 25 && !qpWallShot) {
                    qpWallShot = true;
                    // Side shot once the board is well up the wall.
                    sideShot(board, "pose_qp_wall", 0.06);
                }
                // Absolute height 152.3 is used here, not a height relative to `AutoTest.Y`.
                if (c.phase() == SkateSim.Phase.AIR && !qpShot && board.method_23318() > 152.3) {
                    qpShot = true;
                    shot(mc, "quarter_pipe_air");
                }
                // The main course ends once the board rolls back down with its heading within 5
                // degrees of 90 and x below 92; for example heading 87 at x 91.5 passes.
                if (c.phase() == SkateSim.Phase.ROLLING && Math.abs(c.sim.heading() - 90) < 5 && x < 92) {
                    write("-- main course complete");
                    relocate(mc, 8.5, AutoTest.Y, 22.5, -90);
                    next(t, Step.HALFPIPE);
                }
            }
            case HALFPIPE -> {
                // After a relocation the board is still at its old spot for a while; input stays
                // empty until it is observed past the target region, then heading and speed are
                // set once.
                if (relocating) {
                    if (board.method_23321() < 17) {
                        return in;
                    }
                    relocating = false;
                    c.sim.setHeading(-90);
                    c.sim.setSpeed(6);
                    write("-- in the halfpipe");
                }
                if (c.sim.slope() < -5) {
                    // Stick down while descending (slope below -5), so speed is gained on each
                    // downward run.
                    in.rightY = -1;
                }
                double height = board.method_23318() - AutoTest.Y;
                // Height above `AutoTest.Y` must exceed 3.2 while airborne, which means the board
                // is well above the coping.
                if (c.phase() == SkateSim.Phase.AIR && height > 3.2 && !hpShot) {
                    // Grab once airborne well above the coping.
                    hpShot = true;
                    grabStart = t;
                    write("-- aired out of the halfpipe");
                    sideShot(board, "pose_grab", 0.15);
                }
                if (hpShot && t - grabStart < 0.30) {
                    // The back grab is held for the first 0.30 s after the air is detected, and
                    // the coping relocation follows at 0.40 s.
                    in.grabBack = true;
                }
                // Then move on to the coping.
                if (hpShot && t - grabStart > 0.40) {
                    relocate(mc, 95.7, 152.7, -2.5, 0);
                    next(t, Step.COPING);
                }
                // `since` counts from entering the halfpipe step, including the wait for the
                // relocation.
                if (since > 40) {
                    finish("halfpipe timed out");
                }
            }
            case COPING -> {
                if (relocating) {
                    // Waits until z is at most 0 and x at least 94, the area of the coping spawn.
                    if (board.method_23321() > 0 || board.method_23317() < 94) {
                        return in;
                    }
                    relocating = false;
                    c.sim.setHeading(0);
                    c.sim.setSpeed(4);
                    board.cameraYaw = 0;
                    copingStart = t;
                    write("-- above the coping");
                }
                // A grind is only accepted as the coping shot once z is above -1.
                if (c.phase() == SkateSim.Phase.GRIND && !copingShot && board.method_23321() > -1) {
                    copingShot = true;
                    shot(mc, "coping");
                }
                if (copingShot && c.phase() == SkateSim.Phase.ROLLING) {
                    write("-- coping done");
                    // Next: the funbox.
                    relocate(mc, 1.5, AutoTest.Y, -28.5, -90);
                    next(t, Step.FUNBOX);
                }
                // The `step` check skips the timeout on the frame this step already moved on to
                // the funbox.
                if (t - copingStart > 6 && step == Step.COPING) {
                    finish("coping timed out");
                }
            }
            case FUNBOX -> {
                if (relocating) {
                    // Waits until z is at most -25 and x at most 5, near the funbox spawn.
                    if (board.method_23321() > -25 || board.method_23317() > 5) {
                        return in;
                    }
                    relocating = false;
                    c.sim.setHeading(-90);
                    c.sim.setSpeed(6);
                    board.cameraYaw = -90;
                    funboxStart = t;
                    write("-- at the funbox");
                }
                // Absolute height above 150.8 past x 7 counts as reaching the top of the funbox;
                // the logged flag shows whether it did before x 12.
                if (!funboxShot && x > 7 && board.method_23318() > 150.8) {
                    funboxShot = true;
                    sideShot(board, "funbox_top", 0.05);
                }
                if (x > 12 && c.phase() == SkateSim.Phase.ROLLING) {
                    write("-- funbox done, top reached " + funboxShot);
                    // Next: the handrail above the stairs.
                    relocate(mc, 7.3, 154.6, -14.5, -90);
                    next(t, Step.STAIRS);
                }
                // Timed from arrival, not from entering the step, so the relocation wait is
                // excluded.
                if (t - funboxStart > 8 && step == Step.FUNBOX) {
                    finish("funbox timed out");
                }
            }
            case STAIRS -> {
                if (relocating) {
                    // Waits until z is at most -5 and x at most 8, near the handrail spawn.
                    if (board.method_23321() > -5 || board.method_23317() > 8) {
                        return in;
                    }
                    relocating = false;
                    c.sim.setHeading(-90);
                    c.sim.setSpeed(3);
                    board.cameraYaw = -90;
                    stairsStart = t;
                    write("-- above the handrail");
                }
                if (c.phase() == SkateSim.Phase.GRIND && !handrailShot && x > 8.8) {
                    handrailShot = true;
                    shot(mc, "handrail");
                }
                // No relocation: the flat rail is reached by rolling on from the stairs, and
                // `stairsStart` is reused for its timeout.
                if (handrailShot && c.phase() == SkateSim.Phase.ROLLING) {
                    // On to the flat rail, ollied onto at speed.
                    next(t, Step.FLAT_RAIL);
                }
                if (t - stairsStart > 10) {
                    finish("stairs timed out");
                }
            }
            case FLAT_RAIL -> {
                // The ollie point is latched once: at speed 5 it is x 13.6. Before that the board
                // pushes up to speed 5, and after it only the flick runs.
                if (x >= 16 - 0.48 * c.sim.speed() && flatOllieAt < 0) {
                    flatOllieAt = t;
                }
                if (flatOllieAt > 0) {
                    flick(in, t - flatOllieAt, 0, 1);
                } else {
                    in.push = c.sim.speed() < 5.0F;
                }
                if (c.phase() == SkateSim.Phase.GRIND && !flatShot && x > 18) {
                    flatShot = true;
                    shot(mc, "flat_rail");
                }
                if (flatShot && c.phase() == SkateSim.Phase.ROLLING) {
                    next(t, Step.CARVE);
                }
                // 16 s from the handrail arrival covers both the stairs and the flat rail.
                if (t - stairsStart > 16 && step == Step.FLAT_RAIL) {
                    finish("flat rail timed out");
                }
            }
            case CARVE -> {
                // Carve one way, then the other.
                in.push = c.sim.speed() < 5.0F;
                // Steer right 0.6 from 0.3 to 0.8 s, then left 0.6 from 0.8 to 1.3 s, while
                // pushing below speed 5.
                if (since > 0.3 && since < 0.8) {
                    in.leftX = 0.6F;
                } else if (since > 0.8 && since < 1.3) {
                    in.leftX = -0.6F;
                }
                if (since > 0.5 && !carveShot) {
                    carveShot = true;
                    sideShot(board, "pose_carve", 0.12);
                }
                if (since > 1.5) {
                    relocate(mc, 26.5, AutoTest.Y, -12.0, -60);
                    next(t, Step.WALLRIDE);
                }
            }
            case WALLRIDE -> {
                if (relocating) {
                    // Waits until z is at least -13 and x at most 27, near the wallride spawn.
                    if (board.method_23321() < -13 || board.method_23317() > 27) {
                        return in;
                    }
                    relocating = false;
                    c.sim.setHeading(-60);
                    c.sim.setSpeed(6);
                    board.cameraYaw = -60;
                    wallStart = t;
                    write("-- angled at the wall");
                }
                // Ollie into the wall to start the wallride.
                flick(in, t - wallStart, 0, 1);
                if (c.phase() == SkateSim.Phase.WALLRIDE && !wallShot) {
                    wallShot = true;
                    shot(mc, "wallride");
                }
                if (wallShot && c.phase() == SkateSim.Phase.ROLLING) {
                    // After the wallride the board pushes up to speed 6; a bail here is handled by
                    // `onMessage`, which ends the course.
                    in.push = c.sim.speed() < 6.0F;
                }
                if (t - wallStart > 8) {
                    finish("wallride timed out");
                }
            }
            case DONE -> {
            }
        }
        // Checked after the switch so it applies only while still on the first push; 0.5 s lets
        // the push get under way first.
        if (step == Step.PUSH1 && !pushShot && t - startTime > 0.5) {
            // Side shot of the push early in the run.
            pushShot = true;
            sideShot(board, "pose_push", 0.15);
        }
        return in;
    }

    // ---- Park mode: mega ramp fly-out, then the mega halfpipe ----

    private enum ParkStep { MEGA, TO_HALFPIPE, HALFPIPE, DONE }
    /**
     * Park mode has its own step variable; `step` stays at its initial value, so `onTick` keeps
     * logging until `finish` sets it to `DONE`.
     */
    private static ParkStep parkStep = ParkStep.MEGA;
    private static boolean megaStarted;
    private static boolean megaAir;
    private static boolean megaLanded;
    private static double maxSpeed;
    /**
     * Starts far below any real height so the first airborne frame always becomes the peak.
     */
    private static double airPeak = -1e9;
    private static boolean megaPeakShot;

    /**
     * Park routine: mega ramp, relocation to the mega halfpipe deck, then pumping until an air
     * above the coping. Heights are relative to `AutoTest.PARK_Y`, and the top speed is tracked
     * every frame for the final log.
     */
    private static SkateInput parkInput(class_310 mc, SkateboardEntity board,
                                        SkateController c, double t, SkateInput in) {
        double rel = board.method_23318() - AutoTest.PARK_Y;
        maxSpeed = Math.max(maxSpeed, c.sim.speed());
        switch (parkStep) {
            case MEGA -> {
                // Roll off the tower, fly off the kicker and land, then move
                // on to the halfpipe.
                if (!megaStarted) {
                    megaStarted = true;
                    c.sim.setHeading(180);
                    c.sim.setSpeed(3);
                    board.cameraYaw = 180;
                    write("-- rolling off the mega ramp tower");
                }
                if (board.method_23321() < 70 && !megaRunupShot) {
                    megaRunupShot = true;
                    sideShot(board, "mega_runup", 0.05);
                    write(String.format(Locale.ROOT, "-- run-up speed %.1f m/s",
                            c.sim.speed()));
                }
                // Air counts only once z is below 47; the peak is tracked on every such frame.
                if (c.phase() == SkateSim.Phase.AIR && board.method_23321() < 47) {
                    if (!megaAir) write(String.format(Locale.ROOT,
                            "-- off the kicker at %.1f m/s", c.sim.speed()));
                    megaAir = true;
                    // The peak shot fires on the first airborne frame whose height does not exceed
                    // the running maximum, which is the frame just after the apex.
                    if (rel > airPeak) airPeak = rel;
                    else if (!megaPeakShot) {
                        // Shot at the peak of the air.
                        megaPeakShot = true;
                        sideShot(board, "mega_air", 0.0);
                    }
                }
                if (megaAir && c.phase() == SkateSim.Phase.ROLLING && !megaLanded) {
                    megaLanded = true;
                    write(String.format(Locale.ROOT,
                            "-- landed the mega ramp at z=%.1f, peak height %.1f, top speed %.1f",
                            board.method_23321(), airPeak, maxSpeed));
                }
                // The move to the halfpipe starts only after landing and rolling on to z below 20.
                if (megaLanded && board.method_23321() < 20) {
                    // Adding 0.5 centres the spawn on the deck block's x and z.
                    relocate(mc, DECK_X + 0.5, AutoTest.PARK_Y + DECK_Y, DECK_Z + 0.5, -90);
                    parkStep = ParkStep.TO_HALFPIPE;
                }
                // 40 seconds from the park start, not from the step start.
                if (t - startTime > 40) finish("mega ramp timed out");
            }
            case TO_HALFPIPE -> {
                // Waits until the remount has carried the board to x -60 or less, then sets the
                // heading and speed once.
                if (board.method_23317() > -60) return in;
                relocating = false;
                c.sim.setHeading(-90);
                c.sim.setSpeed(3);
                board.cameraYaw = -90;
                hpStart = t;
                parkStep = ParkStep.HALFPIPE;
                write("-- on the mega halfpipe deck");
            }
            case HALFPIPE -> {
                // The first non-airborne frame below 9 blocks is logged as the drop-in.
                if (!hpDropped && c.phase() != SkateSim.Phase.AIR && rel < 9.0) {
                    hpDropped = true;
                    write("-- dropped in");
                }
                // Pump on the way down each wall.
                if (c.sim.slope() < -5) in.rightY = -1;
                // Log the peak height reached on each wall.
                hpPeak = Math.max(hpPeak, rel);
                // A wall is logged each time the board returns within 0.2 of the bottom after
                // rising above 1.0, at most once per half second. For example, a run that peaked
                // at 7.4 logs 7.4 and then resets the peak to 0 for the next wall.
                if (rel < 0.2 && hpPeak > 1.0 && t - lastPeakLog > 0.5) {
                    write(String.format(Locale.ROOT, "-- wall peak %.1f, speed at the bottom %.1f",
                            hpPeak, c.sim.speed()));
                    if (hpPeak > 6.0 && !hpShot) hpShot = true; // flag only
                    hpPeak = 0;
                    lastPeakLog = t;
                }
                if (rel > 10.3 && !hpAirShot) {
                    hpAirShot = true;
                    sideShot(board, "mega_halfpipe_air", 0.05);
                    write("-- aired above the 10-block coping");
                }
                // Ends at 30 s or on the first return to the bottom, rolling, after the air above
                // 10.3.
                if (t - hpStart > 30 || (hpAirShot && c.phase() == SkateSim.Phase.ROLLING && rel < 0.2)) {
                    finish(String.format(Locale.ROOT, "park test done, top speed %.1f", maxSpeed));
                    parkStep = ParkStep.DONE;
                }
            }
            case DONE -> { }
        }
        return in;
    }

    private static boolean hpDropped;
    private static boolean hpAirShot;
    private static double hpStart = -1;
    private static double hpPeak;
    private static double lastPeakLog;

    private static boolean megaRunupShot;
    /**
     * The deck coordinates are read once from `ParkBuilder.MEGA_HALFPIPE_DECK`.
     */
    private static final int DECK_X = ParkBuilder.MEGA_HALFPIPE_DECK.method_10263();
    private static final int DECK_Y = ParkBuilder.MEGA_HALFPIPE_DECK.method_10264();
    private static final int DECK_Z = ParkBuilder.MEGA_HALFPIPE_DECK.method_10260();

    /**
     * Turns the board's camera to the side at once and schedules the capture `delay` seconds
     * later. `frameInput` takes it and then puts the offset back.
     */
    private static void sideShot(SkateboardEntity board, String name, double delay) {
        board.cameraOffset = 90;
        sideBoard = board;
        pendingShot = name;
        pendingShotAt = now() + delay;
    }

    /**
     * True from a `relocate` call until the waiting step sees the board at its new spot;
     * `onDismounted` ignores dismounts while it is set.
     */
    private static boolean relocating;

    /** Remounts the rider at a new spot server-side; the step waits until the move arrives. */
    private static void relocate(class_310 mc, double x, double y, double z, float yaw) {
        relocating = true;
        class_1132 server = mc.method_1576();
        UUID uuid = mc.field_1724.method_5667();
        server.execute(() -> {
            class_3222 player = server.method_3760().method_14602(uuid);
            if (player != null) AutoTest.mountAt(player, player.method_51469(),
                    x, y, z, yaw);
        });
    }

    /** Holds the stick down, then flicks it in the given direction. */
    private static void flick(SkateInput in, double since, float dx, float dy) {
        // Gives no input after 0.3 s, so a step can keep calling it without popping again.
        if (since < 0.2) {
            // Held down to coil, then flicked.
            in.rightY = -1;
        } else if (since < 0.3) {
            in.rightX = dx;
            in.rightY = dy;
        }
    }

    /**
     * `stepStart` is what every `since` value in the course steps is measured from.
     */
    private static void next(double t, Step nextStep) {
        step = nextStep;
        stepStart = t;
        write(String.format(Locale.ROOT, "-- step %s", nextStep));
    }

    private static int shots;

    /**
     * The counter prefixes each file name so files sort in the order taken, e.g.
     * `skate_3_kickflip.png`. The capture is posted to `mc.execute` and so runs later, while the
     * log line is written now.
     */
    private static void shot(class_310 mc, String name) {
        shots++;
        String file = "skate_" + shots + "_" + name + ".png";
        mc.execute(() -> class_318.method_22690(mc.field_1697, file, mc.method_1522(),
                1, comp -> {}));
        write("-- screenshot " + name);
    }

    /**
     * Writes one state line per tick. y is relative to `AutoTest.Y`, and logging stops once the
     * run is `DONE`.
     */
    static void onTick(class_310 mc, SkateController c) {
        if (c == null || step == Step.DONE) {
            return;
        }
        SkateboardEntity b = c.board;
        SkateSim s = c.sim;
        write(String.format(Locale.ROOT,
                "x=%.2f y=%.2f z=%.2f phase=%s speed=%.2f heading=%.1f fakie=%s slope=%.0f bal=%.2f",
                b.method_23317(), b.method_23318() - AutoTest.Y, b.method_23321(), c.phase(),
                s.speed(), s.heading(), s.fakie(), s.slope(), s.balance()));
    }

    /**
     * Never cleared, so each distinct text is noted at most once for the whole run.
     */
    private static final Set<String> noted = new HashSet<>();

    /** Writes a line to the log once per distinct message. */
    static void noteOnce(String line) {
        if (noted.add(line)) write("-- " + line);
    }

    // ---- Log and event hooks ----

    static void onMessage(String msg) {
        if (!active()) return;
        write(">> " + msg);
        // A bail during the wallride ends the course without stopping at once: setting `DONE`
        // halts stepping and dismount handling, and `frameInput` takes the bail shot before
        // finishing. A bail at any other point finishes immediately.
        if (msg.startsWith("Bail!") && step == Step.WALLRIDE) {
            // The wipeout plays out first; the pose shot lands a beat later.
            bailShotAt = now() + 0.35;
            step = Step.DONE;
        } else if (msg.startsWith("Bail!")) {
            finish("bailed");
        }
    }

    /** Ends the run if the rider leaves the board outside a relocation or bail. */
    static void onDismounted(class_310 mc) {
        // Dismounts before the first board frame, during a relocation, while a bail shot is
        // pending, or after the run is done are all ignored.
        if (active() && step != Step.DONE && startTime > 0 && !relocating && bailShotAt < 0) {
            finish("dismounted");
        }
    }

    private static void finish(String why) {
        // Only the first reason is recorded; later calls return without logging, rescheduling the
        // quit, or taking another end shot.
        if (quitAt > 0) return;
        write("-- finished: " + why + " after step " + step);
        step = Step.DONE;
        quitAt = now() + 3;
        shot(class_310.method_1551(), "end");
    }

    private static void write(String line) {
        try {
            // The log is opened on first use in the directory from `field_1697`.
            // `Files.newBufferedWriter` with no options truncates an existing file, and autoflush
            // writes out each line at once.
            if (log == null) {
                Path path = class_310.method_1551().field_1697.toPath()
                        .resolve("torlevik-autotest.log");
                log = new PrintWriter(Files.newBufferedWriter(path), true);
            }
            // Each line is prefixed with seconds since the start, right-aligned in seven
            // characters, e.g. `  12.35`. Lines before the start read 0.00.
            log.println(String.format(Locale.ROOT, "%7.2f %s", startTime < 0 ? 0 : now() - startTime, line));
        } catch (IOException e) {
            // The error is only logged. Because `log` stays null, the next `write` tries to open
            // the file again.
            TorleVik.LOGGER.error("autotest log", e);
        }
    }
}
