// Stand-in for Minecraft's ParticleTypes (class_2398).
package net.minecraft;

/** The particle types the mod uses. */
public final class class_2398 {
    /** BLOCK: block dust, takes a block state. */
    public static final class_2396<class_2388> field_11217 = new class_2396<>("minecraft:block") { };
    /** ELECTRIC_SPARK. */
    public static final class_2400 field_29642 = new class_2400("minecraft:electric_spark");
    /** SCRAPE. */
    public static final class_2400 field_29644 = new class_2400("minecraft:scrape");

    private class_2398() {
    }
}
