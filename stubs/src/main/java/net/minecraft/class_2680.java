// Stand-in for Minecraft's BlockState (class_2680).
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

/** A block with a value for each of its properties; an immutable value (equal block and values, equal state). */
public class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> entries;

    class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> entries) {
        this.block = block;
        this.entries = Collections.unmodifiableMap(new LinkedHashMap<>(entries));
    }

    /** getBlock */
    public class_2248 method_26204() {
        return block;
    }

    /** The property values, in the block's property order. */
    public Map<class_2769<?>, Comparable<?>> getEntries() {
        return entries;
    }

    /** with: the state with one property changed. */
    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        if (!entries.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property.method_11899() + " as it does not exist in " + block);
        }
        if (!property.method_11898().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property.method_11899() + " to " + value + " on " + block);
        }
        if (value.equals(entries.get(property))) return this;
        Map<class_2769<?>, Comparable<?>> changed = new LinkedHashMap<>(entries);
        changed.put(property, value);
        return new class_2680(block, changed);
    }

    /** get: the value of a property. */
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> value = entries.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property.method_11899() + " as it does not exist in " + block);
        }
        return (T) value;
    }

    /** isOf */
    public boolean method_27852(class_2248 other) {
        return block == other;
    }

    /** isIn(tag) */
    public boolean method_26164(class_6862<class_2248> tag) {
        return class_7923.field_41175.isIn(tag, block);
    }

    /** isAir */
    public boolean method_26215() {
        return block == class_2246.field_10124;
    }

    /** isReplaceable: only air gives way to a placed block here. */
    public boolean method_45474() {
        return method_26215();
    }

    /** canReplace(ctx): replaceable, and not by a stack of its own block item. */
    public boolean method_26166(class_1750 context) {
        class_1799 stack = context.method_8041();
        return method_45474() && (stack.method_7960() || stack.method_7909() != block.method_8389());
    }

    /** getOutlineShape(world, pos) */
    public class_265 method_26218(class_1922 world, class_2338 pos) {
        return block.method_9530(this, world, pos, class_3726.method_16194());
    }

    /** getCollisionShape(world, pos), with no entity in the context. */
    public class_265 method_26220(class_1922 world, class_2338 pos) {
        return method_26194(world, pos, class_3726.method_16194());
    }

    /** getCollisionShape(world, pos, context) */
    public class_265 method_26194(class_1922 world, class_2338 pos, class_3726 context) {
        return block.method_9549(this, world, pos, context);
    }

    /** isSideSolidFullSquare: the collision shape covers that whole face of the cell. */
    public boolean method_26206(class_1922 world, class_2338 pos, class_2350 side) {
        return method_26220(world, pos).coversFace(side);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2680 s && s.block == block && s.entries.equals(entries);
    }

    @Override
    public int hashCode() {
        return 31 * block.hashCode() + entries.hashCode();
    }

    @Override
    public String toString() {
        if (entries.isEmpty()) return block.idString();
        StringJoiner props = new StringJoiner(",", "[", "]");
        entries.forEach((p, v) -> props.add(p.method_11899() + "=" + valueName(p, v)));
        return block.idString() + props;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String valueName(class_2769<T> property, Comparable<?> value) {
        return property.name((T) value);
    }
}
