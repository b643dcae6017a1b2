// Stand-in for Minecraft's ServerPlayerEntity (class_3222).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

/** The server's player: an operator with a game mode; messages go to standard output. */
public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    private class_1934 gameMode;

    /** A player in the given world, in the game mode the save asks for. */
    public class_3222(MinecraftServer server, class_3218 world) {
        super(world);
        this.server = server;
        changeGameMode(server.method_27728().gameMode());
    }

    /** getEntityWorld as the ServerWorld. */
    public class_3218 method_51469() {
        return (class_3218) method_73183();
    }

    /** The game mode. */
    public class_1934 gameMode() {
        return gameMode;
    }

    /** Sets the game mode; creative mode follows it. */
    public void changeGameMode(class_1934 mode) {
        this.gameMode = mode;
        method_31549().field_7477 = mode == class_1934.field_9220;
    }

    /** The player's permission level: an operator. */
    public int permissionLevel() {
        return 4;
    }

    /** A command source for this player. */
    public class_2168 getCommandSource() {
        return new class_2168(this, server, permissionLevel());
    }

    @Override
    public void method_7353(class_2561 text, boolean overlay) {
        System.out.println((overlay ? "[action bar] " : "[chat] ") + text.getString());
    }
}
