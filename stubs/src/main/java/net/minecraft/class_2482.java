// Stand-in for Minecraft's SlabBlock (class_2482).
package net.minecraft;

/** A slab: a bottom or top half, or both. */
public class class_2482 extends class_2248 {
    /** TYPE */
    public static final class_2754<class_2771> field_11501 = class_2754.of("type", class_2771.class);

    private static final class_265 BOTTOM = class_2248.method_9541(0, 0, 0, 16, 8, 16);
    private static final class_265 TOP = class_2248.method_9541(0, 8, 0, 16, 16, 16);

    public class_2482(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(field_11501, class_2771.field_12681));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Only TYPE is added, unlike Minecraft, which also adds WATERLOGGED; placement is not
        // overridden either, so a placed slab is always the bottom default.
        builder.method_11667(field_11501);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return switch (state.method_11654(field_11501)) {
            case field_12679 -> TOP;
            case field_12681 -> BOTTOM;
            case field_12682 -> class_259.method_1077();
        };
    }
}
