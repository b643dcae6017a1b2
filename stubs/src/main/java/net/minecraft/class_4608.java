// Stand-in for Minecraft's OverlayTexture (class_4608).
package net.minecraft;

/** Overlay texture coordinates. */
public final class class_4608 {
    /** DEFAULT_UV: no hurt/white overlay (v 10 << 16); a compile-time constant as in the game. */
    public static final int field_21444 = 655360;

    private class_4608() {
    }
}
