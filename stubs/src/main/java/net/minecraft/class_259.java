// Stand-in for Minecraft's VoxelShapes (class_259).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Makes and combines block shapes. */
public final class class_259 {
    private static final class_265 EMPTY = new class_265(List.of());
    private static final class_265 FULL_CUBE = new class_265(List.of(new class_238(0, 0, 0, 1, 1, 1)));

    private class_259() {
    }

    /** empty */
    public static class_265 method_1073() {
        return EMPTY;
    }

    /** fullCube */
    public static class_265 method_1077() {
        return FULL_CUBE;
    }

    /** cuboid in block units; a box with no volume gives the empty shape. */
    public static class_265 method_1081(double x1, double y1, double z1, double x2, double y2, double z2) {
        if (x2 < x1 || y2 < y1 || z2 < z1) {
            throw new IllegalArgumentException("The min values need to be smaller or equals to the max values");
        }
        if (x2 - x1 < 1.0E-7 || y2 - y1 < 1.0E-7 || z2 - z1 < 1.0E-7) {
            return EMPTY;
        }
        return new class_265(List.of(new class_238(x1, y1, z1, x2, y2, z2)));
    }

    /** union: the boxes of both shapes. */
    public static class_265 method_1084(class_265 a, class_265 b) {
        if (a.method_1110()) return b;
        if (b.method_1110()) return a;
        List<class_238> boxes = new ArrayList<>(a.method_1090());
        boxes.addAll(b.method_1090());
        return new class_265(boxes);
    }

    /** Stand-in for Minecraft's VoxelShapes.BoxConsumer (class_259.class_260). */
    @FunctionalInterface
    public interface class_260 {
        void consume(double minX, double minY, double minZ, double maxX, double maxY, double maxZ);
    }
}
