// Stand-in for Minecraft's Screen (class_437).
package net.minecraft;

/** An open screen (menu); the host only sets or clears one. */
public class class_437 {
}
