// Part of the launcher (stand-in for Minecraft's entity render dispatcher): renders entities each frame.
package host;

import java.util.HashMap;
import java.util.Locale;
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
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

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
    /** The player's render state in the last frame (null when the player was not rendered). */
    class_10055 playerState;
    /** The player's body pose after setupTransforms in the last frame. */
    private Matrix4f playerPose;
    /** Whether a frame was rendered yet. */
    private boolean rendered;

    /** Renders every entity of the world; the local player only when seen from outside. */
    void render(class_1937 world, class_1297 localPlayer, boolean firstPerson, float tickDelta) {
        queue.clear();
        playerState = null;
        rendered = true;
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
        class_4587 matrices = new class_4587();
        playerRenderer.method_62604(player, state, tickDelta);
        playerRenderer.method_4212(state, matrices, state.field_53446, 1.0F);
        playerRenderer.getModel().method_62110(state);
        playerState = state;
        playerPose = new Matrix4f(matrices.pose());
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

    /**
     * The `pose` action: prints what the last frame rendered: each submitted model with the
     * rotation and offset of its pose, then (when the player was rendered) the player's body and
     * head yaw, the body transform after setupTransforms, the render state's data, and the model's
     * part angles (radians) and pivots.
     */
    void pose() {
        if (!rendered) {
            System.out.println("[pose] no frame rendered yet");
            return;
        }
        for (class_11659.Submission s : queue.submitted()) {
            System.out.println("[pose] submitted " + s);
        }
        if (playerState == null) {
            System.out.println("[pose] player not rendered (first person)");
            return;
        }
        class_10055 st = playerState;
        System.out.printf(Locale.ROOT, "[pose] player body yaw %.1f head yaw %.1f riding pose %b sneaking %b%n",
                st.field_53446, st.field_53447, st.field_53413, st.field_53410);
        // The body's pose: its rotation (Y, X, Z order), how far its up axis leans from upright, its offset.
        Vector3f r = playerPose.getNormalizedRotation(new Quaternionf()).getEulerAnglesYXZ(new Vector3f());
        Vector3f up = playerPose.transformDirection(new Vector3f(0, 1, 0)).normalize();
        Vector3f t = playerPose.getTranslation(new Vector3f());
        System.out.printf(Locale.ROOT,
                "[pose] body transform yaw %.1f pitch %.1f roll %.1f lean %.1f at (%.3f, %.3f, %.3f)%n",
                Math.toDegrees(r.y), Math.toDegrees(r.x), Math.toDegrees(r.z),
                Math.toDegrees(Math.acos(Math.min(1f, up.y))), t.x, t.y, t.z);
        st.data().forEach((key, value) -> System.out.println("[pose] data " + key + " = " + value));
        for (String line : playerRenderer.getModel().describePose().split("\\R")) {
            System.out.println("[pose] " + line);
        }
    }
}
