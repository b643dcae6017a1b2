// Stand-in for Minecraft's DefaultedRegistry (class_7922).
package net.minecraft;

/** A registry whose missing entries read as a default (air for blocks and items); here a marker type. */
public interface class_7922<T> extends class_2378<T> {
}
