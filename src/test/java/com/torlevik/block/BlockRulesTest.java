/*
 * Calls block and kit code directly in the test's class loader, on worlds made with new
 * class_3218(null), and checks the rules the in-game jobs depend on. These are how big ramps split
 * into part cells, when they may be placed and how they break, the surface a ramp reports, the
 * column profiles of ramp and rail shapes, rail heights and steps, and which states a kit plan
 * lays where. Shape checks go through columns, which samples a shape at 16 points along a facing
 * so that one expected string holds for all four facings. WorldJobsTest reuses columns and KICKER
 * to check blocks placed in the running game.
 */
package com.torlevik.block;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torlevik.TorleVik;
import com.torlevik.item.SkateparkKitItem;
import com.torlevik.item.SkateparkKitItem.Kind;

import java.util.Map;

import net.minecraft.class_1268;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

import org.junit.jupiter.api.Test;

/** The rules the block jobs rest on: big ramp parts, ramp surfaces and shapes, rails, kit plans. */
class BlockRulesTest {
    /**
     * Column tops in pixels, read from the back of the block toward the side it faces; the kicker
     * rises toward its facing.
     */
    static final String KICKER = "1 1 1 1 1 1 2 2 3 3 4 5 6 7 8 9";
    static final class_2350 N = class_2350.field_11043, S = class_2350.field_11035, W = class_2350.field_11039,
            E = class_2350.field_11034;
    static final class_2350[] SIDES = {N, S, W, E};
    static final class_2338 O = new class_2338(0, 0, 0);

    @Test
    void bigRampLayersAndPartStates() {
        BigRampBlock kicker = (BigRampBlock) TorleVik.MEGA_KICKER;
        // One digit for each layers index from 0 to 3.
        assertEquals("1123", "" + kicker.layers(0) + kicker.layers(1) + kicker.layers(2) + kicker.layers(3));
        // A bank_2 facing west from the origin takes its own cell, the next cell west and the one
        // above that, each tagged with part_u along the facing and part_y upward.
        assertEquals("{0, 0, 0=torlevik:bank_2[facing=west,part_u=0,part_y=0], "
                + "-1, 0, 0=torlevik:bank_2[facing=west,part_u=1,part_y=0], "
                + "-1, 1, 0=torlevik:bank_2[facing=west,part_u=1,part_y=1]}",
                ((BigRampBlock) TorleVik.BANK_2).partStates(O, W).toString());
    }

    @Test
    void bigRampPlacementNeedsFreePartCellsInHeight() {
        class_3218 world = new class_3218(null);
        // The upper part sits one above the base, so a click at 318 still fits and one at 319 does
        // not; placement then returns null instead of a state.
        assertEquals("torlevik:bank_2[facing=east,part_u=0,part_y=0]", String.valueOf(place(world, 318)));
        assertEquals(null, place(world, 319));
        // This stone fills the upper part cell of an east-facing bank_2 at the origin, so
        // placement fails even though the base cell is free.
        world.method_8652(new class_2338(1, 1, 0), class_2246.field_10056.method_9564(), 3);
        assertEquals(null, place(world, 0));
    }

    private static class_2680 place(class_3218 world, int y) {
        return TorleVik.BANK_2.method_9605(new class_1750(new class_1838(world, null, class_1268.field_5808,
                new class_1799(TorleVik.BANK_2), new class_2338(0, y, 0), class_2350.field_11036, E)));
    }

