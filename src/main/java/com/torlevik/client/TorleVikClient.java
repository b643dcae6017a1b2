/*
 * Client entry point that connects the skateboard to the game. It registers the board's model
 * layer and renderer, then loads the saved stance and its command. It hooks the per-tick driver, a
 * per-frame input callback and an end-of-tick camera and dismount handler, and adds two HUD
 * widgets drawn after the hotbar.
 */
package com.torlevik.client;

import com.torlevik.TorleVik;
import com.torlevik.client.render.SkateboardRenderer;
import com.torlevik.entity.SkateboardEntity;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class TorleVikClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        EntityModelLayerRegistry.registerModelLayer(SkateboardRenderer.LAYER, SkateboardRenderer::createLayer);
        EntityRendererRegistry.register(TorleVik.SKATEBOARD_ENTITY, SkateboardRenderer::new);
        // Runs during initialisation, before any tick can build a controller, so the first ride
        // reads the saved stance rather than the default.
        SkateConfig.load();
        // Only registers the callback; the command itself is added when the client's command
        // dispatcher is built.
        SkateConfig.registerCommand();
        // The board calls into us once per client tick to run the skateboard
        // simulation.
        SkateboardEntity.clientDriver = SkateController::drive;

        // Flick detection runs at frame rate.
        WorldRenderEvents.END_MAIN.register(context -> SkateController.onFrame(class_310.method_1551()));

        // Camera handoff and session resets live at end-of-tick.
        ClientTickEvents.END_CLIENT_TICK.register(SkateController::onClientTick);

        // HUD widgets, drawn after the hotbar.
        HudElementRegistry.attachElementAfter(
                VanillaHudElements.HOTBAR, TorleVik.id("manual_balance"), BalanceMeter::render);
        HudElementRegistry.attachElementAfter(
                VanillaHudElements.HOTBAR, TorleVik.id("score"), ScoreHud::render);
    }
}
