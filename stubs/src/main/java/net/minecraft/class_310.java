// Stand-in for Minecraft's MinecraftClient (class_310).
package net.minecraft;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/** The client: one instance, made by the host, holding the player, options, window and managers. */
public class class_310 {
    /** The running client, set by the constructor. */
    public static class_310 instance;

    /** runDirectory: the game folder. */
    public final File field_1697;
    /** options */
    public final class_315 field_1690 = new class_315();
    /** textRenderer */
    public final class_327 field_1772 = new class_327();
    /** currentScreen: null while playing. */
    public class_437 field_1755;
    /** particleManager */
    public final class_702 field_1713 = new class_702();
    /** player: the local player, null before joining. */
    public class_746 field_1724;

    private final class_1041 window = new class_1041();
    private final class_1144 soundManager = new class_1144();
    private final class_276 framebuffer = new class_276(window.getWidth(), window.getHeight());
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private class_1132 server;
    private boolean stopping;

    /** Creates the client for the given game folder and makes it the running instance. */
    public class_310(File runDirectory) {
        this.field_1697 = runDirectory;
        instance = this;
    }

    /** The running client (getInstance). */
    public static class_310 method_1551() {
        return instance;
    }

    /** getWindow */
    public class_1041 method_22683() {
        return window;
    }

    /** getServer: the integrated server, or null. */
    public class_1132 method_1576() {
        return server;
    }

    /** getSoundManager */
    public class_1144 method_1483() {
        return soundManager;
    }

    /** getFramebuffer */
    public class_276 method_1522() {
        return framebuffer;
    }

    /** Sets the local player. */
    public void setPlayer(class_746 player) {
        this.field_1724 = player;
    }

    /** Sets the integrated server. */
    public void setServer(class_1132 server) {
        this.server = server;
    }

    /** Queues a task for the next client tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the tasks queued so far; tasks they queue wait for the next call. */
    public void runTasks() {
        for (int n = tasks.size(); n > 0; n--) {
            Runnable task = tasks.poll();
            if (task == null) break;
            task.run();
        }
    }

    /** scheduleStop: asks the host to end the game. */
    public void method_1592() {
        stopping = true;
    }

    /** True once a stop was scheduled. */
    public boolean isStopping() {
        return stopping;
    }
}
