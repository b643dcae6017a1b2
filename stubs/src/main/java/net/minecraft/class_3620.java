// Stand-in for Minecraft's MapColor (class_3620).
package net.minecraft;

/** A colour blocks show on maps (only the ones used). */
public final class class_3620 {
    /** OAK_TAN */
    public static final class_3620 field_15996 = new class_3620(13, 0x8F7748);
    /** IRON_GRAY */
    public static final class_3620 field_16005 = new class_3620(6, 0xA7A7A7);

    private final int id;
    private final int color;

    private class_3620(int id, int color) {
        this.id = id;
        this.color = color;
    }

    @Override
    public String toString() {
        return "MapColor[" + id + ", #" + Integer.toHexString(color) + "]";
    }
}
