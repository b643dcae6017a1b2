/*
 * Runs SkateSim one step at a time and checks speed, heading, phase, events, messages, bail
 * reasons and the score. Each step takes a SkateInput, an optional Flick, a wound flag and a
 * Contact for ground, slope, air, rail or wall. Most tests start from fresh, a rider at heading 0
 * with a set speed. They then use the helpers to flick, hold the air for a number of 20 ms ticks
 * and land. The last entry of the ScoreKeeper combo names the trick just scored.
 */
package com.torlevik.sim;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torlevik.sim.FlickDetector.Flick;
import com.torlevik.sim.ScoreKeeper.Entry;
import com.torlevik.sim.ScoreKeeper.Result;
import com.torlevik.sim.SkateSim.BailDirection;
import com.torlevik.sim.SkateSim.Contact;
import com.torlevik.sim.SkateSim.Event;
import com.torlevik.sim.SkateSim.Grind;
import com.torlevik.sim.SkateSim.Phase;
import java.util.List;
import org.junit.jupiter.api.Test;

class SkateSimTest {

    /**
     * At 20 ms a tick, 50 ticks make one second.
     */
    private static final float DT = 0.02f;
    private static final Contact GROUND = Contact.GROUND, AIR = Contact.AIRBORNE;
    private static final double SIN20 = Math.sin(Math.toRadians(20)), COS20 = Math.cos(Math.toRadians(20));

    private SkateSim sim;
    private SkateInput in;

    /** A new rider heading 0 at the given speed with a neutral stick. */
    private void fresh(float speed) {
        sim = new SkateSim(0f);
        in = new SkateInput();
        sim.setSpeed(speed);
    }

    /**
     * No flick and no wound; the returned three-number array is checked directly in the launch
     * tests.
     */
    private double[] step(Contact c) { return sim.step(DT, in, null, false, c); }

    private void run(int ticks, Contact c) { for (int i = 0; i < ticks; i++) step(c); }

    private void flick(Trick t, boolean nollie, float pop, Contact c) {
        sim.step(DT, in, new Flick(t, nollie, pop), false, c);
    }

    /**
     * A late flick is always sent in the air with pop 1.
     */
    private void late(Trick t) { sim.step(DT, in, new Flick(t, false, 1f, true), false, AIR); }

    /**
     * Steps on the ground until the phase leaves AIR, capped at 200 steps so that a rider who
     * never lands still ends the loop.
     */
    private void land() { for (int i = 0; i < 200 && sim.phase() == Phase.AIR; i++) step(GROUND); }

    private Entry last() {
        List<Entry> c = sim.score().combo();
        return c.isEmpty() ? null : c.get(c.size() - 1);
    }

    private static Contact slope(float deg) { return new Contact(true, false, null, deg); }

    private static Contact wall(float normal) { return new Contact(false, false, null, 0f, normal); }

    /** Pops t (or rolls off a ledge when t is null), spins deg over 30 air ticks, lands on flat. */
    private Entry jump(Trick t, boolean nollie, float deg) {
        // Five air ticks are enough to leave the ground, as the gap test shows.
        if (t == null) run(5, AIR);
        else flick(t, nollie, 1f, GROUND);
        // Spreads deg over the 30 air ticks so that leftX x SPIN_RATE x DT x 30 equals deg; for
        // example, 360 degrees needs leftX = 360 / (SPIN_RATE x 0.6).
        in.leftX = deg / (SkateSim.SPIN_RATE * DT * 30);
        run(30, AIR);
        in.leftX = 0f;
        land();
        return last();
    }

    // --- rolling ---

