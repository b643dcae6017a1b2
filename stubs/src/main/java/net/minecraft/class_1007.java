// Stand-in for Minecraft's PlayerEntityRenderer (class_1007).
package net.minecraft;

import org.joml.Quaternionf;

/** The player renderer (mixin target): fills the player's render state and turns the body. */
public class class_1007 {
    private final class_591 model =
            new class_591(class_5607.method_32110(class_572.createModelData(), 64, 64).method_32109());

    /** The player model this renderer poses. */
    public class_591 getModel() {
        return model;
    }

    /**
     * updateRenderState: position, age, body yaw (the player's interpolated yaw), head yaw
     * relative to it (0), limb swing from last tick's horizontal move, riding and sneaking flags.
     */
    public void method_62604(class_11890 player, class_10055 state, float tickDelta) {
        state.clearData();
        state.x = player.field_6014 + (player.method_23317() - player.field_6014) * tickDelta;
        state.y = player.field_6036 + (player.method_23318() - player.field_6036) * tickDelta;
        state.z = player.field_5969 + (player.method_23321() - player.field_5969) * tickDelta;
        state.field_53328 = player.field_6012 + tickDelta;
        state.field_61820 = class_10017.FULL_LIGHT;
        state.field_61821 = 0;
        state.field_53446 = player.method_61415(tickDelta);
        state.field_53447 = 0.0F;
        double moved = Math.hypot(player.method_23317() - player.field_6014, player.method_23321() - player.field_5969);
        state.field_53451 = Math.min(1.0F, (float) moved * 4.0F);
        state.field_53413 = player.method_5854() != null;
        state.field_53410 = player.method_5715() && !state.field_53413;
    }

    /** setupTransforms: turns the body to face bodyYaw (degrees); scale is the entity's base scale. */
    public void method_4212(class_10055 state, class_4587 matrices, float bodyYaw, float scale) {
        matrices.method_22907(new Quaternionf().rotationY((float) Math.toRadians(180.0F - bodyYaw)));
    }
}
