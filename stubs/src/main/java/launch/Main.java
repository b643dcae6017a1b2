// Part of the launcher (stand-in for Minecraft's client main plus Fabric Loader's start).
package launch;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Starts the game with the mod: finds the mod's fabric.mod.json on the class path, boots Mixin with
 * its mixin configs, then runs {@code host.Game} inside the transforming class loader. Arguments
 * are passed on to {@code host.Game.main}.
 */
public final class Main {
    private static IMixinTransformer transformer;

    private Main() {
    }

    public static void main(String[] args) {
        try {
            ClassLoader game = boot();
            Thread.currentThread().setContextClassLoader(game);
            Class.forName("host.Game", true, game).getMethod("main", String[].class).invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            e.getCause().printStackTrace();
            System.exit(1);
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(1);
        }
        System.exit(0);
    }

    /**
     * Boots Mixin with the mod's configs (once) and returns the loader that game classes must come
     * from; tests that need the mixins load their game-side code through it.
     */
    public static synchronized ClassLoader boot() throws IOException, ReflectiveOperationException {
        if (GameClassLoader.instance() != null) {
            return GameClassLoader.instance();
        }
        return newLoader();
    }

    /**
     * A new game class loader (booting Mixin first if needed): its classes, and so their static
     * state, are its own, as in a new start of the game.
     */
    public static synchronized ClassLoader newLoader() throws IOException, ReflectiveOperationException {
        if (transformer != null) {
            return new GameClassLoader(Main.class.getClassLoader(), transformer);
        }
        ModMetadata mod = ModMetadata.find(Main.class.getClassLoader());
        MixinBootstrap.init();
        for (String config : mod.mixinConfigs()) {
            Mixins.addConfiguration(config);
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        // gotoPhase is package-private; the mixins are only applied from the DEFAULT phase on.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        transformer = HostMixinService.transformerFactory().createTransformer();
        return new GameClassLoader(Main.class.getClassLoader(), transformer);
    }
}
