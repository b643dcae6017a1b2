/*
 * Feeds FlickDetector stick positions with timestamps and checks the flick it resolves: its trick,
 * its nollie flag, its pop and its late flag. The named points are the eight rim directions, the
 * centre C and MID, which is off centre but short of the rim. The helpers keep a running clock: at
 * records each time it is given, feed steps 10 ms past the last one, and fresh starts a new
 * detector at time zero. Exact timings are therefore set with at, and plain sequences with feed.
 */
package com.torlevik.sim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torlevik.sim.FlickDetector.Flick;
import org.junit.jupiter.api.Test;

class FlickDetectorTest {

    /**
     * MID (0, 0.5) counts as neither centred nor on the rim, as the winding and letting-go tests
     * show.
     */
    private static final float[] C = {0, 0}, MID = {0, .5f}, N = {0, 1}, NE = {.8f, .8f}, E = {1, 0},
            SE = {.8f, -.8f}, S = {0, -1}, SW = {-.8f, -.8f}, W = {-1, 0}, NW = {-.8f, .8f};

    private FlickDetector fd = new FlickDetector();
    private double t;

    /**
     * Storing the time here lets a later feed carry on 10 ms after an explicit at.
     */
    private Flick at(float[] p, double time) {
        t = time;
        return fd.sample(p[0], p[1], time);
    }

    /** Feeds the points 10 ms apart; returns what the last one gave. */
    private Flick feed(float[]... pts) {
        Flick f = null;
        for (float[] p : pts) f = at(p, t + 0.01);
        return f;
    }

    /**
     * After the reset, the first point lands at 0.01 s.
     */
    private Flick fresh(float[]... pts) {
        fd = new FlickDetector();
        t = 0;
        return feed(pts);
    }

    /**
     * Turns a compass bearing into stick x = sin and y = cos, so 0 degrees is N (0, 1) and 90 is
     * E.
     */
    private static int zoneAt(double deg) {
        double r = Math.toRadians(deg);
        return FlickDetector.zone((float) Math.sin(r), (float) Math.cos(r));
    }

    @Test
    void eightZonesRunClockwiseFromNorthEachGivingWayClockwiseAtItsEdge() {
        for (int i = 0; i < 8; i++) {
            // Zone i covers 45i plus or minus 22.5 degrees: 22.4 past its centre stays in zone i,
            // 22.6 falls into the next zone, and at i = 7 the % 8 wraps 337.6 degrees back to zone
            // 0.
            assertEquals(i, zoneAt(45 * i + 22.4));
            assertEquals((i + 1) % 8, zoneAt(45 * i + 22.6));
        }
    }

    @Test
    void onlyTheTailOrNoseSideWindsAndOnlyAfterTheStickWasCentred() {
        for (float[] p : new float[][] {S, SW, SE}) {
            fresh(p);
            assertTrue(fd.isWound());
            assertFalse(fd.isNoseWound());
        }
        for (float[] p : new float[][] {N, NW, NE}) {
            fresh(p);
            assertTrue(fd.isNoseWound());
        }
        for (float[] p : new float[][] {E, W}) {
            fresh(p);
            assertFalse(fd.isWound());
        }
        assertEquals(Trick.OLLIE, fresh(S, N).trick());
        // After the ollie the stick is at N; S, MID, S never passes the centre, so nothing winds
        // until C comes before S.
        feed(S, MID, S);
        assertFalse(fd.isWound());
        feed(C, S);
        assertTrue(fd.isWound());
    }

    @Test
    void aStraightFlickResolvesOnReachingTheTop() {
        assertEquals(new Flick(Trick.OLLIE, false, 1f), fresh(S, C, N));
        assertEquals(new Flick(Trick.KICKFLIP, false, 1f), fresh(SW, NW));
        assertEquals(new Flick(Trick.HEELFLIP, false, 1f), fresh(S, NE));
    }

    @Test
    void comingRoundASideResolvesOnlyAtTheFarTopCellAndTheWoundSideStartsThePathOver() {
        // Coming round the west side and through N does not resolve; only NE, the far top cell,
        // gives the tre flip, and the east side mirrors this with NW.
        assertNull(fresh(S, W, NW, N));
        assertEquals(Trick.TRE_FLIP, feed(NE).trick());
        assertNull(fresh(S, SE, E, NE, N));
        assertEquals(Trick.LASER_FLIP, feed(NW).trick());
        // Swinging back to SW winds the tail side again, so NW then reads as a straight SW-to-NW
        // kickflip.
        assertNull(fresh(S, W, SW));
        assertTrue(fd.isWound());
        assertEquals(Trick.KICKFLIP, feed(NW).trick());
    }

