// Stand-in for Minecraft's Difficulty (class_1267).
package net.minecraft;

/** A difficulty. */
public enum class_1267 {
    /** PEACEFUL */
    field_5801("peaceful"),
    /** EASY */
    field_5805("easy"),
    /** NORMAL */
    field_5802("normal"),
    /** HARD */
    field_5807("hard");

    private final String id;

    class_1267(String id) {
        this.id = id;
    }

    /** The name used in saves ("peaceful" ...). */
    public String id() {
        return id;
    }
}
