// Stand-in for Fabric API's WorldRenderEvents.
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.fabricmc.fabric.api.event.Event;

/** World rendering events; the launcher fires END_MAIN once per frame. */
public final class WorldRenderEvents {
    public static final Event<EndMain> END_MAIN = Event.create();

    private WorldRenderEvents() {
    }

    @FunctionalInterface
    public interface EndMain {
        void endMain(WorldRenderContext context);
    }
}
