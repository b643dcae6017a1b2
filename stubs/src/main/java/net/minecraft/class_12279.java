// Stand-in for Minecraft's GameRule (class_12279).
package net.minecraft;

/** A game rule: its name and default value. */
public final class class_12279<T> {
    private final String name;
    private final T defaultValue;

    public class_12279(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public String name() {
        return name;
    }

    public T defaultValue() {
        return defaultValue;
    }

    @Override
    public String toString() {
        return name;
    }
}
