/*
 * Keeps a session point total and the most recent combo result, and draws them each frame along
 * with the active controller's running combo. onResult is the only place the total and the flash
 * change; render only reads them, together with the controller's score keeper.
 */
package com.torlevik.client;

import com.torlevik.sim.ScoreKeeper;

import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/** Skate HUD panel: session score, current combo line, last-trick flash. */
@Environment(EnvType.CLIENT)
final class ScoreHud {

    /**
     * Sum of points from every result that was not lost; a lost combo adds nothing and never
     * subtracts.
     */
    static int session;
    private static ScoreKeeper.Result lastResult;
    private static long lastResultAt;
    /**
     * Two seconds, compared against differences of System.nanoTime.
     */
    private static final long FLASH_NANOS = 2_000_000_000L;
    private static final int MAX_SHOWN = 5;

    private ScoreHud() {}

    static void onResult(ScoreKeeper.Result r) {
        if (!r.lost()) session += r.points();
        lastResult = r;
        lastResultAt = System.nanoTime();
    }

    static void render(class_332 g, class_9779 delta) {
        class_310 mc = class_310.method_1551();
        // Hidden together with the rest of the HUD
        if (mc.field_1690.field_1842) return;
        class_327 f = mc.field_1772;
        int w = g.method_51421();

        SkateController ctrl = SkateController.active();
        // With no rider and a zero total the panel is hidden entirely; once points exist, the
        // total stays on screen after dismounting.
        if (ctrl == null && session == 0) return;

        // Session total, top-right
        String total = "Score " + fmt(session);
        g.method_51433(f, total, w - f.method_1727(total) - 6, 6, 0xFFFFFFFF, true);

        // Current combo, while one is running
        if (ctrl != null && ctrl.sim.score().multiplier() > 0) {
            List<ScoreKeeper.Entry> combo = ctrl.sim.score().combo();
            StringBuilder sb = new StringBuilder();
            // Only the newest MAX_SHOWN entries are named: with 7 entries skip is 2, so the line
            // reads "... + " followed by entries 2 through 6.
            int skip = Math.max(0, combo.size() - MAX_SHOWN);
            if (skip > 0) sb.append("... + ");
            for (int i = skip; i < combo.size(); i++) {
                if (i > skip) sb.append(" + ");
                sb.append(combo.get(i).name());
            }
            g.method_25300(f, sb.toString(), w / 2, 22, 0xFFFFE066);
            String tally = fmt(ctrl.sim.score().comboPoints()) + "  x" + ctrl.sim.score().multiplier();
            g.method_25300(f, tally, w / 2, 34, 0xFFFFFFFF);
            if (AutoPilot.active()) AutoPilot.noteOnce("combo HUD drawn");
        }

        // Last-trick flash
        if (lastResult != null && System.nanoTime() - lastResultAt < FLASH_NANOS) {
            String msg = lastResult.lost()
                    ? "Combo lost"
                    : "+" + fmt(lastResult.points());
            g.method_25300(f, msg, w / 2, 48,
                    lastResult.lost() ? 0xFFFF5555 : 0xFF55FF55);
        }
    }

    /**
     * Groups thousands with Locale.ROOT, so 12345 prints as 12,345 whatever the user's locale.
     */
    static String fmt(int n) {
        return String.format(Locale.ROOT, "%,d", n);
    }
}
