// Stand-in for Minecraft's ParticleEffect (class_2394).
package net.minecraft;

/** Something that can be spawned as a particle. */
public interface class_2394 {

    /** The particle's type. */
    class_2396<?> getType();
}
