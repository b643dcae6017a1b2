// Stand-in for Minecraft's ServerCommandSource (class_2168).
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

/** Who runs a server command: a player (or the console when the player is null), with a permission level. */
public class class_2168 {
    private final class_3222 player;
    private final MinecraftServer server;
    private final int level;

    public class_2168(class_3222 player, MinecraftServer server, int level) {
        this.player = player;
        this.server = server;
        this.level = level;
    }

    /** getPosition: the player's position, or the world origin for the console. */
    public class_243 method_9222() {
        return player != null ? player.method_73189() : new class_243(0, 0, 0);
    }

    /** getWorld: the player's world, or the overworld for the console. */
    public class_3218 method_9225() {
        return player != null ? player.method_51469() : server.method_30002();
    }

    /** sendFeedback: to the player's chat, or printed for the console. */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        class_2561 text = feedback.get();
        if (player != null) {
            player.method_7353(text, false);
        } else {
            System.out.println(text.getString());
        }
    }

    /** Whether the source's level is at least the required one. */
    public boolean hasPermissionLevel(int required) {
        return level >= required;
    }

    /** The source's permission level (4 for an operator). */
    public int permissionLevel() {
        return level;
    }
}
