// Part of the launcher (stand-in for Minecraft's client and integrated server start and game loop).
package host;

import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import launch.ModMetadata;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1132;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3244;
import net.minecraft.class_332;
import net.minecraft.class_5217;
import net.minecraft.class_5498;
import net.minecraft.class_746;
import net.minecraft.class_7157;
import net.minecraft.class_9779;
import org.lwjgl.glfw.GLFW;

/**
 * The game as single player runs it: the mod's entry points, the integrated server with its flat
 * overworld, the client, one operator player, then 20 server and client ticks a second with frames
 * between them, while the player's actions come from standard input one a line.
 */
public final class Game {
    static final long TICK_NANOS = 50_000_000L;
    static final long FRAME_NANOS = TICK_NANOS / 3;
    /** Behind by more than this, the loop skips ticks instead of catching up. */
    private static final long MAX_LAG_NANOS = 1_000_000_000L;
    /** {@code -Dhost.sounds=true} prints the sounds as they are launched, stopped and (once a second) played. */
    private static final boolean PRINT_SOUNDS = Boolean.getBoolean("host.sounds");

    final Path gameDir;
    class_1132 server;
    class_3218 world;
    class_310 client;
    class_746 player;
    final CommandDispatcher<class_2168> serverCommands = new CommandDispatcher<>();
    final CommandDispatcher<FabricClientCommandSource> clientCommands = new CommandDispatcher<>();
    /** What the HUD drew in the last frame (null before the first frame). */
    class_332 lastHud;
    /** Entity rendering; keeps what the last frame rendered. */
    final Renderer renderer = new Renderer();

    private final Actions actions = new Actions(this);
    private final class_7157 registryAccess = new class_7157() {
    };
    private final WorldRenderContext renderContext = new WorldRenderContext() {
    };
    private final class_9779 tickCounter = new class_9779() {
    };
    private boolean quit;
    /** Whether F5 was held at the last client tick. */
    private boolean perspectiveKeyDown;
    private boolean saved;
    private long lastTickNanos = System.nanoTime();

    public Game(Path gameDir) {
        this.gameDir = gameDir.toAbsolutePath();
    }

    /** Starts the game in {@code -Dhost.dir} (default {@code run}) and plays standard input. */
    public static void main(String[] args) throws Exception {
        Game game = new Game(Path.of(System.getProperty("host.dir", "run")));
        game.start();
        game.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
        game.stop();
    }

    /** Loads the mod, starts the server and the client, and joins the player. */
    public void start() throws Exception {
        FabricLoader.setGameDir(gameDir);
        loadMod();
        Files.createDirectories(gameDir);

        class_1937.clientSide = false;
        server = new class_1132(gameDir.toFile());
        world = server.method_30002();
        client = new class_310(gameDir.toFile());
        client.setServer(server);
        Save.load(server, gameDir);
        for (CommandRegistrationCallback callback : CommandRegistrationCallback.EVENT.listeners()) {
            callback.register(serverCommands, registryAccess, class_2170.class_5364.INTEGRATED);
        }
        for (ServerLifecycleEvents.ServerStarted listener : ServerLifecycleEvents.SERVER_STARTED.listeners()) {
            listener.onServerStarted(server);
        }
        if (!server.isStopped()) {
            join();
        }
        class_1937.clientSide = true;
    }

    /** Creates the mod's `main` then `client` entry points, as Fabric Loader does, and calls them. */
    private void loadMod() throws Exception {
        ModMetadata mod = ModMetadata.find(Game.class.getClassLoader());
        for (String name : mod.entrypoints("main")) {
            ((ModInitializer) create(name)).onInitialize();
        }
        for (String name : mod.entrypoints("client")) {
            ((ClientModInitializer) create(name)).onInitializeClient();
        }
    }

    private static Object create(String className) throws ReflectiveOperationException {
        return Class.forName(className, true, Game.class.getClassLoader()).getDeclaredConstructor().newInstance();
    }