    @Test
    void breakingAPartClearsTheOtherPartsOnTheServer() {
        class_3218 world = new class_3218(null);
        BigRampBlock bank = (BigRampBlock) TorleVik.BANK_4;
        // Two bank_4 side by side on z 0 and z 1, plus a stone at 3, 3, 0, let the check tell the
        // broken ramp's cells apart from its neighbour's and from other blocks.
        bank.placeParts(world, O, E);
        bank.placeParts(world, new class_2338(0, 0, 1), E);
        world.method_8652(new class_2338(3, 3, 0), class_2246.field_10056.method_9564(), 3);
        class_2338 broken = new class_2338(2, 1, 0);
        class_2680 state = world.method_8320(broken);
        // The copy is taken before breaking so that the comparisons below see the old states.
        Map<class_2338, class_2680> before = Map.copyOf(world.setBlocks());
        // With the client flag set, the break must change nothing.
        class_1937.clientSide = true;
        bank.method_9576(world, broken, state, null);
        assertEquals(before, world.setBlocks());
        class_1937.clientSide = false;
        bank.method_9576(world, broken, state, null);
        // The broken cell is left to the caller; the stone and the other ramp stay.
        before.forEach((p, s) -> assertEquals(p.equals(broken) || p.method_10260() == 1 || !s.method_27852(bank)
                ? s : class_2246.field_10124.method_9564(), world.method_8320(p)));
    }

    @Test
    void sampleReadsTheWholeRampsSurfaceFromAnyPart() {
        RampBlock kicker = (RampBlock) TorleVik.KICKER;
        class_2338 pos = new class_2338(5, 2, 7);
        assertEquals(new RampBlock.Surface(2.15, 0.6, 2.6, E), kicker.sample(facing(kicker, E), pos, 5.5, 7.5));
        // The same kicker facing north reports y 2.3375 at z 7.25, so the facing decides which way
        // along the cell the height is read.
        assertEquals(2.3375, kicker.sample(facing(kicker, N), pos, 5.5, 7.25).y(), 1e-9);
        RampBlock bank = (RampBlock) TorleVik.BANK_4;
        class_2680 part = facing(bank, E).method_11657(BigRampBlock.PART_U, 2).method_11657(BigRampBlock.PART_Y, 1);
        pos = new class_2338(2, 1, 0);
        assertEquals(new RampBlock.Surface(2.5, 1.0, 4.0, E), bank.sample(part, pos, 2.5, 0.5));
        // Sampled at x 9, well past this part's own block, the bank still yields y 3.0, so a
        // sample is not bounded by the part's cell.
        assertEquals(3.0, bank.sample(part, pos, 9, 0.5).y(), 1e-9);
    }

    @Test
    void rampShapesAreProfileColumnsTurnedToTheFacing() {
        for (class_2350 f : SIDES) {
            // The same strings for every facing show that each shape is one profile turned to the
            // facing.
            assertEquals(KICKER, columns(facing(TorleVik.KICKER, f)));
            assertEquals("1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16", columns(facing(TorleVik.BANK, f)));
            assertEquals("1 1 1 1 1 2 3 4 6 8 10 16 16 16 16 16", columns(facing(TorleVik.QUARTER_PIPE, f)));
            // An upper part keeps only the columns above its floor.
            assertEquals("0 0 0 0 0 0 0 0 2 5 9 16 16 16 16 16", columns(facing(TorleVik.QUARTER_PIPE_2, f)
                    .method_11657(BigRampBlock.PART_U, 1).method_11657(BigRampBlock.PART_Y, 1)));
        }
    }

    @Test
    void railTopStepAndShapeFollowTheFacing() {
        GrindRailBlock flat = (GrindRailBlock) TorleVik.GRIND_RAIL;
        GrindRailBlock sloped = (GrindRailBlock) TorleVik.HANDRAIL;
        for (class_2350 f : SIDES) {
            class_2680 rail = facing(flat, f);
            class_2680 hand = facing(sloped, f);
            // The values are printed in order: the flat rail's top at one point, its step toward
            // the facing and toward f.method_10170(), then the handrail's steps toward the facing,
            // toward f.method_10153() and toward f.method_10170(). Only the handrail steps: -1
            // toward its facing and +1 toward f.method_10153().
            assertEquals("0.625 0 0 -1 1 0", flat.railTop(rail, 0.1, 0.9) + " " + flat.stepY(rail, f) + " "
                    + flat.stepY(rail, f.method_10170()) + " " + sloped.stepY(hand, f) + " "
                    + sloped.stepY(hand, f.method_10153()) + " " + sloped.stepY(hand, f.method_10170()));
            // Highest at the end facing away, lower toward the facing, clamped beyond the block.
            assertEquals("1.5 1.5 0.75 0.5", top(sloped, hand, 0) + " " + top(sloped, hand, -1) + " "
                    + top(sloped, hand, 0.75) + " " + top(sloped, hand, 2));
            assertEquals("10 ".repeat(15) + "10", columns(rail));
            // Tops above 16 pixels show the handrail shape reaching into the block above; the flat
            // rail stays at 10 pixels everywhere.
            assertEquals("23 23 22 21 19 19 17 17 15 15 13 13 11 11 9 9", columns(hand));
        }
    }

