// Stand-in for Minecraft's CameraRenderState (class_12075).
package net.minecraft;

/** The camera's state for a frame (type only). */
public class class_12075 {
}