    /** The player joins at the spawn point; client commands are registered, then JOIN fires. */
    private void join() {
        player = new class_746(server, world);
        class_5217.class_12064 spawn = world.spawnPoint();
        class_2338 pos = spawn.pos();
        player.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
                spawn.yaw(), spawn.pitch());
        world.method_8649(player);
        server.method_3760().players().add(player);
        client.setPlayer(player);
        for (ClientCommandRegistrationCallback callback : ClientCommandRegistrationCallback.EVENT.listeners()) {
            callback.register(clientCommands, registryAccess);
        }
        class_3244 handler = new class_3244(player);
        for (ServerPlayConnectionEvents.Join listener : ServerPlayConnectionEvents.JOIN.listeners()) {
            listener.onPlayReady(handler, new PacketSender() {
            }, server);
        }
    }

    /**
     * Runs in real time until quit, a stopped server or a scheduled client stop (the end of the input
     * does not end a run):
     * ticks every 50 ms, frames between them, and the next action whenever the last one is done.
     */
    public void run(BufferedReader input) throws InterruptedException {
        quit = false;
        BlockingQueue<String> lines = readLines(input);
        long nextTick = System.nanoTime();
        long nextFrame = nextTick;
        int busyTicks = 0;
        while (!quit && !ended()) {
            long now = System.nanoTime();
            if (now - nextTick > MAX_LAG_NANOS) {
                nextTick = now;
            }
            if (now >= nextTick) {
                tick();
                nextTick += TICK_NANOS;
                if (busyTicks > 0 && --busyTicks == 0) {
                    client.method_22683().keysDown.clear(); // a `keys` action lets go
                }
            } else if (now >= nextFrame) {
                frame();
                nextFrame = Math.max(nextFrame + FRAME_NANOS, now);
            } else if (busyTicks == 0) {
                String line = lines.poll(Math.min(nextTick, nextFrame) - now, TimeUnit.NANOSECONDS);
                if (line != null) {
                    busyTicks = actions.perform(line);
                    if (busyTicks > 0) {
                        frame(); // a frame samples the input (keys just pressed) before the next tick
                    }
                }
            } else {
                TimeUnit.NANOSECONDS.sleep(Math.min(nextTick, nextFrame) - now);
            }
        }
    }

    /** Lines of the input, read on a daemon thread. */
    private static BlockingQueue<String> readLines(BufferedReader input) {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = input.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (IOException e) {
                System.err.println("[host] input: " + e);
            }
        }, "input");
        reader.setDaemon(true);
        reader.start();
        return lines;
    }

    /** True once the server stopped or the client scheduled its stop. */
    public boolean ended() {
        return server.isStopped() || client.isStopping();
    }

    /** Ends the run after the current action. */
    void quit() {
        quit = true;
    }

    /**
     * Stops the server if it still runs, then writes the world's save, once (also when the mod
     * stopped the server, which ends the run).
     */
    public void stop() throws IOException {
        if (!server.isStopped()) {
            class_1937.clientSide = false;
            server.method_3747(false);
            class_1937.clientSide = true;
        }
        if (!saved) {
            saved = true;
            Save.write(server, gameDir);
        }
    }

    /** One server tick, then one client tick. */
    public void tick() {
        lastTickNanos = System.nanoTime();
        serverTick();
        clientTick();
    }

    /** Queued tasks and the world's entities, except the local player's vehicle, which the client moves. */
    private void serverTick() {
        server.tick(vehicle());
    }

    /** Queued client tasks, the local player's vehicle, particles and sounds, then END_CLIENT_TICK; sounds printed if asked. */
    private void clientTick() {
        class_1937.clientSide = true;
        client.runTasks();
        togglePerspective();
        class_1297 vehicle = vehicle();
        if (vehicle != null && !vehicle.method_31481()) {
            world.tickEntity(vehicle); // and its rider, placed on it
        }
        client.field_1713.tick();
        client.method_1483().tick();
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) {
            listener.onEndTick(client);
        }
        if (PRINT_SOUNDS) {
            client.method_1483().log().forEach(line -> System.out.println("[sound] " + line));
            client.method_1483().clearLog();
        }
    }

    /**
     * One frame: the entities, END_MAIN (after the main pass, as in the game), then the HUD
     * elements on a fresh DrawContext (unless the HUD is hidden).
     */
    public void frame() {
        class_1937.clientSide = true;
        float tickDelta = Math.min(1f, (System.nanoTime() - lastTickNanos) / (float) TICK_NANOS);
        renderer.render(world, player, client.field_1690.method_31044() == class_5498.field_26664, tickDelta);
        for (WorldRenderEvents.EndMain listener : WorldRenderEvents.END_MAIN.listeners()) {
            listener.endMain(renderContext);
        }
        class_332 hud = new class_332(client);
        if (!client.field_1690.field_1842) {
            for (HudElement element : HudElementRegistry.elements()) {
                element.render(hud, tickCounter);
            }
        }
        lastHud = hud;
    }

    /** F5, as in the game: each press cycles first person, third person back, third person front. */
    private void togglePerspective() {
        boolean down = client.method_22683().keysDown.contains(GLFW.GLFW_KEY_F5);
        if (down && !perspectiveKeyDown) {
            class_5498[] all = class_5498.values();
            client.field_1690.method_31043(all[(client.field_1690.method_31044().ordinal() + 1) % all.length]);
        }
        perspectiveKeyDown = down;
    }

    private class_1297 vehicle() {
        return player == null ? null : player.method_5854();
    }
}
