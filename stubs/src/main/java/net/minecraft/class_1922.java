// Stand-in for Minecraft's BlockView (class_1922).
package net.minecraft;

/** Something blocks can be read from. */
public interface class_1922 {
    /** getBlockEntity, or null. */
    class_2586 method_8321(class_2338 pos);

    /** getBlockState */
    class_2680 method_8320(class_2338 pos);
}
