// Stand-in for Minecraft's MovementType (class_1313).
package net.minecraft;

/** What causes a move. */
public enum class_1313 {
    /** SELF */
    field_6308
}