    @Test
    void pushesTaperToNothingAtMaxPushSpeedAndWaitOutTheirCooldown() {
        // Each row is start speed, 0 for push or 1 for mongo, and expected speed: from 0 a push
        // gives 3 and a mongo 3.6, from 6.25 a push adds only 1.5, and at 13 it adds nothing.
        float[][] cases = {{0, 0, 3f}, {0, 1, 3.6f}, {6.25f, 0, 7.75f}, {13, 0, 12.98f}};
        for (float[] c : cases) {
            fresh(c[0]);
            in.push = c[1] == 0;
            in.mongo = c[1] == 1;
            step(GROUND);
            assertEquals(c[2], sim.speed(), 0.02f);
        }
        fresh(0);
        in.push = true;
        step(GROUND);
        assertTrue(sim.pollEvents().contains(Event.PUSH));
        // The 0.44 s step still falls in the cooldown; the next 0.02 s brings it to 0.46 s, and
        // the rider pushes again.
        sim.step(0.44f, in, null, false, GROUND);
        assertFalse(sim.pollEvents().contains(Event.PUSH));
        step(GROUND);
        assertTrue(sim.pollEvents().contains(Event.PUSH));
        // A wound stick blocks the push even though 0.5 s outlasts the cooldown.
        sim.step(0.5f, in, null, true, GROUND);
        assertFalse(sim.pollEvents().contains(Event.PUSH));
    }

    @Test
    void brakeSlowsAndALeanedBrakePowerslidesOnlyAbove3() {
        // Each row is start speed, lean, expected speed after 0.1 s, and 1 for a powerslide: a
        // lean at 5 brakes harder and slides, while the same lean at 3 slows without sliding.
        float[][] cases = {{5, 0, 4.474f, 0}, {5, 0.8f, 4.174f, 1}, {3, 0.8f, 2.4804f, 0}};
        for (float[] c : cases) {
            fresh(c[0]);
            in.brake = true;
            in.leftX = c[1];
            sim.step(0.1f, in, null, false, GROUND);
            assertEquals(c[2], sim.speed(), 1e-3f);
            assertEquals(c[3] == 1, sim.powersliding());
        }
        // An ollie out of the powerslide leaves the drift angle behind.
        fresh(5);
        in.brake = true;
        in.leftX = 0.8f;
        step(GROUND);
        flick(Trick.OLLIE, false, 1f, GROUND);
        assertEquals(sim.heading(), sim.boardYaw(), 1e-3f);
    }

    @Test
    void slopeGravityPullsAlongTheGroundAndRollingBackTurnsIntoFakie() {
        fresh(5);
        sim.step(0.1f, in, null, false, slope(-10));
        // Heading down a -10 degree slope for 0.1 s adds 1.1 x sin 10 degrees and loses 0.026.
        assertEquals(5 + 1.1 * Math.sin(Math.toRadians(10)) - 0.026, sim.speed(), 1e-4);
        fresh(0.5f);
        // At 0.5 up a 30 degree slope for 0.2 s the rider rolls back: fakie, heading -180, the
        // slope now reads -30 because it faces downhill, and speed is 0.5678.
        sim.step(0.2f, in, null, false, slope(30));
        assertTrue(sim.fakie());
        assertEquals(-180f, sim.heading());
        assertEquals(-30f, sim.slope());
        assertEquals(0.5678f, sim.speed(), 1e-4f);
    }

    @Test
    void shortGapsAreRiddenOutWhileLongerOnesAndLipsLaunch() {
        fresh(5);
        // Three air ticks with ground in between are ridden out; five in a row launch.
        run(3, AIR);
        step(GROUND);
        run(3, AIR);
        assertEquals(Phase.ROLLING, sim.phase());
        run(2, AIR);
        assertEquals(Phase.AIR, sim.phase());
        fresh(8);
        // A 4 degree lip is rolled over, but a 20 degree one launches along its face: vertical s
        // sin 20, forward s cos 20, board pitch 20.
        step(slope(4));
        step(AIR);
        assertEquals(Phase.ROLLING, sim.phase());
        fresh(8);
        step(slope(20));
        float s = sim.speed();
        double[] v = step(AIR);
        assertEquals(Phase.AIR, sim.phase());
        assertArrayEquals(new double[] {0, s * SIN20, s * COS20}, v, 1e-4);
        assertEquals(20f, sim.boardPitch());
        // A near-vertical face sends the rider back down it fakie.
        fresh(8);
        // At 80 degrees the vertical speed s sin 80 is kept, forward speed becomes 0.6 and pitch
        // 0.
        step(slope(80));
        s = sim.speed();
        step(AIR);
        assertTrue(sim.fakie());
        assertEquals(-180f, sim.heading());
        assertEquals(s * Math.sin(Math.toRadians(80)), sim.verticalSpeed(), 1e-4);
        assertEquals(0.6f, sim.speed());
        assertEquals(0f, sim.boardPitch());
    }

