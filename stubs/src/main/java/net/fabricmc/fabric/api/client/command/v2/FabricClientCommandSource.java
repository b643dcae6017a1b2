// Stand-in for Fabric API's FabricClientCommandSource.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_2561;

/** The source of a client command: feedback goes to the player's chat. */
public interface FabricClientCommandSource {
    void sendFeedback(class_2561 message);
}
