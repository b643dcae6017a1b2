// Stand-in for Minecraft's PositionFlag (class_2709).
package net.minecraft;

/** A teleport coordinate given relative to the current one. */
public enum class_2709 {
    /** X */
    field_12400,
    /** Y */
    field_12398,
    /** Z */
    field_12403,
    /** Y_ROT (yaw) */
    field_12401,
    /** X_ROT (pitch) */
    field_12397
}
