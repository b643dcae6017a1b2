// Stand-in for Minecraft's ServerWorld (class_3218).
package net.minecraft;

import java.util.List;

import net.minecraft.server.MinecraftServer;

/** The server's world: heightmap, game rules, spawn point, weather and time of day. */
public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_1928 gameRules = new class_1928();
    private class_5217.class_12064 spawnPoint;
    private long timeOfDay;
    private int clearTime, rainTime;
    private boolean raining, thundering;

    public class_3218(MinecraftServer server) {
        this.server = server;
        this.spawnPoint = class_5217.class_12064.method_74895(field_25179,
                new class_2338(0, method_8624(class_2902.class_2903.field_13202, 0, 0), 0), 0.0F, 0.0F);
    }

    /** The server this world belongs to. */
    public MinecraftServer server() {
        return server;
    }

    /**
     * getTopY: one above the highest non-air block of the column (-60 over untouched ground).
     * Both heightmap types read the same here.
     */
    public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
        for (int y = 319; y >= -64; y--) {
            if (!method_8320(new class_2338(x, y, z)).method_26215()) {
                return y + 1;
            }
        }
        return -64;
    }

    /** getGameRules */
    public class_1928 method_64395() {
        return gameRules;
    }

    /** setSpawnPoint */
    public void method_27873(class_5217.class_12064 spawnPoint) {
        this.spawnPoint = spawnPoint;
    }

    /** The spawn point (position, yaw, pitch). */
    public class_5217.class_12064 spawnPoint() {
        return spawnPoint;
    }

    /** The spawn position. */
    public class_2338 spawnPos() {
        return spawnPoint.pos();
    }

    /** setWeather(clear ticks, rain ticks, raining, thundering) */
    public void method_27910(int clearTime, int rainTime, boolean raining, boolean thundering) {
        this.clearTime = clearTime;
        this.rainTime = rainTime;
        this.raining = raining;
        this.thundering = thundering;
    }

    public int clearTime() {
        return clearTime;
    }

    public int rainTime() {
        return rainTime;
    }

    public boolean raining() {
        return raining;
    }

    public boolean thundering() {
        return thundering;
    }

    /** setTimeOfDay */
    public void method_29199(long time) {
        this.timeOfDay = time;
    }

    public long timeOfDay() {
        return timeOfDay;
    }

    /** Advances the time of day by a tick when the advance_time rule allows. */
    public void tickTime() {
        if (gameRules.get(class_1928.field_19396)) {
            timeOfDay++;
        }
    }

    /**
     * Ticks every entity not riding anything, except skip (the vehicle the client moves), with
     * their passengers; then drops removed entities.
     */
    public void tickEntities(class_1297 skip) {
        for (class_1297 e : List.copyOf(entityList)) {
            if (e != skip && !e.method_31481() && !e.method_5765()) {
                tickEntity(e);
            }
        }
        entityList.removeIf(class_1297::method_31481);
    }
}
