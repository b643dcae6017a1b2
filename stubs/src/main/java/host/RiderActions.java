// Part of the launcher: the player's actions read from standard input.
package host;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_8836;

/**
 * {@code use <item>} (the item used in the air), {@code interact [sneak]} (the nearest board, or
 * else the nearest other entity), {@code attack} (the nearest board) and {@code where} (the player,
 * its ride and its hand).
 */
final class RiderActions {
    /** How far away an entity can be interacted with. */
    private static final double REACH = 5.0;

    private RiderActions() {
    }

    static void perform(Game game, String[] words) {
        if (game.player == null) {
            System.out.println("[error] No player in the game");
            return;
        }
        switch (words[0]) {
            case "use" -> {
                if (words.length < 2) {
                    System.out.println("[error] Usage: use <item>");
                } else {
                    use(game, words[1]);
                }
            }
            case "interact" -> interact(game, words.length > 1 && words[1].equals("sneak"));
            case "attack" -> attack(game);
            default -> System.out.println("[where] " + where(game));
        }
    }

    /**
     * Puts a stack of the item in the main hand (as taken from the creative tab) unless the hand
     * holds that item already, then uses it in the air on the server side.
     */
    private static void use(Game game, String name) {
        class_1792 item;
        try {
            item = class_7923.field_41178.get(class_2960.method_60654(name));
        } catch (RuntimeException e) {
            item = null;
        }
        if (item == null || item == class_1802.field_8162) {
            System.out.println("[error] Unknown item: " + name);
            return;
        }
        class_746 player = game.player;
        Actions.hold(player, item);
        class_1269 result;
        class_1937.clientSide = false;
        try {
            result = item.method_7836(game.world, player, class_1268.field_5808);
        } finally {
            class_1937.clientSide = true;
        }
        System.out.println("[use] " + name + ": " + Actions.result(result));
    }

    /**
     * Interacts (on the server side) with the nearest board within reach, or else the nearest
     * other entity, with the player sneaking or not; the player's sneaking is restored after.
     */
    private static void interact(Game game, boolean sneak) {
        class_746 player = game.player;
        class_1297 target = nearest(game, true, REACH);
        if (target == null) {
            target = nearest(game, false, REACH);
        }
        if (target == null) {
            System.out.println("[error] Nothing to interact with within " + (int) REACH + " blocks");
            return;
        }
        boolean sneaking = player.method_5715();
        player.method_5660(sneak);
        class_1269 result;
        class_1937.clientSide = false;
        try {
            result = target.method_5688(player, class_1268.field_5808);
        } finally {
            class_1937.clientSide = true;
            player.method_5660(sneaking);
        }
        System.out.println("[interact] " + (sneak ? "sneaking " : "") + type(target) + ": " + Actions.result(result));
    }

    /**
     * Hits (on the server side) the nearest board within reach with the bare hand (1 damage), and
     * prints its wobble after the hit, or what it dropped when the hit broke it.
     */
    private static void attack(Game game) {
        class_1297 target = nearest(game, true, REACH);
        if (target == null || !target.method_5863()) {
            System.out.println("[error] No board to hit within " + (int) REACH + " blocks");
            return;
        }
        class_8836 board = (class_8836) target;
        class_1542 drop;
        class_1937.clientSide = false;
        try {
            drop = board.damage(game.world, 1.0F);
        } finally {
            class_1937.clientSide = true;
        }
        System.out.println("[attack] " + type(board) + (drop == null
                ? String.format(Locale.ROOT, ": wobble %d ticks, strength %.1f", board.method_54295(), board.method_54294())
                : " broke, dropped " + drop.method_6983() + " " + state(drop)));
    }

    /**
     * One line: the player, its vehicle (or else the nearest board, or else the nearest other
     * entity), the held stack and the inventory.
     */
    private static String where(Game game) {
        class_746 player = game.player;
        StringBuilder out = new StringBuilder("player ").append(state(player));
        class_1297 vehicle = player.method_5854();
        class_1297 ride = vehicle != null ? vehicle : nearest(game, true, Double.MAX_VALUE);
        if (ride == null) {
            ride = nearest(game, false, Double.MAX_VALUE);
        }
        out.append(vehicle != null ? " | riding " : " | riding nothing");
        if (ride != null) {
            out.append(vehicle != null ? "" : " | nearest ").append(type(ride)).append(' ').append(state(ride));
        }
        class_1799 held = player.method_6047();
        out.append(" | held ").append(held.method_7947()).append(' ').append(held.method_7909());
        List<String> inventory = new ArrayList<>();
        for (class_1799 stack : player.method_31548().stacks()) {
            if (!stack.method_7960()) {
                inventory.add(stack.toString());
            }
        }
        return out.append(" | inventory ").append(inventory).toString();
    }

    /** Position, velocity, horizontal speed and onGround of an entity. */
    private static String state(class_1297 e) {
        class_243 v = e.method_18798();
        return String.format(Locale.ROOT, "at %.3f %.3f %.3f vel %.4f %.4f %.4f speed %.4f onGround %s",
                e.method_23317(), e.method_23318(), e.method_23321(),
                v.field_1352, v.field_1351, v.field_1350, Math.hypot(v.field_1352, v.field_1350), e.method_24828());
    }

    /** The nearest entity within the distance that is a board (vehicle), or else any non-player. */
    private static class_1297 nearest(Game game, boolean board, double distance) {
        class_1297 best = null;
        double bestDistance = distance;
        for (class_1297 e : game.world.entities()) {
            double d = e.method_73189().method_1022(game.player.method_73189());
            if (!e.method_31481() && !(e instanceof class_1657) && (!board || e instanceof class_8836)
                    && d <= bestDistance) {
                best = e;
                bestDistance = d;
            }
        }
        return best;
    }

    /** The entity type's id. */
    private static String type(class_1297 e) {
        class_2960 id = class_7923.field_41177.getId(e.method_5864());
        return id != null ? id.toString() : e instanceof class_1542 item ? "minecraft:item (" + item.method_6983() + ")" : "minecraft:player";
    }
}
