// Stand-in for Minecraft's StairsBlock (class_2510).
package net.minecraft;

/** Stairs: a bottom half plus a top half on the side they face. */
public class class_2510 extends class_2248 {
    /** FACING (the horizontal facing property). */
    public static final class_2754<class_2350> field_11571 = class_2383.field_11177;

    private static final class_265 BOTTOM = class_2248.method_9541(0, 0, 0, 16, 8, 16);

    public class_2510(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11571);
    }

    /** Faces the way the player looks, so the step rises away from them. */
    @Override
    public class_2680 method_9605(class_1750 context) {
        return method_9564().method_11657(field_11571, context.method_8042());
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        class_265 top = switch (state.method_11654(field_11571)) {
            case field_11035 -> class_2248.method_9541(0, 8, 8, 16, 16, 16);
            case field_11039 -> class_2248.method_9541(0, 8, 0, 8, 16, 16);
            case field_11034 -> class_2248.method_9541(8, 8, 0, 16, 16, 16);
            default -> class_2248.method_9541(0, 8, 0, 16, 16, 8);
        };
        return class_259.method_1084(BOTTOM, top);
    }
}
