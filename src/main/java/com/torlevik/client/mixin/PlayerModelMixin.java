package com.torlevik.client.mixin;

import com.torlevik.client.SkatePose;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;
import net.minecraft.class_3532;
import net.minecraft.class_572;
import net.minecraft.class_591;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The limb pose is written per rendered frame here — up on the board, or crash-dummy style
 * while bailing.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_591.class)
public class PlayerModelMixin {

    @Inject(method = "method_62110(Lnet/minecraft/class_10055;)V", at = @At("TAIL"))
    private void torlevik$skatePose(class_10055 state, CallbackInfo ci) {
        SkatePose p = state.getData(SkatePose.KEY);
        if (p == null) {
            return;
        }
        class_572<?> m = (class_572<?>) (Object) this;

        // Bail: limbs flail, fading out as the rider gets up.
        if (p.bailing()) {
            flail(m, p);
            return;
        }

        float c = p.crouch();
        float k = p.tuck();
        float s = p.stance();
        // Stance picks which limb is back or front. Goofy swaps the sides.
        class_630 backLeg = s > 0 ? m.field_3392 : m.field_3397;
        class_630 frontArm = s > 0 ? m.field_27433 : m.field_3401;
        class_630 backArm = s > 0 ? m.field_3401 : m.field_27433;

        // Crouch and tuck bend the body: the torso pitches forward and the upper body drops.
        float bend = 0.8F * c + 0.4F * k;
        // Assigned here, before push and grab add to it. Moving this below them would drop their
        // lean.
        m.field_3391.field_3654 = 0.4F * c + 0.2F * k;                           // torso over the deck
        // Assigned before the foot-shift term is subtracted further down.
        m.field_3391.field_3674 = p.balance() * 0.15F * s; // balance counter-lean
        // Full crouch (bend 0.8) moves this pivot by about 2.0.
        m.field_3398.field_3656 += 4.2F * bend * 0.6F;
        m.field_3391.field_3656 += 3.2F * bend * 0.6F;
        m.field_27433.field_3656 += 3.2F * bend * 0.6F;
        m.field_3401.field_3656 += 3.2F * bend * 0.6F;
        m.field_3398.field_3654 = -0.35F * c;

        // Legs: pitched by crouch and tuck, spread apart, pivots moved back with the bend.
        float legForward = -0.35F * c - 0.55F * k;
        // Legs splay ±0.22, widening to ±0.28 at full crouch. Full crouch and tuck pitch them by
        // -0.9.
        setAngles(m.field_3392, legForward, 0.0F, 0.22F + 0.06F * c);
        setAngles(m.field_3397, legForward, 0.0F, -0.22F - 0.06F * c);
        m.field_3392.field_3655 += 4.0F * bend * 0.6F;
        m.field_3397.field_3655 += 4.0F * bend * 0.6F;

        // Fore/aft stance: the upper body slides with the foot shift.
        float shift = p.footShift() * s;
        m.field_3391.field_3657 += shift * 1.5F;
        m.field_3398.field_3657 += shift * 1.5F;
        m.field_27433.field_3657 += shift * 1.5F;
        m.field_3401.field_3657 += shift * 1.5F;
        m.field_3391.field_3674 -= shift * 0.12F;

        // No-comply: the front leg swings out to the side.
        if (p.noComply()) {
            class_630 frontLeg = s > 0 ? m.field_3397 : m.field_3392;
            // Overwrites the splay set above, with the sign flipped for goofy.
            frontLeg.field_3674 = (s > 0 ? -1.0F : 1.0F) * 0.7F;
            frontLeg.field_3656 += 3.0F;
        }

        // Pushing: the back leg kicks out with the stroke.
        if (p.push() >= 0.0F) {
            // The stroke peaks at 1 at push 0.5 and is 0 at push 0 and 1.
            float stroke = class_3532.method_15374(p.push() * (float) Math.PI);
            // Replaces the back leg's splay set above.
            backLeg.field_3674 = (0.22F + 0.65F * stroke) * (s > 0 ? 1.0F : -1.0F);
            backLeg.field_3654 = -0.15F * stroke;
            backLeg.field_3656 += 3.0F * stroke;
            m.field_3391.field_3654 += 0.15F * stroke; // torso leans with the stroke
        }

        // Arms: held out for balance, countering the balance lean and carve, with a slow sway;
        // flinch pulls them forward and out.
        float out = 0.25F + 1.05F * p.armsOut();
        float counter = -p.balance() * 0.8F * s + p.carve() * 0.25F;
        float sway = 0.04F * class_3532.method_15374(p.time() * 0.12F);
        float flinch = p.flinch();
        // Spread and sway are mirrored between the arms, but the balance and carve term is added
        // to both, so it tilts both arms the same way. At rest the spread is ±0.25.
        setAngles(m.field_3401, -0.25F - 0.2F * c - 0.6F * flinch, 0.0F, out + counter + sway + 0.5F * flinch);
        setAngles(m.field_27433, -0.25F - 0.2F * c - 0.6F * flinch, 0.0F, -out + counter - sway - 0.5F * flinch);

        // Grab: one hand reaches down and the torso bends further.
        if (p.grab() != 0) {
            // Grab 1 takes the front arm, and any other nonzero value the back arm.
            class_630 hand = p.grab() == 1 ? frontArm : backArm;
            boolean right = hand == m.field_3401;
            hand.field_3654 = -0.7F;
            hand.field_3674 = right ? -0.15F : 0.15F;
            m.field_3391.field_3654 += 0.25F;
        }
    }

    /** Bail: arms windmill and legs kick; the fade releases them as the rider gets up. */
    private static void flail(class_572<?> m, SkatePose p) {
        float t = p.time();
        // 1 until 1.0 s, then linear down to 0 at 1.4 s. This is the same window as the body's
        // get-up, but linear instead of smoothstep.
        float fade = p.bail() < 1.0F ? 1.0F : Math.max(0.0F, 1.0F - (p.bail() - 1.0F) / 0.4F);
        setAngles(m.field_3401, t * 0.9F * fade, 0.0F, 0.6F * fade);
        // Half a turn out of phase with the other arm, so the arms windmill.
        setAngles(m.field_27433, (t * 0.9F + (float) Math.PI) * fade, 0.0F, -0.6F * fade);
        setAngles(m.field_3392, class_3532.method_15374(t * 0.7F) * 0.9F * fade, 0.0F, 0.15F);
        setAngles(m.field_3397, -class_3532.method_15374(t * 0.7F) * 0.9F * fade, 0.0F, -0.15F);
        m.field_3398.field_3654 = -0.4F * fade;
    }

    private static void setAngles(class_630 part, float x, float y, float z) {
        // All three angles are overwritten, so any earlier yaw is reset to 0.
        part.field_3654 = x;
        part.field_3675 = y;
        part.field_3674 = z;
    }
}
