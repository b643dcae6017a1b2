// Stand-in for Minecraft's PermissionCheck (class_12090).
package net.minecraft;

/** A check on a command source's permission level. */
public interface class_12090 {
    boolean allows(int level);

    /** Passes at the given level or higher. */
    static class_12090 atLeast(int required) {
        return level -> level >= required;
    }
}
