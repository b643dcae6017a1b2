// Stand-in for Minecraft's Items (class_1802).
package net.minecraft;

import java.util.function.Function;

/** The vanilla items, and the helpers that register items. */
public final class class_1802 {
    /** AIR */
    public static final class_1792 field_8162 = method_7989(class_2246.field_10124);
    /** STONE_BRICKS */
    public static final class_1792 field_20395 = method_7989(class_2246.field_10056);
    /** STONE_BRICK_STAIRS */
    public static final class_1792 field_8481 = method_7989(class_2246.field_10392);

    static {
        // The other vanilla blocks get their block items too, as in the game.
        for (class_2960 id : class_7923.field_41175.ids()) {
            class_2248 block = class_7923.field_41175.get(id);
            if (!class_1792.BLOCK_ITEMS.containsKey(block)) {
                method_7989(block);
            }
        }
    }

    private class_1802() {
    }

    /** register(key, factory, settings): makes the item and registers it under the key's id. */
    public static class_1792 method_51348(class_5321<class_1792> key,
                                          Function<class_1792.class_1793, class_1792> factory,
                                          class_1792.class_1793 settings) {
        class_1792 item = factory.apply(settings);
        class_7923.field_41178.add(key.method_29177(), item);
        if (item instanceof class_1747 blockItem) {
            class_1792.BLOCK_ITEMS.put(blockItem.getBlock(), blockItem);
        }
        return item;
    }

    /** register(block): a block item under the block's id. */
    public static class_1792 method_7989(class_2248 block) {
        class_2960 id = class_7923.field_41175.getId(block);
        if (id == null) {
            throw new IllegalStateException("Block " + block + " is not registered");
        }
        return method_51348(class_5321.method_29179(class_7924.field_41197, id),
            settings -> new class_1747(block, settings), new class_1792.class_1793());
    }
}
