// Stand-in for Minecraft's ItemConvertible (class_1935).
package net.minecraft;

/** Something that stands for an item: an item, or a block through its block item. */
public interface class_1935 {
    /** asItem */
    class_1792 method_8389();
}
