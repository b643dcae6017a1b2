/*
 * Starts the game in a new temporary folder with Play, passing a -D switch that should stop the
 * server right after it starts. It then asks the game about the server and world by having
 * play.call run this class's static methods by name. The buildpark case starts a second time in
 * the same folder without the switch, so what it reports comes from the save the first start left
 * behind. Both helpers return plain strings, so each check is a single string comparison.
 */
package com.torlevik.park;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torlevik.Play;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import net.minecraft.class_1928;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2595;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

/** The -D switches that stop the server at start; the save keeps the park for the next start. */
class ParkRunTest {
    @Test
    void buildparkBuildsTheParkSavesItAndStops() throws Exception {
        Path dir = Files.createTempDirectory("torlevik");
        try (Play play = Play.start(dir, "torlevik.buildpark=true")) {
            // Each Play is closed by try-with-resources before the next start on the same folder.
            assertEquals("stopped, no player", play.call(ParkRunTest.class, "server"));
        }
        try (Play play = Play.start(dir)) {
            // After the park is built, the player joins at 0.5, -60, 2.5, facing yaw 180, in
            // creative mode.
            assertEquals("running, player at 0.5 -60.0 2.5 yaw 180 creative", play.call(ParkRunTest.class, "server"));
            assertEquals("minecraft:chest[facing=south] 1 torlevik:skateboard, "
                    + "torlevik:mega_roll_in[facing=south,part_u=0,part_y=0], "
                    + "time 6000, clear 1000000, peaceful, advance_time false",
                    play.call(ParkRunTest.class, "world"));
        }
    }

    @Test
    void genworldStopsRightAfterStartAndSaves() throws Exception {
        Path dir = Files.createTempDirectory("torlevik");
        try (Play play = Play.start(dir, "torlevik.genworld=true")) {
            assertEquals("stopped, no player", play.call(ParkRunTest.class, "server"));
        }
        // With genworld the folder holds world.json after the stop.
        assertTrue(Files.exists(dir.resolve("world.json")));
    }

    /** Runs in the game: whether the server runs, and where the player joined in which game mode. */
    static String server() {
        class_310 client = class_310.method_1551();
        // A stopped server only reports whether a client player exists, since there is no position
        // to read.
        if (client.method_1576().isStopped()) {
            return "stopped, " + (client.field_1724 == null ? "no player" : "a player");
        }
        // Locale.ROOT keeps the decimal separator a dot whatever the default locale, so the
        // expected text matches on any machine.
        return String.format(Locale.ROOT, "running, player at %.1f %.1f %.1f yaw %.0f %s",
                client.field_1724.method_23317(), client.field_1724.method_23318(), client.field_1724.method_23321(),
                client.field_1724.method_36454(), client.field_1724.gameMode().id());
    }

    /** Runs in the game: the plaza chest and its first slot, a block of the mega roll-in, and the world's settings. */
    static String world() {
        MinecraftServer server = class_310.method_1551().method_1576();
        class_3218 world = server.method_30002();
        // The chest's block state, the count and registry id of the stack in slot 0, the block
        // state at -20, -60, 80, the two time values, the difficulty id and the field_19396 game
        // rule are joined into one comma-separated line.
        class_2338 chest = new class_2338(0, -60, -4);
        class_1799 first = ((class_2595) world.method_8321(chest)).method_5438(0);
        return world.method_8320(chest) + " " + first.method_7947() + " " + class_7923.field_41178.getId(first.method_7909())
                + ", " + world.method_8320(new class_2338(-20, -60, 80)) + ", time " + world.timeOfDay() + ", clear " + world.clearTime()
                + ", " + server.difficulty().id() + ", advance_time " + world.method_64395().get(class_1928.field_19396);
    }
}
