// Stand-in for Fabric Loader's EnvType.
package net.fabricmc.api;

/** The physical side. */
public enum EnvType {
    CLIENT, SERVER
}