    @Test
    void pushAndMongoTogetherHippieJumpOnceAndAnOllieOnPushOrMongoIsANoComply() {
        fresh(5);
        // A push on one tick and a mongo on the next, with push still held, launches a hippie jump
        // at 5.44 upward.
        in.push = true;
        step(GROUND);
        in.mongo = true;
        step(GROUND);
        assertEquals(Phase.AIR, sim.phase());
        assertEquals(5.44f, sim.verticalSpeed(), 1e-4f);
        land();
        // Still holding both after landing does not jump again.
        step(GROUND);
        assertEquals(Phase.ROLLING, sim.phase());
        assertEquals(new Entry("Hippie Jump", 100), last());

        fresh(5);
        in.mongo = true;
        // Mongo with an ollie is a no comply at 5.68.
        flick(Trick.OLLIE, false, 1f, GROUND);
        assertTrue(sim.noComply());
        assertEquals(5.68f, sim.verticalSpeed(), 1e-4f);
        land();
        assertEquals(new Entry("No Comply", 150), last());
        // Push with a nollie ollie or with a kickflip is no no comply and keeps the full 6.4.
        for (boolean nollie : new boolean[] {true, false}) {
            fresh(5);
            in.push = true;
            flick(nollie ? Trick.OLLIE : Trick.KICKFLIP, nollie, 1f, GROUND);
            assertFalse(sim.noComply());
            assertEquals(6.4f, sim.verticalSpeed(), 1e-4f);
        }
    }

    // --- landing ---

    /** An ollie with the given faults landed after airTicks; returns the bail reason and side. */
    private String fault(float spinDeg, Trick lateFlip, boolean grab, int airTicks) {
        fresh(5);
        flick(Trick.OLLIE, false, 1f, GROUND);
        in.grabFront = grab;
        for (int i = 0; i < airTicks; i++) {
            // Spin is spread over the first 10 air ticks, a late flip arrives 5 ticks before the
            // last air tick, and the grab is held throughout; 80 air ticks is too big a drop, 30
            // is not.
            in.leftX = i < 10 ? spinDeg / (SkateSim.SPIN_RATE * DT * 10) : 0f;
            Flick f = lateFlip != null && i == airTicks - 5 ? new Flick(lateFlip, false, 1f, true) : null;
            sim.step(DT, in, f, false, AIR);
        }
        land();
        return sim.pollBail() + " " + sim.bailDirection();
    }

    @Test
    void landingChecksFlipThenYawThenGrabThenDropAndBailTowardTheMiss() {
        // Each of the first four rows removes the earliest fault of the row above, so the reason
        // moves through flip, yaw, grab and drop in that order.
        assertEquals("Landed mid-flip HEELS", fault(70, Trick.KICKFLIP, true, 80));
        assertEquals("Landed sideways HEELS", fault(70, null, true, 80));
        assertEquals("Held the grab HEELS", fault(0, null, true, 80));
        assertEquals("Too big a drop TOES", fault(0, null, false, 80));
        assertEquals("Landed mid-flip TOES", fault(0, Trick.HEELFLIP, false, 30));
        assertEquals("Landed sideways TOES", fault(-70, null, false, 30));
    }

