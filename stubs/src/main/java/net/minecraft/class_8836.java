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

    /**
     * damage, as a hit by a player: starts the wobble (10 ticks, the strength grows by 10 times the
     * damage); past a strength of 40 the vehicle breaks, dropping as its item where it stands.
     * Returns the dropped item entity, or null while the vehicle holds.
     */
    public class_1542 damage(class_3218 world, float amount) {
        method_54299(10);
        method_54297(method_54294() + amount * 10.0F);
        if (method_54294() <= 40.0F) {
            return null;
        }
        class_1542 drop = method_5706(world, method_7557());
        method_31472();
        return drop;
    }

    /** asItem: the item the vehicle drops as. */
    protected abstract class_1792 method_7557();
}
