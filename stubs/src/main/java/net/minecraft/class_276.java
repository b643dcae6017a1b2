// Stand-in for Minecraft's Framebuffer (class_276).
package net.minecraft;

/** The main framebuffer; only its size is kept (nothing is drawn). */
public class class_276 {
    private final int width;
    private final int height;

    public class_276(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
