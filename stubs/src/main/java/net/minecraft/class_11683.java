// Stand-in for Minecraft's ModelCommandRenderer (class_11683).
package net.minecraft;

/** Draws submitted models (type only here). */
public class class_11683 {

    /** CrumblingOverlayCommand: the block-breaking overlay of a model (type only). */
    public record class_11792() {
    }
}
