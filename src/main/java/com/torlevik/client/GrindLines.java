package com.torlevik.client;

import com.torlevik.block.Grindable;
import com.torlevik.block.RampBlock;
import com.torlevik.sim.RampProfile;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2389;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3481;
import net.minecraft.class_3532;

import org.jspecify.annotations.Nullable;

/**
 * Finds the grind line under a rider — a rail, a ledge or quarter-pipe
 * coping — and its bearing. Rail heights come from the block's collision
 * shape, or from the block itself for {@link Grindable} blocks; a ledge is a
 * sturdy top whose neighbour on the open side sits at least
 * {@link #LEDGE_MIN_DROP} lower.
 */
@Environment(EnvType.CLIENT)
final class GrindLines {

    private GrindLines() {}

    @Environment(EnvType.CLIENT)
    enum Kind { RAIL, LEDGE, COPING }

    /**
     * @param axis     the line's travel bearing — 90 = runs along X, 0 = along Z
     * @param coord    the line's position on the perpendicular axis: the
     *                 block centre for rails, the lip for ledges and coping
     * @param top      the rideable surface height
     * @param openSide the exposed side (ledges/coping); null for rails
     */
    @Environment(EnvType.CLIENT)
    record Line(class_2338 block, float axis, double coord, double top,
                @Nullable class_2350 openSide, Kind kind) {

        /** Rail or ledge constructor; the kind follows from the open side. */
        Line(class_2338 block, float axis, double coord, double top, @Nullable class_2350 openSide) {
            // Only RAIL or LEDGE come out of this constructor; COPING lines must use the full one.
            this(block, axis, coord, top, openSide, openSide == null ? Kind.RAIL : Kind.LEDGE);
        }

        /**
         * True for COPING as well, so coping follows the ledge path wherever this is checked.
         */
        boolean ledge() { return kind != Kind.RAIL; }

        /** Surface height at a position: for {@link Grindable} blocks the
         *  block's own rail top there (so a sloped rail is followed without a
         *  vertical snap); otherwise the stored top. */
        double topAt(class_1937 level, double x, double z) {
            class_2680 state = level.method_8320(block);
            if (state.method_26204() instanceof Grindable grindable) {
                // railTop takes offsets inside the block, and the block's y is added back for a
                // world height.
                return block.method_10264() + grindable.railTop(state, x - block.method_10263(), z - block.method_10260());
            }
            return top;
        }

        /** How far a rail's top sits above a full block height; zero for
         *  ledges, coping and {@link Grindable} blocks. */
        double visualDrop(class_1937 level) {
            if (kind != Kind.RAIL) return 0;
            if (level.method_8320(block).method_26204() instanceof Grindable) return 0;
            // Example: a collision top of y + 1.5 gives a drop of 0.5. A full-height rail gives 0.
            return Math.max(0, top - (block.method_10264() + MODEL_TOP));
        }

        /** The rail's slope along the heading, in degrees, from the
         *  {@link Grindable} block's grade; other rails are flat. */
        float slopeFor(class_1937 level, float heading) {
            class_2680 state = level.method_8320(block);
            if (state.method_26204() instanceof Grindable grindable) {
                // The direction comes from the heading, so the grade is read the way the rider
                // travels.
                class_2350 travel = class_2350.method_10150(heading);
                // Grade to degrees. Example: a grade of 1 gives 45, and 0 gives a flat rail.
                return (float) Math.toDegrees(Math.atan(grindable.grade(state, travel)));
            }
            return 0;
        }

        /**
         * Exact float comparison holds because axis is only ever set from the literals 90f or 0f.
         */
        boolean alongX() { return axis == 90f; }

        /** The line continued into the block at the rider's column, or null
         *  if it ends there. Coping continues only over an identical block
         *  state, rails over rail blocks ({@link Grindable} pieces may step
         *  up or down), ledges over another ledge edge with the same open
         *  side. */
        @Nullable Line at(class_1937 level, double px, double pz) {
            // Only the coordinate along the line follows the rider. The cross coordinate and y
            // stay the line's own.
            int cx = alongX() ? class_3532.method_15357(px) : block.method_10263();
            int cz = alongX() ? block.method_10260() : class_3532.method_15357(pz);
            class_2338 np = new class_2338(cx, block.method_10264(), cz);
            // Still on the same block: the same instance is returned unchanged.
            if (np.equals(block)) return this;
            if (kind == Kind.COPING) {
                class_2680 here = level.method_8320(block);
                class_2680 there = level.method_8320(np);
                // The state must be exactly equal, so a ramp piece that differs in any property
                // ends the coping. Coord and top carry over.
                return there.equals(here) ? new Line(np, axis, coord, top, openSide, kind) : null;
            }
            if (openSide == null) {
                // A Grindable piece says how far the next piece sits up or
                // down in the travel direction.
                class_2680 here = level.method_8320(block);
                if (here.method_26204() instanceof Grindable grindable) {
                    // Only the sign of the step matters here, even if the rider has moved more
                    // than one block.
                    class_2350 travel = alongX()
                            ? (np.method_10263() > block.method_10263() ? class_2350.field_11034 : class_2350.field_11039)
                            : (np.method_10260() > block.method_10260() ? class_2350.field_11035 : class_2350.field_11043);
                    // A stepY of zero keeps the next piece on the same row.
                    class_2338 stepUp = np.method_10086(grindable.stepY(here, travel));
                    if (level.method_8320(stepUp).method_26204() instanceof Grindable) {
                        // The stored top is carried over unchanged; topAt reads Grindable blocks
                        // directly, so it is not used for them.
                        return new Line(stepUp, axis, coord, top, null);
                    }
                    return null;
                }
                // A plain rail's top is read again from the new block's collision shape.
                return isRail(level.method_8320(np)) ? new Line(np, axis, coord, railTop(level, np), null) : null;
            }
            // A ledge continues only with the same open side, with its top taken from the new
            // block.
            return isLedgeEdge(level, np, openSide)
                    ? new Line(np, axis, coord, blockTop(level, np), openSide) : null;
        }
    }

