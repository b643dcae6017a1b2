// Stand-in for Minecraft's LivingEntityRenderState (class_10042).
package net.minecraft;

/** Render state of a living entity. */
public class class_10042 extends class_10017 {
    /** bodyYaw, degrees */
    public float field_53446;
    /** relativeHeadYaw: head yaw minus body yaw, degrees */
    public float field_53447;
    /** limbSwingAmplitude, 0..1 */
    public float field_53451;
}