    @Test
    void lettingGoOfTheRimPicksTheTrickByTheLastCell() {
        // MID ends a rim path just as C does.
        assertEquals(Trick.BS_SHOVE_IT, fresh(S, W, C).trick());
        assertEquals(Trick.FS_SHOVE_IT, fresh(S, E, MID).trick());
        assertEquals(Trick.BS_360_SHOVE_IT, fresh(S, W, NW, N, C).trick());
        assertEquals(Trick.VARIAL_KICKFLIP, fresh(S, W, NW, C).trick());
        assertEquals(Trick.FS_360_SHOVE_IT, fresh(S, E, NE, N, C).trick());
        assertEquals(Trick.VARIAL_HEELFLIP, fresh(S, E, NE, C).trick());
    }

    @Test
    void aRestInTheCentreCancelsButAGlanceDoesNot() {
        fresh(S);
        // The centre is held from 1.0 to 1.07, which is 70 ms, and the flick still resolves; held
        // 80 ms, to 1.08, it cancels.
        at(C, 1.0);
        at(C, 1.07);
        assertEquals(Trick.OLLIE, at(N, 1.075).trick());
        fresh(S);
        at(C, 1.0);
        assertNull(at(C, 1.08));
        // Cancelled, and the stick counts as centred, so it winds again at once.
        assertNull(at(N, 1.09));
        assertTrue(fd.isNoseWound());
    }

    @Test
    void theFlickGivesUpPastHalfASecondOffTheWoundSide() {
        fresh(S);
        at(MID, 1.0);
        at(MID, 1.5);
        // The stick leaves the wound side at 1.0 and reaches N at 1.5, which is 0.5 s, past the
        // 0.35 s where pop bottoms out at 0.3.
        assertEquals(new Flick(Trick.OLLIE, false, 0.3f), at(N, 1.5));
        fresh(S);
        at(MID, 1.0);
        // At 1.5625 the stick has been off the wound side for 0.5625 s, and the flick has given up
        // with nothing wound.
        at(MID, 1.5625);
        assertNull(at(N, 1.57));
        assertFalse(fd.isWound());
    }

    @Test
    void aNollieMirrorsTheStickTopToBottom() {
        assertEquals(new Flick(Trick.OLLIE, true, 1f), fresh(N, C, S));
        fresh(N, W, NW);
        // NW winds the nose side again, just as SW does on the tail, and NW-to-SE mirrors
        // SW-to-NE.
        assertTrue(fd.isNoseWound());
        assertEquals(new Flick(Trick.HEELFLIP, true, 1f), feed(SE));
    }

    @Test
    void popIsFullTo70msThenFallsLinearlyTo30PercentAt350msCountedFromLeavingTheWoundSide() {
        assertEquals(1f, FlickDetector.popFor(0));
        // Pop falls linearly from 1 at 0.07 s to 0.3 at 0.35 s, which is 2.5 per second: 0.14 s
        // gives 1 - 0.07 x 2.5 = 0.825, and 0.21 s gives 0.65.
        assertEquals(0.825f, FlickDetector.popFor(0.14), 1e-6f);
        assertEquals(0.65f, FlickDetector.popFor(0.21), 1e-6f);
        assertEquals(0.3f, FlickDetector.popFor(1));
        fresh(S);
        at(S, 2.0);
        at(C, 3.0);
        // The stick rests on S until it leaves at 3.0, so pop counts the 0.21 s from 3.0, not from
        // the wind at 0.01.
        assertEquals(0.65f, at(N, 3.21).pop(), 1e-6f);
    }

    @Test
    void inTheAirAQuickFlickPicksALateTrickByDirection() {
        float[][] cells = {N, NE, E, SE, S, SW, W, NW};
        Trick[] tricks = {Trick.FS_SHOVE_IT, Trick.HEELFLIP, Trick.HEELFLIP, Trick.HEELFLIP,
                Trick.BS_SHOVE_IT, Trick.KICKFLIP, Trick.KICKFLIP, Trick.KICKFLIP};
        for (int i = 0; i < 8; i++) {
            // Each direction is reached 100 ms after centring, well inside the air window.
            fd = new FlickDetector();
            fd.setAirborne(true);
            at(C, 0);
            assertEquals(new Flick(tricks[i], false, 1f, true), at(cells[i], 0.1));
        }
    }

    @Test
    void airFlicksAreNeverNollieOnePerCentringAndMustReachTheRimWithin150ms() {
        fresh(N);
        fd.setAirborne(true);
        // Going airborne clears the nose wind from the ground, and S with no centring since gives
        // nothing.
        assertFalse(fd.isNoseWound());
        assertNull(at(S, 0.1));
        at(C, 0.2);
        assertEquals(new Flick(Trick.BS_SHOVE_IT, false, 1f, true), at(S, 0.3));
        // Only one trick per centring: MID and then S give nothing until the stick is at C again.
        assertNull(at(MID, 0.35));
        assertNull(at(S, 0.4));
        at(C, 0.5);
        at(MID, 0.6);
        // The time to the rim counts from the first off-centre sample: MID at 0.6 to W at 0.76 is
        // 160 ms and fails, while MID at 1.1 to W at 1.24 is 140 ms and resolves.
        assertNull(at(W, 0.76));
        at(C, 1.0);
        at(MID, 1.1);
        assertEquals(Trick.KICKFLIP, at(W, 1.24).trick());
    }
}
