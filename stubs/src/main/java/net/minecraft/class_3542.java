// Stand-in for Minecraft's StringIdentifiable (class_3542).
package net.minecraft;

/** A value with a lowercase string name (used for enum block state values). */
public interface class_3542 {
    /** asString */
    String method_15434();
}
