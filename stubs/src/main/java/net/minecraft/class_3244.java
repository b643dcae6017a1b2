// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244).
package net.minecraft;

/** A player's connection on the server side. */
public class class_3244 {
    /** player */
    public final class_3222 field_14140;

    public class_3244(class_3222 player) {
        this.field_14140 = player;
    }
}
