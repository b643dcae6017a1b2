// Stand-in for Minecraft's EnumProperty (class_2754).
package net.minecraft;

import java.util.List;

/** A property whose values are enum constants, written by their string names. */
public class class_2754<T extends Enum<T> & class_3542> extends class_2769<T> {

    private class_2754(String name, List<T> values) {
        super(name, values);
    }

    /** of(name, type, values...): with no values given, every constant of the type. */
    @SafeVarargs
    public static <T extends Enum<T> & class_3542> class_2754<T> of(String name, Class<T> type, T... values) {
        return new class_2754<>(name, List.of(values.length == 0 ? type.getEnumConstants() : values));
    }

    @Override
    public String name(T value) {
        return value.method_15434();
    }
}
