// Stand-in for Minecraft's Property (class_2769).
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** A named block state property with a fixed list of values; the first value is the default. */
public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected class_2769(String name, List<T> values) {
        if (values.isEmpty()) {
            throw new IllegalArgumentException("Property " + name + " has no values");
        }
        this.name = name;
        this.values = Collections.unmodifiableList(values);
    }

    /** getName */
    public String method_11899() {
        return name;
    }

    /** getValues */
    public Collection<T> method_11898() {
        return values;
    }

    /** The text of a value, as in {@code facing=east}. */
    public abstract String name(T value);

    /** The value with this text, or null. */
    public T parse(String text) {
        for (T v : values) {
            if (name(v).equals(text)) return v;
        }
        return null;
    }

    @Override
    public String toString() {
        return name + values;
    }
}
