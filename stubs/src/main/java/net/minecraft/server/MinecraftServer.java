// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.class_1267;
import net.minecraft.class_1297;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5219;

/** The server: one world, its players, a task queue run each tick, difficulty and save settings. */
public abstract class MinecraftServer {
    private final File runDirectory;
    private final class_3218 overworld;
    private final class_3324 playerManager = new class_3324();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final SaveProperties saveProperties = new SaveProperties();
    private class_1267 difficulty = class_1267.field_5802;
    private boolean stopped;

    protected MinecraftServer(File runDirectory) {
        this.runDirectory = runDirectory;
        this.overworld = new class_3218(this);
    }

    /** The game folder. */
    public File runDirectory() {
        return runDirectory;
    }

    /** getOverworld */
    public class_3218 method_30002() {
        return overworld;
    }

    /** getPlayerManager */
    public class_3324 method_3760() {
        return playerManager;
    }

    /** getSaveProperties */
    public class_5219 method_27728() {
        return saveProperties;
    }

    /** setDifficulty */
    public void method_3776(class_1267 difficulty, boolean forceUpdate) {
        this.difficulty = difficulty;
    }

    public class_1267 difficulty() {
        return difficulty;
    }

    /** Queues a task for the next tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /**
     * One server tick, as the server side: the tasks queued so far, the time of day, then every
     * entity except skip (the vehicle the client moves).
     */
    public void tick(class_1297 skip) {
        boolean side = class_1937.clientSide;
        class_1937.clientSide = false;
        try {
            for (int n = tasks.size(); n > 0; n--) {
                Runnable task = tasks.poll();
                if (task == null) {
                    break;
                }
                task.run();
            }
            overworld.tickTime();
            overworld.tickEntities(skip);
        } finally {
            class_1937.clientSide = side;
        }
    }

    /** stop: asks the host to save and end. */
    public void method_3747(boolean waitForShutdown) {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }

    public boolean isRunning() {
        return !stopped;
    }

    private static final class SaveProperties implements class_5219 {
        private class_1934 gameMode = class_1934.field_9215;

        @Override
        public void method_193(class_1934 mode) {
            this.gameMode = mode;
        }

        @Override
        public class_1934 gameMode() {
            return gameMode;
        }
    }
}
