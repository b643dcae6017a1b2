// Stand-in for Minecraft's ItemUsageContext (class_1838).
package net.minecraft;

/** Using an item on a block face: who, with what, where. */
public class class_1838 {
    private final class_1937 world;
    private final class_1657 player;
    private final class_1268 hand;
    private final class_1799 stack;
    private final class_2338 blockPos;
    private final class_2350 side;
    private final class_2350 horizontalFacing;

    /** The horizontal facing is the player's (from the yaw, by {@link class_2350#method_10150}). */
    public class_1838(class_1937 world, class_1657 player, class_1268 hand, class_1799 stack,
                      class_2338 blockPos, class_2350 side, class_2350 horizontalFacing) {
        this.world = world;
        this.player = player;
        this.hand = hand;
        this.stack = stack;
        this.blockPos = blockPos;
        this.side = side;
        this.horizontalFacing = horizontalFacing;
    }

    /** A copy of another context. */
    protected class_1838(class_1838 other) {
        this(other.world, other.player, other.hand, other.stack, other.blockPos, other.side, other.horizontalFacing);
    }

    /** getWorld */
    public class_1937 method_8045() {
        return world;
    }

    /** getPlayer (nullable) */
    public class_1657 method_8036() {
        return player;
    }

    /** getStack */
    public class_1799 method_8041() {
        return stack;
    }

    /** getBlockPos: the clicked block. */
    public class_2338 method_8037() {
        return blockPos;
    }

    /** getSide: the clicked face. */
    public class_2350 method_8038() {
        return side;
    }

    /** getHorizontalPlayerFacing */
    public class_2350 method_8042() {
        return horizontalFacing;
    }
}
