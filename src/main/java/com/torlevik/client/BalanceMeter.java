package com.torlevik.client;

import com.torlevik.sim.SkateSim;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * Horizontal balance gauge above the hotbar. Draws only while the local
 * rider is in a MANUAL, from the simulation's balance value.
 */
@Environment(EnvType.CLIENT)
final class BalanceMeter {
    private static final int HALF_WIDTH = 50;

    private BalanceMeter() {}

    static void render(class_332 g, class_9779 delta) {
        SkateController ctrl = SkateController.active();
        if (ctrl == null || ctrl.sim.phase() != SkateSim.Phase.MANUAL) return;

        int cx = g.method_51421() / 2;
        int y = g.method_51443() - 62;
        // Clamped so the marker stays on the track. Example: b = 0.5 puts it 25 px right of
        // centre, on the sweet zone's edge.
        float b = Math.max(-1f, Math.min(1f, ctrl.sim.balance()));

        // Backdrop and track — always visible while held
        g.method_25294(cx - HALF_WIDTH - 1, y - 1, cx + HALF_WIDTH + 1, y + 5, 0xC0000000);
        g.method_25294(cx - 25, y, cx + 25, y + 4, 0x6040C040);   // sweet zone in the middle half

        // Marker: green near zero, yellow leaning, red at the point of no return
        float mag = Math.abs(b);
        // The 0.5 green limit matches the sweet zone, which spans 25 of the 50 px on each side.
        int color = mag < 0.5f ? 0xFF55FF55 : mag < 0.8f ? 0xFFFFDD33 : 0xFFFF4040;
        int mx = cx + Math.round(b * HALF_WIDTH);
        g.method_25294(mx - 1, y - 2, mx + 2, y + 6, color);
        if (AutoPilot.active()) AutoPilot.noteOnce("balance meter drawn at " + g.method_51421() + "x" + g.method_51443());
    }
}
