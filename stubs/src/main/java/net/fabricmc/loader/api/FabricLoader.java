// Stand-in for Fabric Loader's FabricLoader.
package net.fabricmc.loader.api;

import java.nio.file.Path;

/** The loader's view of the game: its folders. The launcher sets the game folder before any mod code runs. */
public interface FabricLoader {
    static FabricLoader getInstance() {
        return Folders.INSTANCE;
    }

    /** The game folder (`run/` by default). */
    Path getGameDir();

    /** {@code <game folder>/config}. */
    Path getConfigDir();

    /** Called by the launcher. */
    static void setGameDir(Path dir) {
        Folders.INSTANCE.gameDir = dir;
    }

    /** The single instance, holding the game folder. */
    final class Folders implements FabricLoader {
        static final Folders INSTANCE = new Folders();
        private Path gameDir = Path.of("run");

        private Folders() {
        }

        @Override
        public Path getGameDir() {
            return gameDir;
        }

        @Override
        public Path getConfigDir() {
            return gameDir.resolve("config");
        }
    }
}
