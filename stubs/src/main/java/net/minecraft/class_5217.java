// Stand-in for Minecraft's WorldProperties (class_5217).
package net.minecraft;

/** World properties; here only the spawn point record is used. */
public interface class_5217 {
    /** SpawnPoint: dimension, position and facing. */
    record class_12064(class_5321<class_1937> dimension, class_2338 pos, float yaw, float pitch) {
        /** create */
        public static class_12064 method_74895(class_5321<class_1937> dimension, class_2338 pos, float yaw, float pitch) {
            return new class_12064(dimension, pos, yaw, pitch);
        }
    }
}
