// Stand-in for Minecraft's EntityRenderState (class_10017), with Fabric API's FabricRenderState data.
package net.minecraft;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.RenderStateDataKey;

/** What an entity renderer needs for one frame, taken from the entity; plus mod data by key. */
public class class_10017 {
    /** Full-bright light, the default. */
    public static final int FULL_LIGHT = 0xF000F0;

    /** Interpolated position. */
    public double x, y, z;
    /** age: ticks lived plus the tick delta. */
    public float field_53328;
    /** light */
    public int field_61820 = FULL_LIGHT;
    /** outlineColor: 0 for no outline. */
    public int field_61821;

    private final Map<RenderStateDataKey<?>, Object> data = new HashMap<>();

    /** The value stored under the key, or null. */
    @SuppressWarnings("unchecked")
    public <T> T getData(RenderStateDataKey<T> key) {
        return (T) data.get(key);
    }

    /** Stores a value under the key (null removes it). */
    public <T> void setData(RenderStateDataKey<T> key, T value) {
        if (value == null) {
            data.remove(key);
        } else {
            data.put(key, value);
        }
    }

    /** The stored values by key (read-only view). */
    public Map<RenderStateDataKey<?>, Object> data() {
        return Collections.unmodifiableMap(data);
    }

    /** Removes all stored values. */
    public void clearData() {
        data.clear();
    }
}
