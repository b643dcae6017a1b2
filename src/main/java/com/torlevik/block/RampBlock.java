package com.torlevik.block;

import com.mojang.serialization.MapCodec;
import com.torlevik.entity.SkateboardEntity;
import com.torlevik.sim.RampProfile;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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
 * One block of a ramp whose shape follows a {@link RampProfile}. The shape is built from
 * {@link #STEPS} columns and rotated to the block's facing.
 */
public class RampBlock extends class_2383 {

    /** Columns across the ramp in the block shape. */
    public static final int STEPS = 16;

    protected final RampProfile profile;
    private final MapCodec<RampBlock> codec;

    /** A sampled surface point on instance {@code pos} at world {@code (x, z)}. */
    public record Surface(double y, double grade, double topY, class_2350 facing) {}

    /**
     * Shapes are built once per state and reused; the concurrent map lets computeIfAbsent run from
     * any thread.
     */
    private final Map<class_2680, class_265> shapes = new ConcurrentHashMap<>();

    public RampBlock(RampProfile profile, class_4970.class_2251 properties) {
        super(properties);
        this.profile = profile;
        this.codec = method_54094(p -> new RampBlock(profile, p));
        // The default facing is NORTH.
        method_9590(method_9564().method_11657(field_11177, class_2350.field_11043));
    }

    public RampProfile profile() { return profile; }

    /** Blocks along the facing. {@code 1} for a single block; {@code N} for a {@link BigRampBlock}. */
    public int size() { return 1; }

    /** Column along the facing (see {@link #size()}). */
    public int partU(class_2680 state) { return 0; }

    /** Height above the origin. */
    public int partY(class_2680 state) { return 0; }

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

    /** 0..1 progress across the ramp for intra-instance position {@code (fx, fz)} along {@code facing}. */
    public static double u(class_2350 facing, double fx, double fz) {
        // Example: EAST at fx = 0.25 gives 0.25; NORTH at fz = 0.25 gives 0.75.
        return switch (facing) {
            case field_11043 -> 1.0 - fz;
            case field_11035 -> fz;
            case field_11034 -> fx;
            default -> 1.0 - fx;
        };
    }

    /**
     * The ramp surface at world position {@code (x, z)} on instance {@code pos} (whose block floor is
     * {@code pos.getY() - partY(state)}).
     */
    public Surface sample(class_2680 state, class_2338 pos, double x, double z) {
        class_2350 facing = state.method_11654(field_11177);
        int size = size();
        // Clamped so points just outside the block read the nearest edge.
        double local = Math.max(0.0, Math.min(1.0,
            u(facing, x - pos.method_10263(), z - pos.method_10260())));
        // Progress across the whole ramp: with size 4, partU 2 and local 0.5, this gives 2.5 / 4 =
        // 0.625.
        double global = (partU(state) + local) / size;
        // Subtracting partY gives the origin's floor, so every part reports heights from the same
        // base.
        double baseY = pos.method_10264() - partY(state);
        return new Surface(
            baseY + profile.height(global, size),
            profile.grade(global, size),
            baseY + profile.top * size,
            facing);
    }

    /** Profile height at the far edge of column {@code u}. */
    public double columnHeight(int u) {
        // Example: with size 4, u = 1 samples height(0.5, 4).
        return profile.height((u + 1.0) / size(), size());
    }

    /**
     * Shape made of one-pixel columns sampled from the profile. Parts above the origin drop columns
     * that lie below their floor; ground parts keep at least one pixel.
     */
    private class_265 buildShape(class_2680 state) {
        class_2350 facing = state.method_11654(field_11177);
        int size = size();
        int pu = partU(state);
        int py = partY(state);
        class_265 shape = class_259.method_1073();
        for (int i = 0; i < STEPS; i++) {
            // Samples at the centre of pixel column i, mapped to whole-ramp progress.
            double global = (pu + (i + 0.5) / STEPS) / size;
            // Height in pixels above this part's floor, capped at a full block. For example,
            // height 1.3 with py = 1 gives round(4.8) = 5.
            double h = Math.min(16L, Math.round((profile.height(global, size) - py) * 16.0));
            if (h < 1.0) {
                // Upper parts drop columns below their floor, including negative heights. Ground
                // parts are raised to 1 px so the shape is never empty.
                if (py > 0) continue;
                h = 1.0;
            }
            // For NORTH and WEST, progress runs toward -Z or -X, so the column index is mirrored.
            double a = facing != class_2350.field_11043 && facing != class_2350.field_11039
                ? i
                : STEPS - (i + 1);
            // On the Z axis each column is a full-width slab one pixel deep in z; on the X axis it
            // is one pixel wide in x.
            class_265 column = facing.method_10166() == class_2350.class_2351.field_11051
                ? class_2248.method_9541(0.0, 0.0, a, 16.0, h, a + 1.0)
                : class_2248.method_9541(a, 0.0, 0.0, a + 1.0, h, 16.0);
            shape = class_259.method_1084(shape, column);
        }
        return shape.method_1097();
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        return shapes.computeIfAbsent(state, this::buildShape);
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        // A ridden skateboard passes through the ramp; everything else collides with its shape.
        if (ctx instanceof class_3727 entityContext
                && entityContext.method_32480() instanceof SkateboardEntity skate && skate.method_5782()) {
            return class_259.method_1073();
        }
        return method_9530(state, level, pos, ctx);
    }

    @Override
    protected boolean method_9526(class_2680 state) {
        return true;
    }
}
