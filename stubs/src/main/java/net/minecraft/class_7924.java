// Stand-in for Minecraft's RegistryKeys (class_7924).
package net.minecraft;

/** The keys of the registries. */
public final class class_7924 {
    /** ENTITY_TYPE */
    public static final class_5321<class_2378<class_1299<?>>> field_41266 = class_5321.ofRegistry(id("entity_type"));
    /** ITEM */
    public static final class_5321<class_2378<class_1792>> field_41197 = class_5321.ofRegistry(id("item"));
    /** BLOCK */
    public static final class_5321<class_2378<class_2248>> field_41254 = class_5321.ofRegistry(id("block"));

    private class_7924() {
    }

    private static class_2960 id(String path) {
        return class_2960.method_60655("minecraft", path);
    }
}
