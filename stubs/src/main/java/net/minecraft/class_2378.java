// Stand-in for Minecraft's Registry (class_2378).
package net.minecraft;

import java.util.List;

/** Entries by id, kept in registration order. The concrete one is {@link class_2370}. */
public interface class_2378<T> {

    /** register(registry, id, entry): adds the entry and returns it. */
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        registry.add(id, entry);
        return entry;
    }

    /** register(registry, key, entry): adds the entry under the key's id and returns it. */
    static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
        return method_10230(registry, key.method_29177(), entry);
    }

    /** The entry with this id, or null. */
    T get(class_2960 id);

    /** The id of this entry, or null. */
    class_2960 getId(T value);

    /** All ids, in registration order. */
    List<class_2960> ids();

    /** Adds an entry; an id or entry may be registered once only. */
    void add(class_2960 id, T value);

    /** Puts a registered entry in a tag. */
    void addToTag(class_6862<T> tag, T value);

    /** Whether the entry is in the tag. */
    boolean isIn(class_6862<T> tag, T value);
}
