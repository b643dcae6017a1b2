// Part of the launcher (stand-in for Minecraft's world save: level.dat, the chunks' blocks and block entities).
package host;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import net.minecraft.class_1267;
import net.minecraft.class_12279;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5217;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * The world's save, one JSON file in the game folder: the blocks set in the world (state with its
 * properties, as {@code torlevik:kicker[facing=east]}), the chests' contents, the spawn point, time,
 * weather, difficulty, game mode and game rules. Written when the server stops, read at the next start.
 */
final class Save {
    /** The save's file name in the game folder. */
    static final String FILE = "world.json";

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private Save() {
    }

    /** Writes the server's world to {@code dir/world.json}. */
    static void write(MinecraftServer server, Path dir) throws IOException {
        class_3218 world = server.method_30002();
        JsonObject save = new JsonObject();
        class_5217.class_12064 spawn = world.spawnPoint();
        JsonObject spawnJson = new JsonObject();
        spawnJson.addProperty("pos", pos(spawn.pos()));
        spawnJson.addProperty("yaw", spawn.yaw());
        spawnJson.addProperty("pitch", spawn.pitch());
        save.add("spawn", spawnJson);
        save.addProperty("time", world.timeOfDay());
        JsonObject weather = new JsonObject();
        weather.addProperty("clear", world.clearTime());
        weather.addProperty("rain", world.rainTime());
        weather.addProperty("raining", world.raining());
        weather.addProperty("thundering", world.thundering());
        save.add("weather", weather);
        save.addProperty("difficulty", server.difficulty().id());
        save.addProperty("gameMode", server.method_27728().gameMode().id());
        JsonObject rules = new JsonObject();
        for (class_12279<?> rule : class_1928.rules()) {
            rules.add(rule.name(), GSON.toJsonTree(world.method_64395().get(rule)));
        }
        save.add("gameRules", rules);
        JsonArray blocks = new JsonArray();
        JsonObject chests = new JsonObject();
        // Only the positions the world lists in setBlocks are written, plus the chests among them.
        // Entities, players and other block entities are not stored, whereas Minecraft's save
        // keeps all of these.
        for (Map.Entry<class_2338, class_2680> e : world.setBlocks().entrySet()) {
            blocks.add(pos(e.getKey()) + " " + state(e.getValue()));
            if (world.method_8321(e.getKey()) instanceof class_2595 chest) {
                chests.add(pos(e.getKey()), items(chest));
            }
        }
        save.add("blocks", blocks);
        save.add("chests", chests);
        Path file = dir.resolve(FILE);
        Path part = dir.resolve(FILE + ".tmp");
        try (Writer out = Files.newBufferedWriter(part, StandardCharsets.UTF_8)) {
            GSON.toJson(save, out);
        }
        Files.move(part, file, StandardCopyOption.REPLACE_EXISTING);
    }

