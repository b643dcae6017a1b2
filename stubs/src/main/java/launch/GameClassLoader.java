// Part of the launcher (stand-in for Fabric Loader's transforming class loader).
package launch;

import java.io.IOException;
import java.io.InputStream;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Defines the game's, the mod's and the launcher's game-loop classes itself, passing each class's
 * bytes through the Mixin transformer; libraries and the launcher's bootstrap come from the parent.
 */
public final class GameClassLoader extends ClassLoader {
    /** Packages left to the application class loader. */
    private static final String[] PARENT_FIRST = {
        "java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.", "org.objectweb.asm.",
        "com.google.", "org.slf4j.", "org.lwjgl.", "org.joml.", "org.jspecify.", "org.junit.",
        "org.opentest4j.", "org.apiguardian.", "launch.",
    };

    private static GameClassLoader instance;

    private final IMixinTransformer transformer;

    static {
        registerAsParallelCapable();
    }

    GameClassLoader(ClassLoader parent, IMixinTransformer transformer) {
        super("game", parent);
        this.transformer = transformer;
        instance = this;
    }

    /** The loader created at start (null before). */
    public static GameClassLoader instance() {
        return instance;
    }

    /** The untransformed bytes of a class on the application class path, or null. */
    static byte[] classBytes(String name) throws IOException {
        String path = name.replace('.', '/') + ".class";
        try (InputStream in = GameClassLoader.class.getClassLoader().getResourceAsStream(path)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String prefix : PARENT_FIRST) {
            if (name.startsWith(prefix)) {
                return super.loadClass(name, resolve);
            }
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                byte[] bytes;
                try {
                    bytes = classBytes(name);
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                if (bytes == null) {
                    throw new ClassNotFoundException(name);
                }
                bytes = transformer.transformClassBytes(name, name, bytes);
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) {
                resolveClass(c);
            }
            return c;
        }
    }
}
