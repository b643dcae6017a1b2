// Stand-in for Minecraft's ChestBlockEntity (class_2595).
package net.minecraft;

import java.util.Arrays;

/** A chest's 27 item slots. */
public class class_2595 extends class_2586 {
    private final class_1799[] slots = new class_1799[27];

    public class_2595(class_2338 pos) {
        super(pos);
        Arrays.fill(slots, class_1799.field_8037);
    }

    /** size */
    public int method_5439() {
        return slots.length;
    }

    /** getStack */
    public class_1799 method_5438(int slot) {
        return slots[slot];
    }

    /** setStack */
    public void method_5447(int slot, class_1799 stack) {
        slots[slot] = stack;
    }
}
