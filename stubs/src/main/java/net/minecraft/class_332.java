// Stand-in for Minecraft's DrawContext (class_332).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** A HUD draw target that records what it was given, one readable line per call. */
public class class_332 {
    private final class_310 client;
    private final List<String> drawn = new ArrayList<>();

    public class_332(class_310 client) {
        this.client = client;
    }

    /** getScaledWindowWidth */
    public int method_51421() {
        return client.method_22683().getScaledWidth();
    }

    /** getScaledWindowHeight */
    public int method_51443() {
        return client.method_22683().getScaledHeight();
    }

    /** fill: a rectangle between two corners (swapped into order as in the game). */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        drawn.add(String.format(Locale.ROOT, "fill %d,%d to %d,%d color %s",
                Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), hex(color)));
    }

    /** drawCenteredTextWithShadow: text centred on x. */
    public void method_25300(class_327 font, String text, int centerX, int y, int color) {
        int x = centerX - font.method_1727(text) / 2;
        drawn.add(String.format(Locale.ROOT, "text \"%s\" at %d,%d (centred on %d) color %s shadow",
                text, x, y, centerX, hex(color)));
    }

    /** drawText: text from x, with or without shadow. */
    public void method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        drawn.add(String.format(Locale.ROOT, "text \"%s\" at %d,%d color %s%s",
                text, x, y, hex(color), shadow ? " shadow" : ""));
    }

    /** What was drawn so far, in order. */
    public List<String> drawn() {
        return Collections.unmodifiableList(drawn);
    }

    private static String hex(int argb) {
        return String.format(Locale.ROOT, "#%08X", argb);
    }
}
