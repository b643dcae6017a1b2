// Stand-in for Minecraft's InputUtil (class_3675).
package net.minecraft;

/** Keyboard queries. */
public final class class_3675 {

    private class_3675() {
    }

    /** isKeyPressed: whether the GLFW key is held in the window. */
    public static boolean method_15987(class_1041 window, int key) {
        return window.keysDown.contains(key);
    }
}
