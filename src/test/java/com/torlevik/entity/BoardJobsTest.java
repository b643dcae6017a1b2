/*
 * Plays the skateboard entity's jobs through the launcher: using the item to spawn and mount,
 * interacting to mount or pick up, a riderless board's motion, and how get-off and bail payloads
 * are taken. Scripts go through act, while the probes at the bottom run inside the game through
 * play.call to read entities, change blocks and the inventory, or send payloads. The assertions
 * match exact where lines, so they rest on positions printed to three decimals.
 */
package com.torlevik.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torlevik.Play;
import com.torlevik.TorleVik;
import com.torlevik.net.SkateActionPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3730;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;

/** The board's jobs, played through the launcher's actions. */
class BoardJobsTest {
    static final String USE = "use torlevik:skateboard";

    @Test
    void usingTheItemSpawnsAndMountsOnlyOnTheGroundWithRoom() throws Exception {
        try (Play play = Play.start()) {
            // The first use succeeds and mounts: the board is at y -60.000 and the player 0.25
            // above it at -59.750. The hand is then empty, so the second use passes.
            String out = play.act("wait 3\n" + USE + "\nwhere\n" + USE);
            assertTrue(out.contains("skateboard: SUCCESS\n[where] player at 0.500 -59.750 0.500"), out);
            assertTrue(out.contains("riding torlevik:skateboard at 0.500 -60.000 0.500"), out);
            assertTrue(out.contains("held 0 minecraft:air | inventory []\n[use] torlevik:skateboard: PASS"), out);
            // After getting off, a block at the player's feet leaves no room, so the use fails and
            // the board stays in hand.
            play.act("keys X 1\nwait 4");
            play.call(BoardJobsTest.class, "dig", false);
            out = play.act(USE + "\nwhere");
            assertTrue(out.contains("skateboard: FAIL\n[where]") && out.contains("held 1 torlevik:skateboard"), out);
            play.call(BoardJobsTest.class, "dig", true);
            // With the feet's block and the block below cleared, the player is off the ground a
            // tick later and the use passes.
            assertTrue(play.act("wait 1\n" + USE + "\nwait 10").contains("skateboard: PASS"));
            play.call(BoardJobsTest.class, "creative");
            out = play.act(USE + "\nwhere");
            // In creative the use succeeds and the item is kept; the player is in the hole at
            // -60.750, again 0.25 above the row below, y -61.
            assertTrue(out.contains("SUCCESS\n[where] player at 0.500 -60.750 0.500") && out.contains("held 1"), out);
        }
    }

    @Test
    void interactingMountsOnePlayerAndSneakingPicksUp() throws Exception {
        try (Play play = Play.start()) {
            String out = play.act("wait 3\n" + USE + "\nkeys X 1\nwait 2\ninteract\nwhere");
            // Interacting with the empty board mounts the player at the same -59.750 as using the
            // item does.
            assertTrue(out.contains("[interact] torlevik:skateboard: SUCCESS\n[where] player at 0.500 -59.750"), out);
            // A second player interacting with the ridden board does not get on, and an item
            // entity does not ride a board.
            assertEquals("false false", play.call(BoardJobsTest.class, "othersMount"));
            out = play.act("keys X 1\nwait 4\ninteract sneak\nwhere");
            // Sneaking while interacting puts the board into the inventory instead of mounting it.
            assertTrue(out.contains("sneaking torlevik:skateboard: SUCCESS\n[where] player at 0.500 -60.000 0.500"
                    + " vel 0.0000 -0.0784 0.0000 speed 0.0000 onGround true | riding nothing"
                    + " | held 1 torlevik:skateboard | inventory [1 torlevik:skateboard]"), out);
            // With a full inventory the picked-up board drops as an item.
            play.act(USE);
            play.call(BoardJobsTest.class, "fill");
            play.act("keys X 1\nwait 2\ninteract sneak");
            // The board is gone from the world and only its item entity is left.
            assertEquals("[1 torlevik:skateboard]", play.call(BoardJobsTest.class, "items"));
        }
    }

    @Test
    void aBoardWithNoRiderFallsSlowsBouncesOffAWallAndRests() throws Exception {
        try (Play play = Play.start()) {
            play.act("wait 3\nuseon minecraft:stone_bricks 0 -61 4 up");
            // The board starts at z 3.55, rolling toward the block placed at z 4.
            play.call(BoardJobsTest.class, "launch");
            // The first where comes 9 ticks after the launch and the second 36 ticks after that.
            String out = play.act("wait 9\nwhere\nwait 36\nwhere");
            // Hit the wall at z 3.7 and came back, then came to rest.
            assertTrue(out.matches("(?s).*nearest torlevik:skateboard at 0\\.500 -60\\.000 3\\.[56]\\d+ vel 0\\.0000"
                    + " 0\\.0000 -0\\.0\\d+ .*"), out);
            assertTrue(out.matches("(?s).*nearest torlevik:skateboard at 0\\.500 -60\\.000 3\\.5\\d+ vel 0\\.0000"
                    + " 0\\.0000 0\\.0000 speed 0\\.0000 onGround true.*"), out);
        }
    }

