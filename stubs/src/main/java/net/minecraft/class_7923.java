// Stand-in for Minecraft's Registries (class_7923).
package net.minecraft;

/** The game's registries. */
public final class class_7923 {
    /** BLOCK */
    public static final class_7922<class_2248> field_41175 = new class_2370<>(class_7924.field_41254);
    /** ITEM */
    public static final class_7922<class_1792> field_41178 = new class_2370<>(class_7924.field_41197);
    /** ENTITY_TYPE */
    public static final class_7922<class_1299<?>> field_41177 = new class_2370<>(class_7924.field_41266);
    /** SOUND_EVENT */
    public static final class_2378<class_3414> field_41172 =
        new class_2370<>(class_5321.ofRegistry(class_2960.method_60655("minecraft", "sound_event")));
    /** ITEM_GROUP */
    public static final class_2378<class_1761> field_44687 =
        new class_2370<>(class_5321.ofRegistry(class_2960.method_60655("minecraft", "item_group")));

    private class_7923() {
    }
}
