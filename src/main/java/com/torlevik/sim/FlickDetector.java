package com.torlevik.sim;

import java.util.ArrayList;
import java.util.List;

/**
 * Classifies stick flicks into tricks by watching the stick move around the
 * rim through 8 direction cells.
 *
 * On the ground, pushing the stick from centre to the rim winds the board:
 * down (S, SW, SE) winds the tail, up (N, NW, NE) winds the nose for a nollie.
 * Moving off the wound side then either reaches the top and resolves a flip
 * or shove-it, or comes to rest back in the centre and cancels. In the air a
 * quick flick from centre to the rim picks a late flip trick by direction.
 */
public final class FlickDetector {

    /** Past this magnitude the stick is on the rim: a flick starts/continues. */
    public static final float RIM = 0.7f;
    /** Under this magnitude the stick counts as centred. */
    public static final float CENTER = 0.25f;
    /** Seconds from leaving the wound side before the flick gives up. */
    public static final double TIMEOUT = 0.5;
    /** Seconds the stick must rest back in the deadzone before the flick ends early. */
    public static final double REST = 0.08;

    /**
     * Indices run clockwise from N in the same order zone returns them.
     */
    static final int N = 0, NE = 1, E = 2, SE = 3, S = 4, SW = 5, W = 6, NW = 7;

    /**
     * late is true only for air flicks. Ground flicks use the three-argument form.
     */
    public record Flick(Trick trick, boolean nollie, float pop, boolean late) {
        public Flick(Trick trick, boolean nollie, float pop) { this(trick, nollie, pop, false); }
    }

    private enum State { IDLE, WOUND }

    private State state = State.IDLE;
    private boolean nollie;
    /**
     * It is -1 while the stick is still held on the wound side. Otherwise it is the time the stick
     * left.
     */
    private double leaveTime = -1;
    /** Rim cells visited since leaving the wound side, without repeats in a row. */
    private final List<Integer> path = new ArrayList<>();
    /** A new wind or air flick needs the stick to have been centred first. */
    private boolean wasCentered = true;
    private double centerSince = -1;
    private boolean airborne;
    /** When the stick left the centre while airborne (-1 = not yet). */
    private double leftCenterAt = -1;

    /** Seconds an air flick may take from leaving the centre to reaching the rim. */
    public static final double LATE_FLICK_TIME = 0.15;

    /** Switches between ground and air detection, dropping any flick in progress. */
    public void setAirborne(boolean airborne) {
        if (airborne != this.airborne) {
            this.airborne = airborne;
            reset();
            leftCenterAt = -1;
        }
    }

    /** Whether the nose is wound and still held on the wound side. */
    public boolean isNoseWound()    { return isWound() && nollie; }

    /**
     * This is true only while wound and before the stick has moved off the wound side.
     */
    public boolean isWound() { return state == State.WOUND && leaveTime < 0; }

    /** Forget any flick in progress. */
    public void reset() {
        state = State.IDLE;
        leaveTime = -1;
        path.clear();
    }

    /** Quantize the direction into one of the 8 rim cells. Ties land clockwise:
     *  N, NE, E, SE, S, SW, W, NW. */
    static int zone(float x, float y) {
        // atan2(x, y) has its arguments swapped from the usual order, so 0° is straight up and
        // angles grow clockwise. Math.round rounds halves up, so 22.5° gives NE. For example, (-1,
        // 0) is -90°, which rounds to -2, and floorMod 8 makes it 6, which is W.
        double deg = Math.toDegrees(Math.atan2(x, y)); // +CW from N
        return (int) Math.floorMod(Math.round(deg / 45.0), 8);
    }

