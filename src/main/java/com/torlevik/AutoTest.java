package com.torlevik;

import com.torlevik.block.BigRampBlock;
import com.torlevik.block.GrindRailBlock;
import com.torlevik.block.RampBlock;
import com.torlevik.entity.SkateboardEntity;
import com.torlevik.item.SkateparkKitItem;
import com.torlevik.park.ParkBuilder;

import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1267;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2510;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

/**
 * Test course for manual and headless checks.
 *
 * <p>Enabled with {@code -Dtorlevik.autotest}: when a player joins it builds a
 * floored strip at X=-6..98, Z=-6..6 with a block strip, a ledge, a row of kickers,
 * a row of quarter pipes and a wall at the far end, plus a halfpipe, a stair set and
 * one of each park kit beside it, then mounts the player on a board.
 *
 * <p>{@code -Dtorlevik.parktest} instead mounts the player on the park's mega ramp
 * tower. Logs {@code [autotest]} / {@code [parktest]} lines as it goes.
 */
public final class AutoTest {
    /** {@code -Dtorlevik.parktest} mounts the rider on the park's mega ramp tower. */
    public static final boolean PARK = Boolean.getBoolean("torlevik.parktest");
    /**
     * Either flag turns the join hook on, so parktest alone is enough and needs no autotest flag.
     */
    public static final boolean ENABLED = Boolean.getBoolean("torlevik.autotest") || PARK;
    /** Vertical offset of the park. */
    public static final int PARK_Y = -60;
    /**
     * Read on its own and registered in register() even when neither test flag is set.
     */
    public static final boolean GENWORLD = Boolean.getBoolean("torlevik.genworld");

    /**
     * Every fixture is built relative to this level, and each floor is laid at Y - 1.
     */
    public static final int Y = 150;             // rider level; the floor is one block below
    /**
     * Bounds are inclusive, so the block strip is 16 blocks long (30..45).
     */
    public static final int RAIL_START = 30, RAIL_END = 45;        // block strip
    public static final int LEDGE_START = 62, LEDGE_END = 76;      // ledge strip
    public static final int KICKER_X = 82;
    public static final int QUARTER_PIPE_X = 94; // quarter pipes facing east
    public static final int WALL_X = 96;         // wall at the far end
    /**
     * The floor spans HP_Z ± 4, and the two walls span HP_Z ± 3 (19..25), so they sit inside the
     * floor.
     */
    public static final int HP_Z = 22;           // halfpipe centre line; floor z range 18..26
    public static final int HP_WEST_X = 4;       // facing west
    public static final int HP_EAST_X = 12;      // facing east
    /**
     * The floor range is rz - 4 .. rz + 5, which gives -19..-10 for rz = -15.
     */
    public static final int STAIR_RAIL_Z = -15;  // handrail line of the stair set (floor z range -19..-10)
    public static final int STAIR_TOP_X = 7;     // top step
    /**
     * Step k sits at Y + (STEPS - 1 - k), so the top step is at Y + 3, level with the raised
     * block's top layer, which is hardcoded at 4 high; change both together.
     */
    public static final int STEPS = 4;
    public static final int FLAT_RAIL_START = 16, FLAT_RAIL_END = 24; // flat rail at ground level
    public static final int STAIR_WALL_X = 36;
    /**
     * The kit floor covers z -36..-24, clear of the stair set's -19..-10.
     */
    public static final int KIT_Z = -30;         // kit course, off the main strip
    public static final int FUNBOX_X = 5;

    private AutoTest() {}

