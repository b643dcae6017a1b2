/*
 * Places and removes a multi-block ramp as one unit. The player's placement is checked over every
 * cell of the structure, then all cells are written with their column and layer stored in the
 * block state. Breaking any cell finds the origin from those stored values and clears the other
 * cells. Placement, layout and removal all walk the same cell set, given by size and layers(u).
 */
package com.torlevik.block;

import com.mojang.serialization.MapCodec;
import com.torlevik.sim.RampProfile;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2758;
import net.minecraft.class_4970;

import org.jspecify.annotations.Nullable;

/**
 * A ramp spanning {@code size} blocks along its facing. The structure is made of part blocks that
 * share one {@link RampProfile}; each part knows its column ({@link #PART_U}) and its layer above
 * the origin ({@link #PART_Y}).
 */
public class BigRampBlock extends RampBlock {

    /**
     * Upper limit for the part properties, which accept 0 to MAX_SIZE - 1, so a size above this
     * would produce parts that cannot be stored.
     */
    public static final int MAX_SIZE = 12;

    /** Position along the facing axis (0 = origin). */
    public static final class_2758 PART_U = class_2758.method_11867("part_u", 0, MAX_SIZE - 1);
    /** Height above the origin. */
    public static final class_2758 PART_Y = class_2758.method_11867("part_y", 0, MAX_SIZE - 1);

    private final int size;
    private final MapCodec<BigRampBlock> codec;

    public BigRampBlock(RampProfile profile, int size, class_4970.class_2251 properties) {
        super(profile, properties);
        this.size = size;
        // The codec rebuilds the block with the same profile and size, so a decoded block has the
        // same layout.
        this.codec = method_54094(p -> new BigRampBlock(profile, size, p));
        method_9590(method_9564()
            .method_11657(field_11177, class_2350.field_11043)
            .method_11657(PART_U, 0)
            .method_11657(PART_Y, 0));
    }

    @Override
    protected MapCodec<? extends class_2383> method_53969() {
        return codec;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Facing, PART_U and PART_Y are all registered, so each cell of a ramp is a distinct state
        // and can get its own shape.
        builder.method_11667(field_11177, PART_U, PART_Y);
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public int partU(class_2680 state) {
        return state.method_11654(PART_U);
    }

    @Override
    public int partY(class_2680 state) {
        return state.method_11654(PART_Y);
    }

    /** Number of stacked cells in column {@code u} at the current size. */
    public int layers(int u) {
        // The small epsilon stops a height that is exactly whole, such as 2.0, from rounding up to
        // an extra layer; 2.0 gives 2 layers and 2.3 gives 3. The result is clamped to 1..size, so
        // every column has at least its ground cell.
        return Math.max(1, Math.min(size, (int) Math.ceil(columnHeight(u) - 1.0e-6)));
    }

    private class_2338 partPos(class_2338 origin, class_2350 facing, int u, int y) {
        return origin.method_10079(facing, u).method_10086(y);
    }

    @Override
    public @Nullable class_2680 method_9605(class_1750 ctx) {
        class_2350 facing = ctx.method_8042();
        class_2338 origin = ctx.method_8037();
        class_1937 level = ctx.method_8045();
        for (int u = 0; u < size; u++) {
            for (int y = 0; y < layers(u); y++) {
                class_2338 p = partPos(origin, facing, u, y);
                // The origin is skipped here; every other cell must pass the height check and be
                // replaceable, or placement is refused by returning null.
                if (p.equals(origin)) continue;
                if (!level.method_62871(p.method_10264())
                    || !level.method_8320(p).method_26166(ctx)) {
                    return null;
                }
            }
        }
        // Only facing is set; PART_U and PART_Y stay 0, which marks the origin cell.
        return method_9564().method_11657(field_11177, facing);
    }

    @Override
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state,
                            @Nullable class_1309 placer, class_1799 stack) {
        placeParts(level, pos, state.method_11654(field_11177));
    }

    /** Fill all structure cells. */
    public void placeParts(class_1937 level, class_2338 origin, class_2350 facing) {
        partStates(origin, facing).forEach((p, s) -> level.method_8652(p, s, 3));
    }

    public Map<class_2338, class_2680> partStates(class_2338 origin, class_2350 facing) {
        // Insertion order is column by column from the origin, each column bottom to top, and
        // placeParts writes the cells in that order.
        Map<class_2338, class_2680> parts = new LinkedHashMap<>();
        for (int u = 0; u < size; u++) {
            for (int y = 0; y < layers(u); y++) {
                parts.put(partPos(origin, facing, u, y),
                    method_9564()
                        .method_11657(field_11177, facing)
                        .method_11657(PART_U, u)
                        .method_11657(PART_Y, y));
            }
        }
        return parts;
    }

    @Override
    public class_2680 method_9576(class_1937 level, class_2338 pos, class_2680 state,
                                  class_1657 player) {
        if (!level.method_8608()) {
            class_2350 facing = state.method_11654(field_11177);
            // Steps back partU against the facing and down partY to reach the origin. For a
            // north-facing part with u = 3 and y = 1, the origin is 3 south and 1 down.
            class_2338 origin = pos
                .method_10079(facing.method_10153(), partU(state))
                .method_10087(partY(state));
            for (int u = 0; u < size; u++) {
                for (int y = 0; y < layers(u); y++) {
                    class_2338 p = partPos(origin, facing, u, y);
                    if (p.equals(pos)) continue;
                    class_2680 s = level.method_8320(p);
                    // Only cells that still hold this block are removed, so other blocks inside
                    // the footprint are left alone.
                    if (s.method_27852(this)) {
                        level.method_8652(p, class_2246.field_10124.method_9564(), 35);
                    }
                }
            }
        }
        return super.method_9576(level, pos, state, player);
    }

}
