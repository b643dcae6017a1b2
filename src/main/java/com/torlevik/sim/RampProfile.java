package com.torlevik.sim;

/**
 * Ramp shapes: x is the fraction of the way up the ramp run, from 0 at the
 * bottom to 1 at the top; heights are for a ramp of size 1 unless a size is given.
 */
public enum RampProfile {

    /** Parabolic kicker. */
    KICKER(0.6) {
        // At x = 1 the kicker is 0.6 high with grade 1.2.
        @Override public double height(double x) { return top * x * x; }
        @Override public double grade(double x) { return 2.0 * top * x; }
    },
    /** Straight flat-sided bank. */
    BANK(1.0) {
        @Override public double height(double x) { return x; }
        @Override public double grade(double x) { return 1.0; }
    },
    /** Circular quarter pipe with a flat deck at the top of its run. */
    QUARTER_PIPE(1.0) {
        @Override public double height(double x) { return height(x, 1); }
        @Override public double grade(double x) { return grade(x, 1); }

        @Override public double height(double x, int size) {
            // Past the curve, q clamps at 1, so the deck stays flat at full height.
            double q = Math.min(1.0, x / qpRun(size));
            return size * (1.0 - Math.sqrt(1.0 - q * q));
        }

        @Override public double grade(double x, int size) {
            double run = qpRun(size);
            if (x >= run) return 0.0;
            // Clamped so the slope stays finite near the vertical top.
            double q = Math.min(0.999, x / run);
            // This equals d(height)/dx divided by size, so it is the slope per unit of run for a
            // ramp of that size. At the clamp with size 1 it is 0.999 / 0.0447 / 0.7, about 31.9,
            // or roughly 88°.
            return q / Math.sqrt(1.0 - q * q) / run;
        }
    };

    /** Length of the flat deck on top of a quarter pipe. */
    public static final double QP_DECK = 0.3;

    /** Fraction of the quarter-pipe run taken by the curve for a ramp of this size. */
    static double qpRun(int size) { return (size - QP_DECK) / size; }

    /** Height at fraction x up the ramp run for size 1. */
    public abstract double height(double x);

    /** Slope (rise over run) at fraction x up the ramp run for size 1. */
    public abstract double grade(double x);

    /** Height and slope for a ramp of the given size. */
    public double height(double x, int size) { return size * height(x); }
    /**
     * Height and run both scale with size, so the slope stays the same as for size 1.
     */
    public double grade(double x, int size)  { return grade(x); }

    /** Slope angle above horizontal at x, in degrees. */
    public double angleDeg(double x) { return Math.toDegrees(Math.atan(grade(x))); }

    /** Height at the top of the run for size 1. */
    public final double top;

    RampProfile(double top) { this.top = top; }
}
