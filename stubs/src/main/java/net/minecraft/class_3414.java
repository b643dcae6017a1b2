// Stand-in for Minecraft's SoundEvent (class_3414).
package net.minecraft;

/** A sound event: just the id of the sound. */
public final class class_3414 {
    private final class_2960 id;

    private class_3414(class_2960 id) {
        this.id = id;
    }

    /** Creates a sound event for the given id. */
    public static class_3414 method_47908(class_2960 id) {
        return new class_3414(id);
    }

    /** The sound's id. */
    public class_2960 id() {
        return id;
    }

    @Override
    public String toString() {
        return String.valueOf(id);
    }
}
