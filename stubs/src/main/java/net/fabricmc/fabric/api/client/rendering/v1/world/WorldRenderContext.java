// Stand-in for Fabric API's WorldRenderContext.
package net.fabricmc.fabric.api.client.rendering.v1.world;

/** What world rendering events are given; nothing is drawn here, so it carries nothing. */
public interface WorldRenderContext {
}
