// Part of the launcher: the player's actions read from standard input.
package host;

final class RiderActions {
    private RiderActions() {
    }

    static void perform(Game game, String[] words) {
        System.out.println("[error] Not yet: " + words[0]);
    }
}
