package com.torlevik.block;

import com.mojang.serialization.MapCodec;
import com.torlevik.entity.SkateboardEntity;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3726;
import net.minecraft.class_3727;
import net.minecraft.class_4970;

/**
 * A grindable rail block, either flat ({@code sloped = false}) or sloped so that it descends
 * toward its facing ({@code sloped = true}).
 */
public class GrindRailBlock extends class_2383 implements Grindable {

    /** Flat rail top, as a fraction of a full block. */
    public static final double FLAT_TOP = 0.625;
    /** Top of the sloped rail at its high end, in blocks. */
    public static final double HANDRAIL_HIGH = 1.5;

    /**
     * Fixed per block instance. It selects both the shape and the railTop and stepY behaviour.
     */
    private final boolean sloped;
    private final MapCodec<GrindRailBlock> codec;

    public GrindRailBlock(boolean sloped, class_4970.class_2251 properties) {
        super(properties);
        this.sloped = sloped;
        this.codec = method_54094(p -> new GrindRailBlock(sloped, p));
        method_9590(method_9564().method_11657(field_11177, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends class_2383> method_53969() {
        return codec;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11177);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        return method_9564().method_11657(field_11177, ctx.method_8042());
    }

    @Override
    public class_2350.class_2351 railAxis(class_2680 state) {
        return state.method_11654(field_11177).method_10166();
    }

    /** How far toward {@code facing} the intra-block position lies, 0..1. */
    private static double down(class_2350 facing, double fx, double fz) {
        return switch (facing) {
            case field_11043 -> 1.0 - fz;
            case field_11035 -> fz;
            case field_11034 -> fx;
            default -> 1.0 - fx;
        };
    }

    @Override
    public double railTop(class_2680 state, double fx, double fz) {
        // Flat: constant top. Sloped: falls from HANDRAIL_HIGH to HANDRAIL_HIGH - 1 toward the facing.
        if (!sloped) return FLAT_TOP;
        // Clamped so positions outside the block stay within 0.5..1.5. For NORTH, fz = 1 gives 1.5
        // and fz = 0 gives 0.5.
        return HANDRAIL_HIGH
            - Math.max(0.0, Math.min(1.0, down(state.method_11654(field_11177), fx, fz)));
    }

    @Override
    public int stepY(class_2680 state, class_2350 dir) {
        // Flat rails and moves across the rail axis never change height.
        if (!sloped || dir.method_10166() != railAxis(state)) return 0;
        // Moving toward the facing goes down one block; moving away goes up one block.
        return dir == state.method_11654(field_11177) ? -1 : 1;
    }

    /** Rail shape, built for {@code NORTH} and rotated to {@code facing}. */
    private class_265 shape(class_2350 facing) {
        class_265 s;
        if (!sloped) {
            // Flat: a bar along the block on a center post.
            s = class_259.method_1084(
                class_2248.method_9541(7.0, 8.0, 0.0, 9.0, 10.0, 16.0),
                class_2248.method_9541(7.0, 0.0, 7.0, 9.0, 8.0, 9.0));
        } else {
            // Sloped: a post at the high end plus eight stair-stepped bar segments rising toward +Z.
            s = class_2248.method_9541(7.0, 0.0, 13.0, 9.0, 22.0, 15.0);
            for (int i = 0; i < 8; i++) {
                // Segment i spans z 2i..2i+2 with its top at 9+2i px. So i = 0 tops at 9 px and i
                // = 7 tops at 23 px. The rail is low at north, which matches railTop descending
                // toward the facing.
                double top = 8 + (2 * i + 1);
                s = class_259.method_1084(s,
                    class_2248.method_9541(7.0, top - 2.0, 2 * i, 9.0, top, 2 * i + 2));
            }
        }
        return rotate(s, facing);
    }

    /** Rotates a {@code NORTH}-canonical shape to {@code facing}. */
    private static class_265 rotate(class_265 shape, class_2350 facing) {
        // The canonical shape is built for NORTH, so it needs no rotation.
        if (facing == class_2350.field_11043) return shape;
        // A one-element array, so the box callback can accumulate the union.
        class_265[] out = {class_259.method_1073()};
        shape.method_1089((x1, y1, z1, x2, y2, z2) -> {
            double ax1, ax2, az1, az2;
            switch (facing) {
                case field_11035 -> { // (fx, fz) → (1-fx, 1-fz)
                    // Negating a coordinate swaps its min and max, hence the 1 - x2 and 1 - x1
                    // pairing.
                    ax1 = 1.0 - x2; ax2 = 1.0 - x1;
                    az1 = 1.0 - z2; az2 = 1.0 - z1;
                }
                case field_11034 -> { // (fx, fz) → (1-fz, fx)
                    ax1 = 1.0 - z2; ax2 = 1.0 - z1;
                    az1 = x1; az2 = x2;
                }
                // Any facing other than NORTH, SOUTH or EAST lands here, which is WEST for a
                // horizontal facing.
                default -> { // (fx, fz) → (fz, 1-fx)
                    ax1 = z1; ax2 = z2;
                    az1 = 1.0 - x2; az2 = 1.0 - x1;
                }
            }
            out[0] = class_259.method_1084(out[0],
                class_259.method_1081(ax1, y1, az1, ax2, y2, az2));
        });
        return out[0];
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos,
                                    class_3726 ctx) {
        return shape(state.method_11654(field_11177));
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos,
                                    class_3726 ctx) {
        // A ridden skateboard passes through the rail; everything else collides with its shape.
        if (ctx instanceof class_3727 entityContext
            && entityContext.method_32480() instanceof SkateboardEntity skate && skate.method_5782()) {
            return class_259.method_1073();
        }
        return method_9530(state, level, pos, ctx);
    }

}
