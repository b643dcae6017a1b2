// Stand-in for Minecraft's ParticleType (class_2396).
package net.minecraft;

/** A particle type, known by its id. Subclass it (even anonymously) to make one. */
public abstract class class_2396<T extends class_2394> {
    private final String id;

    protected class_2396(String id) {
        this.id = id;
    }

    /** The type's id, e.g. "minecraft:block". */
    public String id() {
        return id;
    }

    @Override
    public String toString() {
        return id;
    }
}
