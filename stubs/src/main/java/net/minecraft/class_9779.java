// Stand-in for Minecraft's RenderTickCounter (class_9779).
package net.minecraft;

/** The frame's tick counter, passed to HUD elements (type only; `new class_9779() { }` makes one). */
public interface class_9779 {
}