    /** Reads {@code dir/world.json}, if there is one, into the server's world. */
    static void load(MinecraftServer server, Path dir) throws IOException {
        Path file = dir.resolve(FILE);
        if (!Files.exists(file)) {
            return;
        }
        JsonObject save;
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            save = GSON.fromJson(in, JsonObject.class);
        }
        class_3218 world = server.method_30002();
        for (JsonElement line : save.getAsJsonArray("blocks")) {
            String[] parts = line.getAsString().split(" ", 4);
            class_2680 state = parseState(parts[3]);
            if (state == null) {
                System.err.println("[host] save: unknown block " + parts[3] + ", left out");
                continue;
            }
            world.method_8652(new class_2338(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
                    Integer.parseInt(parts[2])), state, 2);
        }
        for (Map.Entry<String, JsonElement> e : save.getAsJsonObject("chests").entrySet()) {
            if (world.method_8321(parsePos(e.getKey())) instanceof class_2595 chest) {
                for (JsonElement slot : e.getValue().getAsJsonArray()) {
                    JsonObject s = slot.getAsJsonObject();
                    class_1792 item = class_7923.field_41178.get(class_2960.method_60654(s.get("item").getAsString()));
                    if (item != null) {
                        chest.method_5447(s.get("slot").getAsInt(), new class_1799(item, s.get("count").getAsInt()));
                    }
                }
            }
        }
        JsonObject spawn = save.getAsJsonObject("spawn");
        world.method_27873(class_5217.class_12064.method_74895(class_1937.field_25179,
                parsePos(spawn.get("pos").getAsString()), spawn.get("yaw").getAsFloat(), spawn.get("pitch").getAsFloat()));
        world.method_29199(save.get("time").getAsLong());
        JsonObject weather = save.getAsJsonObject("weather");
        world.method_27910(weather.get("clear").getAsInt(), weather.get("rain").getAsInt(),
                weather.get("raining").getAsBoolean(), weather.get("thundering").getAsBoolean());
        for (class_1267 d : class_1267.values()) {
            if (d.id().equals(save.get("difficulty").getAsString())) {
                server.method_3776(d, true);
            }
        }
        for (class_1934 mode : class_1934.values()) {
            if (mode.id().equals(save.get("gameMode").getAsString())) {
                server.method_27728().method_193(mode);
            }
        }
        JsonObject rules = save.getAsJsonObject("gameRules");
        for (class_12279<?> rule : class_1928.rules()) {
            if (rules.has(rule.name())) {
                setRule(server, rule, rules.get(rule.name()));
            }
        }
    }

    private static <T> void setRule(MinecraftServer server, class_12279<T> rule, JsonElement value) {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) rule.defaultValue().getClass();
        server.method_30002().method_64395().method_76186(rule, GSON.fromJson(value, type), server);
    }

    /** The chest's filled slots: slot, item id and count. */
    private static JsonArray items(class_2595 chest) {
        JsonArray items = new JsonArray();
        for (int i = 0; i < chest.method_5439(); i++) {
            class_1799 stack = chest.method_5438(i);
            if (!stack.method_7960()) {
                JsonObject s = new JsonObject();
                s.addProperty("slot", i);
                s.addProperty("item", class_7923.field_41178.getId(stack.method_7909()).toString());
                // A stack is kept as its item id and count alone, so any other data on it is lost
                // at the next start. Minecraft's save keeps a stack's components.
                s.addProperty("count", stack.method_7947());
                items.add(s);
            }
        }
        return items;
    }

    /** The state as {@code namespace:block[name=value,...]}. */
    static String state(class_2680 state) {
        StringBuilder text = new StringBuilder(class_7923.field_41175.getId(state.method_26204()).toString());
        String sep = "[";
        for (Map.Entry<class_2769<?>, Comparable<?>> e : state.getEntries().entrySet()) {
            text.append(sep).append(e.getKey().method_11899()).append('=').append(valueName(e.getKey(), e.getValue()));
            sep = ",";
        }
        return state.getEntries().isEmpty() ? text.toString() : text.append(']').toString();
    }

    /** The state written by {@link #state}, or null when its block or a value is unknown. */
    static class_2680 parseState(String text) {
        int bracket = text.indexOf('[');
        class_2248 block = class_7923.field_41175.get(class_2960.method_60654(bracket < 0 ? text : text.substring(0, bracket)));
        if (block == null) {
            return null;
        }
        class_2680 state = block.method_9564();
        if (bracket >= 0) {
            for (String pair : text.substring(bracket + 1, text.length() - 1).split(",")) {
                String[] kv = pair.split("=", 2);
                for (class_2769<?> property : block.method_9595().getProperties()) {
                    if (property.method_11899().equals(kv[0])) {
                        state = with(state, property, kv[1]);
                    }
                }
                if (state == null) {
                    return null;
                }
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> class_2680 with(class_2680 state, class_2769<T> property, String name) {
        T value = state == null ? null : property.parse(name);
        return value == null ? null : state.method_11657(property, value);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String valueName(class_2769<T> property, Comparable<?> value) {
        return property.name((T) value);
    }

    private static String pos(class_2338 pos) {
        return pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260();
    }

    private static class_2338 parsePos(String text) {
        String[] xyz = text.split(" ");
        return new class_2338(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]));
    }
}
