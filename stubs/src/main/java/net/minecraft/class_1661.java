// Stand-in for Minecraft's PlayerInventory (class_1661).
package net.minecraft;

import java.util.Arrays;
import java.util.List;

/** A player's 36 main slots; the selected hotbar slot (slot 0) is the main hand. */
public class class_1661 {
    private final class_1799[] main = new class_1799[36];
    private int selectedSlot;

    public class_1661() {
        Arrays.fill(main, class_1799.field_8037);
    }

    /** The stack in the selected slot. */
    public class_1799 getMainHandStack() {
        return main[selectedSlot];
    }

    /** The main slots, in order (read-only). */
    public List<class_1799> stacks() {
        return List.of(main);
    }

    /** Puts a stack in the selected slot. */
    public void setMainHand(class_1799 stack) {
        main[selectedSlot] = stack;
    }

    /**
     * insertStack: fills stacks of the same item up to their limit, then empty slots; the given
     * stack shrinks by what went in. True when anything went in (false when full).
     */
    public boolean method_7394(class_1799 stack) {
        int before = stack.method_7947();
        for (int i = 0; i < main.length && !stack.method_7960(); i++) {
            class_1799 s = main[i];
            if (!s.method_7960() && s.method_7909() == stack.method_7909()) {
                int n = Math.min(stack.method_7947(), s.method_7909().getMaxCount() - s.method_7947());
                if (n > 0) {
                    s.method_7939(s.method_7947() + n);
                    stack.method_7934(n);
                }
            }
        }
        for (int i = 0; i < main.length && !stack.method_7960(); i++) {
            if (main[i].method_7960()) {
                int n = Math.min(stack.method_7947(), stack.method_7909().getMaxCount());
                main[i] = stack.method_7972();
                main[i].method_7939(n);
                stack.method_7934(n);
            }
        }
        return stack.method_7947() < before;
    }

    /** contains: some slot holds the same item. */
    public boolean method_7379(class_1799 stack) {
        for (class_1799 s : main) {
            if (!s.method_7960() && s.method_7909() == stack.method_7909()) {
                return true;
            }
        }
        return false;
    }
}
