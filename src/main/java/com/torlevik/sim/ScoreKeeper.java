package com.torlevik.sim;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Combo scoring with banking. Pure state: it never touches the physics.
 * One instance owns the current combo and a session total.
 *
 * A combo is the run of tricks until you bank or bail. Its banked score is the
 * sum of the trick values times a multiplier equal to how many tricks are in
 * the run.
 */
public final class ScoreKeeper {

    /** A landed trick and what it is worth. */
    public record Entry(String name, int points) {}

    /** A finished combo: the payout landed in the session total, or the points
     *  lost if you bailed. */
    public record Result(int points, int tricks, boolean lost) {}

    /** Seconds rolling with no trick before the combo banks on its own. */
    public static final float COMBO_WINDOW = 1.0f;

    // Fixed point values for moves and bonuses.
    public static final int PER_HALF_SPIN = 150;
    public static final int GRAB          = 200;
    public static final int NO_COMPLY     = 150;
    public static final int NOLLIE_BONUS  = 50;
    public static final int FAKIE_BONUS   = 25;
    public static final int AIR           = 100;

    // The _RATE values are points per second while holding the move.
    public static final int   GRIND       = 150;
    public static final int   SLIDE       = 200;
    public static final int   MANUAL      = 150;
    public static final int WALLRIDE      = 300;
    public static final int REVERT        = 100;
    public static final float GRIND_RATE    = 120f;
    public static final float MANUAL_RATE   = 100f;
    public static final float WALLRIDE_RATE = 150f;

    private final List<Entry> combo = new ArrayList<>();
    private float idle;
    private float accrued;
    private int session;
    private Result last;

    /** Add a landed trick to the combo. */
    public void add(String name, int points) {
        combo.add(new Entry(name, points));
        idle = 0f;
        // Clearing the leftover fraction keeps time accrued during one trick from leaking into the
        // next.
        accrued = 0f;
    }

    /** Accrue points over time into the newest trick, whole points only, and
     *  keep the combo from banking while doing so. */
    public void accrue(float pointsPerSecond, float dt) {
        if (combo.isEmpty()) return;
        // Only whole points move into the entry and the fraction carries over. For example, 100
        // points per second at dt 0.016 adds 1 point and keeps 0.6.
        accrued += pointsPerSecond * dt;
        int whole = (int) accrued;
        if (whole > 0) {
            accrued -= whole;
            // Entries are records, so the newest one is replaced rather than changed in place.
            Entry e = combo.remove(combo.size() - 1);
            combo.add(new Entry(e.name(), e.points() + whole));
        }
        idle = 0f;
    }

    /** Advance the idle timer. Idle time only counts while {@code rolling};
     *  after {@link #COMBO_WINDOW} seconds of it the combo banks on its own. */
    public void tick(float dt, boolean rolling) {
        if (combo.isEmpty()) return;
        // Any frame that is not rolling restarts the window from zero.
        if (!rolling) { idle = 0f; return; }
        idle += dt;
        // The test is strictly greater, so exactly COMBO_WINDOW of idle time does not yet bank.
        if (idle > COMBO_WINDOW) bank();
    }

    /** Lose the combo on a bail. */
    public void bail() {
        if (combo.isEmpty()) return;
        // A bail records the raw sum, without the multiplier.
        last = new Result(comboPoints(), combo.size(), true);
        combo.clear();
    }

    /** Bank the combo into the session total and clear. */
    public void bank() {
        if (combo.isEmpty()) return;
        // For example, 250 + 200 + 100 = 550, times 3 tricks = 1650.
        int total = comboPoints() * combo.size();
        session += total;
        // This overwrites any result that has not been polled yet.
        last = new Result(total, combo.size(), false);
        combo.clear();
    }

    public int comboPoints() {
        int sum = 0;
        for (Entry e : combo) sum += e.points();
        return sum;
    }

    public int multiplier() {
        return combo.size();
    }

    public List<Entry> combo() {
        // This is a read-only view that still reflects later changes to the combo.
        return Collections.unmodifiableList(combo);
    }

    public int session() {
        return session;
    }

    /** The most recent finished combo, consumed on read so each result is
     *  reported once. */
    public Result pollResult() {
        Result r = last;
        last = null;
        return r;
    }

    /** What a single trick is worth. Exhaustive on purpose: a new {@link Trick}
     *  value must be priced here, not silently missed. */
    public static int value(Trick t) {
        return switch (t) {
            case OLLIE            -> 100;
            case HIPPIE_JUMP      -> 50;
            case KICKFLIP, HEELFLIP -> 250;
            case BS_SHOVE_IT, FS_SHOVE_IT -> 200;
            case BS_360_SHOVE_IT, FS_360_SHOVE_IT -> 300;
            case VARIAL_KICKFLIP, VARIAL_HEELFLIP -> 350;
            case TRE_FLIP, LASER_FLIP -> 500;
        };
    }
}