    @Test
    void aBailLosesTheComboAndFreezesTheRider() {
        fresh(5);
        jump(Trick.OLLIE, false, 0);
        // The back grab held through the second jump makes it bail.
        in.grabBack = true;
        jump(Trick.OLLIE, false, 0);
        assertEquals(Phase.BAILED, sim.phase());
        assertTrue(sim.pollEvents().contains(Event.BAIL));
        assertEquals(new Result(100, 1, true), sim.score().pollResult());
        float s = sim.speed(), crouch = sim.crouch();
        in.push = true;
        // Once bailed, a step returns three zeros and ignores push, and speed and crouch stay
        // where they were.
        assertArrayEquals(new double[3], sim.step(DT, in, null, true, GROUND));
        assertEquals(Phase.BAILED, sim.phase());
        assertEquals(s, sim.speed());
        assertEquals(crouch, sim.crouch());
    }

    @Test
    void anOddNumberOfHalfSpinsLandsSwitchButAShoveItDoesNot() {
        fresh(5);
        // A 180 lands fakie, a 360 keeps that stance, a -180 turns back, and a shove-it turns only
        // the board, so the stance stays.
        jump(Trick.OLLIE, false, 180);
        assertTrue(sim.fakie());
        jump(Trick.OLLIE, false, 360);
        assertTrue(sim.fakie());
        jump(Trick.OLLIE, false, -180);
        assertFalse(sim.fakie());
        jump(Trick.BS_SHOVE_IT, false, 0);
        assertFalse(sim.fakie());
        assertEquals(Phase.ROLLING, sim.phase());
        fresh(6);
        // The same holds for a shove-it onto a rail.
        toRail(Trick.BS_SHOVE_IT, 1f, 16, 0f);
        assertEquals(Phase.GRIND, sim.phase());
        assertFalse(sim.fakie());
    }

    @Test
    void aLateFlickAddsOneTrickOnceTheBoardHasFinishedItsFirst() {
        fresh(5);
        flick(Trick.KICKFLIP, false, 1f, GROUND);
        // A late flick sent at once, while the kickflip is still turning, is dropped.
        late(Trick.HEELFLIP);
        run(30, AIR);
        land();
        assertEquals(new Entry("Kickflip", 250), last());
        flick(Trick.OLLIE, false, 1f, GROUND);
        late(Trick.KICKFLIP);
        run(20, AIR);
        // After the ollie the late kickflip counts, and a second late flick in the same air is
        // ignored.
        late(Trick.HEELFLIP);
        land();
        assertEquals(new Entry("Ollie Late Kickflip", 300), last());
    }

    @Test
    void trickNamesCountSpinsStanceAndGrabsAndPayAtLeast100() {
        fresh(5);
        // A regular rider's positive 360 is named BS; after setGoofy, a positive 150 is named FS
        // 180.
        assertEquals(new Entry("BS 360 Kickflip", 550), jump(Trick.KICKFLIP, false, 360));
        sim.setGoofy(true);
        assertEquals(new Entry("FS 180 Nollie Heelflip", 450), jump(Trick.HEELFLIP, true, 150));
        // That 180 left the rider fakie, so the kickflip is named Fakie, and a nollie flick is
        // named Nollie instead.
        assertEquals(new Entry("Fakie Kickflip", 275), jump(Trick.KICKFLIP, false, 0));
        assertEquals(new Entry("Nollie Kickflip", 300), jump(Trick.KICKFLIP, true, 0));
        assertEquals(new Entry("FS 180 Fakie", 150), jump(null, false, 180));
        fresh(5);
        // Five ticks rolling off plus 30 in the air scores Air at 100.
        assertEquals(new Entry("Air", 100), jump(null, false, 0));
        fresh(5);
        // Eight air ticks score nothing.
        run(8, AIR);
        land();
        assertEquals(null, last());
        // With both grabs held, the one pressed first names the trick: front first gives Melon,
        // back first gives Indy.
        for (boolean frontFirst : new boolean[] {true, false}) {
            fresh(5);
            flick(Trick.OLLIE, false, 1f, GROUND);
            in.grabFront = frontFirst;
            in.grabBack = !frontFirst;
            run(5, AIR);
            in.grabFront = in.grabBack = true;
            run(5, AIR);
            in.grabFront = in.grabBack = false;
            run(20, AIR);
            land();
            assertEquals(new Entry(frontFirst ? "Ollie Melon" : "Ollie Indy", 300), last());
        }
    }

