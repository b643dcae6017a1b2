// Stand-in for Minecraft's SoundInstance (class_1113).
package net.minecraft;

/** One playing (or to be played) sound: what, where, how loud. */
public interface class_1113 {

    /** A new random source for a sound instance. */
    static class_5819 method_43221() {
        return class_5819.method_43047();
    }

    /** Whether the sound plays even at zero volume (shouldAlwaysPlay). */
    default boolean method_4785() {
        return false;
    }

    /** The sound event. */
    class_3414 sound();

    /** The category. */
    class_3419 category();

    /** Current volume. */
    float volume();

    /** Current pitch. */
    float pitch();

    /** Position. */
    double x();

    double y();

    double z();

    /** Whether the sound repeats once it ends. */
    boolean repeats();
}
