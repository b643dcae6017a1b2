// Stand-in for Minecraft's BipedEntityModel (class_572).
package net.minecraft;

import java.util.Locale;

/** A two-legged model: head, body, arms and legs, posed standing, sneaking or riding. */
public class class_572<T extends class_10034> extends class_583<T> {
    /** head */
    public final class_630 field_3398;
    /** body */
    public final class_630 field_3391;
    /** rightArm */
    public final class_630 field_3401;
    /** leftArm */
    public final class_630 field_27433;
    /** rightLeg */
    public final class_630 field_3392;
    /** leftLeg */
    public final class_630 field_3397;

    /** Takes the parts named head, body, right_arm, left_arm, right_leg, left_leg from the root. */
    public class_572(class_630 root) {
        super(root, class_12249::method_75994);
        this.field_3398 = root.getChild("head");
        this.field_3391 = root.getChild("body");
        this.field_3401 = root.getChild("right_arm");
        this.field_27433 = root.getChild("left_arm");
        this.field_3392 = root.getChild("right_leg");
        this.field_3397 = root.getChild("left_leg");
    }

    /** The player-sized biped parts with their default pivots (64x64 texture layout). */
    public static class_5609 createModelData() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        root.method_32117("head", class_5606.method_32108().method_32101(0, 0)
                .method_32097(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F), class_5603.field_27701);
        root.method_32117("body", class_5606.method_32108().method_32101(16, 16)
                .method_32097(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F), class_5603.field_27701);
        root.method_32117("right_arm", class_5606.method_32108().method_32101(40, 16)
                .method_32097(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F),
                class_5603.method_32091(-5.0F, 2.0F, 0.0F, 0.0F, 0.0F, 0.0F));
        root.method_32117("left_arm", class_5606.method_32108().method_32101(32, 48)
                .method_32097(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F),
                class_5603.method_32091(5.0F, 2.0F, 0.0F, 0.0F, 0.0F, 0.0F));
        root.method_32117("right_leg", class_5606.method_32108().method_32101(0, 16)
                .method_32097(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F),
                class_5603.method_32091(-1.9F, 12.0F, 0.0F, 0.0F, 0.0F, 0.0F));
        root.method_32117("left_leg", class_5606.method_32108().method_32101(16, 48)
                .method_32097(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F),
                class_5603.method_32091(1.9F, 12.0F, 0.0F, 0.0F, 0.0F, 0.0F));
        return data;
    }

    /**
     * setAngles: resets the parts, turns the head, then applies the sneaking or riding pose as the
     * game does (no walk swing: the state carries no limb phase).
     */
    public void method_62110(T state) {
        resetPose();
        field_3398.field_3675 = state.field_53447 * ((float) Math.PI / 180.0F);
        if (state.field_53413) {
            // Riding: arms forward, legs sitting out in front.
            field_3401.field_3654 -= (float) Math.PI / 5.0F;
            field_27433.field_3654 -= (float) Math.PI / 5.0F;
            field_3392.field_3654 = -1.4137167F;
            field_3392.field_3675 = (float) Math.PI / 10.0F;
            field_3392.field_3674 = 0.07853982F;
            field_3397.field_3654 = -1.4137167F;
            field_3397.field_3675 = -(float) Math.PI / 10.0F;
            field_3397.field_3674 = -0.07853982F;
        }
        if (state.field_53410) {
            // Sneaking: body bent forward, upper body lowered, legs back.
            field_3391.field_3654 = 0.5F;
            field_3401.field_3654 += 0.4F;
            field_27433.field_3654 += 0.4F;
            field_3392.field_3655 += 4.0F;
            field_3397.field_3655 += 4.0F;
            field_3392.field_3656 += 0.2F;
            field_3397.field_3656 += 0.2F;
            field_3398.field_3656 += 4.2F;
            field_3391.field_3656 += 3.2F;
            field_27433.field_3656 += 3.2F;
            field_3401.field_3656 += 3.2F;
        }
    }

    /** One line per part with its angles and pivot, for the host's pose readout. */
    public String describePose() {
        return String.format(Locale.ROOT, "head %s%nbody %s%nright_arm %s%nleft_arm %s%nright_leg %s%nleft_leg %s",
                field_3398, field_3391, field_3401, field_27433, field_3392, field_3397);
    }
}
