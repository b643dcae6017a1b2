// Stand-in for Minecraft's TextRenderer (class_327).
package net.minecraft;

/** Measures text as a fixed-width font: 6 pixels per character. */
public class class_327 {
    /** Line height in pixels. */
    public static final int FONT_HEIGHT = 9;

    /** getWidth */
    public int method_1727(String text) {
        return 6 * text.length();
    }
}
