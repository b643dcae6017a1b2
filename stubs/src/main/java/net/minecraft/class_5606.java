// Stand-in for Minecraft's ModelPartBuilder (class_5606).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Collects the boxes of one model part, each with the texture offset current when it was added. */
public class class_5606 {
    private final List<class_630.Cuboid> cuboids = new ArrayList<>();
    private int u;
    private int v;

    private class_5606() {
    }

    /** create */
    public static class_5606 method_32108() {
        return new class_5606();
    }

    /** uv: texture offset for the boxes added next. */
    public class_5606 method_32101(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    /** cuboid: adds a box at (x, y, z) of the given size. */
    public class_5606 method_32097(float x, float y, float z, float sizeX, float sizeY, float sizeZ) {
        cuboids.add(new class_630.Cuboid(u, v, x, y, z, sizeX, sizeY, sizeZ));
        return this;
    }

    /** The boxes added so far. */
    public List<class_630.Cuboid> cuboids() {
        return List.copyOf(cuboids);
    }
}
