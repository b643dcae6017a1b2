// Stand-in for Minecraft's Blocks (class_2246).
package net.minecraft;

import java.util.function.Function;

/** The vanilla blocks the mod and the flat world use, registered as {@code minecraft:<name>}. */
public final class class_2246 {
    /** AIR */
    public static final class_2248 field_10124 = vanilla("air", class_2189::new);
    /** BEDROCK */
    public static final class_2248 field_9987 = vanilla("bedrock", class_2248::new);
    /** DIRT */
    public static final class_2248 field_10566 = vanilla("dirt", class_2248::new);
    /** GRASS_BLOCK */
    public static final class_2248 field_10219 = vanilla("grass_block", class_2248::new);
    /** STONE_BRICKS */
    public static final class_2248 field_10056 = vanilla("stone_bricks", class_2248::new);
    /** BRICKS */
    public static final class_2248 field_10104 = vanilla("bricks", class_2248::new);
    /** SMOOTH_STONE */
    public static final class_2248 field_10360 = vanilla("smooth_stone", class_2248::new);
    /** POLISHED_ANDESITE (the park's edge) */
    public static final class_2248 field_10093 = vanilla("polished_andesite", class_2248::new);
    /** LIGHT_GRAY_CONCRETE (the park's floor) */
    public static final class_2248 field_10172 = vanilla("light_gray_concrete", class_2248::new);
    /** SMOOTH_STONE_SLAB */
    public static final class_2248 field_10136 = vanilla("smooth_stone_slab", class_2482::new);
    /** STONE_BRICK_STAIRS */
    public static final class_2248 field_10392 = vanilla("stone_brick_stairs", class_2510::new);
    /** OAK_FENCE */
    public static final class_2248 field_10620 = vanilla("oak_fence", class_2354::new);
    /** CHEST */
    public static final class_2248 field_10034 = vanilla("chest", class_2281::new);

    static {
        class_7923.field_41175.addToTag(class_3481.field_16584, field_10620);
    }

    private class_2246() {
    }

    /** register(key, factory, settings): makes the block and registers it under the key's id. */
    public static class_2248 method_63053(class_5321<class_2248> key,
                                          Function<class_4970.class_2251, class_2248> factory,
                                          class_4970.class_2251 settings) {
        class_2248 block = factory.apply(settings);
        class_7923.field_41175.add(key.method_29177(), block);
        return block;
    }

    private static class_2248 vanilla(String name, Function<class_4970.class_2251, class_2248> factory) {
        return method_63053(class_5321.method_29179(class_7924.field_41254, class_2960.method_60655("minecraft", name)),
            factory, class_4970.class_2251.method_9637());
    }
}