    private static double top(GrindRailBlock rail, class_2680 state, double u) {
        // Turns a fraction u along the rail's own facing into the x and z inside the block that
        // railTop takes.
        double[] at = at(state.method_11654(RampBlock.field_11177), u);
        return rail.railTop(state, at[0], at[1]);
    }

    @Test
    void kitPlansLayTheirPiecesAlongTheFacing() {
        // Each expected string is the plan's size followed by the state at each given cell; the
        // last cell of every check lies outside the plan and prints null.
        assertEquals("47 torlevik:bank_2[facing=north,part_u=1,part_y=1] minecraft:stone_brick_stairs[facing=south] "
                + "torlevik:handrail[facing=north] null", plan(Kind.STAIR_SET, 2, 1, 1, 0, 1, -3, -1, 0, -4, 0, 1, -4));
        assertEquals("18 torlevik:bank[facing=north] torlevik:bank[facing=south] torlevik:grind_rail[facing=north] null",
                plan(Kind.FUNBOX, -1, 0, 0, 1, 0, -4, 0, 1, -2, 1, 1, -2));
        assertEquals("30 torlevik:quarter_pipe_2[facing=south,part_u=1,part_y=1] "
                + "torlevik:quarter_pipe_2[facing=north,part_u=1,part_y=1] null",
                plan(Kind.HALFPIPE, 2, 1, 0, -2, 1, -7, 0, 0, -3));
    }

    /** The plan's size and its states at the given cells, for a kit facing north from the origin. */
    private static String plan(Kind kind, int... cells) {
        Map<class_2338, class_2680> plan = SkateparkKitItem.plan(kind, O, N);
        StringBuilder out = new StringBuilder().append(plan.size());
        // Cells come as flat x, y, z triples; a count not divisible by three would read past the
        // array.
        for (int i = 0; i < cells.length; i += 3) {
            out.append(' ').append(plan.get(new class_2338(cells[i], cells[i + 1], cells[i + 2])));
        }
        return out.toString();
    }

    private static class_2680 facing(class_2248 block, class_2350 f) {
        return block.method_9564().method_11657(RampBlock.field_11177, f);
    }

    private static String columns(class_2680 state) {
        // The shape is taken with null for both of its arguments and read along the state's own
        // facing.
        return columns(state.method_26218(null, null), state.method_11654(RampBlock.field_11177));
    }

    /** The point u of the way along the facing, in the middle across it. */
    private static double[] at(class_2350 f, double u) {
        // East maps u to x, west to 1 - u, south to z and north to z = 1 - u, with the other axis
        // at 0.5; for example, north with u 0.25 gives x 0.5, z 0.75.
        return new double[] {f == E ? u : f == W ? 1 - u : 0.5, f == S ? u : f == N ? 1 - u : 0.5};
    }

    /** The column tops, in pixels, of a shape along the facing, in the middle across it. */
    static String columns(class_265 shape, class_2350 f) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            // Each sample sits at a half pixel, (i + 0.5) / 16, so it never falls on a box edge
            // and the strict comparisons decide cleanly.
            double[] at = at(f, (i + 0.5) / 16);
            double[] top = {0};
            shape.method_1089((x1, y1, z1, x2, y2, z2) -> {
                if (x1 < at[0] && at[0] < x2 && z1 < at[1] && at[1] < z2) {
                    // The highest box covering the point wins; with none, the column stays 0.
                    top[0] = Math.max(top[0], y2);
                }
            });
            // Heights become pixels, so a top of 0.5625 prints as 9 and 1.4375 as 23.
            out.append(i == 0 ? "" : " ").append(Math.round(top[0] * 16));
        }
        return out.toString();
    }
}
