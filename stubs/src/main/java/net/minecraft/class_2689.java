// Stand-in for Minecraft's StateManager (class_2689).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/** The properties of an owner's states (a block's), and the state with every property at its first value. */
public class class_2689<O, S> {
    private final List<class_2769<?>> properties;
    private final S defaultState;

    private class_2689(O owner, List<class_2769<?>> properties,
                       BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory) {
        this.properties = Collections.unmodifiableList(new ArrayList<>(properties));
        Map<class_2769<?>, Comparable<?>> first = new LinkedHashMap<>();
        for (class_2769<?> p : properties) {
            first.put(p, p.method_11898().iterator().next());
        }
        this.defaultState = factory.apply(owner, first);
    }

    /** The properties, in the order they were added. */
    public List<class_2769<?>> getProperties() {
        return properties;
    }

    /** The state with every property at its first value. */
    public S getDefaultState() {
        return defaultState;
    }

    /** Stand-in for Minecraft's StateManager.Builder (class_2689.class_2690). */
    public static class class_2690<O, S> {
        private final O owner;
        private final Map<String, class_2769<?>> properties = new LinkedHashMap<>();

        public class_2690(O owner) {
            this.owner = owner;
        }

        /** add: properties with unique names. */
        public class_2690<O, S> method_11667(class_2769<?>... props) {
            for (class_2769<?> p : props) {
                if (properties.containsKey(p.method_11899())) {
                    throw new IllegalArgumentException(owner + " has property " + p.method_11899() + " twice");
                }
                properties.put(p.method_11899(), p);
            }
            return this;
        }

        /** Builds the manager; the factory makes a state from an owner and property values. */
        public class_2689<O, S> build(BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory) {
            return new class_2689<>(owner, new ArrayList<>(properties.values()), factory);
        }
    }
}
