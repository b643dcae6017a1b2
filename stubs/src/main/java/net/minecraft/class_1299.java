// Stand-in for Minecraft's EntityType (class_1299).
package net.minecraft;

/** A kind of entity: how to make one, and its size. */
public final class class_1299<T extends class_1297> {
    /** PLAYER: players are made by the host, not by the type. */
    public static final class_1299<class_1657> field_6097 = new class_1299<>(null, new class_4048(0.6F, 1.8F), null);
    /** ITEM */
    public static final class_1299<class_1542> field_6052 = new class_1299<>(class_1542::new, new class_4048(0.25F, 0.25F), null);

    private final class_4049<T> factory;
    private final class_4048 dimensions;
    private final class_5321<class_1299<?>> key;

    private class_1299(class_4049<T> factory, class_4048 dimensions, class_5321<class_1299<?>> key) {
        this.factory = factory;
        this.dimensions = dimensions;
        this.key = key;
    }

    /** create: a new entity of this type in the world, or null when the type has no factory. */
    public T method_5883(class_1937 world, class_3730 reason) {
        return factory == null ? null : factory.create(this, world);
    }

    /** The width and height of the entity's box. */
    public class_4048 dimensions() {
        return dimensions;
    }

    /** The registry key given at build time (null for the built-in player and item types). */
    public class_5321<class_1299<?>> key() {
        return key;
    }

    @Override
    public String toString() {
        return key == null ? super.toString() : key.method_29177().toString();
    }

    /** Makes an entity: EntityFactory. */
    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    /** EntityType.Builder. Spawn group and tracking range mean nothing in one process with no mobs. */
    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private class_4048 dimensions = new class_4048(0.6F, 1.8F);

        private class_1300(class_4049<T> factory) {
            this.factory = factory;
        }

        /** create(factory, spawnGroup) */
        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) {
            return new class_1300<>(factory);
        }

        /** dimensions(width, height) */
        public class_1300<T> method_17687(float width, float height) {
            this.dimensions = new class_4048(width, height);
            return this;
        }

        /** maxTrackingRange (in chunks) */
        public class_1300<T> method_27299(int range) {
            return this;
        }

        /** build(key) */
        public class_1299<T> method_5905(class_5321<class_1299<?>> key) {
            return new class_1299<>(factory, dimensions, key);
        }
    }
}
