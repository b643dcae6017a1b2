// Stand-in for Minecraft's TickableSoundInstance (class_1117).
package net.minecraft;

/** A sound instance that is updated every client tick until it is done. */
public interface class_1117 extends class_1113 {

    /** Updates the sound (position, volume, pitch) once per tick. */
    void method_16896();

    /** True once the sound has finished and should be stopped. */
    boolean isDone();
}
