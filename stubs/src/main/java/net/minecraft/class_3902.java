// Stand-in for Minecraft's Unit (class_3902).
package net.minecraft;

/** The single "no value" value. */
public enum class_3902 {
    /** INSTANCE */
    field_17274
}
