// Stand-in for Minecraft's AbstractSoundInstance (class_1102).
package net.minecraft;

/** Base sound instance holding the sound, category, volume, pitch and position. */
public abstract class class_1102 implements class_1113 {
    private final class_3414 sound;
    private final class_3419 category;
    /** repeat */
    protected boolean field_5446;
    /** repeatDelay */
    protected int field_5451;
    /** volume */
    protected float field_5442 = 1.0F;
    /** pitch */
    protected float field_5441 = 1.0F;
    /** x */
    protected double field_5439;
    /** y */
    protected double field_5450;
    /** z */
    protected double field_5449;

    /** random picks a sound variant in the game; there are no variants here. */
    protected class_1102(class_3414 sound, class_3419 category, class_5819 random) {
        this.sound = sound;
        this.category = category;
    }

    @Override
    public class_3414 sound() {
        return sound;
    }

    @Override
    public class_3419 category() {
        return category;
    }

    @Override
    public float volume() {
        return field_5442;
    }

    @Override
    public float pitch() {
        return field_5441;
    }

    @Override
    public double x() {
        return field_5439;
    }

    @Override
    public double y() {
        return field_5450;
    }

    @Override
    public double z() {
        return field_5449;
    }

    @Override
    public boolean repeats() {
        return field_5446;
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.ROOT, "%s %s vol=%.2f pitch=%.2f at %.2f, %.2f, %.2f",
                sound, category.getName(), field_5442, field_5441, field_5439, field_5450, field_5449);
    }
}
