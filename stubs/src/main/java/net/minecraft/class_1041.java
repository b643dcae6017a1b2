// Stand-in for Minecraft's Window (class_1041).
package net.minecraft;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The game window: a fixed size and the set of keys held down (GLFW key codes). */
public final class class_1041 {
    /** GUI scale: the scaled size is the window size divided by it. */
    public static final int SCALE = 2;

    /** GLFW key codes now held; the host fills it. */
    public final Set<Integer> keysDown = ConcurrentHashMap.newKeySet();

    public int getWidth() {
        return 854;
    }

    public int getHeight() {
        return 480;
    }

    /** Width in GUI pixels (427). */
    public int getScaledWidth() {
        return getWidth() / SCALE;
    }

    /** Height in GUI pixels (240). */
    public int getScaledHeight() {
        return getHeight() / SCALE;
    }
}
