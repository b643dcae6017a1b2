// Part of the launcher: the player's actions read from standard input.
package host;

import java.util.Map;

import net.minecraft.class_332;

/**
 * {@code hud}: what the HUD draws now, one line per draw call, after a line with the camera
 * perspective and the particles alive (by effect), as the game's debug screen counts them. A frame
 * is drawn first, as the screen shows one after the last tick (an action may come right after it).
 */
final class ViewActions {
    private ViewActions() {
    }

    static void perform(Game game, String[] words) {
        game.frame();
        StringBuilder view = new StringBuilder("[hud] camera ")
                .append(perspective(game.client.field_1690.method_31044().ordinal()))
                .append(", particles ").append(game.client.field_1713.method_3052());
        Map<String, Integer> byEffect = game.client.field_1713.countsByEffect();
        if (!byEffect.isEmpty()) {
            view.append(":");
            byEffect.forEach((effect, n) -> view.append(' ').append(n).append(' ').append(effect));
        }
        System.out.println(view);
        class_332 hud = game.lastHud;
        if (hud == null || hud.drawn().isEmpty()) {
            System.out.println("[hud] nothing drawn");
            return;
        }
        for (String line : hud.drawn()) {
            System.out.println("[hud] " + line);
        }
    }

    /** The perspective (class_5498, in the game's order) in plain words. */
    private static String perspective(int ordinal) {
        return switch (ordinal) {
            case 0 -> "first person";
            case 1 -> "third person back";
            default -> "third person front";
        };
    }
}
