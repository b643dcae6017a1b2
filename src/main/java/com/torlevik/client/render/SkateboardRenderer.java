/*
 * Draws the skateboard entity as a five-part box model whose deck follows the board's orientation
 * each frame. The extract step fills a State: yaw, pitch and roll come from the board's
 * SkateController when forBoard finds one. Without one, it uses the entity's interpolated yaw with
 * a flat deck. It also copies the interpolated hurt time and the entity's visualDrop. The render
 * step reads only that State: it sinks, turns and tilts a pushed pose, draws the model, and pops
 * the pose before the base renderer runs.
 */
package com.torlevik.client.render;

import com.torlevik.TorleVik;
import com.torlevik.client.SkateController;
import com.torlevik.entity.SkateboardEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10017;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_12249;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_3879;
import net.minecraft.class_3902;
import net.minecraft.class_4587;
import net.minecraft.class_4608;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

/**
 * Renders the skateboard deck. The deck is turned, pitched and rolled with the orientation of
 * the board's controller when one exists, using partial-tick interpolated values.
 */
@Environment(EnvType.CLIENT)
public class SkateboardRenderer extends class_897<SkateboardEntity, SkateboardRenderer.State> {

    /**
     * Key the model is baked under; createLayer supplies the geometry and the constructor fetches
     * the baked parts by this same key.
     */
    public static final class_5601 LAYER =
            new class_5601(TorleVik.id("skateboard"), "main");
    private static final class_2960 TEXTURE = TorleVik.id("textures/entity/skateboard.png");

    // Height the deck tilts about.
    private static final float PIVOT = 3.5F / 16.0F;

    private final class_3879.class_9948 model;

    public SkateboardRenderer(class_5617.class_5618 context) {
        super(context);
        this.field_4673 = 0.35F;
        this.model = new class_3879.class_9948(context.method_32167(LAYER), class_12249::method_75994);
    }

    /**
     * Builds the model in sixteenths of a block on a 64 by 32 texture: a 5 by 1 by 16 deck centred
     * on x and z spanning heights 3 to 4, whose middle height 3.5 matches PIVOT, plus nose, tail,
     * truck and wheel parts.
     */
    public static class_5607 createLayer() {
        class_5609 mesh = new class_5609();
        class_5610 root = mesh.method_32111();

        root.method_32117("deck",
                class_5606.method_32108().method_32101(0, 0)
                        .method_32097(-2.5F, 3.0F, -8.0F, 5.0F, 1.0F, 16.0F),
                class_5603.field_27701);
        // The nose is hinged at the deck's z 8 end and turned -0.35 radians, about 20 degrees; the
        // tail mirrors it at z -8 with the opposite sign, and both share texture offset 0, 20.
        root.method_32117("nose",
                class_5606.method_32108().method_32101(0, 20)
                        .method_32097(-2.5F, 0.0F, 0.0F, 5.0F, 1.0F, 3.0F),
                class_5603.method_32091(0.0F, 3.0F, 8.0F, -0.35F, 0.0F, 0.0F));
        root.method_32117("tail",
                class_5606.method_32108().method_32101(0, 20)
                        .method_32097(-2.5F, 0.0F, -3.0F, 5.0F, 1.0F, 3.0F),
                class_5603.method_32091(0.0F, 3.0F, -8.0F, 0.35F, 0.0F, 0.0F));

        class_5606 trucks = class_5606.method_32108().method_32101(32, 20)
                .method_32097(-2.0F, 2.0F, -6.0F, 4.0F, 1.0F, 1.0F)
                .method_32097(-2.0F, 2.0F, 5.0F, 4.0F, 1.0F, 1.0F);
        root.method_32117("trucks", trucks, class_5603.field_27701);

        // Wheels sit at x -3 and x 2, just outside the trucks' x span of -2 to 2, and each covers
        // 2 units of z centred on a truck bar: -6.5 to -4.5 around the bar at -6 to -5, and 4.5 to
        // 6.5 around the bar at 5 to 6.
        class_5606 wheels = class_5606.method_32108().method_32101(48, 20)
                .method_32097(-3.0F, 0.0F, -6.5F, 1.0F, 2.0F, 2.0F)
                .method_32097(2.0F, 0.0F, -6.5F, 1.0F, 2.0F, 2.0F)
                .method_32097(-3.0F, 0.0F, 4.5F, 1.0F, 2.0F, 2.0F)
                .method_32097(2.0F, 0.0F, 4.5F, 1.0F, 2.0F, 2.0F);
        root.method_32117("wheels", wheels, class_5603.field_27701);

        return class_5607.method_32110(mesh, 64, 32);
    }

    @Environment(EnvType.CLIENT)
    public static class State extends class_10017 {
        /**
         * Angles are in degrees, since the render step passes them straight to rotationDegrees.
         */
        float yaw;
        float roll;
        float pitch;
        float hurt;    // remaining hurt wobble time
        float drop;    // how far the deck sinks under the rider
    }

    @Override
    public State method_55269() {
        return new State();
    }

    @Override
    public void method_62354(SkateboardEntity entity, State state, float partialTicks) {
        super.method_62354(entity, state, partialTicks);
        // forBoard may return null, in which case the else branch takes the yaw from the entity
        // itself.
        SkateController controller = SkateController.forBoard(entity);
        if (controller != null) {
            state.yaw = controller.yaw(partialTicks);
            state.roll = controller.roll(partialTicks);
            state.pitch = controller.pitch(partialTicks);
        } else {
            // Without a controller, fall back to the entity's interpolated yaw and keep the deck flat.
            state.yaw = entity.method_61415(partialTicks);
            state.roll = 0.0F;
            state.pitch = 0.0F;
        }
        // The entity lowers its hurt count by one each tick, so subtracting partialTicks makes the
        // value fall smoothly between ticks: 5 ticks left at partialTicks 0.25 gives 4.75, and at
        // zero or below the render step draws no wobble.
        state.hurt = entity.method_54295() - partialTicks;
        state.drop = entity.visualDrop;
    }

    @Override
    public void method_3936(State state, class_4587 pose, class_11659 collector, class_12075 camera) {
        // Everything pushed here is popped before super.method_3936, so the base renderer's
        // drawing is not sunk, turned or tilted with the deck.
        pose.method_22903();
        // Sink the deck by the visual drop.
        pose.method_46416(0.0F, -state.drop, 0.0F);
        // Yaw is applied before the tilts, so pitch and roll act in the board's own turned frame
        // rather than on world axes.
        pose.method_22907(class_7833.field_40716.rotationDegrees(-state.yaw));
        // Tilt about the pivot: hurt wobble first, then pitch and roll.
        pose.method_46416(0.0F, PIVOT, 0.0F);
        if (state.hurt > 0.0F) {
            // The wobble is sin(hurt) times hurt degrees, swinging back and forth while shrinking:
            // at hurt 4.75, sin is about -0.999, giving roughly -4.75 degrees.
            pose.method_22907(class_7833.field_40718.rotationDegrees(class_3532.method_15374(state.hurt) * state.hurt));
        }
        pose.method_22907(class_7833.field_40714.rotationDegrees(-state.pitch));
        pose.method_22907(class_7833.field_40718.rotationDegrees(state.roll));
        // Lowering back by PIVOT after the rotations makes them turn the deck about the pivot
        // height instead of about the board's base.
        pose.method_46416(0.0F, -PIVOT, 0.0F);

        collector.method_73489(model, class_3902.field_17274, pose, model.method_23500(TEXTURE), state.field_61820,
                class_4608.field_21444, state.field_61821, null);

        pose.method_22909();
        super.method_3936(state, pose, collector, camera);
    }
}
