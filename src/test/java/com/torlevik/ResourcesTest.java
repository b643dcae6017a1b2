/*
 * Runs in the test's own class loader without starting the game: loading the mod's classes
 * registers its content, and the ids under the mod's namespace in the block, item, sound and
 * entity registries drive file checks under src/main/resources. load fills the shared lists once
 * before any test. Each test then asserts that the files the game would look up for those ids
 * exist: language keys, blockstates, models, item definitions, loot tables, sound files and
 * textures. A last test parses every JSON file. Missing or malformed files fail with the file's
 * path in the message.
 */
package com.torlevik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torlevik.sound.SkateSounds;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Every block, item, sound event and entity the mod registers has the resources the game looks up
 * for it, and every JSON file under src/main/resources parses.
 */
class ResourcesTest {

    /**
     * Relative, so it resolves against the working directory and the tests expect to run from the
     * project root.
     */
    private static final Path RES = Path.of("src/main/resources");
    private static final Path ASSETS = RES.resolve("assets/torlevik");
    private static final Gson GSON = new Gson();

    /**
     * Filled once by load and only read by the tests.
     */
    private static List<String> blocks;
    private static List<String> items;
    private static List<String> sounds;
    private static List<String> entities;
    private static JsonObject lang;

    @BeforeAll
    static void load() {
        // Touching a field class-initialises TorleVik, which registers its blocks, items and
        // entity; SkateSounds registers its events when it loads (onInitialize calls init()).
        assertTrue(TorleVik.KICKER != null);
        SkateSounds.init();
        blocks = ours(class_7923.field_41175);
        items = ours(class_7923.field_41178);
        sounds = ours(class_7923.field_41172);
        entities = ours(class_7923.field_41177);
        // The language file must itself parse as an object; assertLang reads its keys.
        lang = json(ASSETS.resolve("lang/en_us.json")).getAsJsonObject();
    }

    private static List<String> ours(class_2378<?> registry) {
        List<String> paths = new ArrayList<>();
        for (class_2960 id : registry.ids()) {
            if (id.getNamespace().equals(TorleVik.MOD_ID)) paths.add(id.getPath());
        }
        // Guards the loops in the tests: with no ids they would pass without checking anything.
        assertFalse(paths.isEmpty(), "nothing registered under " + TorleVik.MOD_ID);
        return paths;
    }

    private static JsonElement json(Path file) {
        assertTrue(Files.isRegularFile(file), "missing " + file);
        try {
            // Gson returns null for an empty file, which fails the object check; a top-level array
            // or string fails it too.
            JsonElement e = GSON.fromJson(Files.readString(file, StandardCharsets.UTF_8), JsonElement.class);
            assertTrue(e != null && e.isJsonObject(), file + " is not a JSON object");
            return e;
        } catch (IOException | RuntimeException e) {
            return fail(file + " does not parse: " + e);
        }
    }

    /** {@code ns:path} (default namespace minecraft) under assets/ns/{dir}/path{ext}. */
    private static Path asset(String id, String dir, String ext) {
        // With a namespace, asset("torlevik:block/kicker", "models", ".json") gives
        // assets/torlevik/models/block/kicker.json; without one, colon is -1, the whole id is the
        // path, and "block/stone" lands under assets/minecraft.
        int colon = id.indexOf(':');
        String ns = colon < 0 ? "minecraft" : id.substring(0, colon);
        return RES.resolve("assets/" + ns + "/" + dir + "/" + id.substring(colon + 1) + ext);
    }

    private static void assertLang(String key) {
        assertTrue(lang.has(key), "en_us.json lacks " + key);
    }

    private static void assertModel(String model, String where) {
        assertTrue(Files.isRegularFile(asset(model, "models", ".json")),
            where + " names missing model " + model);
    }

