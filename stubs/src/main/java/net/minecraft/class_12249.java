// Stand-in for Minecraft's RenderLayers (class_12249).
package net.minecraft;

/** Factories for render layers. */
public final class class_12249 {

    private class_12249() {
    }

    /** entityCutoutNoCull(texture) */
    public static class_1921 method_75994(class_2960 texture) {
        return new class_1921("entity_cutout_no_cull(" + texture + ")") { };
    }
}
