// Stand-in for Minecraft's PlayerManager (class_3324).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The players on the server. */
public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    /** The players; the host adds the joining player here. */
    public List<class_3222> players() {
        return players;
    }

    /** getPlayer(uuid), or null. */
    public class_3222 method_14602(UUID uuid) {
        for (class_3222 p : players) {
            if (p.method_5667().equals(uuid)) {
                return p;
            }
        }
        return null;
    }
}
