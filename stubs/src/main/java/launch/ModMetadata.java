// Part of the launcher (stand-in for Fabric Loader's mod discovery): the mod's fabric.mod.json.
package launch;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** What the launcher needs from fabric.mod.json: id, name, version, entry points and mixin configs. */
public final class ModMetadata {
    private final JsonObject json;

    private ModMetadata(JsonObject json) {
        this.json = json;
    }

    /** Reads the fabric.mod.json found on the class path of the given loader. */
    public static ModMetadata find(ClassLoader loader) throws IOException {
        try (InputStream in = loader.getResourceAsStream("fabric.mod.json")) {
            if (in == null) {
                throw new IOException("No fabric.mod.json on the class path");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new ModMetadata(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
    }

    public String id() {
        return json.get("id").getAsString();
    }

    public String name() {
        return json.has("name") ? json.get("name").getAsString() : id();
    }

    public String version() {
        return json.get("version").getAsString();
    }

    /** Class names of the entry points of a kind ("main", "client"), in file order. */
    public List<String> entrypoints(String kind) {
        JsonObject all = json.getAsJsonObject("entrypoints");
        return all == null ? List.of() : names(all.getAsJsonArray(kind), "value");
    }

    /** Names of the mixin configs. */
    public List<String> mixinConfigs() {
        return names(json.getAsJsonArray("mixins"), "config");
    }

    /** Plain strings, or objects holding the name under the given key. */
    private static List<String> names(JsonArray array, String key) {
        List<String> out = new ArrayList<>();
        if (array != null) {
            for (JsonElement e : array) {
                out.add(e.isJsonObject() ? e.getAsJsonObject().get(key).getAsString() : e.getAsString());
            }
        }
        return out;
    }
}
