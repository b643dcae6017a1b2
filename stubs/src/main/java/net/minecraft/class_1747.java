// Stand-in for Minecraft's BlockItem (class_1747).
package net.minecraft;

/** The item of a block: using it on a block face places the block. */
public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
    }

    public class_2248 getBlock() {
        return block;
    }

    /**
     * Places the block at the clicked cell when that is replaceable, else beside it across the
     * clicked face; the block chooses its state and reacts once placed.
     */
    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1750 placement = new class_1750(context);
        class_1937 world = placement.method_8045();
        class_2338 pos = placement.method_8037();
        if (!world.method_62871(pos.method_10264()) || !world.method_8320(pos).method_26166(placement)) {
            return class_1269.field_5814;
        }
        class_2680 state = block.placementState(placement);
        if (state == null) {
            return class_1269.field_5814;
        }
        world.method_8652(pos, state, 3);
        class_1657 player = placement.method_8036();
        block.placed(world, pos, state, player, placement.method_8041());
        placement.method_8041().method_57008(1, player);
        return class_1269.field_5812;
    }
}
