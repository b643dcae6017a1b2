// Stand-in for Minecraft's PositionInterpolator (class_10584).
package net.minecraft;

/**
 * Eases an entity toward positions received from the other side. Client and server share one
 * entity here, so no such positions ever arrive and a tick has nothing to ease.
 */
public class class_10584 {
    public class_10584(class_1297 entity, int lerpDuration) {
    }

    /** tick */
    public void method_66271() {
    }
}
