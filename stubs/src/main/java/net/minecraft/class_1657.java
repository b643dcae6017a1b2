// Stand-in for Minecraft's PlayerEntity (class_1657).
package net.minecraft;

/** A player: inventory, abilities, messages, and walking physics while not riding. */
public abstract class class_1657 extends class_11890 {
    private final class_1661 inventory = new class_1661();
    private final class_1656 abilities = new class_1656();

    protected class_1657(class_1937 world) {
        super(class_1299.field_6097, world);
    }

    /** getInventory */
    public class_1661 method_31548() {
        return inventory;
    }

    /** getAbilities */
    public class_1656 method_31549() {
        return abilities;
    }

    /** getStackInHand: the selected hotbar slot for the main hand; the off hand stays empty. */
    @Override
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? inventory.getMainHandStack() : class_1799.field_8037;
    }

    /** giveItemStack: into the inventory; false when it does not fit. */
    public boolean method_7270(class_1799 stack) {
        return inventory.method_7394(stack);
    }

    /** shouldCancelInteraction: sneaking. */
    public boolean method_21823() {
        return method_5715();
    }

    /** sendMessage(text, overlay): overlay goes to the action bar, otherwise to chat. */
    public abstract void method_7353(class_2561 text, boolean overlay);

    /**
     * tick: while not riding, moves with its velocity, then falls under gravity with air drag
     * and ground friction.
     */
    @Override
    public void method_5773() {
        super.method_5773();
        if (method_5765()) {
            return;
        }
        method_5784(class_1313.field_6308, method_18798());
        class_243 v = method_18798();
        double friction = method_24828() ? 0.6 * 0.91 : 0.91;
        method_18799(new class_243(v.field_1352 * friction, (v.field_1351 - method_56989()) * 0.98, v.field_1350 * friction));
    }

    /** A player's feet sit 0.6 below the vehicle's attachment point. */
    @Override
    protected class_243 vehicleAttachment() {
        return new class_243(0.0, 0.6, 0.0);
    }

    // Player data is not saved by the stand-in.
    @Override
    protected void method_5749(class_11368 view) {
    }

    @Override
    protected void method_5652(class_11372 view) {
    }
}
