// Part of the launcher: the player's actions read from standard input.
package host;

final class WorldActions {
    private WorldActions() {
    }

    static void perform(Game game, String[] words) {
        System.out.println("[error] Not yet: " + words[0]);
    }
}
