// Stand-in for Minecraft's GameRules (class_1928).
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

/** A world's game rule values; rules not set have their defaults. */
public class class_1928 {
    /** DO_MOB_SPAWNING */
    public static final class_12279<Boolean> field_19390 = new class_12279<>("spawn_mobs", true);
    /** DO_DAYLIGHT_CYCLE */
    public static final class_12279<Boolean> field_19396 = new class_12279<>("advance_time", true);
    /** DO_WEATHER_CYCLE */
    public static final class_12279<Boolean> field_19406 = new class_12279<>("advance_weather", true);

    private final Map<class_12279<?>, Object> values = new HashMap<>();

    /** Every known rule. */
    public static List<class_12279<?>> rules() {
        return List.of(field_19390, field_19396, field_19406);
    }

    /** setValue */
    public <T> void method_76186(class_12279<T> rule, T value, MinecraftServer server) {
        values.put(rule, value);
    }

    /** The rule's value. */
    @SuppressWarnings("unchecked")
    public <T> T get(class_12279<T> rule) {
        return values.containsKey(rule) ? (T) values.get(rule) : rule.defaultValue();
    }
}
