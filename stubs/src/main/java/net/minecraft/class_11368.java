// Stand-in for Minecraft's ReadView (class_11368).
package net.minecraft;

/** Saved data an entity reads from; the stand-in saves no entities. */
public interface class_11368 {
}
