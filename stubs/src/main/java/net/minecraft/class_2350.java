// Stand-in for Minecraft's Direction (class_2350).
package net.minecraft;

/** The six directions of a block face, in Minecraft's order. */
public enum class_2350 implements class_3542 {
    /** DOWN */
    field_11033("down", 0, -1, 0),
    /** UP */
    field_11036("up", 0, 1, 0),
    /** NORTH */
    field_11043("north", 0, 0, -1),
    /** SOUTH */
    field_11035("south", 0, 0, 1),
    /** WEST */
    field_11039("west", -1, 0, 0),
    /** EAST */
    field_11034("east", 1, 0, 0);

    private final String name;
    private final int dx;
    private final int dy;
    private final int dz;

    class_2350(String name, int dx, int dy, int dz) {
        this.name = name;
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }

    /** getOffsetX */
    public int method_10148() {
        return dx;
    }

    /** getOffsetY */
    public int method_10164() {
        return dy;
    }

    /** getOffsetZ */
    public int method_10165() {
        return dz;
    }

    /** getOpposite */
    public class_2350 method_10153() {
        return switch (this) {
            case field_11033 -> field_11036;
            case field_11036 -> field_11033;
            case field_11043 -> field_11035;
            case field_11035 -> field_11043;
            case field_11039 -> field_11034;
            case field_11034 -> field_11039;
        };
    }

    /** rotateYClockwise (seen from above): north, east, south, west. */
    public class_2350 method_10170() {
        return switch (this) {
            case field_11043 -> field_11034;
            case field_11034 -> field_11035;
            case field_11035 -> field_11039;
            case field_11039 -> field_11043;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    /** getAxis */
    public class_2351 method_10166() {
        return dx != 0 ? class_2351.field_11048 : dy != 0 ? class_2351.field_11052 : class_2351.field_11051;
    }

    /** Horizontal direction for a yaw in degrees: 0 south, 90 west, 180 north, 270 east. */
    public static class_2350 method_10150(double yaw) {
        class_2350[] byYaw = {field_11035, field_11039, field_11043, field_11034};
        return byYaw[(int) Math.floor(yaw / 90.0 + 0.5) & 3];
    }

    /** The direction with this lowercase name, or null. */
    public static class_2350 byName(String name) {
        for (class_2350 d : values()) {
            if (d.name.equals(name)) return d;
        }
        return null;
    }

    @Override
    public String method_15434() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    /** Stand-in for Minecraft's Direction.Axis (class_2350.class_2351). */
    public enum class_2351 implements class_3542 {
        /** X */
        field_11048("x"),
        /** Y */
        field_11052("y"),
        /** Z */
        field_11051("z");

        private final String name;

        class_2351(String name) {
            this.name = name;
        }

        @Override
        public String method_15434() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
