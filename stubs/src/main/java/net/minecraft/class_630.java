// Stand-in for Minecraft's ModelPart (class_630).
package net.minecraft;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.List;

/** A baked model part: boxes, children, and a pivot and angles (radians) that models pose. */
public final class class_630 {
    /** pivotX */
    public float field_3657;
    /** pivotY */
    public float field_3656;
    /** pivotZ */
    public float field_3655;
    /** pitch */
    public float field_3654;
    /** yaw */
    public float field_3675;
    /** roll */
    public float field_3674;

    private final List<Cuboid> cuboids;
    private final Map<String, class_630> children;
    private class_5603 defaultTransform = class_5603.field_27701;

    public class_630(List<Cuboid> cuboids, Map<String, class_630> children) {
        this.cuboids = List.copyOf(cuboids);
        this.children = Collections.unmodifiableMap(children);
    }

    /** The named child; throws when there is none, as in the game. */
    public class_630 getChild(String name) {
        class_630 child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    /** Children by name, in the order they were added. */
    public Map<String, class_630> children() {
        return children;
    }

    /** The part's boxes. */
    public List<Cuboid> cuboids() {
        return cuboids;
    }

    /** Sets the default transform and moves the part to it. */
    public void setDefaultTransform(class_5603 transform) {
        this.defaultTransform = transform;
        resetTransform();
    }

    /** Moves this part (not its children) back to its default pivot and angles. */
    public void resetTransform() {
        field_3657 = defaultTransform.pivotX();
        field_3656 = defaultTransform.pivotY();
        field_3655 = defaultTransform.pivotZ();
        field_3654 = defaultTransform.pitch();
        field_3675 = defaultTransform.yaw();
        field_3674 = defaultTransform.roll();
    }

    /** Resets this part and all parts below it. */
    public void resetAll() {
        resetTransform();
        for (class_630 child : children.values()) child.resetAll();
    }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "pitch=%.3f yaw=%.3f roll=%.3f pivot=(%.2f, %.2f, %.2f)",
                field_3654, field_3675, field_3674, field_3657, field_3656, field_3655);
    }

    /** One box: texture offset, corner and size in model pixels. */
    public record Cuboid(int u, int v, float x, float y, float z, float sizeX, float sizeY, float sizeZ) {
    }
}
