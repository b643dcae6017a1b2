// Stand-in for Minecraft's SoundCategory (class_3419).
package net.minecraft;

/** Sound categories (only the one the mod uses). */
public enum class_3419 {
    field_15248("players");

    private final String name;

    class_3419(String name) {
        this.name = name;
    }

    /** The category's lowercase name, e.g. "players". */
    public String getName() {
        return name;
    }
}