    /** Finds the line to grind for a rider at (x,y,z): rails first, then
     *  ledges, then coping. */
    @Nullable
    static Line find(class_1937 level, double x, double y, double z, float heading) {
        // Rails always win, even over a nearer ledge or coping lip.
        Line rail = findRail(level, x, y, z, heading);
        if (rail != null) return rail;
        Line ledge = findLedge(level, x, y, z, heading);
        if (ledge != null) return ledge;
        return findCoping(level, x, y, z, heading);
    }

    static boolean isRail(class_2680 state) {
        return state.method_26164(class_3481.field_16584)
                || state.method_26164(class_3481.field_15504)
                || state.method_26204() instanceof class_2389
                || state.method_26204() instanceof Grindable;
    }

    /** World height of a rail block's top from its collision shape, never
     *  below the block's full height. */
    static double railTop(class_1937 level, class_2338 pos) {
        class_265 shape = level.method_8320(pos).method_26220(level, pos);
        // An empty shape counts as full height, and shapes lower than a full block are raised to
        // 1.0.
        return pos.method_10264() + (shape.method_1110() ? MODEL_TOP : Math.max(MODEL_TOP, shape.method_1105(class_2350.class_2351.field_11052)));
    }

    // --- Rails --------------------------------------------------------------

    private static @Nullable Line findRail(class_1937 level, double x, double y, double z, float heading) {
        int fy = class_3532.method_15357(y);
        // Checks the feet row and the two rows below it, top down. The first rail in reach wins.
        for (int iy = fy; iy >= fy - 2; iy--) {
            class_2338 pos = class_2338.method_49637(x, iy, z);
            class_2680 state = level.method_8320(pos);
            if (!isRail(state)) continue;
            // The rider must be close to the rail's height.
            double railY = state.method_26204() instanceof Grindable grindable
                    ? pos.method_10264() + grindable.railTop(state, x - pos.method_10263(), z - pos.method_10260())
                    : railTop(level, pos);
            // The rider may be 0.25 below to 0.55 above the rail top. Example: a top of 65.0
            // accepts y from 64.75 to 65.55.
            if (y < railY - 0.25 || y > railY + 0.55) continue;
            float axis = state.method_26204() instanceof Grindable gd
                    ? (gd.railAxis(state) == class_2350.class_2351.field_11048 ? 90f : 0f)
                    : railAxis(level, pos, heading);
            // A rail's coordinate is always the block centre on the cross axis.
            double coord = axis == 90f ? pos.method_10260() + 0.5 : pos.method_10263() + 0.5;
            return new Line(pos, axis, coord, railY, null);
        }
        return null;
    }

