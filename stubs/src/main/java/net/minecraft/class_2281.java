// Stand-in for Minecraft's ChestBlock (class_2281).
package net.minecraft;

/** A single chest: slightly smaller than a cube, with a 27-slot block entity. */
public class class_2281 extends class_2248 {
    /** FACING (the horizontal facing property). */
    public static final class_2754<class_2350> field_10768 = class_2383.field_11177;

    private static final class_265 SHAPE = class_2248.method_9541(1, 0, 1, 15, 14, 15);

    public class_2281(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_10768);
    }

    /** Faces the player who places it. */
    @Override
    public class_2680 method_9605(class_1750 context) {
        return method_9564().method_11657(field_10768, context.method_8042().method_10153());
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Override
    public class_2586 createBlockEntity(class_2338 pos, class_2680 state) {
        return new class_2595(pos);
    }
}
