// Stand-in for Minecraft's SpawnReason (class_3730).
package net.minecraft;

/** Why an entity is being created. */
public enum class_3730 {
    /** COMMAND */
    field_16462,
    /** SPAWN_ITEM_USE */
    field_16465
}