    /** Feed one stick sample. Returns a trick when a flick resolves this frame. */
    public Flick sample(float x, float y, double time) {
        float mag = (float) Math.sqrt(x * x + y * y);

        if (airborne) return sampleAir(x, y, mag, time);

        if (state == State.IDLE) {
            if (mag < CENTER) wasCentered = true;
            // Winding needs a stick that was centred first.
            if (mag >= RIM && wasCentered) {
                int z = zone(x, y);
                if (z == S || z == SW || z == SE) wind(false);
                else if (z == N || z == NW || z == NE) wind(true);
            }
            return null;
        }

        // Mirroring y for a nollie puts the wound side at S in both cases, so one set of rules
        // below serves the nose and the tail.
        float cy = nollie ? -y : y;
        int z = zone(x, cy);
        boolean touching = mag >= RIM;

        // Back on the wound side: still wound, the path starts over.
        if (touching && (z == S || z == SW || z == SE)) {
            leaveTime = -1;
            path.clear();
            return null;
        }

        // The first sample off the wound side starts both the timeout and the pop timing.
        if (leaveTime < 0) leaveTime = time;

        if (touching) {
            centerSince = -1;
            if (path.isEmpty() || path.get(path.size() - 1) != z) path.add(z);
            if (isTop(z)) {
                boolean viaW = path.contains(W), viaE = path.contains(E);
                // A straight flick resolves on reaching the top; one that came
                // round a side resolves only at the far top cell.
                if (!viaW && !viaE || viaW && z == NE || viaE && z == NW) {
                    return resolve(classify(z), time);
                }
            }
        } else {
            // Let go of the rim: the last cell touched decides the trick.
            if (!path.isEmpty()) {
                int last = path.get(path.size() - 1);
                if (last == W) return resolve(Trick.BS_SHOVE_IT, time);
                if (last == E) return resolve(Trick.FS_SHOVE_IT, time);
                if (isTop(last)) return resolve(classify(last), time);
            }
            // A real rest in the centre cancels the wind; a glance through it does not.
            if (mag < CENTER) {
                if (centerSince < 0) centerSince = time;
                if (time - centerSince >= REST) {
                    finish();
                    // The stick is already centred, so a new wind may follow at once. Without
                    // this, finish would demand another centring.
                    wasCentered = true;
                    return null;
                }
            } else {
                centerSince = -1;
            }
        }
        // The timeout also runs out while the stick hovers between CENTER and RIM with nothing on
        // the path.
        if (time - leaveTime > TIMEOUT) finish();
        return null;
    }

    /** Airborne: a flick from centre that reaches the rim within
     *  {@link #LATE_FLICK_TIME} picks a late trick by its direction. */
    private Flick sampleAir(float x, float y, float mag, double time) {
        if (mag < CENTER) {
            wasCentered = true;
            leftCenterAt = -1;
            return null;
        }
        // Only one air flick is allowed per centring. Reaching the rim clears wasCentered below.
        if (!wasCentered) return null;
        if (leftCenterAt < 0) leftCenterAt = time;
        if (mag < RIM) return null;
        wasCentered = false;
        // Too slow from centre to rim: no late trick.
        if (time - leftCenterAt > LATE_FLICK_TIME) return null;
        int z = zone(x, y);
        Trick t = switch (z) {
            case N -> Trick.FS_SHOVE_IT;
            case E, NE, SE -> Trick.HEELFLIP;
            case S -> Trick.BS_SHOVE_IT;
            case SW, W, NW -> Trick.KICKFLIP;
            default -> Trick.FS_SHOVE_IT;
        };
        // Air flicks are never nollie and always get full pop.
        return new Flick(t, false, 1f, true);
    }

    private static boolean isTop(int z) { return z == N || z == NW || z == NE; }

    private Flick resolve(Trick trick, double time) {
        // Pop is read before finish clears leaveTime.
        float pop = popFor(time - leaveTime);
        Flick f = new Flick(trick, nollie, pop);
        finish();
        return f;
    }

    private void wind(boolean nose) {
        state = State.WOUND;
        nollie = nose;
        leaveTime = -1;
        path.clear();
        // While the stick stays on the rim after winding or a flick, no new wind can start until
        // it comes back to the centre.
        wasCentered = false;
    }

    private void finish() {
        centerSince = -1;
        state = State.IDLE;
        leaveTime = -1;
        path.clear();
        wasCentered = false;
    }

    private Trick classify(int end) {
        boolean viaW = path.contains(W);
        boolean viaE = path.contains(E);
        if (viaW && !viaE) {
            return end == N ? Trick.BS_360_SHOVE_IT
                 : end == NW ? Trick.VARIAL_KICKFLIP
                 : Trick.TRE_FLIP;
        }
        if (viaE && !viaW) {
            return end == N ? Trick.FS_360_SHOVE_IT
                 : end == NE ? Trick.VARIAL_HEELFLIP
                 : Trick.LASER_FLIP;
        }
        return end == N ? Trick.OLLIE
             : end == NW ? Trick.KICKFLIP
             : Trick.HEELFLIP;
    }

    /**
     * Pop power from how long the flick took after leaving the wound side:
     * full up to 0.07 s, falling linearly to 0.3 at 0.35 s and beyond.
     */
    static float popFor(double seconds) {
        // For example, 0.21 s gives t = 0.5 and pop 1 - 0.35 = 0.65. Below 0.07 s, t is negative
        // and pop clamps to 1.
        double t = (seconds - 0.07) / (0.35 - 0.07);
        return (float) Math.max(0.3, Math.min(1.0, 1.0 - 0.7 * t));
    }
}