    // --- manuals and reverts ---

    private Phase manual(float rightY, float speed, boolean wound, int ticks) {
        fresh(speed);
        in.rightY = rightY;
        for (int i = 0; i < ticks; i++) sim.step(DT, in, null, wound, GROUND);
        return sim.phase();
    }

    @Test
    void aManualNeedsItsBandHeldBrieflyAtSpeedWithoutAWind() {
        // Holding -0.475 at speed 5 for 7 ticks starts a manual; 5 ticks, a wound stick, speed 0.4
        // or -0.75 outside the band each leave the rider rolling.
        assertEquals(Phase.MANUAL, manual(-0.475f, 5, false, 7));
        assertEquals("Manual", last().name());
        assertEquals(Phase.MANUAL, manual(0.475f, 5, false, 7));
        assertEquals("Nose Manual", last().name());
        assertEquals(Phase.ROLLING, manual(-0.475f, 5, false, 5));
        assertEquals(Phase.ROLLING, manual(-0.475f, 5, true, 7));
        assertEquals(Phase.ROLLING, manual(-0.475f, 0.4f, false, 7));
        assertEquals(Phase.ROLLING, manual(-0.75f, 5, false, 7));
    }

    @Test
    void aManualIsLostAtFullTiltAndEndsQuietlyOnReleaseOrSlowing() {
        float[] sticks = {-0.69f, -0.31f};
        String[] says = {"Tail scraped", "Nose dipped"};
        for (int i = 0; i < 2; i++) {
            manual(sticks[i], 5, false, 7);
            // Held near an edge of the band, the manual tips over within 100 ticks: -0.69 scrapes
            // the tail and -0.31 dips the nose.
            for (int k = 0; k < 100 && sim.phase() == Phase.MANUAL; k++) step(GROUND);
            assertTrue(sim.pollEvents().contains(Event.MANUAL_LOST));
            assertEquals(says[i], sim.pollMessage());
        }
        manual(-0.475f, 5, false, 7);
        // After release the manual lasts 3 ticks but not 6.
        in.rightY = 0f;
        run(3, GROUND);
        assertEquals(Phase.MANUAL, sim.phase());
        run(3, GROUND);
        assertEquals(Phase.ROLLING, sim.phase());
        manual(-0.475f, 5, false, 7);
        // Falling below manual speed ends it without MANUAL_LOST.
        sim.setSpeed(0.2f);
        step(GROUND);
        assertEquals(Phase.ROLLING, sim.phase());
        assertFalse(sim.pollEvents().contains(Event.MANUAL_LOST));
    }

    /**
     * Lands an ollie, waits that many ground ticks, moves leftX for one tick, then allows 19 ticks
     * before reading the message and stance.
     */
    private String revert(float stick, boolean goofy, int wait) {
        fresh(5);
        sim.setGoofy(goofy);
        jump(Trick.OLLIE, false, 0);
        run(wait, GROUND);
        in.leftX = stick;
        step(GROUND);
        in.leftX = 0f;
        run(19, GROUND);
        return sim.pollMessage() + " " + sim.fakie();
    }

