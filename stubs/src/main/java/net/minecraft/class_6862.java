// Stand-in for Minecraft's TagKey (class_6862).
package net.minecraft;

/** The key of a tag: a named set of entries of one registry (members live in the registry). */
public record class_6862<T>(class_5321<? extends class_2378<T>> registry, class_2960 id) {
}
