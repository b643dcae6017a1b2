// Stand-in for Minecraft's SimpleParticleType (class_2400).
package net.minecraft;

/** A particle type without parameters: the type is also the effect. */
public class class_2400 extends class_2396<class_2400> implements class_2394 {

    protected class_2400(String id) {
        super(id);
    }

    @Override
    public class_2400 getType() {
        return this;
    }
}
