package com.torlevik;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Test helper: starts the launcher's game with the mod in a new game class loader (so with fresh
 * static state and the mixins applied), plays scripts of launcher actions on it in real time, and
 * returns what the game printed.
 */
public final class Play implements AutoCloseable {
    public final ClassLoader loader;
    public final Path dir;
    private final Object game;
    private final String[] props;
    private final PrintStream out = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    /** Starts a game in a new temporary folder with the given {@code -D} switches ("name=value"). */
    public static Play start(String... props) throws Exception {
        return start(Files.createTempDirectory("torlevik"), props);
    }

    /** Starts a game in {@code dir}, which may hold an earlier run's save. */
    public static Play start(Path dir, String... props) throws Exception {
        return new Play(dir, props);
    }

    private Play(Path dir, String[] props) throws Exception {
        this.dir = dir;
        this.props = props;
        for (String p : props) {
            System.setProperty(p.substring(0, p.indexOf('=')), p.substring(p.indexOf('=') + 1));
        }
        capture();
        loader = (ClassLoader) Class.forName("launch.Main").getMethod("newLoader").invoke(null);
        Thread.currentThread().setContextClassLoader(loader);
        game = loader.loadClass("host.Game").getConstructor(Path.class).newInstance(dir);
        game.getClass().getMethod("start").invoke(game);
        System.setOut(out);
    }

    /** Plays the script's lines, then returns what the game printed since the last call. */
    public String act(String script) throws Exception {
        capture();
        try {
            game.getClass().getMethod("run", BufferedReader.class)
                    .invoke(game, new BufferedReader(new StringReader(script + "\nquit\n")));
        } finally {
            System.setOut(out);
        }
        String text = printed.toString();
        printed.reset();
        out.print(text);
        return text;
    }

    /** Calls a static method of a class loaded in the game (a probe that looks at the game's state). */
    public Object call(Class<?> owner, String method, Object... args) throws Exception {
        for (Method m : loader.loadClass(owner.getName()).getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    private void capture() {
        System.setOut(new PrintStream(printed, true));
    }

    /** Stops the server (writing the save) and clears the switches. */
    @Override
    public void close() throws Exception {
        game.getClass().getMethod("stop").invoke(game);
        for (String p : props) {
            System.clearProperty(p.substring(0, p.indexOf('=')));
        }
    }
}
