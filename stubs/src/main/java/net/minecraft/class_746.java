// Stand-in for Minecraft's ClientPlayerEntity (class_746).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

/** The client's player; one process, so it is the server's player too. */
public class class_746 extends class_3222 {
    public class_746(MinecraftServer server, class_3218 world) {
        super(server, world);
    }
}
