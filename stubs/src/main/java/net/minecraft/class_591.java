// Stand-in for Minecraft's PlayerEntityModel (class_591).
package net.minecraft;

/** The player model (mixin target: setAngles is method_62110(class_10055)). */
public class class_591 extends class_572<class_10055> {

    public class_591(class_630 root) {
        super(root);
    }

    /** setAngles: the biped pose (the player's extra layers are not modelled). */
    @Override
    public void method_62110(class_10055 state) {
        super.method_62110(state);
    }
}
