// Stand-in for Minecraft's VehicleEntity (class_8836).
package net.minecraft;

/** A rideable entity that wobbles when hit and drops as an item. */
public abstract class class_8836 extends class_1297 {
    private int damageWobbleTicks;
    private float damageWobbleStrength;

    public class_8836(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    /** getDamageWobbleTicks */
    public int method_54295() {
        return damageWobbleTicks;
    }

    /** setDamageWobbleTicks */
    public void method_54299(int ticks) {
        this.damageWobbleTicks = ticks;
    }

    /** getDamageWobbleStrength */
    public float method_54294() {
        return damageWobbleStrength;
    }

    /** setDamageWobbleStrength */
    public void method_54297(float strength) {
        this.damageWobbleStrength = strength;
    }

    /** asItem: the item the vehicle drops as. */
    protected abstract class_1792 method_7557();
}
