// Part of the launcher: the player's actions read from standard input.
package host;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_1937;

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
            default -> System.out.println("[error] Unknown action: " + words[0]);
        }
        return 0;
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
}
