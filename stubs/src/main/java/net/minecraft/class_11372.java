// Stand-in for Minecraft's WriteView (class_11372).
package net.minecraft;

/** Saved data an entity writes to; the stand-in saves no entities. */
public interface class_11372 {
}
