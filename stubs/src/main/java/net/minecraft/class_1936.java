// Stand-in for Minecraft's WorldAccess (class_1936).
package net.minecraft;

/** A block view that belongs to a world. */
public interface class_1936 extends class_1922 {
}
