/*
 * Checks the height, grade and angle of three ramp shapes at positions along a run from 0 to 1,
 * with an optional size that scales the shape; each expected value is worked from the shape's
 * closed form.
 */
package com.torlevik.sim;

import static com.torlevik.sim.RampProfile.BANK;
import static com.torlevik.sim.RampProfile.KICKER;
import static com.torlevik.sim.RampProfile.QUARTER_PIPE;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RampProfileTest {

    private static final double EPS = 1e-9;

    @Test
    void kickerIsAParabolaTopping06HighAtGrade12WithTheSameGradeAtAnySize() {
        // Height is 0.6 x squared, so 0.5 gives 0.15, and grade is its slope, 1.2 x.
        assertEquals(0.15, KICKER.height(0.5), EPS);
        assertEquals(0.6, KICKER.height(1), EPS);
        assertEquals(0.6, KICKER.grade(0.5), EPS);
        assertEquals(1.2, KICKER.grade(1), EPS);
        // Size 3 makes the height 1.8 but leaves the grade at 0.6, because rise and run grow
        // together.
        assertEquals(1.8, KICKER.height(1, 3), EPS);
        assertEquals(0.6, KICKER.grade(0.5, 3), EPS);
    }

    @Test
    void bankRisesOneInOne() {
        assertEquals(0.4, BANK.height(0.4), EPS);
        assertEquals(0.8, BANK.height(0.4, 2), EPS);
        assertEquals(1.0, BANK.grade(0.9), EPS);
        assertEquals(45.0, BANK.angleDeg(0.1), EPS);
    }

    @Test
    void quarterPipeCurvesToAClampedNearVerticalThenRunsFlatAlongA03Deck() {
        // The curve spans x up to 0.7; at 0.35, u = 0.5, the height is 1 - sqrt(1 - u^2) and the
        // grade is u / sqrt(1 - u^2) / 0.7.
        assertEquals(1 - Math.sqrt(0.75), QUARTER_PIPE.height(0.35), EPS);
        assertEquals(0.5 / Math.sqrt(0.75) / 0.7, QUARTER_PIPE.grade(0.35), EPS);
        // At 0.6999, u would be about 0.99986, but the grade is computed with 0.999, which is
        // about 88.2 degrees.
        assertEquals(0.999 / Math.sqrt(1 - 0.999 * 0.999) / 0.7, QUARTER_PIPE.grade(0.6999), EPS);
        assertEquals(88.2, QUARTER_PIPE.angleDeg(0.6999), 0.05);
        assertEquals(1.0, QUARTER_PIPE.height(0.8), EPS);
        assertEquals(0.0, QUARTER_PIPE.grade(0.8));
        // At size 2 the deck is still 0.3 long, so the curve takes 0.85 of the run.
        assertEquals(2 * (1 - Math.sqrt(0.75)), QUARTER_PIPE.height(0.425, 2), EPS);
        assertEquals(0.5 / Math.sqrt(0.75) / 0.85, QUARTER_PIPE.grade(0.425, 2), EPS);
        assertEquals(2.0, QUARTER_PIPE.height(0.9, 2), EPS);
        assertEquals(0.0, QUARTER_PIPE.grade(0.9, 2));
    }
}
