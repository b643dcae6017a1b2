// Stand-in for Minecraft's MathHelper (class_3532).
package net.minecraft;

/** Small math helpers. */
public final class class_3532 {

    private class_3532() {
    }

    /** clamp(value, min, max) */
    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    /** sin */
    public static float method_15374(float radians) {
        return (float) Math.sin(radians);
    }

    /** wrapDegrees: the same angle in [-180, 180). */
    public static float method_15393(float degrees) {
        float d = degrees % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }

    /** lerp(delta, start, end) */
    public static float method_16439(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    /** floor */
    public static int method_15357(double value) {
        return (int) Math.floor(value);
    }
}
