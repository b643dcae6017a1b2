// Stand-in for Fabric API's VanillaHudElements.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.class_2960;

/** Ids of the game's own HUD elements that mods attach to. */
public final class VanillaHudElements {
    public static final class_2960 HOTBAR = class_2960.method_60655("minecraft", "hotbar");

    private VanillaHudElements() {
    }
}
