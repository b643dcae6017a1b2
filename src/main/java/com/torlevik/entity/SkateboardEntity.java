package com.torlevik.entity;

import com.torlevik.TorleVik;
import com.torlevik.net.SkateActionPayload;
import com.torlevik.sim.SkateSim;

import java.util.function.Consumer;

import net.minecraft.class_10584;
import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4048;
import net.minecraft.class_8836;

import org.jspecify.annotations.Nullable;

/**
 * A rideable skateboard. Using it mounts the player; using it while sneaking picks it back up.
 * On the client its motion is handed to {@link #clientDriver}, on the server it rolls under
 * gravity and friction.
 */
public class SkateboardEntity extends class_8836 {

    public static final float DECK_HEIGHT = 4.0F / 16.0F;

    /** Client-side motion driver; a no-op until the client installs one. */
    public static Consumer<SkateboardEntity> clientDriver = e -> {};

    /** Yaw the rider is turned to; NaN falls back to the board's own yaw. */
    public float cameraYaw = Float.NaN;

    /** True while on a ramp (raises the step height). */
    public boolean onRamp;

    /** Extra yaw added on top of the rider's facing. */
    public float cameraOffset;

    /** Visual drop of the deck, also lowering the rider's seat. */
    public float visualDrop;

    private final class_10584 interpolation = new class_10584(this, 3);

    public SkateboardEntity(class_1299<? extends SkateboardEntity> type, class_1937 level) {
        super(type, level);
    }

    @Override
    public void method_5773() {
        // Both counters drop by one per update and stop at zero; the renderer reads the first one
        // minus partialTicks.
        if (this.method_54295() > 0) {
            this.method_54299(this.method_54295() - 1);
        }
        if (this.method_54294() > 0.0F) {
            this.method_54297(this.method_54294() - 1.0F);
        }
        super.method_5773();
        this.interpolation.method_66271();

        // The client hands motion to clientDriver and the server simulates rolling; when the check
        // fails, velocity is cleared on both sides.
        if (this.method_66247()) {
            if (this.method_73183().method_8608()) {
                clientDriver.accept(this);
            } else {
                rollFree();
            }
        } else {
            this.method_18799(class_243.field_1353); // otherwise the board holds still
        }
        this.method_61409();
    }

    private void rollFree() {
        // Gravity plus ground friction; bounce back off walls and stop once nearly still.
        class_243 v = this.method_18798().method_1031(0.0, -this.method_56989(), 0.0);
        if (this.method_24828()) {
            v = v.method_18805(0.97, 1.0, 0.97);
        }
        this.method_5784(class_1313.field_6308, v);
        if (this.method_24828()) {
            v = new class_243(v.field_1352, 0.0, v.field_1350);
        }
        if (this.field_5976) {
            // A wall hit reverses horizontal speed at 30 percent, so 0.5 becomes -0.15.
            v = v.method_18805(-0.3, 1.0, -0.3);
        }
        // Below the 1.0E-5 threshold only horizontal motion is dropped; vertical motion is kept so
        // a falling board keeps falling.
        if (v.method_37268() < 1.0E-5) {
            v = new class_243(0.0, v.field_1351, 0.0);
        }
        this.method_18799(v);
    }

    public void handleAction(class_3222 player, SkateActionPayload payload) {
        // Non-finite components are rejected before anything changes, so a bad payload leaves both
        // player and board as they were.
        if (player.method_5854() != this) return; // only the rider may act
        if (!Double.isFinite(payload.vx()) || !Double.isFinite(payload.vy()) || !Double.isFinite(payload.vz())) return;
        player.method_5848();
        // Vertical speed is clamped to zero or more, so a payload can never push the board
        // downward.
        class_243 v = new class_243(payload.vx(), Math.max(0.0, payload.vy()), payload.vz());
        // The speed is capped at the sim's top speed a tick, so a payload cannot fling the board.
        double cap = SkateSim.MAX_SPEED / 20.0;
        this.method_18799(v.method_1033() > cap ? v.method_1021(cap / v.method_1033()) : v);
    }

    protected double method_7490() {
        return 0.08;
    }

    /** Steps higher while on a ramp. */
    public float method_49476() {
        // 0.55 on a ramp against 0.3 elsewhere.
        return this.onRamp ? 0.55F : 0.3F;
    }

    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        // The base handling goes first; only its field_5811 result lets the board's own mount or
        // pickup run.
        class_1269 result = super.method_5688(player, hand);
        if (result != class_1269.field_5811) return result;
        if (this.method_5782()) return class_1269.field_5811;

        if (player.method_21823()) {
            if (!this.method_73183().method_8608()) {
                // The stack goes into the inventory if possible; it is dropped only when neither
                // the creative check nor the add takes it, and the board is removed either way.
                if (!(player.method_31549().field_7477 && player.method_31548().method_7379(new class_1799(this.method_7557())))
                        && !player.method_7270(new class_1799(this.method_7557()))) {
                    this.method_5706((class_3218) this.method_73183(), this.method_7557());
                }
                this.method_31472();
            }
            // The client reports success without changing anything; the server does the real work.
            return class_1269.field_5812;
        }
        if (!this.method_73183().method_8608()) {
            player.method_5804(this);
        }
        return class_1269.field_5812;
    }

    protected class_243 method_52533(class_1297 passenger, class_4048 dimensions, float scale) {
        // The seat sinks with the deck: a visualDrop of 0.1 puts the rider at 0.75.
        return new class_243(0.0, 0.85 - this.visualDrop, 0.0);
    }

    @Override
    protected void method_5865(class_1297 passenger, class_1297.class_4738 moveFunction) {
        super.method_5865(passenger, moveFunction);
        this.lockRiderYaw(passenger);
    }

    public void method_5644(class_1297 passenger) {
        lockRiderYaw(passenger);
    }

    private void lockRiderYaw(class_1297 passenger) {
        // NaN must be tested with isNaN since it never equals itself; with NaN, a board yaw of 90
        // and an offset of 15, the rider faces 105.
        float yaw = (Float.isNaN(this.cameraYaw) ? this.method_36454() : this.cameraYaw) + this.cameraOffset;
        passenger.method_36456(yaw);
        passenger.method_5847(yaw);
        if (passenger instanceof class_1309 living) {
            living.method_5636(yaw);
        }
    }

    protected boolean method_5818(class_1297 passenger) {
        // At most one passenger, and players only.
        return this.method_5685().isEmpty() && passenger instanceof class_1657;
    }

    public @Nullable class_1309 method_5642() {
        // Only a player in the first seat can control the board.
        return this.method_31483() instanceof class_1657 player ? player : null;
    }

    public boolean method_5863() {
        return !this.method_31481();
    }

    public boolean method_5810() {
        return false;
    }

    public class_10584 method_66233() {
        return this.interpolation;
    }

    protected class_1792 method_7557() {
        return TorleVik.SKATEBOARD_ITEM;
    }

    public class_1799 method_31480() {
        return new class_1799(TorleVik.SKATEBOARD_ITEM);
    }

    // Nothing extra is saved.
    protected void method_5749(class_11368 input) {
    }

    protected void method_5652(class_11372 output) {
    }
}
