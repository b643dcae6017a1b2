// Stand-in for Minecraft's Formatting (class_124).
package net.minecraft;

/** Text colours (only the ones used). */
public enum class_124 {
    /** YELLOW */
    field_1054('e'),
    /** RED */
    field_1061('c');

    private final char code;

    class_124(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
