// Stand-in for Minecraft's ShapeContext (class_3726).
package net.minecraft;

/** What a shape is asked for: an entity, or nothing in particular. */
public interface class_3726 {

    /** absent: no entity. */
    static class_3726 method_16194() {
        return new class_3727(null);
    }

    /** of(entity) */
    static class_3726 method_16195(class_1297 entity) {
        return new class_3727(entity);
    }
}
