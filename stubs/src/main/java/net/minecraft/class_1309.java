// Stand-in for Minecraft's LivingEntity (class_1309).
package net.minecraft;

/** An entity with a body and head yaw, hands, gravity and a step height. */
public abstract class class_1309 extends class_1297 {
    /** bodyYaw */
    public float field_6283;
    /** headYaw */
    public float field_6241;

    protected class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    /** getStackInHand: empty hands unless the entity has an inventory. */
    public class_1799 method_5998(class_1268 hand) {
        return class_1799.field_8037;
    }

    /** getMainHandStack */
    public class_1799 method_6047() {
        return method_5998(class_1268.field_5808);
    }

    @Override
    public void method_5636(float bodyYaw) {
        this.field_6283 = bodyYaw;
    }

    @Override
    public void method_5847(float headYaw) {
        this.field_6241 = headYaw;
    }

    /** getGravity: 0.08 blocks per tick per tick. */
    @Override
    protected double method_7490() {
        return 0.08;
    }

    /** getStepHeight */
    @Override
    public float method_49476() {
        return 0.6F;
    }
}
