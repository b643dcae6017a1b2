// Part of the launcher: the player's actions read from standard input.
package host;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Set;

import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_746;
import org.lwjgl.glfw.GLFW;

/** Runs one action line: {@code /command ...} or {@code quit}; blank lines and {@code #} comments are skipped. */
final class Actions {
    private final Game game;
    private final FabricClientCommandSource clientSource;

    Actions(Game game) {
        this.game = game;
        this.clientSource = message -> game.player.method_7353(message, false);
    }

    /** Runs the action; returns how many ticks must pass before the next one is read. */
    int perform(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].isEmpty() || words[0].startsWith("#")) {
            return 0;
        }
        if (words[0].startsWith("/")) {
            command(line.trim().substring(1));
            return 0;
        }
        switch (words[0]) {
            case "quit" -> game.quit();
            case "wait" -> {
                return ticks(words, 1, "wait N");
            }
            case "keys" -> {
                int ticks = ticks(words, 2, "keys K1,K2 N");
                return ticks > 0 ? keys(words[1], ticks) : 0;
            }
            case "useon", "break", "block" -> WorldActions.perform(game, words);
            case "use", "interact", "where" -> RiderActions.perform(game, words);
            case "attack" -> {
                RiderActions.perform(game, words);
                return 1; // the hit shows from the next frame on, as after the server's tick in the game
            }
            case "hud" -> ViewActions.perform(game, words);
            case "pose" -> game.renderer.pose();
            default -> System.out.println("[error] Unknown action: " + words[0]);
        }
        return 0;
    }

    /** The count of ticks at {@code words[i]}; a missing, malformed or negative one prints the usage and gives 0. */
    private static int ticks(String[] words, int i, String usage) {
        try {
            int ticks = Integer.parseInt(words[i]);
            if (ticks >= 0) {
                return ticks;
            }
        } catch (RuntimeException e) {
            // Missing or not a number: the usage below.
        }
        System.out.println("[error] Usage: " + usage);
        return 0;
    }

    /** Holds the named GLFW keys (W, A, UP, ...) for {@code ticks} ticks; the game lets go after. */
    private int keys(String names, int ticks) {
        Set<Integer> down = game.client.method_22683().keysDown;
        for (String name : names.split(",")) {
            try {
                down.add(GLFW.class.getField("GLFW_KEY_" + name.toUpperCase()).getInt(null));
            } catch (ReflectiveOperationException e) {
                System.out.println("[error] Unknown key: " + name);
            }
        }
        return ticks;
    }

    /** Client commands first, then server commands as the player. */
    private void command(String command) {
        if (game.player == null) {
            System.out.println("[error] No player in the game");
            return;
        }
        try {
            class_1937.clientSide = true;
            game.clientCommands.execute(command, clientSource);
            return;
        } catch (CommandSyntaxException e) {
            // Not a client command: the server's turn.
        } catch (RuntimeException e) {
            failed(command, e);
            return;
        }
        try {
            class_1937.clientSide = false;
            game.serverCommands.execute(command, game.player.getCommandSource());
        } catch (CommandSyntaxException e) {
            System.out.println("[error] " + e.getMessage());
        } catch (RuntimeException e) {
            failed(command, e);
        } finally {
            class_1937.clientSide = true;
        }
    }

    private static void failed(String command, RuntimeException e) {
        System.out.println("[error] An unexpected error occurred trying to execute /" + command + ": " + e);
        e.printStackTrace();
    }

    /** Puts a full stack of the item in the main hand (as from the creative tab) unless it holds that item. */
    static void hold(class_746 player, class_1792 item) {
        if (player.method_6047().method_7909() != item) {
            player.method_31548().setMainHand(new class_1799(item, item.getMaxCount()));
        }
    }

    /** The action result's name in the game's mappings. */
    static String result(class_1269 result) {
        return switch (result) {
            case field_5811 -> "PASS";
            case field_5812 -> "SUCCESS";
            case field_5814 -> "FAIL";
        };
    }
}
