// Stand-in for Minecraft's CommandRegistryAccess (class_7157).
package net.minecraft;

/** Registry access handed to command registration; carries nothing here. */
public interface class_7157 {
}
