// Stand-in for Minecraft's BlockEntity (class_2586).
package net.minecraft;

/** Extra data kept for a block at one position. */
public abstract class class_2586 {
    private final class_2338 pos;

    protected class_2586(class_2338 pos) {
        this.pos = pos;
    }

    public class_2338 getPos() {
        return pos;
    }
}
