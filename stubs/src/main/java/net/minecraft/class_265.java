// Stand-in for Minecraft's VoxelShape (class_265).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

/** A block shape: a list of boxes in block-local coordinates (a full cube is 0..1). */
public class class_265 {
    private static final double EPS = 1.0E-7;

    private final List<class_238> boxes;

    class_265(List<class_238> boxes) {
        this.boxes = Collections.unmodifiableList(new ArrayList<>(boxes));
    }

    /** isEmpty */
    public boolean method_1110() {
        return boxes.isEmpty();
    }

    /** getMax(axis): the highest coordinate on that axis (negative infinity when empty). */
    public double method_1105(class_2350.class_2351 axis) {
        double max = Double.NEGATIVE_INFINITY;
        for (class_238 b : boxes) {
            max = Math.max(max, hi(b, axis));
        }
        return max;
    }

    /** getBoundingBoxes */
    public List<class_238> method_1090() {
        return boxes;
    }

    /** forEachBox */
    public void method_1089(class_259.class_260 consumer) {
        for (class_238 b : boxes) {
            consumer.consume(b.field_1323, b.field_1322, b.field_1321, b.field_1320, b.field_1325, b.field_1324);
        }
    }

    /** offset(dx, dy, dz) */
    public class_265 method_1096(double dx, double dy, double dz) {
        List<class_238> moved = new ArrayList<>();
        for (class_238 b : boxes) {
            moved.add(b.method_989(dx, dy, dz));
        }
        return new class_265(moved);
    }

    /**
     * simplify: the same space in fewer boxes. Drops boxes inside another and joins pairs that
     * match on two axes and touch or overlap on the third.
     */
    public class_265 method_1097() {
        List<class_238> list = new ArrayList<>(boxes);
        boolean changed = true;
        while (changed) {
            changed = false;
            search:
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (i == j) continue;
                    class_238 joined = join(list.get(i), list.get(j));
                    if (joined != null) {
                        list.set(i, joined);
                        list.remove(j);
                        changed = true;
                        break search;
                    }
                }
            }
        }
        return new class_265(list);
    }

    /** The box covering a and b when that is exactly their union, else null. */
    private static class_238 join(class_238 a, class_238 b) {
        if (contains(a, b)) return a;
        class_2350.class_2351 free = null;
        for (class_2350.class_2351 axis : class_2350.class_2351.values()) {
            boolean same = Math.abs(lo(a, axis) - lo(b, axis)) < EPS && Math.abs(hi(a, axis) - hi(b, axis)) < EPS;
            if (same) continue;
            if (free != null) return null;
            free = axis;
        }
        if (free == null) return a;
        if (hi(a, free) + EPS < lo(b, free) || hi(b, free) + EPS < lo(a, free)) return null;
        return new class_238(
            Math.min(a.field_1323, b.field_1323), Math.min(a.field_1322, b.field_1322), Math.min(a.field_1321, b.field_1321),
            Math.max(a.field_1320, b.field_1320), Math.max(a.field_1325, b.field_1325), Math.max(a.field_1324, b.field_1324));
    }

    private static boolean contains(class_238 a, class_238 b) {
        for (class_2350.class_2351 axis : class_2350.class_2351.values()) {
            if (lo(b, axis) < lo(a, axis) - EPS || hi(b, axis) > hi(a, axis) + EPS) return false;
        }
        return true;
    }

    /** Whether the boxes reaching the given face of the cell cover all of it. */
    boolean coversFace(class_2350 face) {
        class_2350.class_2351 axis = face.method_10166();
        class_2350.class_2351 u = axis == class_2350.class_2351.field_11048 ? class_2350.class_2351.field_11052 : class_2350.class_2351.field_11048;
        class_2350.class_2351 v = axis == class_2350.class_2351.field_11051 ? class_2350.class_2351.field_11052 : class_2350.class_2351.field_11051;
        boolean positive = face.method_10148() + face.method_10164() + face.method_10165() > 0;
        // Rectangles (u1, v1, u2, v2) of the boxes that reach the face plane, clipped to the cell.
        List<double[]> rects = new ArrayList<>();
        TreeSet<Double> us = new TreeSet<>(List.of(0.0, 1.0));
        TreeSet<Double> vs = new TreeSet<>(List.of(0.0, 1.0));
        for (class_238 b : boxes) {
            boolean reaches = positive
                ? hi(b, axis) >= 1.0 - EPS && lo(b, axis) < 1.0 - EPS
                : lo(b, axis) <= EPS && hi(b, axis) > EPS;
            if (!reaches) continue;
            double[] r = {clip(lo(b, u)), clip(lo(b, v)), clip(hi(b, u)), clip(hi(b, v))};
            rects.add(r);
            us.add(r[0]);
            us.add(r[2]);
            vs.add(r[1]);
            vs.add(r[3]);
        }
        // Every cell of the grid the rectangle edges make must lie inside some rectangle.
        Double[] ua = us.toArray(new Double[0]);
        Double[] va = vs.toArray(new Double[0]);
        for (int i = 0; i + 1 < ua.length; i++) {
            for (int j = 0; j + 1 < va.length; j++) {
                double cu = (ua[i] + ua[i + 1]) / 2;
                double cv = (va[j] + va[j + 1]) / 2;
                boolean covered = false;
                for (double[] r : rects) {
                    if (cu > r[0] && cu < r[2] && cv > r[1] && cv < r[3]) {
                        covered = true;
                        break;
                    }
                }
                if (!covered) return false;
            }
        }
        return true;
    }

    private static double clip(double d) {
        return Math.max(0.0, Math.min(1.0, d));
    }

    private static double lo(class_238 b, class_2350.class_2351 axis) {
        return switch (axis) {
            case field_11048 -> b.field_1323;
            case field_11052 -> b.field_1322;
            case field_11051 -> b.field_1321;
        };
    }

    private static double hi(class_238 b, class_2350.class_2351 axis) {
        return switch (axis) {
            case field_11048 -> b.field_1320;
            case field_11052 -> b.field_1325;
            case field_11051 -> b.field_1324;
        };
    }

    @Override
    public String toString() {
        return "VoxelShape" + boxes;
    }
}
