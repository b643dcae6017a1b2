// Stand-in for Minecraft's EntityRendererFactory (class_5617).
package net.minecraft;

import java.util.function.Function;

/** Makes an entity renderer from a context. */
@FunctionalInterface
public interface class_5617<T extends class_1297> {

    /** Creates the renderer. */
    class_897<T, ?> create(class_5618 context);

    /** Context: gives renderers their baked model parts. */
    class class_5618 {
        private final Function<class_5601, class_630> partBaker;

        /** partBaker bakes the model part registered for a layer. */
        public class_5618(Function<class_5601, class_630> partBaker) {
            this.partBaker = partBaker;
        }

        /** getPart: the baked root part of the layer. */
        public class_630 method_32167(class_5601 layer) {
            return partBaker.apply(layer);
        }
    }
}
