// Stand-in for Minecraft's EntityModel (class_583).
package net.minecraft;

import java.util.function.Function;

/** A model for an entity, posed from its render state. */
public abstract class class_583<S> extends class_3879<S> {

    protected class_583(class_630 root, Function<class_2960, class_1921> layerFactory) {
        super(root, layerFactory);
    }
}
