// Stand-in for Minecraft's EntityRenderer (class_897).
package net.minecraft;

/** Renders one kind of entity: fills a render state from the entity, then submits from the state. */
public abstract class class_897<T extends class_1297, S extends class_10017> {
    /** shadowRadius */
    protected float field_4673;

    protected class_897(class_5617.class_5618 context) {
    }

    /** createRenderState */
    public abstract S method_55269();

    /** updateRenderState: interpolated position, age, full-bright light, no outline. */
    public void method_62354(T entity, S state, float tickDelta) {
        state.clearData();
        state.x = entity.field_6014 + (entity.method_23317() - entity.field_6014) * tickDelta;
        state.y = entity.field_6036 + (entity.method_23318() - entity.field_6036) * tickDelta;
        state.z = entity.field_5969 + (entity.method_23321() - entity.field_5969) * tickDelta;
        state.field_53328 = entity.field_6012 + tickDelta;
        state.field_61820 = class_10017.FULL_LIGHT;
        state.field_61821 = 0;
    }

    /** render: the base draws nothing of its own (no name tag or leash here). */
    public void method_3936(S state, class_4587 matrices, class_11659 queue, class_12075 camera) {
    }

    /** A fresh render state filled from the entity for this frame. */
    public S renderState(T entity, float tickDelta) {
        S state = method_55269();
        method_62354(entity, state, tickDelta);
        return state;
    }

    /** The shadow radius set by the renderer. */
    public float shadowRadius() {
        return field_4673;
    }
}
