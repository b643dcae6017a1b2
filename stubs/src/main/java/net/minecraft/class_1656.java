// Stand-in for Minecraft's PlayerAbilities (class_1656).
package net.minecraft;

/** What a player may do; creative mode follows the game mode. */
public class class_1656 {
    /** creativeMode */
    public boolean field_7477;
}
