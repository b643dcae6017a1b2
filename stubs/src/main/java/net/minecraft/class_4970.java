// Stand-in for Minecraft's AbstractBlock (class_4970).
package net.minecraft;

import com.mojang.serialization.MapCodec;

import java.util.function.Function;

/** The shape behaviour every block shares, and the block settings. */
public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    /** createCodec(factory). Codecs are types only here: nothing is serialised through them. */
    protected static <B extends class_2248> MapCodec<B> method_54094(Function<class_2251, B> factory) {
        return new MapCodec<B>() {
        };
    }

    /** getOutlineShape: a full cube unless a block says otherwise. */
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_259.method_1077();
    }

    /** getCollisionShape: the outline shape unless a block says otherwise. */
    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return method_9530(state, world, pos, context);
    }

    /** hasSidedTransparency */
    protected boolean method_9526(class_2680 state) {
        return false;
    }

    /** Stand-in for Minecraft's AbstractBlock.Settings (class_4970.class_2251). */
    public static class class_2251 {
        private class_3620 mapColor;
        private class_2498 soundGroup;
        private float hardness;
        private float resistance;
        private boolean opaque = true;
        private class_3619 pistonBehavior = class_3619.field_15974;

        private class_2251() {
        }

        /** create */
        public static class_2251 method_9637() {
            return new class_2251();
        }

        /** mapColor */
        public class_2251 method_31710(class_3620 color) {
            this.mapColor = color;
            return this;
        }

        /** sounds */
        public class_2251 method_9626(class_2498 group) {
            this.soundGroup = group;
            return this;
        }

        /** strength: hardness and blast resistance. */
        public class_2251 method_9632(float strength) {
            this.hardness = strength;
            this.resistance = strength;
            return this;
        }

        /** nonOpaque */
        public class_2251 method_22488() {
            this.opaque = false;
            return this;
        }

        /** pistonBehavior */
        public class_2251 method_50012(class_3619 behavior) {
            this.pistonBehavior = behavior;
            return this;
        }

        @Override
        public String toString() {
            return "Settings[color=" + mapColor + ", sounds=" + soundGroup + ", hardness=" + hardness
                + ", resistance=" + resistance + ", opaque=" + opaque + ", piston=" + pistonBehavior + "]";
        }
    }
}
