// Stand-in for Fabric Loader's ClientModInitializer.
package net.fabricmc.api;

/** The mod's `client` entry point, called once at start after the `main` ones. */
public interface ClientModInitializer {
    void onInitializeClient();
}
