package com.torlevik.client;

import com.torlevik.block.RampBlock;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3532;

import org.jspecify.annotations.Nullable;

/**
 * Client-side ramp lookup: samples the {@link RampBlock} at or just under a
 * position and turns the heading into a slope angle on its surface.
 */
@Environment(EnvType.CLIENT)
final class Ramps {
    private Ramps() {}

    /**
     * A ramp under the rider.
     *
     * @param surfaceY the surface height at the sampled position
     * @param topY     the ramp's top height
     * @param slope    the slope along the heading, in degrees
     */
    @Environment(EnvType.CLIENT)
    record Hit(class_2338 pos, double surfaceY, double topY, float slope) {}

    /**
     * The first ramp block in the column, from the cell just above the feet
     * down one block. Returns null off any ramp.
     */
    static @Nullable Hit at(class_1937 level, double x, double y, double z, float heading) {
        // The +0.3 lets a rider slightly below the next row still find it. Example: y = 64.8
        // checks rows 65 and then 64.
        int aboveFeet = class_3532.method_15357(y + 0.3);
        for (int gy = aboveFeet; gy >= aboveFeet - 1; gy--) {
            class_2338 gp = class_2338.method_49637(x, gy, z);
            class_2680 gs = level.method_8320(gp);
            if (gs.method_26204() instanceof RampBlock ramp) {
                RampBlock.Surface s = ramp.sample(gs, gp, x, z);
                class_2350 facing = s.facing();
                // How much of the heading points along the ramp's facing
                double rad = Math.toRadians(heading);
                // Ranges from -1 to 1: ±1 when heading along the facing's offsets, 0 when crossing
                // the ramp sideways.
                double up = -Math.sin(rad) * facing.method_10148() + Math.cos(rad) * facing.method_10165();
                // Example: grade 0.5 with up = 1 gives atan(0.5), about 26.6 degrees. Crossing
                // sideways gives 0.
                float slope = (float) Math.toDegrees(Math.atan(s.grade() * up));
                return new Hit(gp, s.y(), s.topY(), slope);
            }
        }
        return null;
    }
}
