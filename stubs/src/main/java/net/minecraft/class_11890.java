// Stand-in for Minecraft's PlayerLikeEntity / Avatar (class_11890).
package net.minecraft;

/** A living entity drawn with the player model. */
public abstract class class_11890 extends class_1309 {
    protected class_11890(class_1299<?> type, class_1937 world) {
        super(type, world);
    }
}
