// Stand-in for Minecraft's SimpleRegistry (class_2370).
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A registry backed by maps: id to entry, entry to id, and tag members. */
public class class_2370<T> implements class_7922<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();
    private final Map<class_6862<T>, Set<T>> tags = new HashMap<>();

    public class_2370(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    @Override
    public T get(class_2960 id) {
        return byId.get(id);
    }

    @Override
    public class_2960 getId(T value) {
        return ids.get(value);
    }

    @Override
    public List<class_2960> ids() {
        return new ArrayList<>(byId.keySet());
    }

    /**
     * Unlike Minecraft's SimpleRegistry, nothing freezes this registry, so entries can be added at
     * any time; there, adding after the freeze throws.
     */
    @Override
    public void add(class_2960 id, T value) {
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate id " + id + " in " + key);
        }
        if (ids.containsKey(value)) {
            throw new IllegalStateException("Entry " + value + " already registered as " + ids.get(value));
        }
        byId.put(id, value);
        ids.put(value, id);
    }

    /**
     * Tags are filled only by this call here; in Minecraft they are loaded from data-pack tag
     * files.
     */
    @Override
    public void addToTag(class_6862<T> tag, T value) {
        if (!ids.containsKey(value)) {
            throw new IllegalStateException("Unregistered entry " + value + " for tag " + tag.id());
        }
        tags.computeIfAbsent(tag, t -> new HashSet<>()).add(value);
    }

    @Override
    public boolean isIn(class_6862<T> tag, T value) {
        Set<T> members = tags.get(tag);
        return members != null && members.contains(value);
    }

    @Override
    public String toString() {
        return "Registry[" + key.method_29177() + "]";
    }
}
