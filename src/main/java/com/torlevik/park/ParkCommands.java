/*
 * Registers a /skatepark command that builds the park around the caller. When the
 * torlevik.buildpark system property is true, it also adds a server-start hook that builds the
 * park at the world origin, sets up the world and stops the server. Both paths call
 * ParkBuilder.build and differ only in centre and clear height.
 */
package com.torlevik.park;

import com.torlevik.TorleVik;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1267;
import net.minecraft.class_1928;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_5217;
import net.minecraft.server.MinecraftServer;

public final class ParkCommands {
    private ParkCommands() {
    }

    public static void register() {
        // /skatepark builds the park centred on the player, on demand.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                dispatcher.register(class_2170.method_9247("skatepark")
                        .requires(class_2170.method_71774(class_2170.field_31839))
                        .executes(ctx -> {
                            class_2168 source = ctx.getSource();
                            // The position is rounded to a block, and ParkBuilder lays the park
                            // floor one block below this point.
                            class_2338 at = class_2338.method_49638(source.method_9222());
                            source.method_9226(() -> class_2561.method_43470(
                                    "Building the TorleVik park around you (221 x 221 blocks)..."), true);
                            // A clear height of 16 empties the layers from y 0 to 15 above the
                            // floor across the whole lot before the features are placed.
                            int n = ParkBuilder.build(source.method_9225(), at, 16);
                            // Adds the centre-relative anchor to the build centre. For example, a
                            // centre of (100, 64, 0) gives (86, 76, 96).
                            source.method_9226(() -> class_2561.method_43470("Park built: " + n + " blocks. "
                                    + "The mega ramp tower is at " + at.method_10081(ParkBuilder.MEGA_RAMP_TOP).method_23854()), true);
                            return 1;
                        })));

        // With -Dtorlevik.buildpark, server start builds the park, sets up the world and stops.
        if (Boolean.getBoolean("torlevik.buildpark")) {
            ServerLifecycleEvents.SERVER_STARTED.register(ParkCommands::buildParkWorld);
        }
    }

    private static void buildParkWorld(MinecraftServer server) {
        class_3218 level = server.method_30002();
        int y = level.method_8624(class_2902.class_2903.field_13197, 0, 0);
        class_2338 centre = new class_2338(0, y, 0);
        // A clear height of 0 skips clearing, because the lot's inner loop range is empty. Only
        // the floor, walls and features are placed.
        ParkBuilder.build(level, centre, 0);

        // A spawn point on the plaza, then fixed game rules, time, weather, difficulty and game mode.
        level.method_27873(class_5217.class_12064.method_74895(class_1937.field_25179,
                centre.method_10069(0, 0, 2), 180.0f, 0.0f));
        class_1928 rules = level.method_64395();
        rules.method_76186(class_1928.field_19396, false, server);
        rules.method_76186(class_1928.field_19406, false, server);
        rules.method_76186(class_1928.field_19390, false, server);
        level.method_29199(6000L);
        level.method_27910(1000000, 0, false, false);
        server.method_3776(class_1267.field_5801, true);
        server.method_27728().method_193(class_1934.field_9220);

        TorleVik.LOGGER.info("[park] park world ready, saving and stopping");
        // Ends the run once setup is done, as the log line above announces.
        server.method_3747(false);
    }
}
