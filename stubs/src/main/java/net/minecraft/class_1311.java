// Stand-in for Minecraft's SpawnGroup (class_1311).
package net.minecraft;

/** The group an entity type spawns in. */
public enum class_1311 {
    /** MISC */
    field_17715
}
