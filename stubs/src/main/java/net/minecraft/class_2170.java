// Stand-in for Minecraft's CommandManager (class_2170).
package net.minecraft;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.function.Predicate;

/** Builders and permission checks for server commands. */
public class class_2170 {
    /** GAMEMASTERS_CHECK: permission level 2. */
    public static final class_12090 field_31839 = class_12090.atLeast(2);

    /** literal. */
    public static LiteralArgumentBuilder<class_2168> method_9247(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    /** requirePermissionLevel: true for a command source whose level passes the check. */
    public static <T> Predicate<T> method_71774(class_12090 check) {
        return source -> source instanceof class_2168 s && check.allows(s.permissionLevel());
    }

    /** RegistrationEnvironment: which kind of server the commands are registered for. */
    public enum class_5364 {
        ALL, DEDICATED, INTEGRATED
    }
}
