/*
 * Keeps the rider's stance as one static flag, saved as a JSON object with a single "stance" key
 * in the loader's config directory. load fills it at startup; the /skatestance client command
 * reports it or sets it, saves, and pushes it into the running ride. Read and write failures are
 * only logged.
 */
package com.torlevik.client;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torlevik.TorleVik;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;

/**
 * Client-side preferences: your stance. Saved to {@code config/torlevik.json}
 * so {@code /skatestance regular|goofy} survives restarts.
 */
@Environment(EnvType.CLIENT)
public final class SkateConfig {
    private static final Path FILE =
            FabricLoader.getInstance().getConfigDir().resolve("torlevik.json");
    private static final Gson GSON = new Gson();

    /** Goofy = right foot forward. */
    public static boolean goofy = false;

    private SkateConfig() {}

    /** Called at startup. */
    static void load() {
        try {
            // With no file yet, the stance stays regular and nothing is written until the command
            // is used.
            if (!Files.exists(FILE)) return;
            JsonObject json = GSON.fromJson(Files.readString(FILE), JsonObject.class);
            // A missing key, an empty file (null object) or any value other than "goofy" gives
            // regular; a non-string value throws and is caught below, keeping the previous flag.
            goofy = json != null && json.has("stance")
                    && json.get("stance").getAsString().equals("goofy");
        } catch (IOException | RuntimeException e) {
            TorleVik.LOGGER.warn("Couldn't read {}", FILE, e);
        }
    }

    static void save() {
        JsonObject json = new JsonObject();
        json.addProperty("stance", goofy ? "goofy" : "regular");
        try {
            // Creates the config directory if absent, so the first save works on a fresh install.
            Files.createDirectories(FILE.getParent());
            Files.writeString(FILE, GSON.toJson(json));
        } catch (IOException e) {
            TorleVik.LOGGER.warn("Couldn't save {}", FILE, e);
        }
    }

    static void registerCommand() {
        // Bare /skatestance only reports the stance; the regular and goofy subcommands change it.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, access) ->
                dispatcher.register(ClientCommandManager.literal("skatestance")
                        .executes(ctx -> {
                            ctx.getSource().sendFeedback(class_2561.method_43470(
                                    "Stance: " + (goofy ? "goofy" : "regular")));
                            return 1;
                        })
                        .then(ClientCommandManager.literal("regular")
                                .executes(ctx -> set(ctx.getSource(), false)))
                        .then(ClientCommandManager.literal("goofy")
                                .executes(ctx -> set(ctx.getSource(), true)))));
    }

    private static int set(FabricClientCommandSource source, boolean isGoofy) {
        goofy = isGoofy;
        // Saves before applying, and a failed save is only logged, so the in-memory flag still
        // changes for this session.
        save();
        // Apply immediately if we're currently riding.
        SkateController controller = SkateController.active();
        // No active controller means the player is not riding; a later ride reads the flag when
        // its controller is built.
        if (controller != null) controller.sim.setGoofy(isGoofy);
        source.sendFeedback(class_2561.method_43470(
                "Stance set to " + (isGoofy ? "goofy (right foot forward)" : "regular (left foot forward)")));
        return 1;
    }
}
