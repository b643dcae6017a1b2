// Stand-in for Minecraft's Heightmap (class_2902).
package net.minecraft;

/** Column heights; the stand-in computes them from the blocks when asked (ServerWorld.getTopY). */
public final class class_2902 {
    private class_2902() {
    }

    /** Heightmap.Type */
    public enum class_2903 {
        /** WORLD_SURFACE */
        field_13202,
        /** MOTION_BLOCKING */
        field_13197
    }
}
