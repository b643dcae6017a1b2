// Stand-in for Minecraft's Text (class_2561).
package net.minecraft;

/** A chat text. */
public interface class_2561 {

    /** literal */
    static class_5250 method_43470(String text) {
        return new class_5250(text, false);
    }

    /** translatable; with no language files it reads as its key. */
    static class_5250 method_43471(String key) {
        return new class_5250(key, true);
    }

    /** The plain text: the literal string, or the key of a translatable text. */
    String getString();
}