    private static float railAxis(class_1937 level, class_2338 pos, float heading) {
        boolean alongX = isRail(level.method_8320(pos.method_10078())) || isRail(level.method_8320(pos.method_10067()));
        boolean alongZ = isRail(level.method_8320(pos.method_10095())) || isRail(level.method_8320(pos.method_10072()));
        if (alongX && !alongZ) return 90f;
        if (alongZ && !alongX) return 0f;
        // Ties are settled by the heading. A tie is rails on both axes, or no neighbouring rail at
        // all.
        return GrindLines.travelsAlongX(heading) ? 90f : 0f;
    }

    /** Top of a block from its real collision shape; empty shapes add
     *  nothing to the block's base height. */
    private static double blockTop(class_1937 level, class_2338 pos) {
        class_265 shape = level.method_8320(pos).method_26220(level, pos);
        // Unlike railTop, there is no 1.0 floor. A shape top of 0.5 gives y + 0.5, and an empty
        // shape gives y.
        return pos.method_10264() + (shape.method_1110() ? 0.0 : shape.method_1105(class_2350.class_2351.field_11052));
    }

    // --- Ledges (open-side detected) ---------------------------------------

    /** A ledge block: not a rail, a sturdy top with nothing above it, and the
     *  neighbour on the exposed side at least {@link #LEDGE_MIN_DROP} lower. */
    static boolean isLedgeEdge(class_1937 level, class_2338 pos, class_2350 exposed) {
        class_2680 state = level.method_8320(pos);
        if (isRail(state) || !state.method_26206(level, pos, class_2350.field_11036)) return false;
        double top = blockTop(level, pos);
        // Something standing on the top blocks it.
        if (!level.method_8320(pos.method_10084()).method_26220(level, pos.method_10084()).method_1110()) return false;
        class_2338 side = pos.method_10093(exposed);
        class_2680 sideState = level.method_8320(side);
        class_265 sideShape = sideState.method_26220(level, side);
        // An empty neighbour counts at its base height. A full block next to air therefore drops
        // 1.0, which passes the 0.4 minimum.
        double sideTop = sideShape.method_1110() ? side.method_10264() : side.method_10264() + sideShape.method_1105(class_2350.class_2351.field_11052);
        return top - sideTop >= LEDGE_MIN_DROP;
    }

    /** Height of a full block. */
    static final double MODEL_TOP = 1.0;
    /**
     * Longest allowed distance from the rider to the lip across the line. It also sets how far
     * below the feet the search starts.
     */
    static final double LEDGE_SNAP = 0.6;
    static final float LEDGE_MAX_ANGLE = 40f;   // roughly along the edge, a little generous
    /** Least drop on the open side for a block to count as a ledge. */
    static final double LEDGE_MIN_DROP = 0.4;

    private static @Nullable Line findLedge(class_1937 level, double x, double y, double z, float heading) {
        boolean alongX = GrindLines.travelsAlongX(heading);
        float axis = alongX ? 90f : 0f;
        // Require the heading to be roughly along the ledge direction.
        float aligned = Math.abs(class_3532.method_15393(heading - (alongX ? -90f : 0f)));
        if (Math.min(aligned, 180f - aligned) > LEDGE_MAX_ANGLE) return null;

        Line best = null;
        double bestDist = LEDGE_SNAP;
        // Example: y = 65.2 starts at floor(64.6) = 64, so rows 64 and 65 are searched.
        int fy = class_3532.method_15357(y - LEDGE_SNAP);
        // candidate blocks near the player: the tile + its two neighbours across the travel axis,
        // at this height and one block up
        for (int h = fy; h <= fy + 1; h++) {
          for (int d = -1; d <= 1; d++) {
            // 3 columns across the travel axis × 2 rows × 2 open sides = 12 candidates at most.
            int tx = alongX ? class_3532.method_15357(x) : (class_3532.method_15357(x) + d);
            int tz = alongX ? (class_3532.method_15357(z) + d) : class_3532.method_15357(z);
            class_2338 pos = new class_2338(tx, h, tz);
            for (class_2350 exposed : alongX
                    ? new class_2350[]{class_2350.field_11043, class_2350.field_11035}
                    : new class_2350[]{class_2350.field_11039, class_2350.field_11034}) {
                if (!isLedgeEdge(level, pos, exposed)) continue;
                double topY = blockTop(level, pos);
                if (y < topY - 0.25 || y > topY + 0.55) continue;
                double coord = alongX
                        ? (exposed == class_2350.field_11035 ? pos.method_10260() + 1 : pos.method_10260())
                        : (exposed == class_2350.field_11034 ? pos.method_10263() + 1 : pos.method_10263());
                double dist = Math.abs((alongX ? z : x) - coord);
                // Strict < with a start of LEDGE_SNAP: the lip must be closer than 0.6, and ties
                // keep the earlier candidate.
                if (dist < bestDist) { bestDist = dist; best = new Line(pos, axis, coord, topY, exposed); }
            }
          }
        }
        return best;
    }

