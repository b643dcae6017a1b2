// Stand-in for Minecraft's Block (class_2248).
package net.minecraft;

/** A block type: its state properties, default state, placement and breaking. */
public class class_2248 extends class_4970 implements class_1935 {
    private final class_2689<class_2248, class_2680> stateManager;
    private class_2680 defaultState;

    /** Builds the state manager from {@link #method_9515}; the default has every property at its first value. */
    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        this.stateManager = builder.build(class_2680::new);
        this.defaultState = stateManager.getDefaultState();
    }

    /** appendProperties: blocks with properties add them here. */
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    /** setDefaultState */
    protected void method_9590(class_2680 state) {
        if (state.method_26204() != this) {
            throw new IllegalArgumentException(state + " is not a state of " + this);
        }
        this.defaultState = state;
    }

    /** getDefaultState */
    public class_2680 method_9564() {
        return defaultState;
    }

    /** getStateManager */
    public class_2689<class_2248, class_2680> method_9595() {
        return stateManager;
    }

    /** getPlacementState: the state to place, or null to refuse. */
    public class_2680 method_9605(class_1750 context) {
        return method_9564();
    }

    /** onPlaced: after the block was set by an item. */
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
    }

    /** onBreak: before a player's break sets air; returns the broken state. */
    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        return state;
    }

    /** The block entity this block keeps at a position, or null. */
    public class_2586 createBlockEntity(class_2338 pos, class_2680 state) {
        return null;
    }

    /** Public way to {@link #method_9605}. */
    public class_2680 placementState(class_1750 context) {
        return method_9605(context);
    }

    /** Public way to {@link #method_9567}. */
    public void placed(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        method_9567(world, pos, state, placer, stack);
    }

    /** Public way to {@link #method_9576}. */
    public class_2680 broken(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        return method_9576(world, pos, state, player);
    }

    /** createCuboidShape: a box given in pixels (1/16 block). */
    public static class_265 method_9541(double x1, double y1, double z1, double x2, double y2, double z2) {
        return class_259.method_1081(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }

    /**
     * postProcessState: the state adjusted to its neighbours. No stand-in block changes with its
     * neighbours, so the state comes back as it is.
     */
    public static class_2680 method_9510(class_2680 state, class_1936 world, class_2338 pos) {
        return state;
    }

    /** asItem: the block item registered for this block, or the air item. */
    @Override
    public class_1792 method_8389() {
        class_1792 item = class_1792.BLOCK_ITEMS.get(this);
        return item != null ? item : class_1802.field_8162;
    }

    /** The registry id as text ({@code unregistered} before registration). */
    String idString() {
        class_2960 id = class_7923.field_41175.getId(this);
        return id == null ? "unregistered" : id.toString();
    }

    @Override
    public String toString() {
        return "Block{" + idString() + "}";
    }
}
