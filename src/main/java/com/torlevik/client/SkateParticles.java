/*
 * Spawns client-side particles around a skateboard on each tick call, reading position from
 * c.board and state from c.sim. Grind, powerslide and wallride effects follow the sim's current
 * phase and flags, while landing and bail bursts come from the events passed in. Block-textured
 * dust goes through dust, which skips a state when method_26215 is true and otherwise scatters
 * count particles. All randomness comes from the one shared RANDOM.
 */
package com.torlevik.client;

import com.torlevik.sim.SkateSim;

import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_5819;

/** Grind sparks and slide dust, powerslide and wallride dust, landing and bail puffs. */
@Environment(EnvType.CLIENT)
final class SkateParticles {

    private static final class_5819 RANDOM = class_5819.method_43047();

    private SkateParticles() {}

    static void tick(SkateController c, Set<SkateSim.Event> events, class_2338 grindBlock) {
        class_1937 level = c.board.method_73183();
        double x = c.board.method_23317();
        double y = c.board.method_23318();
        double z = c.board.method_23321();

        SkateSim sim = c.sim;

        // Grinding: slides kick up dust from the grind block, other grinds throw sparks to both sides.
        if (sim.phase() == SkateSim.Phase.GRIND && sim.grind() != null) {
            boolean slide = sim.grind() == SkateSim.Grind.BOARDSLIDE || sim.grind() == SkateSim.Grind.CROOKED;
            // A slide with a null grindBlock falls through to the spark branch instead of dust.
            if (slide && grindBlock != null) {
                class_2680 state = level.method_8320(grindBlock);
                dust(level, state, x, y, z, 2, 0.08D);
            } else {
                if (AutoPilot.active()) AutoPilot.noteOnce("grind sparks");
                double h = Math.toRadians(sim.heading());
                double fx = Math.cos(h);
                double fz = Math.sin(h);
                // Two passes with two particles each; side picks a random sign per pass, so the
                // offset and velocity along the heading vector (fx, fz) flip together.
                for (int i = 0; i < 2; i++) {
                    double side = RANDOM.method_43056() ? 1.0D : -1.0D;
                    level.method_8406(class_2398.field_29642,
                            x + fx * 0.2D * side, y + 0.1D, z + fz * 0.2D * side,
                            fx * 4.0D * side, 2.0D + RANDOM.method_43058() * 2.0D, fz * 4.0D * side);
                    level.method_8406(class_2398.field_29644,
                            x + fx * 0.3D * side, y + 0.1D, z + fz * 0.3D * side,
                            fx * 0.2D * side + jitter(0.05D), 0.15D + RANDOM.method_43058() * 0.1D,
                            fz * 0.2D * side + jitter(0.05D));
                }
            }
        }

        // Powerslide: dust from the ground under the board.
        if (sim.powersliding()) {
            class_2680 under = ground(level, x, y, z);
            dust(level, under, x, y, z, 3, 0.12D);
        }

        // Wallride scraping: dust from the wall side.
        if (sim.phase() == SkateSim.Phase.WALLRIDE) {
            // Points are pushed along (sin n, -cos n): with n of 90 degrees, dust starts 0.35
            // toward +x and the wall block is sampled 0.6 toward +x and 0.3 up.
            double n = Math.toRadians(sim.wallNormal());
            double wallX = x + Math.sin(n) * 0.35D;
            double wallZ = z - Math.cos(n) * 0.35D;
            class_2680 wall = level.method_8320(class_2338.method_49637(x + Math.sin(n) * 0.6D,
                    y + 0.3D, z - Math.cos(n) * 0.6D));
            dust(level, wall, wallX, y + 0.2D, wallZ, 2, 0.06D);
        }

        if (events.contains(SkateSim.Event.LAND)) {
            // The (int) cast truncates before adding: an impact of 4 gives 6 + 6 = 12 particles,
            // and any impact of about 9.34 or more hits the cap for 20.
            int count = 6 + (int) Math.min(14, sim.landImpact() * 1.5D);
            if (AutoPilot.active()) AutoPilot.noteOnce("landing dust");
            dust(level, ground(level, x, y, z), x, y, z, count, 0.15D);
        }

        if (events.contains(SkateSim.Event.BAIL)) {
            dust(level, ground(level, x, y, z), x, y, z, 20, 0.25D);
        }
    }

    /**
     * Samples 0.1 below the board's y, so a board resting on a block top reads that block rather
     * than the space above.
     */
    private static class_2680 ground(class_1937 level, double x, double y, double z) {
        return level.method_8320(class_2338.method_49637(x, y - 0.1D, z));
    }

    private static void dust(class_1937 level, class_2680 state, double x, double y, double z,
                             int count, double spread) {
        if (state.method_26215()) return;
        class_2388 option = new class_2388(class_2398.field_11217, state);
        for (int i = 0; i < count; i++) {
            // Particles spread up to 0.3 sideways and always start 0.05 above y; vertical speed is
            // at least 0.05 so dust rises.
            level.method_8406(option, x + jitter(0.3D), y + 0.05D, z + jitter(0.3D),
                    jitter(spread), 0.05D + RANDOM.method_43058() * spread, jitter(spread));
        }
    }

    private static double jitter(double r) {
        // A draw of 0.75 with r of 0.3 gives (1.5 - 1) * 0.3 = 0.15.
        return (RANDOM.method_43058() * 2.0D - 1.0D) * r;
    }
}
