package com.torlevik.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.RenderStateDataKey;

/**
 * The per-frame pose the client controller hands to the renderer mixins.
 */
@Environment(EnvType.CLIENT)
public record SkatePose(
        /** 1 = regular stance, -1 = goofy: sign of board lean and foot placement. */
        float stance,
        /** Crouch amount. */
        float crouch,
        /** Tuck amount: lowers the body and bends the legs further. */
        float tuck,
        /** Carve amount: rolls the body and adds to the arm counter-lean. */
        float carve,
        /** Body tilt in degrees, signed by stance. */
        float tilt,
        /** Balance lean: rolls the torso, countered by the arms. */
        float balance,
        /** How far the arms are thrown out for balance. */
        float armsOut,
        /** 0 = no grab; 1 = front hand grabs; otherwise the back hand grabs. */
        int grab,
        /** Push-stroke phase, or negative when not pushing. */
        float push,
        /** Time into the bail, or negative when not bailing. */
        float bail,
        /** Animation clock: drives arm sway and the bail flail. */
        float time,
        /** Fore/aft shift of the upper body along the board. */
        float footShift,
        /** Extra head yaw added on top of the board-facing head turn. */
        float headTurn,
        /** Arm flinch amount: pulls the arms forward and out. */
        float flinch,
        /** No-comply: the front leg swings out to the side. */
        boolean noComply,
        /** Which way the body falls: 0 forward, 1 back, 2 and 3 to either side. */
        int bailDirection) {

    /**
     * The avatar mixin stores the pose on the render state under this key, and the body and model
     * mixins read it back. Without it they leave the vanilla pose alone.
     */
    public static final RenderStateDataKey<SkatePose> KEY = RenderStateDataKey.create(() -> "torlevik:pose");

    /**
     * Any non-negative bail time counts as bailing, including exactly 0. A negative value means no
     * bail.
     */
    public boolean bailing() {
        return bail >= 0.0F;
    }
}
