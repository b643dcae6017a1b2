// Stand-in for Minecraft's GameMode (class_1934).
package net.minecraft;

/** A game mode. */
public enum class_1934 {
    /** SURVIVAL */
    field_9215("survival"),
    /** CREATIVE */
    field_9220("creative"),
    /** ADVENTURE */
    field_9216("adventure"),
    /** SPECTATOR */
    field_9219("spectator");

    private final String id;

    class_1934(String id) {
        this.id = id;
    }

    /** The name used in saves ("survival" ...). */
    public String id() {
        return id;
    }
}