    /**
     * Called from onInitialize. Does nothing unless a system property is set.
     */
    static void register() {
        if (GENWORLD) {
            ServerLifecycleEvents.SERVER_STARTED.register(server -> server.method_3747(false));
        }
        // Built on the server thread once the player has joined.
        if (ENABLED) {
            // This runs on every join, so each joining player rebuilds the course and is
            // remounted.
            ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                    server.execute(() -> setUp(handler.field_14140, server)));
        }
    }

    /**
     * Builds at fixed coordinates in whatever level the player is in.
     */
    private static void setUp(class_3222 player, MinecraftServer server) {
        class_3218 level = player.method_51469();

        if (PARK) {
            // Mount on top of the mega ramp tower, facing north.
            class_2338 top = ParkBuilder.MEGA_RAMP_TOP;
            // The tower position is relative to the park, so only Y gets the PARK_Y offset. The
            // +0.5 centres the rider on the block.
            mountAt(player, level, top.method_10263() + 0.5, PARK_Y + top.method_10264(), top.method_10260() + 0.5, 180f);
            TorleVik.LOGGER.info("[parktest] on the mega ramp tower");
            // Park mode skips the whole course build.
            return;
        }

        // peaceful, daytime, clear weather
        server.method_3776(class_1267.field_5801, true);
        level.method_29199(6000L);
        level.method_27910(12_000, 0, false, false);

        // Floor and air for x -6..98, z -6..6. Flag 2 skips neighbour updates during bulk
        // placement.
        for (int x = -6; x <= 98; x++) {
            for (int z = -6; z <= 6; z++) {
                // floor at Y=149, 5 blocks of air above
                level.method_8652(new class_2338(x, Y - 1, z), class_2246.field_10360.method_9564(), 2);
                for (int y = Y; y < Y + 5; y++) {
                    level.method_8652(new class_2338(x, y, z), class_2246.field_10124.method_9564(), 2);
                }
            }
        }

        // block strip at rider Y
        for (int x = RAIL_START; x <= RAIL_END; x++) {
            // Flag 3 is used here, unlike the fill loops, so neighbours are notified.
            level.method_8652(new class_2338(x, Y, 0), class_2246.field_10620.method_9564(), 3);
        }
        // second pass so each block updates its shape against its placed neighbours
        for (int x = RAIL_START; x <= RAIL_END; x++) {
            class_2338 pos = new class_2338(x, Y, 0);
            // The first pass placed each block before its east neighbour existed, so shapes are
            // recomputed once the whole strip is in.
            class_2680 state = class_2248.method_9510(level.method_8320(pos), level, pos);
            level.method_8652(pos, state, 3);
        }

        // ledge strip beside the run
        for (int x = LEDGE_START; x <= LEDGE_END; x++) {
            // z = -1 puts the ledge alongside the rider line at z = 0.
            level.method_8652(new class_2338(x, Y, -1), class_2246.field_10056.method_9564(), 2);
        }

        // kickers facing east
        class_2680 kicker = TorleVik.KICKER.method_9564()
                .method_11657(RampBlock.field_11177, class_2350.field_11034);
        // Three kickers at z -1..1, centred on the rider line.
        for (int z = -1; z <= 1; z++) {
            level.method_8652(new class_2338(KICKER_X, Y, z), kicker, 2);
        }

        // quarter pipes facing east
        BigRampBlock qp2 = (BigRampBlock) TorleVik.QUARTER_PIPE_2;
        // Seven quarter pipes at z -3..3, two blocks west of the wall at WALL_X.
        for (int z = -3; z <= 3; z++) {
            qp2.placeParts(level, new class_2338(QUARTER_PIPE_X, Y, z), class_2350.field_11034);
        }

        // halfpipe, 3 blocks high
        BigRampBlock qp3 = (BigRampBlock) TorleVik.QUARTER_PIPE_3;
        // floor and clear-out
        for (int x = 0; x <= 16; x++) {
            // Cleared 6 high instead of 5 to leave room above the 3-high walls.
            for (int z = HP_Z - 4; z <= HP_Z + 4; z++) {
                level.method_8652(new class_2338(x, Y - 1, z), class_2246.field_10360.method_9564(), 2);
                for (int y = Y; y < Y + 6; y++) {
                    level.method_8652(new class_2338(x, y, z), class_2246.field_10124.method_9564(), 2);
                }
            }
        }
        // one wall at HP_WEST_X facing west, one at HP_EAST_X facing east
        for (int z = HP_Z - 3; z <= HP_Z + 3; z++) {
            // The two walls face opposite ways to form the pipe.
            qp3.placeParts(level, new class_2338(HP_WEST_X, Y, z), class_2350.field_11039);
            qp3.placeParts(level, new class_2338(HP_EAST_X, Y, z), class_2350.field_11034);
        }

        // These areas don't overlap the main strip, so they can be built in any order, but they
        // must be built before the rider is mounted.
        buildStairSet(level);
        buildKits(level);

        // wall at the far end
        for (int z = -6; z <= 6; z++) {
            for (int y = Y; y < Y + 3; y++) {
                level.method_8652(new class_2338(WALL_X, y, z), class_2246.field_10104.method_9564(), 2);
            }
        }

        // Block (0, 0) is the west part of the strip on the rider line, facing east toward the
        // block strip at x = 30.
        mountAt(player, level, 0.5, 0.5);
        TorleVik.LOGGER.info("[autotest] course built, rider mounted");
    }

    /**
     * Places one of each park kit on a cleared floor.
     */
    private static void buildKits(class_3218 level) {
        // Cleared x -2..44 covers all three kit origins (5, 16, 32) with margin.
        for (int x = FUNBOX_X - 7; x <= FUNBOX_X + 39; x++) {
            for (int z = KIT_Z - 6; z <= KIT_Z + 6; z++) {
                level.method_8652(new class_2338(x, Y - 1, z), class_2246.field_10360.method_9564(), 2);
                for (int y = Y; y < Y + 5; y++) {
                    level.method_8652(new class_2338(x, y, z), class_2246.field_10124.method_9564(), 2);
                }
            }
        }
        // Counts plan entries, not blocks that actually changed.
        int placed = 0;
        // xs and kinds are parallel arrays, and the loop bound of 3 must match their length.
        int[] xs = {FUNBOX_X, 16, 32};
        SkateparkKitItem.Kind[] kinds = {SkateparkKitItem.Kind.FUNBOX,
                SkateparkKitItem.Kind.HALFPIPE, SkateparkKitItem.Kind.STAIR_SET};
        for (int i = 0; i < 3; i++) {
            Map<class_2338, class_2680> plan = SkateparkKitItem.plan(
                    kinds[i], new class_2338(xs[i], Y, KIT_Z), class_2350.field_11034);
            for (Map.Entry<class_2338, class_2680> e : plan.entrySet()) {
                level.method_8652(e.getKey(), e.getValue(), 3);
            }
            placed += plan.size();
        }
        TorleVik.LOGGER.info("[autotest] kits placed: {} blocks", placed);
    }

    /**
     * Stair-set fixture on its own strip: floor, a raised block ending at the top
     * step, 4 steps facing west going down one level per block eastwards, a handrail
     * alongside the steps, a flat rail at ground level, and walls at the east end
     * and along the south side.
     */
    private static void buildStairSet(class_3218 level) {
        // Covers x -2..38 and z rz - 4 .. rz + 5. Cleared 8 high to fit the raised block and the
        // steps.
        int rz = STAIR_RAIL_Z;
        // clear-out + floor
        for (int x = -2; x <= STAIR_WALL_X + 2; x++) {
            for (int z = rz - 4; z <= rz + 5; z++) {
                level.method_8652(new class_2338(x, Y - 1, z), class_2246.field_10360.method_9564(), 2);
                for (int y = Y; y < Y + 8; y++) {
                    level.method_8652(new class_2338(x, y, z), class_2246.field_10124.method_9564(), 2);
                }
            }
        }
        // raised block west of the steps, 4 high
        for (int x = -2; x < STAIR_TOP_X; x++) {
            for (int z = rz - 3; z <= rz + 3; z++) {
                for (int y = Y; y < Y + 4; y++) {
                    level.method_8652(new class_2338(x, y, z), class_2246.field_10056.method_9564(), 2);
                }
            }
        }
        // the steps: each faces west, one level lower per block going east
        class_2680 stair = class_2246.field_10392.method_9564()
                .method_11657(class_2510.field_11571, class_2350.field_11039);
        class_2680 handrail = TorleVik.HANDRAIL.method_9564()
                .method_11657(GrindRailBlock.field_11177, class_2350.field_11034);
        // With k = 0 the step is at x = 7, stair at Y + 3 over fill Y..Y + 2. With k = 3 it is at
        // x = 10, stair at Y with no fill.
        for (int k = 0; k < STEPS; k++) {
            int x = STAIR_TOP_X + k;
            // Steps take z rz - 3 .. rz - 1, so the handrail on rz runs right beside them.
            for (int z = rz - 3; z <= rz - 1; z++) {
                int stepY = Y + (STEPS - 1 - k);
                for (int y = Y; y < stepY; y++) {
                    level.method_8652(new class_2338(x, y, z), class_2246.field_10056.method_9564(), 2);
                }
                level.method_8652(new class_2338(x, stepY, z), stair, 2);
            }
            // handrail beside the steps, at step height
            level.method_8652(new class_2338(x, Y + (STEPS - 1 - k), rz), handrail, 2);
        }
        // flat rail at ground level
        class_2680 flat = TorleVik.GRIND_RAIL.method_9564()
                .method_11657(GrindRailBlock.field_11177, class_2350.field_11034);
        // The flat rail starts at x = 16, clear of the last step at x = 10.
        for (int x = FLAT_RAIL_START; x <= FLAT_RAIL_END; x++) {
            level.method_8652(new class_2338(x, Y, rz), flat, 2);
        }
        // end wall (3 high) at STAIR_WALL_X spanning z rz-4..rz+5
        for (int z = rz - 4; z <= rz + 5; z++) {
            // Spans the full floor width, z rz - 4 .. rz + 5.
            for (int y = Y; y < Y + 3; y++) {
                level.method_8652(new class_2338(STAIR_WALL_X, y, z), class_2246.field_10056.method_9564(), 2);
            }
        }
        // south wall from the end of the flat rail to the end wall
        for (int x = FLAT_RAIL_END; x < STAIR_WALL_X; x++) {
            // Runs along z = rz + 5, the floor's southern edge, for x 24..35.
            for (int y = Y; y < Y + 3; y++) {
                level.method_8652(new class_2338(x, y, rz + 5), class_2246.field_10056.method_9564(), 2);
            }
        }
    }

    /** Mount at rider level, facing east. */
    public static void mountAt(class_3222 player, class_3218 level, double x, double z) {
        mountAt(player, level, x, Y, z, -90f);
    }

    /** Mount at an arbitrary spot/yaw. */
    public static void mountAt(class_3222 player, class_3218 level, double x, double y, double z, float yaw) {
        // drop any board the player is already riding
        if (player.method_5854() instanceof SkateboardEntity old) {
            // Dismounts before discarding the old board so the player is not left riding a removed
            // entity.
            player.method_5848();
            old.method_31472();
        }
        // The empty flag set makes all coordinates and angles absolute. Pitch is fixed at 10.
        player.method_48105(level, x, y, z, Set.of(),
                yaw, 10f, true);

        SkateboardEntity board = TorleVik.SKATEBOARD_ENTITY.method_5883(level, class_3730.field_16462);
        // If creation fails, the player stays teleported but is not mounted.
        if (board == null) {
            return;
        }
        // Positioned with the player's yaw before spawning, so the board faces the same way.
        board.method_5808(x, y, z, yaw, 0f);
        level.method_8649(board);
        player.method_5804(board);
    }
}
