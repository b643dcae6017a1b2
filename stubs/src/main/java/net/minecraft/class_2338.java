// Stand-in for Minecraft's BlockPos (class_2338).
package net.minecraft;

/** The position of a block cell; every move returns a new position. */
public class class_2338 extends class_2382 {

    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    /** ofFloored(x, y, z): the cell holding the point. */
    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** ofFloored(position) */
    public static class_2338 method_49638(class_2374 pos) {
        return method_49637(pos.method_10216(), pos.method_10214(), pos.method_10215());
    }

    /** add(x, y, z) */
    public class_2338 method_10069(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this
            : new class_2338(method_10263() + dx, method_10264() + dy, method_10260() + dz);
    }

    /** add(Vec3i) */
    public class_2338 method_10081(class_2382 v) {
        return method_10069(v.method_10263(), v.method_10264(), v.method_10260());
    }

    /** offset(dir) */
    public class_2338 method_10093(class_2350 dir) {
        return method_10079(dir, 1);
    }

    /** offset(dir, n) */
    public class_2338 method_10079(class_2350 dir, int n) {
        return method_10069(dir.method_10148() * n, dir.method_10164() * n, dir.method_10165() * n);
    }

    /** up */
    public class_2338 method_10084() {
        return method_10086(1);
    }

    /** up(n) */
    public class_2338 method_10086(int n) {
        return method_10079(class_2350.field_11036, n);
    }

    /** down(n) */
    public class_2338 method_10087(int n) {
        return method_10079(class_2350.field_11033, n);
    }

    /** north */
    public class_2338 method_10095() {
        return method_10093(class_2350.field_11043);
    }

    /** south */
    public class_2338 method_10072() {
        return method_10093(class_2350.field_11035);
    }

    /** west */
    public class_2338 method_10067() {
        return method_10093(class_2350.field_11039);
    }

    /** east */
    public class_2338 method_10078() {
        return method_10093(class_2350.field_11034);
    }
}