    // --- Coping (curved lips: quarter-pipe ends) ----------------------------

    /** Coping: the top outer cell of a quarter-pipe {@link RampBlock}. The
     *  line runs along the lip, with its top sampled at the cell centre and
     *  the open side facing away from the ramp. */
    private static @Nullable Line findCoping(class_1937 level, double x, double y, double z, float heading) {
        boolean alongX = GrindLines.travelsAlongX(heading);
        float aligned = Math.abs(class_3532.method_15393(heading - (alongX ? -90f : 0f)));
        // The same alignment test as ledges, so coping is never picked at a steeper angle.
        if (Math.min(aligned, 180f - aligned) > LEDGE_MAX_ANGLE) return null;

        Line best = null;
        double bestDist = LEDGE_SNAP;
        int fy = class_3532.method_15357(y - LEDGE_SNAP);
        for (int h = fy; h <= fy + 1; h++) {
          for (int d = -1; d <= 1; d++) {
            int tx = alongX ? class_3532.method_15357(x) : (class_3532.method_15357(x) + d);
            int tz = alongX ? (class_3532.method_15357(z) + d) : class_3532.method_15357(z);
            class_2338 pos = new class_2338(tx, h, tz);
            class_2680 state = level.method_8320(pos);
            if (!(state.method_26204() instanceof RampBlock ramp) || ramp.profile() != RampProfile.QUARTER_PIPE) continue;
            int size = ramp.size();
            if (ramp.partU(state) != size - 1 || ramp.partY(state) != size - 1) continue; // top outer cell only
            class_2350 facing = state.method_11654(RampBlock.field_11177);
            // A ramp facing along the travel axis has its lip across the path, not along it.
            if (facing.method_10166() == class_2350.class_2351.field_11048 == alongX) continue; // the lip runs along the travel direction
            // the lip line sits 0.7 into the cell in the facing direction
            double edge = switch (facing) {
                // Example: facing field_11034 at x = 10 puts the lip at 10.7. Facing field_11039
                // puts it at 10.3.
                case field_11034 -> pos.method_10263() + 0.7;
                case field_11039 -> pos.method_10263() + 1 - 0.7;
                case field_11035 -> pos.method_10260() + 0.7;
                default -> pos.method_10260() + 1 - 0.7;
            };
            // The top is sampled at the cell centre, so the whole cell shares one height wherever
            // the rider stands.
            double top = ramp.sample(state, pos, pos.method_10263() + 0.5, pos.method_10260() + 0.5).topY();
            if (y < top - 0.25 || y > top + 0.55) continue;
            double dist = Math.abs((alongX ? z : x) - edge);
            if (dist < bestDist) {
                bestDist = dist;
                // The open side faces away from the ramp, opposite its facing.
                best = new Line(pos, alongX ? 90f : 0f, edge, top, facing.method_10153(), Kind.COPING);
            }
          }
        }
        return best;
    }

    /** Whether a heading points more along X than along Z. */
    static boolean travelsAlongX(float heading) {
        double rad = Math.toRadians(heading);
        // Exact diagonals go to Z. Heading 45 has sin equal to cos, so it returns false. Heading
        // 90 returns true.
        return Math.abs(Math.sin(rad)) > Math.abs(Math.cos(rad));
    }
}