    @Test
    void aSharpFlickJustAfterLandingRevertsBacksideOrFrontsideByStance() {
        // Stick +1 for a regular rider is BS, while -1 or a goofy rider makes it FS; the heading
        // stays 0 although the stance is now fakie, and 30 ticks after landing is too late, so the
        // message is still the Ollie.
        assertEquals("BS Revert true", revert(1, false, 0));
        assertEquals(new Entry("BS Revert", 100), last());
        assertEquals(0f, sim.heading());
        assertEquals("FS Revert true", revert(-1, false, 0));
        assertEquals("FS Revert true", revert(1, true, 0));
        assertEquals("Ollie false", revert(1, false, 30));
    }

    // --- rails ---

    private void toRail(Trick t, float pop, int airTicks, float axis) {
        // The flick uses the given pop, and the rail is met after airTicks of air at the given
        // axis.
        flick(t, false, pop, GROUND);
        run(airTicks, AIR);
        step(new Contact(false, false, axis));
    }

    private void assertGrind(float rightY, float axis, Grind g, float heading, int points) {
        fresh(6);
        in.rightY = rightY;
        toRail(Trick.OLLIE, 1f, 16, axis);
        assertEquals(g, sim.grind());
        assertEquals(heading, sim.heading(), 1e-3f);
        assertEquals(new Entry(g.displayName, points), last());
        assertEquals("Ollie to " + g.displayName, sim.pollMessage());
    }

    @Test
    void theStickAndTheBoardAngleToTheRailPickTheGrind() {
        // A rail at 170 degrees is taken the nearer way, heading -10; rightY 0.5 is a nosegrind
        // and -0.5 a 5-0, and 45 or 90 degrees to the rail give crooked and boardslide at 200 with
        // the heading turned to the axis.
        assertGrind(0f, 170f, Grind.FIFTY_FIFTY, -10f, 150);
        assertGrind(0.5f, 0f, Grind.NOSEGRIND, 0f, 150);
        assertGrind(-0.5f, 0f, Grind.FIVE_O, 0f, 150);
        assertGrind(0f, 45f, Grind.CROOKED, 45f, 200);
        assertGrind(0f, 90f, Grind.BOARDSLIDE, 90f, 200);
    }

    @Test
    void aRailIsMissedWhileRisingFastAndBailsTheBoardMidFlip() {
        fresh(6);
        // After 5 air ticks the rider is still rising too fast to catch the rail; with pop 0 the
        // kickflip is still turning at 6 ticks and bails.
        toRail(Trick.OLLIE, 1f, 5, 0f);
        assertEquals(Phase.AIR, sim.phase());
        fresh(6);
        toRail(Trick.KICKFLIP, 0f, 6, 0f);
        assertEquals(Phase.BAILED, sim.phase());
        assertEquals("Landed mid-flip on the rail TOES", sim.pollBail() + " " + sim.bailDirection());
    }

    @Test
    void leavingTheRailCarriesAlongRailSpeedAndSlowingHopsOff() {
        fresh(8);
        toRail(Trick.OLLIE, 1f, 16, 0f);
        // Leaving a rail contact at -20 keeps the downward part of the speed: vertical 0.8 - s sin
        // 20, forward s cos 20; at +20 the exit is only the 0.8 hop.
        step(new Contact(false, false, 0f, -20f));
        float s = sim.speed();
        step(AIR);
        assertEquals(Phase.AIR, sim.phase());
        assertEquals(0.8 - s * SIN20, sim.verticalSpeed(), 1e-4);
        assertEquals(s * COS20, sim.speed(), 1e-4);
        fresh(8);
        toRail(Trick.OLLIE, 1f, 16, 0f);
        step(new Contact(false, false, 0f, 20f));
        step(AIR);
        assertEquals(0.8f, sim.verticalSpeed());
        float[] axes = {0f, 90f};
        for (float axis : axes) {
            fresh(6);
            toRail(Trick.OLLIE, 1f, 16, axis);
            // At 0.62 the 50-50 on axis 0 holds, while the boardslide on axis 90 hops off at 0.5
            // upward, the value the last pass of the loop leaves.
            sim.setSpeed(0.62f);
            step(new Contact(false, false, axis));
            assertEquals(axis == 0f ? Phase.GRIND : Phase.AIR, sim.phase());
        }
        assertEquals(0.5f, sim.verticalSpeed());
    }

