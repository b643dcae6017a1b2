/*
 * Declares sound events as static constants, each created and registered once when the class
 * loads, so calling init is all it takes to register them.
 */
package com.torlevik.sound;

import com.torlevik.TorleVik;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public final class SkateSounds {
    /**
     * Static initializers run in declaration order on first class load, so these names are
     * registered once each, in this order.
     */
    public static final class_3414 ROLL = register("roll");
    public static final class_3414 POP = register("pop");
    public static final class_3414 LAND = register("land");
    public static final class_3414 GRIND = register("grind");
    public static final class_3414 SLIDE = register("slide");
    public static final class_3414 PUSH = register("push");
    public static final class_3414 BAIL = register("bail");

    private SkateSounds() {}

    private static class_3414 register(String name) {
        class_2960 id = TorleVik.id(name);
        // One id serves as both the registry key and the argument to method_47908, so each entry
        // is stored under the id it was built from.
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    // Calling this loads the class, which registers the sound events above.
    public static void init() {
    }
}
