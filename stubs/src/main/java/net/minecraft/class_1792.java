// Stand-in for Minecraft's Item (class_1792).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** An item type: how many stack, and what using it does. */
public class class_1792 implements class_1935 {
    /** The block item registered for each block (filled by {@link class_1802}). */
    static final Map<class_2248, class_1792> BLOCK_ITEMS = new HashMap<>();

    private final int maxCount;

    public class_1792(class_1792.class_1793 settings) {
        this.maxCount = settings.maxCount;
    }

    /** use: in the air; does nothing by default. */
    public class_1269 method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    /** useOnBlock: on a block face; does nothing by default. */
    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    /** The most items one stack holds. */
    public int getMaxCount() {
        return maxCount;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41178.getId(this);
        return id == null ? "unregistered" : id.toString();
    }

    /** Stand-in for Minecraft's Item.Settings (class_1792.class_1793). */
    public static class class_1793 {
        private int maxCount = 64;

        public class_1793() {
        }

        /** maxCount */
        public class_1793 method_7889(int count) {
            this.maxCount = count;
            return this;
        }
    }
}
