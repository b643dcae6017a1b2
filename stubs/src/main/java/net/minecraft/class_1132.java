// Stand-in for Minecraft's IntegratedServer (class_1132).
package net.minecraft;

import java.io.File;

import net.minecraft.server.MinecraftServer;

/** The server running inside the client's process. */
public class class_1132 extends MinecraftServer {
    public class_1132(File runDirectory) {
        super(runDirectory);
    }
}
