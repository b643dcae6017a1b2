// Stand-in for Minecraft's Hand (class_1268).
package net.minecraft;

/** A hand. */
public enum class_1268 {
    /** MAIN_HAND */
    field_5808,
    /** OFF_HAND */
    field_5810
}
