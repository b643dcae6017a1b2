// Stand-in for Fabric Loader's ModInitializer.
package net.fabricmc.api;

/** The mod's `main` entry point, called once at start. */
public interface ModInitializer {
    void onInitialize();
}
