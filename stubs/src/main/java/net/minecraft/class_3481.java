// Stand-in for Minecraft's BlockTags (class_3481).
package net.minecraft;

/** Block tag keys. */
public final class class_3481 {
    /** WALLS */
    public static final class_6862<class_2248> field_15504 = of("walls");
    /** FENCES */
    public static final class_6862<class_2248> field_16584 = of("fences");

    private class_3481() {
    }

    private static class_6862<class_2248> of(String path) {
        return new class_6862<>(class_7924.field_41254, class_2960.method_60655("minecraft", path));
    }
}
