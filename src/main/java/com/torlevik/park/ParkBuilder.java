package com.torlevik.park;

import com.torlevik.TorleVik;
import com.torlevik.block.BigRampBlock;
import com.torlevik.block.GrindRailBlock;
import com.torlevik.item.SkateparkKitItem;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2482;
import net.minecraft.class_2510;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_2771;
import net.minecraft.class_3218;

/**
 * Builds the default skatepark around a centre block.
 */
public final class ParkBuilder {

    /** Park half-extent: the lot spans -HALF..HALF, 221 blocks on a side. */
    public static final int HALF = 110;

    /** Anchor points of the mega ramp tower and the mega halfpipe deck (centre-relative). */
    public static final class_2338 MEGA_RAMP_TOP = new class_2338(-14, 12, 96);
    public static final class_2338 MEGA_HALFPIPE_DECK = new class_2338(-74, 10, -64);

    private final class_3218 level;
    private final class_2338 centre;
    /**
     * Counts every placement call, so overwritten positions are counted twice and blocks cleared
     * to air are not counted at all.
     */
    private int placed;

    private ParkBuilder(class_3218 level, class_2338 centre) {
        this.level = level;
        this.centre = centre;
    }

    /** Clears the lot and builds the park. Returns the number of blocks placed. */
    public static int build(class_3218 level, class_2338 centre, int clearHeight) {
        // Order matters: the lot clears and floors first, and each later structure overwrites
        // whatever an earlier step put at the same position.
        ParkBuilder builder = new ParkBuilder(level, centre);
        builder.lot(clearHeight);
        builder.plaza();
        builder.megaRamp();
        builder.megaHalfpipe();
        builder.halfpipe6();
        builder.bowl();
        builder.street();
        builder.jumpLine();
        TorleVik.LOGGER.info("[park] built {} blocks around {}", builder.placed, centre);
        return builder.placed;
    }

    // --- placement helpers (centre-relative coordinates) ---

    private static final class_2680 FLOOR = class_2246.field_10172.method_9564();
    private static final class_2680 EDGE = class_2246.field_10093.method_9564();
    private static final class_2680 BRICK = class_2246.field_10056.method_9564();
    private static final class_2680 AIR = class_2246.field_10124.method_9564();

    private void set(int x, int y, int z, class_2680 state) {
        // Flag 2 sends the change to clients without neighbour updates, so half-built structures
        // do not react to each other during the bulk build.
        this.level.method_8652(this.centre.method_10069(x, y, z), state, 2);
        this.placed++;
    }