    // --- walls ---

    private void toWall(Trick t, float speed, int airTicks, float normal) {
        fresh(speed);
        flick(t, false, 1f, GROUND);
        run(airTicks, AIR);
        step(wall(normal));
    }

    @Test
    void aFinishedBoardWithEnoughSpeedAlongTheFaceCatchesAWallride() {
        // Normal -135 is square to heading -45, so the rider runs along the face at 2 upward.
        toWall(Trick.OLLIE, 8, 30, -135);
        assertEquals(Phase.WALLRIDE, sim.phase());
        assertEquals(-45f, sim.heading(), 1e-3f);
        assertEquals(2f, sim.verticalSpeed());
        assertTrue(sim.pollEvents().contains(Event.GRIND));
        assertEquals(List.of(new Entry("Ollie", 100), new Entry("Wallride", 300)), sim.score().combo());
        assertEquals("Ollie to Wallride", sim.pollMessage());
        // Normals 180 and 0 at speed 8, and -135 at speed 3, all stay in the air; a kickflip after
        // only 2 air ticks is still turning.
        float[][] misses = {{8, 180}, {8, 0}, {3, -135}};
        for (float[] m : misses) {
            toWall(Trick.OLLIE, m[0], 30, m[1]);
            assertEquals(Phase.AIR, sim.phase());
        }
        toWall(Trick.KICKFLIP, 8, 2, -135);
        assertEquals(Phase.AIR, sim.phase());
    }

    @Test
    void aWallieRipsAwayAndTheRideEndsWithTheWallItsTimeOrTheGroundScoringNothingMore() {
        toWall(Trick.OLLIE, 8, 30, -135);
        // A wallie leaves at heading -80 with 5.92 upward.
        flick(Trick.OLLIE, false, 1f, wall(-135));
        assertEquals(Phase.AIR, sim.phase());
        assertEquals(-80f, sim.heading(), 1e-3f);
        assertEquals(5.92f, sim.verticalSpeed(), 1e-4f);
        assertEquals("Wallie", sim.pollMessage());
        toWall(Trick.OLLIE, 8, 30, -135);
        // Simply leaving turns the heading to -60 and keeps the 2 upward, less one tick of 7 x DT.
        step(AIR);
        assertEquals(Phase.AIR, sim.phase());
        assertEquals(-60f, sim.heading(), 1e-3f);
        assertEquals(2f - 7 * DT, sim.verticalSpeed(), 1e-5f);
        toWall(Trick.OLLIE, 8, 30, -135);
        // The ride holds for 45 ticks and ends within the next 10.
        run(45, wall(-135));
        assertEquals(Phase.WALLRIDE, sim.phase());
        run(10, wall(-135));
        assertEquals(Phase.AIR, sim.phase());
        toWall(Trick.OLLIE, 8, 30, -135);
        for (int i = 0; i < 40 && sim.phase() == Phase.WALLRIDE; i++) {
            // A grounded contact ends the ride rolling, with the Wallride still in the combo.
            step(new Contact(true, false, null, 0f, -135f));
        }
        assertEquals(Phase.ROLLING, sim.phase());
        assertEquals("Wallride", last().name());
        // A late trick scored on the way in is gone once the ride times out.
        fresh(8);
        flick(Trick.OLLIE, false, 1f, GROUND);
        late(Trick.KICKFLIP);
        run(29, AIR);
        step(wall(-135));
        assertEquals("Ollie Late Kickflip to Wallride", sim.pollMessage());
        run(55, wall(-135));
        late(Trick.HEELFLIP);
        run(20, AIR);
        land();
        // After the timeout a new late flick counts and becomes the last entry.
        assertEquals("Late Heelflip", last().name());
    }
}
