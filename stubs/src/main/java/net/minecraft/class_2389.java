// Stand-in for Minecraft's PaneBlock (class_2389).
package net.minecraft;

/** A pane or bars post (no side connections here): 2 px wide, a block high. */
public class class_2389 extends class_2248 {
    private static final class_265 POST = class_2248.method_9541(7, 0, 7, 9, 16, 9);

    public class_2389(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return POST;
    }
}
