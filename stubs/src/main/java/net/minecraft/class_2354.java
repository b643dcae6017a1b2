// Stand-in for Minecraft's FenceBlock (class_2354).
package net.minecraft;

/** A fence post (no side connections here): 4 px wide, 1.5 blocks high to collide with. */
public class class_2354 extends class_2248 {
    private static final class_265 OUTLINE = class_2248.method_9541(6, 0, 6, 10, 16, 10);
    private static final class_265 COLLISION = class_2248.method_9541(6, 0, 6, 10, 24, 10);

    public class_2354(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return OUTLINE;
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return COLLISION;
    }
}
