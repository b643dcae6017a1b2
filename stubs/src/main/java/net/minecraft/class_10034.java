// Stand-in for Minecraft's BipedEntityRenderState (class_10034).
package net.minecraft;

/** Render state of a two-legged entity. */
public class class_10034 extends class_10042 {
    /** isInSneakingPose */
    public boolean field_53410;
    /** hasVehicle: use the riding (sitting) pose */
    public boolean field_53413;
}
