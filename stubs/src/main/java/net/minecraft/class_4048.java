// Stand-in for Minecraft's EntityDimensions (class_4048).
package net.minecraft;

/** The width and height of an entity's box. */
public record class_4048(float width, float height) {
}
