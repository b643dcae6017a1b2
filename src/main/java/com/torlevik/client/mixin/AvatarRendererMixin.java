package com.torlevik.client.mixin;

import com.torlevik.client.SkateConfig;
import com.torlevik.client.SkateController;
import com.torlevik.client.SkatePose;
import com.torlevik.entity.SkateboardEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11890;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_7833;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Two jobs:
 * <ul>
 *   <li>Turn riders of a skateboard sideways on the board and hand the controller's pose to
 *       the render state.</li>
 *   <li>Apply the pose to the body transform: crouch drop, tilt and carve lean, or the bail
 *       tumble.</li>
 * </ul>
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1007.class)
public class AvatarRendererMixin {

    /** Degrees of roll at full carve. */
    private static final float MAX_LEAN = 26.0F;

    @Inject(
            method = "method_62604(Lnet/minecraft/class_11890;Lnet/minecraft/class_10055;F)V",
            at = @At("TAIL")
    )
    private void torlevik$standOnBoard(class_11890 avatar, class_10055 state, float partial, CallbackInfo ci) {
        if (!(avatar.method_5854() instanceof SkateboardEntity board)) {
            // The local player off the board: show the bail pose while a bail is running.
            if (avatar == class_310.method_1551().field_1724) {
                // Null when no bail is running. Then the state is left as vanilla set it.
                SkatePose bail = SkateController.bailPose(state.field_53328);
                if (bail != null) {
                    // These two are cleared the same way as for a rider on the board.
                    state.field_53410 = false;
                    state.field_53451 = 0.0F;
                    state.setData(SkatePose.KEY, bail);
                }
            }
            return;
        }
        // Clear the vanilla riding pose; PlayerModelMixin poses the limbs.
        state.field_53413 = false;
        state.field_53410 = false;
        state.field_53451 = 0.0F;

        SkateController c = SkateController.forBoard(board);

        // Face along the controller's rider yaw, or the board's own yaw without a controller.
        float facing = c != null ? c.riderYaw(partial) : board.method_61415(partial);
        float stance = SkateConfig.goofy ? -1.0F : 1.0F; // goofy turns the other way
        // The body turns 90 degrees off the facing yaw, to the other side when goofy.
        state.field_53446 = facing + 90.0F * stance;
        // 75 degrees of head yaw, reversed when riding fakie and mirrored for goofy. The pose's
        // headTurn is added below.
        state.field_53447 = (c != null && c.fakie() ? 75.0F : -75.0F) * stance;

        if (c != null) {
            // Stored here because the body transform and model mixins only act when they find this
            // pose on the state.
            SkatePose p = c.pose(partial, state.field_53328); // shared with the body and model mixins
            state.setData(SkatePose.KEY, p);
            state.field_53447 += p.headTurn();
        }
    }

    @Inject(
            method = "method_4212(Lnet/minecraft/class_10055;Lnet/minecraft/class_4587;FF)V",
            at = @At("TAIL")
    )
    private void torlevik$followBoard(class_10055 state, class_4587 pose, float bodyRot, float scale, CallbackInfo ci) {
        SkatePose p = state.getData(SkatePose.KEY);
        if (p == null) {
            return;
        }

        if (p.bailing()) {
            // The body tumbles over in the bail direction with a damped swing, then rolls back
            // upright over the stand-up window from 1.0 to 1.4 s.
            float t = p.bail();
            // A damped swing toward 1. At t = 0 it is 0, at t = 0.12 about 0.83, and near t = 0.35
            // it overshoots to about 1.05 before settling.
            float fall = 1.0F - (float) (Math.exp(-t / 0.12F) * Math.cos(9.0F * t));
            // Holds at 1 until 1.0 s, then smoothsteps to 0 at 1.4 s. At 1.2 s it is 0.5.
            float getUp = t < 1.0F ? 1.0F : 1.0F - smooth((t - 1.0F) / (1.4F - 1.0F));
            float a = 80.0F * fall * getUp;
            float twist = 12.0F * (float) Math.sin(t * 7.0F) * getUp;
            // Sideways falls are signed by stance, so goofy mirrors them. Any value other than 1,
            // 2 or 3 falls forward.
            switch (p.bailDirection()) {
                case 1 -> pose.method_22907(class_7833.field_40714.rotationDegrees(a));               // back
                case 2 -> pose.method_22907(class_7833.field_40718.rotationDegrees(a * p.stance()));  // sideways
                case 3 -> pose.method_22907(class_7833.field_40718.rotationDegrees(-a * p.stance())); // other side
                default -> pose.method_22907(class_7833.field_40714.rotationDegrees(-a));             // forward
            }
            pose.method_22907(class_7833.field_40716.rotationDegrees(twist));
            // Crouch, tilt and carve are skipped while bailing.
            return;
        }

        // Crouch and tuck lower the body.
        pose.method_46416(0.0F, -0.12F * p.crouch() - 0.12F * p.tuck(), 0.0F);
        // Tilt, signed by stance.
        pose.method_22907(class_7833.field_40718.rotationDegrees(-p.tilt() * p.stance()));
        // Carve lean, signed by stance.
        pose.method_22907(class_7833.field_40714.rotationDegrees(-p.carve() * MAX_LEAN * p.stance()));
    }

    /** Smoothstep, clamped to 0..1. */
    private static float smooth(float x) {
        // The clamp keeps times before 1.0 s at 0 and after 1.4 s at 1.
        x = Math.max(0.0F, Math.min(1.0F, x));
        return x * x * (3.0F - 2.0F * x);
    }
}
