// Stand-in for Fabric API's Event.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** An event: keeps its listeners in registration order; whoever fires it calls each listener. */
public abstract class Event<T> {
    public abstract void register(T listener);

    /** The listeners in registration order (read-only). */
    public abstract List<T> listeners();

    /** A plain list-backed event. */
    public static <T> Event<T> create() {
        return new Event<>() {
            private final List<T> listeners = new ArrayList<>();

            @Override
            public void register(T listener) {
                listeners.add(listener);
            }

            @Override
            public List<T> listeners() {
                return Collections.unmodifiableList(listeners);
            }
        };
    }
}
