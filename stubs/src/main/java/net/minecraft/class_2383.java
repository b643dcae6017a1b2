// Stand-in for Minecraft's HorizontalFacingBlock (class_2383).
package net.minecraft;

import com.mojang.serialization.MapCodec;

/** A block facing one of the four horizontal directions (subclasses add FACING to their states). */
public abstract class class_2383 extends class_2248 {
    /** FACING: north, south, west, east. */
    public static final class_2754<class_2350> field_11177 = class_2754.of("facing", class_2350.class,
        class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034);

    protected class_2383(class_4970.class_2251 settings) {
        super(settings);
    }

    /** getCodec */
    protected abstract MapCodec<? extends class_2383> method_53969();
}
