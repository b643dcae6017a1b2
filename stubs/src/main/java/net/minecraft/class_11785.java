// Stand-in for Minecraft's RenderCommandQueue (class_11785).
package net.minecraft;

/** Where renderers submit what to draw. */
public interface class_11785 {

    /** submitModel: queues a model in a pose with a layer, light, overlay and outline colour. */
    <S> void method_73489(class_3879<? super S> model, S state, class_4587 matrices, class_1921 layer,
                          int light, int overlay, int outlineColor, class_11683.class_11792 crumblingOverlay);
}
