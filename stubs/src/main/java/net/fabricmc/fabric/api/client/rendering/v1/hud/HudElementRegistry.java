// Stand-in for Fabric API's HudElementRegistry.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;

/**
 * The HUD's elements in draw order. Each element may have elements attached after it; those are
 * drawn right after it, in the order they were attached. The game's own elements draw nothing here.
 */
public interface HudElementRegistry {
    static void attachElementAfter(class_2960 afterThis, class_2960 id, HudElement element) {
        Layers.attachAfter(afterThis, id, element);
    }

    /** The mods' elements in draw order. */
    static List<HudElement> elements() {
        List<HudElement> out = new ArrayList<>();
        for (class_2960 id : Layers.VANILLA) {
            Layers.collect(id, out);
        }
        return out;
    }

    /** Registry state: elements by id and what is attached after each. */
    final class Layers {
        static final List<class_2960> VANILLA = List.of(VanillaHudElements.HOTBAR);
        private static final Map<class_2960, HudElement> ELEMENTS = new LinkedHashMap<>();
        private static final Map<class_2960, List<class_2960>> AFTER = new LinkedHashMap<>();

        private Layers() {
        }

        static void attachAfter(class_2960 afterThis, class_2960 id, HudElement element) {
            if (!VANILLA.contains(afterThis) && !ELEMENTS.containsKey(afterThis)) {
                throw new IllegalArgumentException("No HUD element " + afterThis);
            }
            if (VANILLA.contains(id) || ELEMENTS.putIfAbsent(id, element) != null) {
                throw new IllegalArgumentException("HUD element " + id + " is already registered");
            }
            AFTER.computeIfAbsent(afterThis, k -> new ArrayList<>()).add(id);
        }

        static void collect(class_2960 id, List<HudElement> out) {
            HudElement element = ELEMENTS.get(id);
            if (element != null) {
                out.add(element);
            }
            for (class_2960 next : AFTER.getOrDefault(id, List.of())) {
                collect(next, out);
            }
        }
    }
}
