// Stand-in for Minecraft's BlockSoundGroup (class_2498).
package net.minecraft;

/** The sounds of a block's material (only the ones used; no sound events behind them here). */
public final class class_2498 {
    /** METAL */
    public static final class_2498 field_11533 = new class_2498("metal", 1.0F, 1.5F);
    /** WOOD */
    public static final class_2498 field_11547 = new class_2498("wood", 1.0F, 1.0F);

    private final String name;
    private final float volume;
    private final float pitch;

    private class_2498(String name, float volume, float pitch) {
        this.name = name;
        this.volume = volume;
        this.pitch = pitch;
    }

    @Override
    public String toString() {
        return name + "(volume " + volume + ", pitch " + pitch + ")";
    }
}
