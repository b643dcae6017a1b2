// Stand-in for Minecraft's Model (class_3879).
package net.minecraft;

import java.util.function.Function;

/** A model: a root part and the render layer factory for its texture. */
public abstract class class_3879<S> {
    private final class_630 root;
    private final Function<class_2960, class_1921> layerFactory;

    protected class_3879(class_630 root, Function<class_2960, class_1921> layerFactory) {
        this.root = root;
        this.layerFactory = layerFactory;
    }

    /** getLayer: the render layer for a texture. */
    public final class_1921 method_23500(class_2960 texture) {
        return layerFactory.apply(texture);
    }

    /** The root part. */
    public class_630 getRootPart() {
        return root;
    }

    /** Moves every part back to its default transform. */
    public void resetPose() {
        root.resetAll();
    }

    /** SinglePartModel: a model that is just one part tree, with no render state. */
    public static class class_9948 extends class_3879<class_3902> {

        public class_9948(class_630 root, Function<class_2960, class_1921> layerFactory) {
            super(root, layerFactory);
        }
    }
}
