// Stand-in for Minecraft's RenderLayer (class_1921).
package net.minecraft;

/** A render layer, known only by a readable name (nothing is drawn). */
public abstract class class_1921 {
    private final String name;

    protected class_1921(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
