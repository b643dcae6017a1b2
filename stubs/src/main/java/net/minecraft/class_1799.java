// Stand-in for Minecraft's ItemStack (class_1799).
package net.minecraft;

/** A number of one item. */
public final class class_1799 {
    /** EMPTY */
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    /** getItem (the air item when empty) */
    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    /** getCount */
    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    /** setCount */
    public void method_7939(int count) {
        this.count = count;
    }

    /** isEmpty */
    public boolean method_7960() {
        return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0;
    }

    /** copy */
    public class_1799 method_7972() {
        return method_7960() ? field_8037 : new class_1799(item, count);
    }

    /** decrement */
    public void method_7934(int amount) {
        method_7939(count - amount);
    }

    /** decrementUnlessCreative: a creative player keeps the items; a null entity does not. */
    public void method_57008(int amount, class_1309 entity) {
        if (!(entity instanceof class_1657 player && player.method_31549().field_7477)) {
            method_7934(amount);
        }
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
