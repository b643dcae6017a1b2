/*
 * Plays launcher scripts through Play, each test in a fresh game, and checks that the printed log
 * contains given fragments. The cases are: ramps and rails take their facing from the player's
 * yaw, a big ramp places all its parts or none and breaks as a whole, a kit places its plan or
 * nothing, and /skatepark builds the park for operators only. Two probes run inside the game: one
 * reads a placed block's collision profile, and the other runs the command from a level-0 source.
 */
package com.torlevik.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.torlevik.Play;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

/** The block jobs as the player does them from the launcher. */
class WorldJobsTest {

    @Test
    void aRampIsPlacedFacingThePlayer() throws Exception {
        try (Play play = Play.start()) {
            // A click on the top of 3, -61, 0 places the kicker in the cell above, and yaw 90
            // yields facing west.
            has(play.act("useon torlevik:kicker 3 -61 0 up 90"), "facing west: SUCCESS, placed 1 block, "
                    + "torlevik:kicker[facing=west] at 3, -60, 0");
            // The placed kicker's collision shape, read along west, gives the same profile as the
            // shape test's, tying placement in the game to that rule.
            assertEquals(BlockRulesTest.KICKER, play.call(WorldJobsTest.class, "columns", 3, -60, 0));
        }
    }

    @Test
    void aBigRampFillsItsPartsOrNothingAndBreaksWhole() throws Exception {
        try (Play play = Play.start()) {
            // Stone at 1, -60, 6 fills the part cell of the east-facing bank_2 at 0, -60, 6, so
            // that placement fails and the stack stays at 64. The mega roll-in clicked at y 310
            // fails too. The bank_2 at 0, -60, 3 then places 3 blocks. After stones are set above
            // and beyond it, breaking its part at 1, -60, 3 changes 3 blocks: the base and the
            // upper part become air and both stones stay.
            has(play.act("useon minecraft:stone_bricks 1 -61 6 up\nuseon torlevik:bank_2 0 -61 6 up -90\n"
                    + "useon torlevik:mega_roll_in 0 310 0 up\nuseon torlevik:bank_2 0 -61 3 up\n"
                    + "useon minecraft:stone_bricks 1 -59 3 up\nuseon minecraft:stone_bricks 2 -61 3 up\n"
                    + "break 1 -60 3\nblock 0 -60 3\nblock 1 -59 3\nblock 1 -58 3\nblock 2 -60 3"),
                    "6 up, player facing east: FAIL, nothing placed; 64",
                    "310, 0 up, player facing east: FAIL, nothing placed",
                    "placed 3 blocks, torlevik:bank_2[facing=east,part_u=0,part_y=0] at 0, -60, 3",
                    "part_y=0] at 1, -60, 3, 3 blocks changed\n"
                    + "[block] 0, -60, 3: minecraft:air\n[block] 1, -59, 3: minecraft:air\n"
                    + "[block] 1, -58, 3: minecraft:stone_bricks\n[block] 2, -60, 3: minecraft:stone_bricks");
        }
    }

    @Test
    void railsArePlacedFacingThePlayer() throws Exception {
        try (Play play = Play.start()) {
            // Yaw 0 gives a south-facing grind rail and yaw 180 a north-facing handrail.
            has(play.act("useon torlevik:grind_rail 3 -61 0 up 0\nuseon torlevik:handrail 4 -61 0 up 180"),
                    "torlevik:grind_rail[facing=south] at", "torlevik:handrail[facing=north] at");
        }
    }

    @Test
    void aKitPlacesItsPlanOrNothingWithoutRoom() throws Exception {
        try (Play play = Play.start()) {
            // The first funbox kit places 18 blocks and leaves 15 in hand. The second, clicked
            // inside that build, lacks room: it shows the action bar message, places nothing and
            // uses no kit, so 6, -60, 1 stays air.
            has(play.act("useon torlevik:funbox_kit 10 -61 0 up -90\nblock 14 -60 1\n"
                    + "useon torlevik:funbox_kit 6 -61 1 up\nblock 6 -60 1"),
                    "SUCCESS, placed 18 blocks; 15 left in hand\n[block] 14, -60, 1: torlevik:bank[facing=west]\n"
                    + "[action bar] Not enough room to build here\n",
                    "FAIL, nothing placed; 15 left in hand\n[block] 6, -60, 1: minecraft:air");
        }
    }

    @Test
    void skateparkBuildsTheParkForOperatorsOnly() throws Exception {
        try (Play play = Play.start()) {
            // The two stones are set before the build; afterwards the one at y -45 is air while
            // the one at y -44 remains. The sample cells show stone bricks at the tower, a mega
            // kicker part, a rail and a chest holding a skateboard.
            has(play.act("useon minecraft:stone_bricks 5 -45 5 up\nuseon minecraft:stone_bricks 5 -44 5 up\n"
                    + "/skatepark\nblock -14 -49 96\nblock -20 -58 46\nblock 18 -60 -35\n"
                    + "block 0 -60 -4\nblock 5 -45 5\nblock 5 -44 5"),
                    "[chat] Building the TorleVik park around you (221 x 221 blocks)...\n"
                    + "[chat] Park built: 60994 blocks. The mega ramp tower is at -14, -48, 96\n"
                    + "[block] -14, -49, 96: minecraft:stone_bricks\n"
                    + "[block] -20, -58, 46: torlevik:mega_kicker[facing=north,part_u=3,part_y=2]\n"
                    + "[block] 18, -60, -35: torlevik:grind_rail[facing=east]\n"
                    + "[block] 0, -60, -4: minecraft:chest[facing=south]\n[block]   slot 0: 1 torlevik:skateboard",
                    "[block] 5, -45, 5: minecraft:air\n"
                    + "[block] 5, -44, 5: minecraft:stone_bricks");
            // The same command from a non-operator source is not found at all.
            assertEquals("Unknown or incomplete command: skatepark", play.call(WorldJobsTest.class, "asNonOperator"));
        }
    }

    private static void has(String out, String... parts) {
        for (String part : parts) {
            // The whole output is the failure message, so a mismatch shows everything the game
            // printed.
            assertTrue(out.contains(part), out);
        }
    }

    /** Runs in the game: the column tops of the block's collision shape. */
    static String columns(int x, int y, int z) {
        class_1937 world = class_310.method_1551().field_1724.method_51469();
        class_2338 pos = new class_2338(x, y, z);
        // Reads the collision shape with the world and position, always along west, the facing the
        // kicker test places it with.
        return BlockRulesTest.columns(world.method_8320(pos).method_26220(world, pos), class_2350.field_11039);
    }

    /** Runs in the game: /skatepark from a level-0 source. */
    static String asNonOperator() {
        CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
        CommandRegistrationCallback.EVENT.listeners().forEach(c -> c.register(dispatcher, null, null));
        try {
            // The source has permission level 0 and null for its other two arguments. Brigadier
            // rejects the command before running it, so the exception's message is returned
            // instead of "ran".
            dispatcher.execute("skatepark", new class_2168(null, null, 0));
            return "ran";
        } catch (CommandSyntaxException e) {
            return e.getMessage();
        }
    }
}
