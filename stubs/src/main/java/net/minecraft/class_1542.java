// Stand-in for Minecraft's ItemEntity (class_1542).
package net.minecraft;

/** A dropped item stack that falls and slides to a stop. */
public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.field_8037;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    /** An item entity holding the stack at the given position. */
    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.field_6052, world);
        this.stack = stack;
        method_5808(x, y, z, 0.0F, 0.0F);
    }

    /** getStack */
    public class_1799 method_6983() {
        return stack;
    }

    @Override
    protected double method_7490() {
        return 0.04;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        method_5784(class_1313.field_6308, method_18798().method_1031(0.0, -method_56989(), 0.0));
        class_243 v = method_18798();
        double friction = method_24828() ? 0.6 * 0.98 : 0.98;
        method_18799(new class_243(v.field_1352 * friction, v.field_1351 * 0.98, v.field_1350 * friction));
    }

    // The stand-in does not save entities.
    @Override
    protected void method_5749(class_11368 view) {
    }

    @Override
    protected void method_5652(class_11372 view) {
    }
}
