// Stand-in for Minecraft's ItemPlacementContext (class_1750).
package net.minecraft;

/** Placing a block: the clicked cell when it can be replaced, else the cell across the clicked face. */
public class class_1750 extends class_1838 {
    private final class_2338 placementPos;

    public class_1750(class_1838 context) {
        super(context);
        class_2338 clicked = context.method_8037();
        boolean replaceClicked = method_8045().method_8320(clicked).method_26166(this);
        this.placementPos = replaceClicked ? clicked : clicked.method_10093(context.method_8038());
    }

    /** getBlockPos: where the block goes. */
    @Override
    public class_2338 method_8037() {
        return placementPos;
    }
}
