// Stand-in for Minecraft's ModelPartData (class_5610).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** An unbaked model part: boxes, transform and named children. */
public class class_5610 {
    private final List<class_630.Cuboid> cuboids;
    private final class_5603 transform;
    private final Map<String, class_5610> children = new LinkedHashMap<>();

    public class_5610(List<class_630.Cuboid> cuboids, class_5603 transform) {
        this.cuboids = List.copyOf(cuboids);
        this.transform = transform;
    }

    /** addChild: adds (or replaces) a named child built from the builder's boxes. */
    public class_5610 method_32117(String name, class_5606 builder, class_5603 transform) {
        class_5610 child = new class_5610(builder.cuboids(), transform);
        children.put(name, child);
        return child;
    }

    /** Bakes this part and its children into model parts at their default transforms. */
    public class_630 createPart() {
        Map<String, class_630> baked = new LinkedHashMap<>();
        children.forEach((name, child) -> baked.put(name, child.createPart()));
        class_630 part = new class_630(cuboids, baked);
        part.setDefaultTransform(transform);
        return part;
    }
}
