// Stand-in for Minecraft's SaveProperties (class_5219).
package net.minecraft;

/** What the save keeps about the world: here, the game mode new players get. */
public interface class_5219 {
    /** setGameMode */
    void method_193(class_1934 mode);

    /** The game mode. */
    class_1934 gameMode();
}
