/*
 * Starts the game with no switches and checks, through probes that run in the game's class loader,
 * the mod's ids in four registries and in its creative tab. It also checks that the
 * client-to-server action payload has a codec and a server receiver, which command roots the mod
 * registers, and that /skatestance answers in chat. Every list comes out in the order the registry
 * or tab yields it, so the expected strings also pin that order.
 */
package com.torlevik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

/** The mod loads as the launcher loads it (through fabric.mod.json) and registers its content. */
class LoadTest {
    /**
     * Reused for the item list: the substring drops the brackets, so each block path reappears as
     * an item path between skateboard and the three kits.
     */
    static final String BLOCKS = "[kicker, bank, quarter_pipe, bank_2, quarter_pipe_2, quarter_pipe_3, bank_4, "
            + "bank_6, quarter_pipe_6, mega_quarter_pipe, mega_kicker, mega_roll_in, grind_rail, handrail]";

    @Test
    void theModRegistersItsContentAndCommands() throws Exception {
        try (Play play = Play.start()) {
            assertEquals("[skateboard]", play.call(LoadTest.class, "ids", "entity"));
            assertEquals(BLOCKS, play.call(LoadTest.class, "ids", "block"));
            assertEquals("[skateboard, " + BLOCKS.substring(1, BLOCKS.length() - 1)
                    + ", stair_set_kit, funbox_kit, halfpipe_kit]", play.call(LoadTest.class, "ids", "item"));
            assertEquals("[roll, pop, land, grind, slide, push, bail]", play.call(LoadTest.class, "ids", "sound"));
            // The tab's order differs from the item registry's: the kits come right after
            // skateboard, and bank_2 comes before quarter_pipe.
            assertEquals("[skateboard, stair_set_kit, funbox_kit, halfpipe_kit, kicker, bank, bank_2, quarter_pipe, "
                    + "quarter_pipe_2, quarter_pipe_3, quarter_pipe_6, mega_quarter_pipe, bank_4, bank_6, "
                    + "mega_kicker, mega_roll_in, grind_rail, handrail]", play.call(LoadTest.class, "ids", "tab"));
            // Expected: the payload codec exists, the receiver exists, and skatepark is the only
            // command root.
            assertEquals("true true [skatepark]", play.call(LoadTest.class, "serverSide"));
            // act returns everything the script printed; only the stance line is checked.
            assertTrue(play.act("/skatestance").contains("[chat] Stance: regular"));
        }
    }

    /** Runs in the game: the paths of the mod's entries in a registry, or the creative tab's. */
    public static String ids(String which) {
        List<String> out = new ArrayList<>();
        // Any name other than the four registries, such as "tab", selects the creative tab branch
        // below.
        class_2378<?> registry = switch (which) {
            case "entity" -> class_7923.field_41177;
            case "block" -> class_7923.field_41175;
            case "item" -> class_7923.field_41178;
            case "sound" -> class_7923.field_41172;
            default -> null;
        };
        if (registry == null) {
            // The tab is looked up under the mod's own id, and each stack is reported by its
            // item's path.
            class_1761 tab = class_7923.field_44687.get(TorleVik.id("torlevik"));
            for (class_1799 stack : tab.entries()) {
                out.add(class_7923.field_41178.getId(stack.method_7909()).getPath());
            }
            return out.toString();
        }
        for (class_2960 id : registry.ids()) {
            if (id.getNamespace().equals("torlevik")) {
                // Block items stand under their block's id.
                Object entry = registry.get(id);
                // In the item registry an entry must be a block item, registered under its block's
                // own id, exactly when a block with that id exists. So a plain item that shares a
                // block's id fails, and so does a block item under another id. Other registries
                // only compute the flag.
                boolean blockItem = entry instanceof class_1747 item
                        && class_7923.field_41175.getId(item.getBlock()).equals(id);
                out.add(id.getPath());
                assertTrue(!which.equals("item") || blockItem == (class_7923.field_41175.get(id) != null));
            }
        }
        return out.toString();
    }

    /** Runs in the game: the action payload's codec and receiver, and the server commands. */
    public static String serverSide() {
        CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
        // Each registered callback writes into a fresh dispatcher, with null for its other two
        // arguments, so only the command tree is read, not a live server's.
        CommandRegistrationCallback.EVENT.listeners().forEach(c -> c.register(dispatcher, null, null));
        List<String> roots = new ArrayList<>();
        dispatcher.getRoots().forEach(r -> roots.add(r.getLiteral()));
        // The three parts are joined with spaces, as in "true true [skatepark]".
        return (PayloadTypeRegistry.playC2S().codec(com.torlevik.net.SkateActionPayload.TYPE) != null) + " "
                + ServerPlayNetworking.hasReceiver(com.torlevik.net.SkateActionPayload.TYPE) + " " + roots;
    }
}
