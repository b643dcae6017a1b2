// Stand-in for Minecraft's IntProperty (class_2758).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** A property whose values are the ints min..max. */
public class class_2758 extends class_2769<Integer> {

    private class_2758(String name, List<Integer> values) {
        super(name, values);
    }

    /** of(name, min, max) */
    public static class_2758 method_11867(String name, int min, int max) {
        if (min < 0 || max <= min) {
            throw new IllegalArgumentException("Bad range " + min + ".." + max + " for " + name);
        }
        List<Integer> values = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            values.add(i);
        }
        return new class_2758(name, values);
    }

    @Override
    public String name(Integer value) {
        return value.toString();
    }
}
