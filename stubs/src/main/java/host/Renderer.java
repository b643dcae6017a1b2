// Part of the launcher (stand-in for Minecraft's entity render dispatcher): renders entities each frame.
package host;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1007;
import net.minecraft.class_10017;
import net.minecraft.class_10055;
import net.minecraft.class_11659;
import net.minecraft.class_11890;
import net.minecraft.class_12075;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_4587;
import net.minecraft.class_5601;
import net.minecraft.class_5617;
import net.minecraft.class_630;
import net.minecraft.class_897;

/**
 * Renders the world's entities as the game does, minus the drawing: players through the player
 * renderer and model (which the mod's mixins extend), other entities through the renderer
 * registered for their type. What the last frame submitted and posed is kept.
 */
final class Renderer {
    private final class_5617.class_5618 context = new class_5617.class_5618(Renderer::bake);
    private final Map<class_1299<?>, class_897<?, ?>> renderers = new HashMap<>();
    private final class_1007 playerRenderer = new class_1007();
    private final class_12075 camera = new class_12075();
    /** The models the last frame submitted. */
    final class_11659.Recording queue = new class_11659.Recording();
    /** The player's render state in the last frame it was rendered. */
    class_10055 playerState;

    /** Renders every entity of the world; the local player only when seen from outside. */
    void render(class_1937 world, class_1297 localPlayer, boolean firstPerson, float tickDelta) {
        queue.clear();
        for (class_1297 entity : world.entities()) {
            if (entity == localPlayer && firstPerson) {
                continue;
            }
            if (entity instanceof class_11890 player) {
                renderPlayer(player, tickDelta);
            } else {
                renderEntity(entity, tickDelta);
            }
        }
    }

    private void renderPlayer(class_11890 player, float tickDelta) {
        class_10055 state = new class_10055();
        playerRenderer.method_62604(player, state, tickDelta);
        playerRenderer.method_4212(state, new class_4587(), state.field_53446, tickDelta);
        playerRenderer.getModel().method_62110(state);
        playerState = state;
    }

    @SuppressWarnings("unchecked")
    private <T extends class_1297, S extends class_10017> void renderEntity(T entity, float tickDelta) {
        class_897<T, S> renderer = (class_897<T, S>) renderers.computeIfAbsent(entity.method_5864(), Renderer.this::create);
        if (renderer != null) {
            renderer.method_3936(renderer.renderState(entity, tickDelta), new class_4587(), queue, camera);
        }
    }

    /** A renderer from the factory registered for the type, or null when there is none. */
    private class_897<?, ?> create(class_1299<?> type) {
        class_5617<?> factory = EntityRendererRegistry.factories().get(type);
        return factory == null ? null : factory.create(context);
    }

    /** The root part of a registered model layer, freshly baked. */
    private static class_630 bake(class_5601 layer) {
        EntityModelLayerRegistry.TexturedModelDataProvider provider = EntityModelLayerRegistry.layers().get(layer);
        if (provider == null) {
            throw new IllegalArgumentException("No model layer registered for " + layer);
        }
        return provider.createModelData().method_32109();
    }

    /** The `pose` action: prints what the last frame rendered. */
    void pose() {
        System.out.println("[error] Not yet: pose");
    }
}