    @Test
    void getOffAndBailPayloadsGoThroughTheCodecFromTheRiderOnly() throws Exception {
        try (Play play = Play.start()) {
            play.act("wait 3\n" + USE + "\nwait 1");
            // A bail from another player, and a get-off from the rider whose x velocity is NaN,
            // both leave the player riding and the board still.
            play.call(BoardJobsTest.class, "send", "BAIL", 0.3, 0.0, 0.1, true);
            play.call(BoardJobsTest.class, "send", "GET_OFF", Double.NaN, 0.0, 0.0, false);
            play.act("wait 1");
            assertEquals("true 0.0 0.0", play.call(BoardJobsTest.class, "board"));
            // A bail from the rider dismounts; the board's x velocity ends between 0.25 and 0.3,
            // and z stays a third of it, the same 0.3 to 0.1 ratio that was sent.
            play.call(BoardJobsTest.class, "send", "BAIL", 0.3, -0.5, 0.1, false);
            play.act("wait 1");
            String[] board = ((String) play.call(BoardJobsTest.class, "board")).split(" ");
            double vx = Double.parseDouble(board[1]);
            assertEquals("false", board[0]);
            assertTrue(vx > 0.25 && vx <= 0.3, board[1]);
            assertEquals(vx / 3, Double.parseDouble(board[2]), 1e-12);
        }
    }

    // ---- Probes, run inside the game ----

    static class_746 player() {
        return class_310.method_1551().field_1724;
    }

    static class_1297 nearestBoard() {
        // Takes the first board in the world's entity list, not the closest, and throws when there
        // is none.
        return player().method_73183().entities().stream().filter(e -> e instanceof SkateboardEntity).findFirst()
                .orElseThrow();
    }

    static void creative() {
        player().changeGameMode(class_1934.field_9220);
    }

    /** Stone bricks where the player stands, or a hole there down to the dirt. */
    static void dig(boolean hole) {
        class_1937 world = player().method_73183();
        class_2248 block = hole ? class_2246.field_10124 : class_2246.field_10056;
        world.method_8652(new class_2338(0, -60, 0), block.method_9564(), 3);
        // Only a hole also clears the block at y -61.
        if (hole) {
            world.method_8652(new class_2338(0, -61, 0), class_2246.field_10124.method_9564(), 3);
        }
    }

    /** Whether another player got on the ridden board by interacting, and an item entity on an empty one. */
    static String othersMount() {
        class_1937 world = player().method_73183();
        class_746 other = new class_746(player().method_51469().server(), player().method_51469());
        // The interaction runs with the client-side flag down, and the flag is raised again before
        // the item entity is made.
        class_1937.clientSide = false;
        player().method_5854().method_5688(other, class_1268.field_5808);
        class_1937.clientSide = true;
        class_1542 item = new class_1542(world, 0, -60, 0, new class_1799(TorleVik.KICKER));
        // Returns the other player's riding state and the outcome of the item entity's attempt to
        // ride a fresh board, each as true or false.
        return other.method_5765() + " "
                + item.method_5804(TorleVik.SKATEBOARD_ENTITY.method_5883(world, class_3730.field_16465));
    }

    static void fill() {
        // Adds one board item at a time until the inventory takes no more.
        while (player().method_31548().method_7394(new class_1799(TorleVik.SKATEBOARD_ITEM))) {
            // Until nothing more goes in.
        }
    }

    /** The item entities' stacks, with the board gone. */
    static String items() {
        // Fails if any board entity is left, so the pickup must have removed it.
        assertTrue(player().method_73183().entities().stream().noneMatch(e -> e instanceof SkateboardEntity));
        return String.valueOf(player().method_73183().entities().stream().filter(e -> e instanceof class_1542)
                .map(e -> ((class_1542) e).method_6983().toString()).toList());
    }

    /** A board at z 3.55, half a block up, rolling at 0.03 a tick toward the wall. */
    static void launch() {
        SkateboardEntity board = TorleVik.SKATEBOARD_ENTITY.method_5883(player().method_73183(), class_3730.field_16465);
        board.method_5808(0.5, -59.5, 3.55, 0, 0);
        board.method_18799(new class_243(0, 0, 0.03));
        player().method_73183().method_8649(board);
    }

    /** Sends the payload as SkateController does, from the rider or from another player. */
    static void send(String action, double vx, double vy, double vz, boolean fromOther) {
        // The client's player is swapped for a new one only when fromOther is set, and it is set
        // back to the rider after the send either way.
        class_310 client = class_310.method_1551();
        class_746 rider = client.field_1724;
        if (fromOther) {
            client.setPlayer(new class_746(rider.method_51469().server(), rider.method_51469()));
        }
        // The payload carries the action's enum value and three velocity parts.
        ClientPlayNetworking.send(new SkateActionPayload(SkateActionPayload.Action.valueOf(action), vx, vy, vz));
        client.setPlayer(rider);
    }

    /** Whether the player rides, and the board's x and z velocity. */
    static String board() {
        class_243 v = nearestBoard().method_18798();
        // Adding 0.0 turns -0.0 into 0.0 under IEEE rules, so a board stopped from either side
        // prints the same.
        return player().method_5765() + " " + (v.field_1352 + 0.0) + " " + (v.field_1350 + 0.0); // no -0.0
    }
}
