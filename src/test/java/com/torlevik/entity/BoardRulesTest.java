/*
 * Builds skateboard entities in the world of a local test server and checks how a board moves,
 * where it seats its rider and whose actions it accepts. Movement is checked over single rounds of
 * entity ticking; seating and actions are checked by direct calls. The board helper makes every
 * board here, and its y value also sets the ground flag: -60 is the floor these boards rest on.
 */
package com.torlevik.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torlevik.TorleVik;
import com.torlevik.net.SkateActionPayload;

import java.io.File;

import net.minecraft.class_1132;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

/** The board's rules, on a server world of its own. */
class BoardRulesTest {
    /**
     * JUnit makes a new instance for each test method by default, so each test gets its own
     * server, world and rider.
     */
    final class_1132 server = new class_1132(new File("target"));
    final class_3218 world = server.method_30002();
    final class_3222 rider = new class_3222(server, world);

    /**
     * Passes x, y, 0.5, 90 and 0 to method_5808, the vector (vx, vy, 0) to method_18799 and y ==
     * -60 to method_24830, then adds the board to the world; any other y passes false.
     */
    SkateboardEntity board(double x, double y, double vx, double vy) {
        class_1937.clientSide = false;
        SkateboardEntity board = new SkateboardEntity(TorleVik.SKATEBOARD_ENTITY, world);
        board.method_5808(x, y, 0.5, 90, 0);
        board.method_18799(new class_243(vx, vy, 0));
        board.method_24830(y == -60);
        world.method_8649(board);
        return board;
    }

    static void assertVelocity(double vx, double vy, SkateboardEntity board) {
        assertEquals(vx, board.method_18798().field_1352, 1e-6);
        assertEquals(vy, board.method_18798().field_1351, 1e-6);
    }

    @Test
    void rollingFreeSlowsOnTheGroundBouncesOffWallsAndRests() {
        SkateboardEntity air = board(0.5, -58, 0.5, 0);
        SkateboardEntity ground = board(0.5, -60, 0.5, 0);
        SkateboardEntity wall = board(4.5, -60, 0.5, 0);
        SkateboardEntity slow = board(8.5, -60, 0.003, 0);
        SkateboardEntity dropping = board(8.5, -58, 0.003, 0);
        world.method_8652(new class_2338(5, -60, 0), class_2246.field_10056.method_9564(), 3);
        // One tick moves all five boards; the block placed at x 5 beforehand is what the board
        // starting at 4.5 runs into.
        world.tickEntities(null);
        // Off the ground the x speed of 0.5 is kept while 0.08 of downward speed is added, and y
        // moves by the new speed, from -58 to -58.08.
        assertVelocity(0.5, -0.08, air);
        assertEquals(-58.08, air.method_23318(), 1e-6);
        // On the ground 0.5 keeps 0.97 of itself, 0.485, and x advances by that new speed: 0.5 +
        // 0.485 = 0.985.
        assertVelocity(0.485, 0, ground);
        assertEquals(0.985, ground.method_23317(), 1e-6);
        // The board stops at 4.7 and turns back: -0.1455 is -0.3 times the 0.485 left after ground
        // slowing.
        assertVelocity(-0.1455, 0, wall);
        assertEquals(4.7, wall.method_23317(), 1e-6);
        assertTrue(wall.field_5976);
        // 0.003 times 0.97 is 0.00291, and a speed this small is set to zero; the dropping board
        // at y -58 shows this also happens off the ground.
        assertVelocity(0, 0, slow);
        assertVelocity(0, -0.08, dropping);
    }

    @Test
    void theSeatSinksWithTheDeckAndTheRiderFacesTheCamera() {
        SkateboardEntity board = board(0.5, -60, 0, 0);
        assertEquals(0.85, board.method_52533(rider, null, 1).field_1351, 1e-6);
        // The seat height falls from 0.85 to 0.75, so visualDrop is subtracted one for one.
        board.visualDrop = 0.1F;
        assertEquals(0.75, board.method_52533(rider, null, 1).field_1351, 1e-6);
        // Seating gives 105 on all three yaws: the board's yaw of 90 from placement plus this
        // offset of 15.
        board.cameraOffset = 15;
        assertTrue(rider.method_5804(board));
        for (float yaw : new float[] {rider.method_36454(), rider.field_6241, rider.field_6283}) {
            assertEquals(105, yaw);
        }
        board.cameraYaw = 30;
        board.cameraOffset = -10;
        // From here the rider's yaw follows cameraYaw plus cameraOffset, 30 - 10 = 20, not the
        // board's yaw.
        board.method_5644(rider);
        assertEquals(20, rider.method_36454());
        assertEquals(20, rider.field_6283);
    }

    @Test
    void onlyTheRiderActsAndNeverPushesTheBoardDown() {
        SkateboardEntity board = board(0.5, -60, 0, 0);
        class_3222 other = new class_3222(server, world);
        rider.method_5804(board);
        // An action from a player who is not the rider changes nothing: the rider stays on and the
        // velocity stays zero.
        board.handleAction(other, new SkateActionPayload(SkateActionPayload.Action.BAIL, 0.2, 0, 0));
        assertTrue(rider.method_5765());
        assertVelocity(0, 0, board);
        // GET_OFF from the rider dismounts and passes the payload on as velocity: 0.2 and 0.1
        // arrive as given, but the negative -0.5 becomes 0.
        board.handleAction(rider, new SkateActionPayload(SkateActionPayload.Action.GET_OFF, 0.2, -0.5, 0.1));
        assertFalse(rider.method_5765());
        assertVelocity(0.2, 0, board);
        assertEquals(0.1, board.method_18798().field_1350);
        rider.method_5804(board);
        // The BAIL vector (3e6, 4e6, 0) has length 5e6 and arrives as (0.6, 0.8), length 1 in the
        // same direction.
        board.handleAction(rider, new SkateActionPayload(SkateActionPayload.Action.BAIL, 3e6, 4e6, 0));
        assertVelocity(0.6, 0.8, board);
    }
}