    private void fill(int x1, int y1, int z1, int x2, int y2, int z2, class_2680 state) {
        // Both corners are inclusive and may come in either order; (18,0,-30) to (48,0,-30) places
        // 31 blocks.
        for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++) {
            for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++) {
                for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) {
                    this.set(x, y, z, state);
                }
            }
        }
    }

    /** Places {@code width} copies of a multi-block ramp side by side, stepping along {@code across}. */
    private void ramps(class_2248 ramp, int x, int y, int z, class_2350 facing, class_2350 across, int width) {
        // Only blocks that are BigRampBlock can be passed here; any other block fails this cast.
        BigRampBlock big = (BigRampBlock) ramp;
        for (int i = 0; i < width; i++) {
            // Copy i sits i blocks along across from the given corner; width 13 from x = -20
            // stepping east covers x = -20..-8.
            class_2338 origin = this.centre.method_10069(x, y, z).method_10079(across, i);
            big.partStates(origin, facing).forEach((pos, state) -> {
                this.level.method_8652(pos, state, 2);
                this.placed++;
            });
        }
    }

    /** Places the blocks of a skatepark kit's plan on the park floor. */
    private void kit(SkateparkKitItem.Kind kind, int x, int z, class_2350 facing) {
        // Kits are planned at y = 0, the layer just above the park floor at y = -1.
        SkateparkKitItem.plan(kind, this.centre.method_10069(x, 0, z), facing).forEach((pos, state) -> {
            this.level.method_8652(pos, state, 2);
            this.placed++;
        });
    }

    // --- lot ---

    private void lot(int clearHeight) {
        // 221 x 221 = 48,841 floor blocks at y = -1, with the outermost ring in EDGE. clearHeight
        // 0 clears nothing above the floor.
        for (int x = -HALF; x <= HALF; x++) {
            for (int z = -HALF; z <= HALF; z++) {
                boolean edge = Math.abs(x) == HALF || Math.abs(z) == HALF;
                this.set(x, -1, z, edge ? EDGE : FLOOR);
                for (int y = 0; y < clearHeight; y++) {
                    class_2338 p = this.centre.method_10069(x, y, z);
                    if (!this.level.method_8320(p).method_26215()) {
                        this.level.method_8652(p, AIR, 2);
                    }
                }
            }
        }
        // Walls along the north and east edges.
        this.fill(-HALF, 0, -HALF, HALF, 3, -HALF, BRICK);
        this.fill(HALF, 0, -HALF, HALF, 3, HALF, BRICK);
    }

    // --- plaza: spawn kit chest and starter gear ---

    private void plaza() {
        // A separate floor marks the spawn plaza.
        this.fill(-6, -1, -6, 6, -1, 6, class_2246.field_10360.method_9564());

        class_2338 chestPos = this.centre.method_10069(0, 0, -4);
        // Placed with flag 3, unlike the rest of the park. The contents are only filled if a chest
        // block entity exists at that position.
        this.level.method_8652(chestPos, class_2246.field_10034.method_9564()
                .method_11657(class_2281.field_10768, class_2350.field_11035), 3);
        if (this.level.method_8321(chestPos) instanceof class_2595 chest) {
            // Entry i goes into slot i; a single chest has 27 slots, so this list has no room
            // beyond 27 entries.
            class_1799[] kit = {
                    new class_1799(TorleVik.SKATEBOARD_ITEM),
                    new class_1799(TorleVik.SKATEBOARD_ITEM),
                    new class_1799(TorleVik.SKATEBOARD_ITEM),
                    // The kit items, for anyone building their own spot.
                    new class_1799(TorleVik.STAIR_SET_KIT, 16),
                    new class_1799(TorleVik.FUNBOX_KIT, 16),
                    new class_1799(TorleVik.HALFPIPE_KIT, 16),
                    // Stacks of the individual block pieces too, to build whatever is missing.
                    new class_1799(TorleVik.GRIND_RAIL, 64),
                    new class_1799(TorleVik.HANDRAIL, 64),
                    new class_1799(TorleVik.KICKER, 64),
                    new class_1799(TorleVik.BANK, 64),
                    new class_1799(TorleVik.QUARTER_PIPE, 64),
                    new class_1799(TorleVik.QUARTER_PIPE_3, 64),
                    new class_1799(TorleVik.QUARTER_PIPE_6, 64),
                    new class_1799(TorleVik.MEGA_QUARTER_PIPE, 64),
                    new class_1799(TorleVik.MEGA_KICKER, 64),
                    new class_1799(TorleVik.BANK_6, 64),
                    new class_1799(class_1802.field_20395, 64),
                    new class_1799(class_1802.field_8481, 64),
            };
            for (int i = 0; i < kit.length; i++) {
                chest.method_5447(i, kit[i]);
            }
        }
        // The chest counts as one placed block whatever it holds.
        this.placed++;
    }

    // --- mega ramp tower: roll-in -> kicker -> bank ---

    private void megaRamp() {
        // Inclusive, so width is 13 and the copies span x = -20..-8.
        int x1 = -20, x2 = -8; // width centred on x = -14
        int width = x2 - x1 + 1;

        // The tower itself.
        this.fill(x1, 0, 92, x2, 11, 104, BRICK);
        // Roll-in.
        this.ramps(TorleVik.MEGA_ROLL_IN, x1, 0, 80, class_2350.field_11035, class_2350.field_11034, width);
        // The mega kicker.
        this.ramps(TorleVik.MEGA_KICKER, x1, 0, 49, class_2350.field_11043, class_2350.field_11034, width);
        // A brick block, then the bank.
        this.fill(x1, 0, 37, x2, 3, 42, BRICK);
        this.ramps(TorleVik.BANK_4, x1, 0, 33, class_2350.field_11035, class_2350.field_11034, width);
        // A quarter pipe at the far end of the run.
        this.ramps(TorleVik.QUARTER_PIPE_6, x1, 0, -41, class_2350.field_11043, class_2350.field_11034, width);
    }

    // --- 13-wide mega halfpipe ---

    private void megaHalfpipe() {
        // 13 units along z, walls facing each other across x.
        int z1 = -70, z2 = -58;
        // Inclusive bounds: -70..-58 gives 13 copies.
        int width = z2 - z1 + 1; // 13
        // Both walls start at z1 and step south across z1..z2; one faces west, the other east.
        this.ramps(TorleVik.MEGA_QUARTER_PIPE, -62, 0, z1, class_2350.field_11039, class_2350.field_11035, width);
        this.ramps(TorleVik.MEGA_QUARTER_PIPE, -43, 0, z1, class_2350.field_11034, class_2350.field_11035, width);
        // Decks behind both walls.
        this.fill(-76, 0, z1, -72, 9, z2, BRICK);
        this.fill(-33, 0, z1, -29, 9, z2, BRICK);
    }

    // --- tall deep halfpipe ---

    private void halfpipe6() {
        int z1 = -40, z2 = -30;
        int width = z2 - z1 + 1; // 11
        this.ramps(TorleVik.QUARTER_PIPE_6, -60, 0, z1, class_2350.field_11039, class_2350.field_11035, width);
        this.ramps(TorleVik.QUARTER_PIPE_6, -45, 0, z1, class_2350.field_11034, class_2350.field_11035, width);
        this.fill(-69, 0, z1, -66, 5, z2, BRICK);
        this.fill(-39, 0, z1, -36, 5, z2, BRICK);
    }

    // --- small bowl: four quarter-pipes around a flat bottom ---

    private void bowl() {
        int lo = -70, hi = -50, zlo = 40, zhi = 60;
        // Must equal both hi - lo + 1 and zhi - zlo + 1 (21 each); changing the bounds needs this
        // updated by hand.
        int w = 21; // lo..hi and zlo..zhi
        // Each wall sits one block outside the flat bottom, so the bottom spans lo..hi and
        // zlo..zhi.
        this.ramps(TorleVik.QUARTER_PIPE_6, lo, 0, zlo - 1, class_2350.field_11043, class_2350.field_11034, w);  // north wall
        this.ramps(TorleVik.QUARTER_PIPE_6, lo, 0, zhi + 1, class_2350.field_11035, class_2350.field_11034, w); // south wall
        this.ramps(TorleVik.QUARTER_PIPE_6, lo - 1, 0, zlo, class_2350.field_11039, class_2350.field_11035, w); // west wall
        this.ramps(TorleVik.QUARTER_PIPE_6, hi + 1, 0, zlo, class_2350.field_11034, class_2350.field_11035, w); // east wall
        // Brick blocks filling the four corners.
        this.fill(lo - 6, 0, zlo - 6, lo - 1, 5, zlo - 1, BRICK);
        this.fill(hi + 1, 0, zlo - 6, hi + 6, 5, zlo - 1, BRICK);
        this.fill(lo - 6, 0, zhi + 1, lo - 1, 5, zhi + 6, BRICK);
        this.fill(hi + 1, 0, zhi + 1, hi + 6, 5, zhi + 6, BRICK);
    }

    // --- street run: curbs, rail, ledges, stairs, funboxes, deck ---

    private void street() {
        // Two curbs lining a 31-block street section.
        this.fill(18, 0, -30, 48, 0, -30, BRICK);
        this.fill(18, 0, -40, 48, 0, -40, BRICK);

        // Grind rail: 31 blocks between the curbs, facing east.
        class_2680 rail = TorleVik.GRIND_RAIL.method_9564()
                .method_11657(GrindRailBlock.field_11177, class_2350.field_11034);
        // 31 rails at z = -35, midway between the curbs at z = -30 and z = -40.
        for (int x = 18; x <= 48; x++) {
            this.set(x, 0, -35, rail);
        }

        // Two slab ledges beside the street.
        class_2680 slab = class_2246.field_10136.method_9564()
                .method_11657(class_2482.field_11501, class_2771.field_12681);
        // The two ledges leave a gap at x = 31..35.
        this.fill(18, 0, -20, 30, 0, -17, slab);
        this.fill(36, 0, -20, 48, 0, -17, slab);

        // Two stair sets facing east.
        this.kit(SkateparkKitItem.Kind.STAIR_SET, 60, -30, class_2350.field_11034);
        this.kit(SkateparkKitItem.Kind.STAIR_SET, 60, -55, class_2350.field_11034);

        // Two funboxes facing east.
        this.kit(SkateparkKitItem.Kind.FUNBOX, 25, -70, class_2350.field_11034);
        this.kit(SkateparkKitItem.Kind.FUNBOX, 45, -70, class_2350.field_11034);

        // Another funbox, then a raised deck with a bank on its north side.
        this.kit(SkateparkKitItem.Kind.FUNBOX, 90, -20, class_2350.field_11043);
        // Deck is 9 wide (x = 76..84), 10 deep (z = -95..-86) and 4 high (y = 0..3).
        int sx1 = 76, sx2 = 84;
        this.fill(sx1, 0, -95, sx2, 3, -86, BRICK);
        // Width 9, one copy per deck column.
        this.ramps(TorleVik.BANK_4, sx1, 0, -99, class_2350.field_11035, class_2350.field_11034, sx2 - sx1 + 1);

        // A stairway down from the deck's south side, one block lower per step.
        class_2680 stair = class_2246.field_10392.method_9564().method_11657(class_2510.field_11571, class_2350.field_11043);
        class_2680 handrail = TorleVik.HANDRAIL.method_9564()
                .method_11657(GrindRailBlock.field_11177, class_2350.field_11035);
        // Step k sits at z = -85 + k with its top at y = 3 - k: k = 0 at y = 3 against the deck's
        // z = -86 edge, k = 3 at ground level.
        for (int k = 0; k < 4; k++) {
            int z = -85 + k;
            // fill swaps reversed bounds, so at k = 3 the range 0..-1 would fill y = -1..0 and
            // overwrite the park floor; this guard skips it.
            if (3 - k > 0) {
                this.fill(sx1, 0, z, sx2, 2 - k, z, BRICK);
            }
            this.fill(sx1, 3 - k, z, sx2, 3 - k, z, stair);
            // Rails on both outside edges, at the local height of each step.
            this.set(sx1 - 1, 3 - k, z, handrail);
            this.set(sx2 + 1, 3 - k, z, handrail);
        }
    }

    // --- jump line: kicker, gap, bank, quarter pipe ---

    private void jumpLine() {
        int z1 = 70, z2 = 78;
        // Inclusive: 70..78 gives 9 copies.
        int width = z2 - z1 + 1; // 9
        // The mega kicker.
        this.ramps(TorleVik.MEGA_KICKER, 62, 0, z1, class_2350.field_11034, class_2350.field_11035, width);
        this.fill(70, 0, z1, 71, 3, z2, BRICK);
        // Into a bank.
        this.ramps(TorleVik.BANK_4, 75, 0, z1, class_2350.field_11039, class_2350.field_11035, width);
        // Then a quarter pipe.
        this.ramps(TorleVik.QUARTER_PIPE_6, 98, 0, z1, class_2350.field_11034, class_2350.field_11035, width);
    }
}