    /** Models named by an item model definition (any nested minecraft:model entry). */
    private static List<String> itemModels(JsonElement e, List<String> out) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            // Both "model" and "minecraft:model" count as a model node, and such a node must carry
            // its model as a string.
            if (o.has("type") && o.get("type").isJsonPrimitive() && o.get("type").getAsString().replace("minecraft:", "").equals("model")) {
                out.add(o.get("model").getAsString());
            }
            // The walk goes on into every value, even of a matched node, so models nested in
            // selectors or lists are all collected.
            for (Map.Entry<String, JsonElement> c : o.entrySet()) itemModels(c.getValue(), out);
        } else if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(c -> itemModels(c, out));
        }
        return out;
    }

    private static void assertItemDefinition(String path) {
        Path def = ASSETS.resolve("items/" + path + ".json");
        List<String> models = itemModels(json(def), new ArrayList<>());
        // An item definition that names no model fails, and so does one naming a model file that
        // is absent.
        assertFalse(models.isEmpty(), def + " names no model");
        models.forEach(m -> assertModel(m, def.toString()));
    }

    @Test
    void blocksHaveNameBlockstateModelsItemAndLootTable() {
        for (String b : blocks) {
            assertLang("block.torlevik." + b);
            Path state = ASSETS.resolve("blockstates/" + b + ".json");
            JsonObject o = json(state).getAsJsonObject();
            List<JsonElement> variants = new ArrayList<>();
            // A blockstate may use variants, multipart or both; variants contributes each value
            // and multipart each part's apply.
            if (o.has("variants")) {
                o.getAsJsonObject("variants").entrySet().forEach(v -> variants.add(v.getValue()));
            }
            if (o.has("multipart")) {
                o.getAsJsonArray("multipart").forEach(p -> variants.add(p.getAsJsonObject().get("apply")));
            }
            assertFalse(variants.isEmpty(), state + " has no variants");
            for (JsonElement v : variants) {
                List<JsonElement> choices = new ArrayList<>();
                // A variant is either one model object or an array of weighted choices, and each
                // choice's model file must exist.
                if (v.isJsonArray()) v.getAsJsonArray().forEach(choices::add); else choices.add(v);
                choices.forEach(c -> assertModel(c.getAsJsonObject().get("model").getAsString(), state.toString()));
            }
            // Each block also needs an item definition under its own path and a loot table of type
            // minecraft:block.
            assertItemDefinition(b);
            Path loot = RES.resolve("data/torlevik/loot_table/blocks/" + b + ".json");
            assertEquals("minecraft:block", json(loot).getAsJsonObject().get("type").getAsString(), loot.toString());
        }
    }

    @Test
    void itemsHaveNameAndModel() {
        for (String i : items) {
            // Items that share a block's path use the block key, so kicker needs
            // block.torlevik.kicker while skateboard needs item.torlevik.skateboard.
            assertLang((blocks.contains(i) ? "block.torlevik." : "item.torlevik.") + i);
            assertItemDefinition(i);
        }
        assertLang("itemGroup.torlevik");
    }

    @Test
    void soundEventsHaveFiles() {
        JsonObject defs = json(ASSETS.resolve("sounds.json")).getAsJsonObject();
        for (String s : sounds) {
            assertTrue(defs.has(s), "sounds.json lacks " + s);
            JsonObject def = defs.getAsJsonObject(s);
            assertTrue(def.has("sounds") && def.getAsJsonArray("sounds").size() > 0, "no sounds for " + s);
            for (JsonElement e : def.getAsJsonArray("sounds")) {
                // A sound entry is either a bare name string or an object with a name.
                String name = e.isJsonObject() ? e.getAsJsonObject().get("name").getAsString() : e.getAsString();
                boolean event = e.isJsonObject() && e.getAsJsonObject().has("type")
                    && e.getAsJsonObject().get("type").getAsString().equals("event");
                // Entries of type event name another sound event rather than a file, so only the
                // others need an .ogg; for example, torlevik:roll maps to
                // assets/torlevik/sounds/roll.ogg.
                if (!event) {
                    assertTrue(Files.isRegularFile(asset(name, "sounds", ".ogg")), s + ": missing sound file " + name);
                }
            }
        }
    }

    @Test
    void entityHasNameAndTextures() throws IOException {
        assertTrue(entities.contains("skateboard"), "skateboard entity not registered");
        for (String e : entities) assertLang("entity.torlevik." + e);
        assertTrue(Files.isRegularFile(ASSETS.resolve("textures/entity/skateboard.png")));
        // Every texture a model of the mod names exists.
        try (Stream<Path> models = Files.walk(ASSETS.resolve("models"))) {
            for (Path m : models.filter(p -> p.toString().endsWith(".json")).toList()) {
                JsonObject o = json(m).getAsJsonObject();
                if (!o.has("textures")) continue;
                for (Map.Entry<String, JsonElement> t : o.getAsJsonObject("textures").entrySet()) {
                    String tex = t.getValue().getAsString();
                    // Values starting with # point at another texture key of the same model, not
                    // at a file.
                    if (tex.startsWith("#")) continue;
                    assertTrue(Files.isRegularFile(asset(tex, "textures", ".png")), m + " names missing texture " + tex);
                }
            }
        }
    }

    @Test
    void everyJsonFileParses() throws IOException {
        try (Stream<Path> files = Files.walk(RES)) {
            // Covers data as well as assets; each file must be a JSON object, since json() rejects
            // anything else.
            List<Path> json = files.filter(p -> p.toString().endsWith(".json")).toList();
            assertFalse(json.isEmpty());
            json.forEach(ResourcesTest::json);
        }
    }
}
