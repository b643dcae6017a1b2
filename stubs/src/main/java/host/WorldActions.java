// Part of the launcher: the player's actions read from standard input.
package host;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1661;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

/**
 * The player's block actions, run on the server side as the game runs them:
 * {@code useon <item> x y z <face> [yaw]} uses an item on a block face (a block item places its
 * block), {@code break x y z} breaks a block, {@code block x y z} shows a block (and a chest's items).
 */
final class WorldActions {
    private WorldActions() {
    }

    static void perform(Game game, String[] words) {
        if (game.player == null) {
            System.out.println("[error] No player in the game");
            return;
        }
        int first = words[0].equals("useon") ? 2 : 1;
        class_2338 pos = pos(words, first);
        if (pos == null) {
            System.out.println("[error] Usage: " + switch (words[0]) {
                case "useon" -> "useon <item> x y z <face> [yaw]";
                default -> words[0] + " x y z";
            });
            return;
        }
        class_1937.clientSide = false;
        try {
            switch (words[0]) {
                case "useon" -> useOn(game, words, pos);
                case "break" -> breakBlock(game, pos);
                default -> show(game.world, pos);
            }
        } finally {
            class_1937.clientSide = true;
        }
    }

    /** The block position in words[first..first+2], or null when they are not three whole numbers. */
    private static class_2338 pos(String[] words, int first) {
        if (words.length < first + 3) {
            return null;
        }
        try {
            return new class_2338(Integer.parseInt(words[first]), Integer.parseInt(words[first + 1]),
                    Integer.parseInt(words[first + 2]));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Puts a stack of the item in the main hand unless it holds that item, turns the player to the
     * given yaw if any, then uses the item on the face as the game does (useOnBlock).
     */
    private static void useOn(Game game, String[] words, class_2338 pos) {
        class_1792 item = class_7923.field_41178.get(class_2960.method_60654(words[1]));
        class_2350 face = words.length > 5 ? class_2350.byName(words[5]) : null;
        if (item == null || face == null) {
            System.out.println("[error] " + (item == null ? "Unknown item: " + words[1]
                    : "Usage: useon <item> x y z <face> [yaw], face one of down up north south west east"));
            return;
        }
        if (words.length > 6) {
            float yaw;
            try {
                yaw = Float.parseFloat(words[6]);
            } catch (NumberFormatException e) {
                System.out.println("[error] Not a yaw in degrees: " + words[6]);
                return;
            }
            game.player.method_36456(yaw);
            game.player.method_5847(yaw);
            game.player.method_5636(yaw);
        }
        Actions.hold(game.player, item);
        class_1661 inventory = game.player.method_31548();
        class_1799 stack = inventory.getMainHandStack();
        class_2350 facing = class_2350.method_10150(game.player.method_36454());
        class_1838 context = new class_1838(game.world, game.player, class_1268.field_5808, stack, pos, face, facing);
        class_2338 target = new class_1750(context).method_8037();
        Map<class_2338, class_2680> before = new HashMap<>(game.world.setBlocks());
        class_1269 result = item.method_7884(context);
        int changed = changed(game.world, before);
        String what = changed == 0 ? "nothing placed" : "placed " + changed + (changed == 1 ? " block" : " blocks");
        if (changed > 0 && item instanceof class_1747) {
            what += ", " + game.world.method_8320(target) + " at " + target;
        }
        System.out.println("[useon] " + words[1] + " on " + pos + " " + face.method_15434() + ", player facing "
                + facing.method_15434() + ": " + Actions.result(result) + ", " + what + "; "
                + inventory.getMainHandStack().method_7947() + " left in hand");
    }

    /** The block's onBreak on the server side, then air; says how many blocks went. */
    private static void breakBlock(Game game, class_2338 pos) {
        class_2680 state = game.world.method_8320(pos);
        if (state.method_26215()) {
            System.out.println("[break] nothing to break at " + pos);
            return;
        }
        Map<class_2338, class_2680> before = new HashMap<>(game.world.setBlocks());
        state.method_26204().broken(game.world, pos, state, game.player);
        game.world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        int changed = changed(game.world, before);
        System.out.println("[break] broke " + state + " at " + pos + ", " + changed
                + (changed == 1 ? " block" : " blocks") + " changed");
    }

    /** Prints the state with its properties, and a chest's non-empty slots. */
    private static void show(class_3218 world, class_2338 pos) {
        System.out.println("[block] " + pos + ": " + world.method_8320(pos));
        if (world.method_8321(pos) instanceof class_2595 chest) {
            for (int i = 0; i < chest.method_5439(); i++) {
                class_1799 stack = chest.method_5438(i);
                if (!stack.method_7960()) {
                    System.out.println("[block]   slot " + i + ": " + stack.method_7947() + " " + stack.method_7909());
                }
            }
        }
    }


    /** How many positions hold another state than before. */
    private static int changed(class_3218 world, Map<class_2338, class_2680> before) {
        int n = 0;
        for (Map.Entry<class_2338, class_2680> e : world.setBlocks().entrySet()) {
            // A new position was set to a state other than the ground's (setting the same state stores nothing).
            if (!e.getValue().equals(before.get(e.getKey()))) {
                n++;
            }
        }
        return n;
    }
}
