/*
 * Starts the game with the autotest switch, lets one step pass, then checks two things from inside
 * the game: where the rider's board stands and the yaws of board and player, and which block
 * states sit at ten course cells. Both probes are static methods reached through Play.call, which
 * loads this class again in the game's class loader, so they read the running game's state rather
 * than the test's.
 */
package com.torlevik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torlevik.entity.SkateboardEntity;

import java.util.Locale;

import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;

/** -Dtorlevik.autotest: on join the test course is built and the rider mounted (AutoPilot's run is left to the launcher). */
class CourseTest {
    @Test
    void autotestBuildsTheCourseAndMountsTheRiderOnJoin() throws Exception {
        try (Play play = Play.start("torlevik.autotest=true")) {
            play.act("wait 1");
            String rider = (String) play.call(CourseTest.class, "rider");
            // Only the board's x is loose (0 followed by any digits); y must print as 150.00, z as
            // 0.50, and both yaws as -90, so a board at 0.37 150.00 0.50 passes.
            assertTrue(rider.matches("board at 0\\.\\d+ 150\\.00 0\\.50 yaw -90, player yaw -90"), rider);
            // The names follow the order of the cells in course(), one per cell.
            assertEquals("oak_fence, stone_bricks, kicker[facing=east], bricks, stone_brick_stairs[facing=west], "
                    + "handrail[facing=east], grind_rail[facing=east], quarter_pipe_3[facing=west,part_u=0,part_y=0], "
                    + "quarter_pipe_2[facing=east,part_u=0,part_y=0], bank[facing=east]", play.call(CourseTest.class, "course"));
        }
    }

    /** Runs in the game: the player's board and both facings. */
    static String rider() {
        class_746 player = class_310.method_1551().field_1724;
        // Anything other than a SkateboardEntity here fails the probe: another type throws at the
        // cast, and null throws on the first call below.
        SkateboardEntity board = (SkateboardEntity) player.method_5854();
        // Locale.ROOT keeps a dot as the decimal mark, which the pattern in the test needs.
        return String.format(Locale.ROOT, "board at %.2f %.2f %.2f yaw %.0f, player yaw %.0f", board.method_23317(),
                board.method_23318(), board.method_23321(), board.method_36454(), player.method_36454());
    }

    /** Runs in the game: the course's pieces where AutoTest puts them (their ids without the namespace). */
    static String course() {
        class_3218 world = class_310.method_1551().method_1576().method_30002();
        int y = AutoTest.Y;
        // Each row is an x, y, z cell; heights are offsets from AutoTest.Y, two above it for the
        // wall cell and three for both stair-top cells.
        int[][] at = {{31, y, 0}, {AutoTest.LEDGE_START, y, -1}, {AutoTest.KICKER_X, y, 0}, {AutoTest.WALL_X, y + 2, 6},
                {AutoTest.STAIR_TOP_X, y + 3, -18}, {AutoTest.STAIR_TOP_X, y + 3, AutoTest.STAIR_RAIL_Z},
                {AutoTest.FLAT_RAIL_START, y, AutoTest.STAIR_RAIL_Z}, {AutoTest.HP_WEST_X, y, AutoTest.HP_Z},
                {AutoTest.QUARTER_PIPE_X, y, 0}, {AutoTest.FUNBOX_X, y, AutoTest.KIT_Z}};
        StringBuilder out = new StringBuilder();
        for (int[] p : at) {
            String state = world.method_8320(new class_2338(p[0], p[1], p[2])).toString();
            // The text after the first colon drops the namespace but keeps the properties, so
            // minecraft:oak_fence becomes oak_fence; the separator goes only between entries.
            out.append(out.isEmpty() ? "" : ", ").append(state.substring(state.indexOf(':') + 1));
        }
        return out.toString();
    }
}
