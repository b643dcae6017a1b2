// Stand-in for Minecraft's ValueFirstEncoder (class_9143).
package net.minecraft;

/** Writes a value to a buffer, value first. */
@FunctionalInterface
public interface class_9143<O, T> {
    void encode(T value, O buf);
}
