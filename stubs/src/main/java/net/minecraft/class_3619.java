// Stand-in for Minecraft's PistonBehavior (class_3619).
package net.minecraft;

/** How a block reacts to pistons (only the ones used). */
public enum class_3619 {
    /** NORMAL: pushed and pulled. */
    field_15974,
    /** BLOCK: cannot be moved. */
    field_15972
}
