package com.torlevik.client;

import com.torlevik.entity.SkateboardEntity;
import com.torlevik.net.SkateActionPayload;
import com.torlevik.sim.FlickDetector;
import com.torlevik.sim.ScoreKeeper;
import com.torlevik.sim.SkateInput;
import com.torlevik.sim.SkateSim;

import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1313;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_5498;

import org.jspecify.annotations.Nullable;

/**
 * The client-side brain of riding. Reads input, steps {@link SkateSim}, moves
 * the board entity, and builds the {@link SkatePose} the renderer draws.
 *
 * <p>Everything purely physical lives in {@code sim}. This class is the seam
 * between that model and the game: it supplies ground contact and grind-line
 * context, turns sim events into sound/particles, forwards bails to the server,
 * and owns reading the player's pose back out for rendering.
 */
@Environment(EnvType.CLIENT)
public final class SkateController {
    /**
     * One 20 Hz client tick in seconds. The sim works in per-second units, and multiplying by DT
     * turns them into per-tick moves.
     */
    private static final float DT = 0.05f;
    /** Ramp slope at or above which a grounded board leaves the surface. */
    private static final float LIP_LAUNCH_SLOPE = 78;
    /** Deg/tick the camera may catch a rotating deck up to. */
    private static final float CAMERA_TURN = 15;
    /**
     * At most one controller exists at a time. drive() replaces it when the ridden board changes.
     */
    private static @Nullable SkateController active;
    /** This frame's input, sampled by the render-thread frame callback (see
     *  {@link InputReader}); sim ticks consume it. */
    private static SkateInput latestInput = new SkateInput();

    /** Camera mode saved while riding, restored on dismount. */
    private static @Nullable class_5498 cameraBeforeRiding;
    /** Set by a bail; applied as velocity the tick the dismount lands. */
    private static @Nullable class_243 pendingLaunch;

    final SkateboardEntity board;
    final SkateSim sim;
    final FlickDetector flicks = new FlickDetector();
    private final SkateAudio audio = new SkateAudio(this);

    /** What the deck touched this tick — consumed by the next sim step. */
    private SkateSim.Contact contact = SkateSim.Contact.GROUND;
    private FlickDetector.@Nullable Flick pendingFlick;
    private GrindLines.@Nullable Line line;
    private boolean sentAction;

    // Interpolation snapshots (board body frame).
    private float prevYaw, yaw, prevRoll, roll, prevPitch, pitch, prevCrouch, crouch, prevRiderYaw, riderYaw;

    // Body & limb smoothing, advanced once per client tick.
    private float prevTuck, tuck, prevCarve, carve, prevTilt, tilt,
            prevArms, arms, prevBodyCrouch, bodyCrouch, landImpulse,
            prevShift, shift, prevHead, head;
    /** Seconds into the current push stroke, or -1. */
    private float pushT = -1, prevPushT = -1;
    private static final float PUSH_STROKE = 0.45f;

    /** Body-tumble state after a bail: when it started (nanos) and which side. */
    private static long bailAt = Long.MIN_VALUE;
    private static float bailStance = 1f;
    private static int bailDirection;
    /** Bail-tumble length, seconds. */
    public static final float BAIL_TUMBLE = 1.4f;

    private SkateController(SkateboardEntity board) {
        this.board = board;
        this.sim = new SkateSim(board.method_36454());
        this.sim.setGoofy(SkateConfig.goofy);
        class_243 vel = board.method_18798();
        // Entity velocity is per tick, so dividing by DT gives the sim's per-second speed. For
        // example, 0.25 blocks/tick of horizontal motion becomes 5 blocks/s.
        sim.setSpeed((float) (vel.method_37267() / DT));
        prevRiderYaw = riderYaw = prevYaw = yaw = board.method_36454();
    }

    /**
     * Once per rendered frame (the render-world-end callback): latch input and
     * run flick detection at frame rate rather than at the tick rate.
     */
    public static void onFrame(class_310 mc) {
        if (mc.field_1724 == null) return;
        latestInput = InputReader.read(mc);

        SkateController c = active;
        if (c != null) {
            c.flicks.setAirborne(c.sim.phase() == SkateSim.Phase.AIR);
            // For goofy riders the horizontal stick axis is mirrored before flick detection.
            float rx = SkateConfig.goofy ? -latestInput.rightX : latestInput.rightX;
            // nanoTime / 1e9 is seconds, which is the time base the detector samples against.
            FlickDetector.Flick flick = c.flicks.sample(rx, latestInput.rightY, System.nanoTime() / 1e9);
            // Don't overwrite a flick the tick loop hasn't consumed yet.
            if (flick != null && c.pendingFlick == null) c.pendingFlick = flick;
        }
    }

    /** Called once per client tick for the board the player is riding. */
    public static void drive(SkateboardEntity board) {
        // A new board, or no controller at all, gets a fresh controller. The old one's audio is
        // stopped first so its sounds do not outlive it.
        if (active == null || active.board != board) {
            if (active != null) active.audio.stop();
            active = new SkateController(board);
        }
        active.tick();
    }

    /** Camera handoff and dismount handling; called every client tick. */
    public static void onClientTick(class_310 mc) {
        boolean riding = mc.field_1724 != null && mc.field_1724.method_5854() instanceof SkateboardEntity;
        // A non-null cameraBeforeRiding doubles as the "already switched" flag, so the mode is
        // saved only once per ride.
        if (riding && cameraBeforeRiding == null) {
            cameraBeforeRiding = mc.field_1690.method_31044();
            mc.field_1690.method_31043(class_5498.field_26665);
        } else if (!riding) {
            if (cameraBeforeRiding != null) {
                mc.field_1690.method_31043(cameraBeforeRiding);
                cameraBeforeRiding = null;
            }
            // This branch runs on every tick while not riding, so each step is guarded to act only
            // once.
            if (active != null) {
                active.audio.stop();
                AutoPilot.onDismounted(mc);
            }
            active = null;
            // The bail tick computes the launch while still mounted. The launch is applied only on
            // the first tick the player is off the board.
            if (pendingLaunch != null && mc.field_1724 != null) {
                mc.field_1724.method_18799(pendingLaunch);
                pendingLaunch = null;
            }
        }
    }

    public static @Nullable SkateController forBoard(SkateboardEntity board) {
        return active != null && active.board == board ? active : null;
    }

    private void tick() {
        class_310 mc = class_310.method_1551();

        // Once GET_OFF or BAIL has been sent, the sim stops stepping until onClientTick sees the
        // dismount and drops this controller.
        if (sentAction) return; // dismounting

        if (InputReader.getOff) {
            sendAction(SkateActionPayload.Action.GET_OFF, class_243.field_1353);
            return;
        }

        double[] controls = sim.step(DT, latestInput.copy(), pendingFlick,
                flicks.isWound(), contact);
        // Each flick is consumed exactly once. onFrame latches a new one only after this field is
        // cleared.
        pendingFlick = null;

        Set<SkateSim.Event> events = sim.pollEvents();
        audio.tick(events);
        SkateParticles.tick(this, events, line != null ? line.block() : null);

        // Finished combos go to the score HUD.
        ScoreKeeper.Result result = sim.score().pollResult();
        if (result != null) {
            ScoreHud.onResult(result);
            if (AutoPilot.active()) AutoPilot.onMessage(result.lost()
                    ? "combo lost"
                    : "combo +" + ScoreHud.fmt(result.points()) + " (" + result.tricks() + " tricks)");
        }

        if (events.contains(SkateSim.Event.LAND)) {
            // The impulse maps impact onto the range 0.5 to 1.4. An impact of 4.5 gives 1.0, and
            // an impact of 8.1 or more caps at 1.4.
            landImpulse = Math.min(1.4f, 0.5f + sim.landImpact() / 9f);
        }
        if (events.contains(SkateSim.Event.PUSH)) {
            pushT = 0; // restart the stroke
        }

        // A bail ends the session.
        String bail = sim.pollBail();
        if (bail != null) {
            if (mc.field_1724 != null) {
                mc.field_1724.method_7353(
                        class_2561.method_43470("Bail! " + bail).method_27692(class_124.field_1061), true);
            }
            AutoPilot.onMessage("Bail! " + bail);
            // bailAt uses the same nanoTime clock that bailPose measures against.
            bailAt = System.nanoTime();
            bailStance = sim.goofy() ? -1f : 1f;

            // Compute the launch now; it is applied in onClientTick once we are
            // dismounted. The sideways push follows the bail direction:
            // toward the toes or toward the heels.
            class_243 boardVel = board.method_18798();
            // The facing direction is the rider yaw turned 90° toward the toes, with the sign set
            // by stance. toes is a horizontal unit vector.
            double facing = Math.toRadians(sim.riderYaw() + (sim.goofy() ? -90 : 90));
            class_243 toes = new class_243(-Math.sin(facing), 0, Math.cos(facing));
            double side = switch (sim.bailDirection()) {
                case TOES -> 0.18;
                case HEELS -> -0.18;
                default -> 0.0;
            };
            // Horizontal speed is scaled by 1.2 with a fixed 0.35 upward. For example, board
            // velocity (0.4, 0, 0) plus a toes-side bail gives 0.48 on x and 0.35 on y, plus 0.18
            // toward the toes.
            pendingLaunch = new class_243(boardVel.field_1352 * 1.2, 0.35, boardVel.field_1350 * 1.2)
                    .method_1019(toes.method_1021(side));
            bailDirection = sim.bailDirection().ordinal();
            // Board keeps rolling off from under us.
            sendAction(SkateActionPayload.Action.BAIL, boardVel.method_1021(0.5));
            // The board is neither moved nor posed on the bail tick.
            return;
        }
        String msg = sim.pollMessage();
        if (msg != null && mc.field_1724 != null) {
            mc.field_1724.method_7353(class_2561.method_43470(msg).method_27692(class_124.field_1054), true);
        }
        if (msg != null) AutoPilot.onMessage(msg);

        board.method_36456(sim.heading());

        // The camera chases deck rotations at a capped rate per tick.
        if (Float.isNaN(board.cameraYaw)) board.cameraYaw = sim.heading();
        // Wrapping gives the shortest signed gap, which is then clamped to ±15°. A gap of 40°
        // closes over three ticks: 15, 15, then 10.
        float behind = class_3532.method_15393(sim.heading() - board.cameraYaw);
        board.cameraYaw += class_3532.method_15363(behind, -CAMERA_TURN, CAMERA_TURN);
        if (sim.phase() == SkateSim.Phase.GRIND) {
            moveAlongLine(controls);
        } else {
            // visualDrop only matters on a rail, so it is zeroed whenever the board is off one.
            board.visualDrop = 0;
            moveFree(controls);
        }
        recordPose();

        if (AutoPilot.active()) AutoPilot.onTick(mc, this);
    }

    private void sendAction(SkateActionPayload.Action action, class_243 boardVelocity) {
        sentAction = true;
        ClientPlayNetworking.send(new SkateActionPayload(
                action, boardVelocity.field_1352, boardVelocity.field_1351, boardVelocity.field_1350));
    }

    // ---- Movement ---------------------------------------------------------

    /**
     * Free movement over blocks: collision-based, with ramp assist — where
     * there's ramp, you're on it. The ramp assist may only lift the board a
     * limited depth onto the surface; deeper than that the board bonks instead
     * of being pulled through the block.
     */
    private void moveFree(double[] controls) {
        class_1937 level = board.method_73183();
        // controls hold per-second velocity. Multiplying by DT gives this tick's wanted
        // displacement.
        class_243 want = new class_243(controls[0], controls[1], controls[2]).method_1021(DT);
        class_243 before = board.method_73189();
        // On a ramp, the move is treated as grounded.
        board.onRamp = contact.onGround() && contact.slope() != 0;
        if (board.onRamp) board.method_24830(true); // ramp: grip as if on the floor
        board.method_5784(class_1313.field_6308, want);
        board.onRamp = false;
        // Judge the wall by how much of the wanted horizontal motion was lost.
        class_243 moved = board.method_73189().method_1020(before);
        double wantH = want.method_37267();
        boolean hitWall = false;
        if (board.field_5976 && wantH > 1.0E-4) {
            // This projects the actual horizontal move onto the wanted direction. If the wanted
            // move was 0.4 and only 0.1 was achieved along it, less than half got through, so it
            // counts as a wall.
            double along = (moved.field_1352 * want.field_1352 + moved.field_1350 * want.field_1350) / wantH;
            hitWall = along < wantH * 0.5;
        }

        boolean onGround = board.method_24828();
        float slope = 0;

        // Ramp assist on top.
        boolean airborne = sim.phase() == SkateSim.Phase.AIR;
        Ramps.Hit ramp = Ramps.at(level, board.method_23317(), board.method_23318(), board.method_23321(),
                sim.heading());
        // Standing on ground above the ramp's surface: ignore the ramp.
        if (ramp != null && board.method_24828() && board.method_23318() > ramp.surfaceY() + 0.02) {
            ramp = null;
        }
        if (ramp != null) {
            double depth = ramp.surfaceY() - board.method_23318();
            // How far the board may be below the surface and still be lifted
            // onto it, and how far above it and still be snapped down; airborne
            // boards get a deeper catch when falling fast but a tighter snap.
            double maxDepth = airborne ? Math.max(0.45, -want.field_1351 + 0.15) : 0.45;
            double stickAbove = airborne ? 0.08 : 0.35;
            if (depth > maxDepth) {
                // Restores the position from before the move instead of lifting the board through
                // the block.
                board.method_33574(before); // too deep to lift onto: bonk
                hitWall = true;
            } else if (depth >= -stickAbove && !(airborne && controls[1] > 0)) {
                // Snap to the surface unless rising through the air.
                if (!airborne && ramp.slope() >= LIP_LAUNCH_SLOPE) {
                    // Steep lip: sit on the surface but report no ground contact.
                    board.method_5814(board.method_23317(), ramp.surfaceY(), board.method_23321());
                    onGround = false;
                    slope = ramp.slope();
                } else {
                    board.method_5814(board.method_23317(), ramp.surfaceY(), board.method_23321());
                    onGround = true;
                    slope = ramp.slope();
                }
            }
        }

        // Grind-line context for the NEXT tick: only checked in the air and
        // while not rising fast.
        line = null;
        // controls[1] is vertical speed per second. Grind lines are looked up only at
        // RAIL_MAGNET_VY or below.
        if (airborne && controls[1] <= SkateSim.RAIL_MAGNET_VY) {
            line = GrindLines.find(level, board.method_23317(), board.method_23318(), board.method_23321(),
                    sim.heading());
        }

        // Wall context for the next tick: while wall-riding, probe whether the
        // wall is still there at two heights; in the air, derive the wall normal
        // from the axis that lost the most motion in a collision.
        Float wall = null;
        if (sim.phase() == SkateSim.Phase.WALLRIDE) {
            // The probe sits 0.5 block along (sin n, −cos n), which points into the wall. It
            // checks at two heights so a wall present at either height still counts.
            double n = Math.toRadians(sim.wallNormal());
            double px = board.method_23317() + Math.sin(n) * 0.5;
            double pz = board.method_23321() - Math.cos(n) * 0.5;
            boolean present = solidAt(level, px, board.method_23318() + 0.2, pz)
                    || solidAt(level, px, board.method_23318() + 0.8, pz);
            if (present) wall = sim.wallNormal();
        } else if (airborne && board.field_5976 && wantH > 1.0E-4) {
            double lostX = Math.abs(want.field_1352 - moved.field_1352);
            double lostZ = Math.abs(want.field_1350 - moved.field_1350);
            // The normal is axis-aligned on the axis that lost more motion, and it points against
            // the wanted motion. Ties pick X.
            double nx = lostX >= lostZ ? -Math.signum(want.field_1352) : 0;
            double nz = lostX >= lostZ ? 0 : -Math.signum(want.field_1350);
            // atan2(-nx, nz) gives the yaw convention used by the wall-ride probe. Moving +X into
            // a wall gives 90°, and the probe then lands at +0.5 x, inside the wall.
            wall = (float) Math.toDegrees(Math.atan2(-nx, nz));
        }

        // The sim consumes this contact on its next step.
        contact = new SkateSim.Contact(onGround, hitWall,
                line == null ? null : line.axis(), slope, wall);
        // Velocity is set to the wanted move, not the move that survived collision.
        board.method_18799(want);
    }

    /** Whether a point is inside a block with a collision shape (wall-ride probe). */
    private static boolean solidAt(class_1937 level, double x, double y, double z) {
        class_2338 p = class_2338.method_49637(x, y, z);
        // An empty collision shape counts as not solid.
        return !level.method_8320(p).method_26220(level, p).method_1110();
    }

    /**
     * Grinding: snap to the line at the wheel height — recomputed from this
     * tick's position, never accumulated, so there is nothing to drift.
     *
     * <p>When the rail doesn't continue, the contact carries no grind axis.
     */
    private void moveAlongLine(double[] controls) {
        class_1937 level = board.method_73183();
        // Entering a grind without a line found in the air triggers one more lookup here. If that
        // also fails, the board is reported airborne.
        if (line == null) line = GrindLines.find(level, board.method_23317(), board.method_23318(),
                board.method_23321(), sim.heading());
        if (line == null) {
            board.visualDrop = 0;
            contact = SkateSim.Contact.AIRBORNE;
            return;
        }

        class_243 step = new class_243(controls[0], 0, controls[2]).method_1021(DT);
        double x = board.method_23317() + step.field_1352;
        double z = board.method_23321() + step.field_1350;
        // The cross-axis is locked to the rail's coordinate every tick, so sideways drift cannot
        // build up.
        if (line.alongX()) z = line.coord(); else x = line.coord();

        // Keep grinding if the next block continues the rail.
        GrindLines.Line next = line.at(level, x, z);
        GrindLines.Line on = next != null ? next : line;
        double y = on.topAt(level, x, z);
        board.visualDrop = (float) on.visualDrop(level);
        float railSlope = on.slopeFor(level, sim.heading());

        class_243 delta = new class_243(x - board.method_23317(), y - board.method_23318(),
                z - board.method_23321());
        // When the target box collides, the board stays in place but the contact still reports
        // hitWall.
        boolean hitWall = !level.method_8587(board, board.method_5829().method_997(delta).method_1011(1.0E-2));
        if (!hitWall) board.method_5814(x, y, z);
        board.method_18799(step);
        if (next != null) line = next;

        // No axis is given once the next block stops continuing the rail. A grind never reports
        // ground contact.
        contact = new SkateSim.Contact(false, hitWall,
                next != null ? line.axis() : null, railSlope);
    }

    // ---- Pose -------------------------------------------------------------

    private void recordPose() {
        prevYaw = yaw;
        prevRoll = roll;
        prevPitch = pitch;
        prevCrouch = crouch;
        prevRiderYaw = riderYaw;
        // Unwrapping keeps interpolation short across ±180°. With prev at 179 and next at -179,
        // yaw becomes 181, so the board turns 2° instead of 358°.
        yaw = unwrapNear(prevYaw, sim.boardYaw());
        riderYaw = unwrapNear(prevRiderYaw, sim.riderYaw());
        roll = sim.boardRoll();
        pitch = sim.boardPitch();
        crouch = sim.crouch();

        updateBody();
    }

    /**
     * What the rest of the body does, re-derived each client tick from the
     * sim's state. Each value eases toward its target instead of snapping.
     */
    private void updateBody() {
        prevTuck = tuck;
        prevCarve = carve;
        prevTilt = tilt;
        prevArms = arms;
        prevBodyCrouch = bodyCrouch;
        prevPushT = pushT;

        SkateSim.Phase phase = sim.phase();

        // Land impulse fades by one unit every 0.3 s.
        landImpulse = Math.max(0, landImpulse - DT / 0.3f);

        // Push stroke progression.
        if (pushT >= 0) {
            // The stroke lasts 0.45 s, about 9 ticks, and then returns to -1.
            pushT = pushT + DT >= PUSH_STROKE ? -1 : pushT + DT;
        }

        float tuckTarget = phase == SkateSim.Phase.AIR
                ? (sim.grabbing() ? 1f : 0.7f) : 0f;

        // The body leans with the surface: ramp slope when rolling, rail slope
        // when grinding, deck pitch in the air when the deck isn't rolled.
        float tiltTarget = switch (phase) {
            case ROLLING -> sim.slope();
            case GRIND -> sim.grindSlope();
            case AIR -> sim.boardRoll() == 0 ? sim.boardPitch() : 0f;
            default -> 0f;
        };

        // Arms come out for balance: fixed in grinds, air and manuals, growing
        // with the carve otherwise.
        float armsTarget = switch (phase) {
            case GRIND -> 0.8f;
            case AIR -> 0.7f;
            case MANUAL -> 1f;
            default -> 0.25f + 0.5f * Math.abs(sim.carve());
        };

        // Crouch: the sim's crouch or the landing absorb, with a minimum per
        // phase.
        float crouchTarget = Math.max(sim.crouch(), landImpulse * 0.9f);
        if (phase == SkateSim.Phase.GRIND) crouchTarget = Math.max(crouchTarget, 0.4f);
        if (phase == SkateSim.Phase.MANUAL) crouchTarget = Math.max(crouchTarget, 0.25f);
        if (phase == SkateSim.Phase.AIR) crouchTarget = Math.max(crouchTarget, 0.3f);

        // Weight shift: toward the balance point while manualling, toward the
        // wound flick end otherwise, centered when neither.
        float shiftTarget = 0f;
        if (phase == SkateSim.Phase.MANUAL) {
            shiftTarget = sim.boardPitch() > 0 ? -0.7f : 0.7f;
        } else if (flicks.isWound()) {
            shiftTarget = flicks.isNoseWound() ? 0.35f : -0.35f;
        }

        // Lean toward the wall while wall-riding, with the carve otherwise.
        float carveTarget = phase == SkateSim.Phase.WALLRIDE
                ? sim.wallSide()
                : sim.carve();

        prevShift = shift;
        prevHead = head;
        shift += (shiftTarget - shift) * 0.3f;
        // The head leads the spin: the spin input scaled to a look target in
        // degrees.
        head += (sim.spinInput() * 35f - head) * 0.4f;

        tuck += (tuckTarget - tuck) * 0.4f;
        carve += (carveTarget - carve) * 0.35f;
        tilt += (tiltTarget - tilt) * 0.5f;
        arms += (armsTarget - arms) * 0.3f;
        // Load fast, recover slow.
        bodyCrouch += (crouchTarget - bodyCrouch) * (crouchTarget > bodyCrouch ? 0.7f : 0.3f);
    }

    /** Snapshot for the renderer, lerped to the partial tick for smooth motion. */
    public SkatePose pose(float partial, float time) {
        float stance = sim.goofy() ? -1f : 1f;
        float push = -1;
        if (pushT >= 0) {
            // On the stroke's first tick prevPushT is still -1, so interpolation is skipped rather
            // than lerping from -1.
            float t = prevPushT >= 0 ? class_3532.method_16439(partial, prevPushT, pushT) : pushT;
            push = class_3532.method_15363(t / PUSH_STROKE, 0, 1);
        }
        int grab = 0;
        if (sim.phase() == SkateSim.Phase.AIR && sim.grabbing()) {
            // Grab codes are 0 for no grab, 1 for a front grab and 2 for any other grab.
            grab = latestInput.grabFront ? 1 : 2;
        }
        float balance = sim.phase() == SkateSim.Phase.MANUAL ? sim.balance() : 0f;
        return new SkatePose(stance,
                class_3532.method_16439(partial, prevBodyCrouch, bodyCrouch),
                class_3532.method_16439(partial, prevTuck, tuck),
                class_3532.method_16439(partial, prevCarve, carve),
                class_3532.method_16439(partial, prevTilt, tilt),
                balance, class_3532.method_16439(partial, prevArms, arms), grab, push, -1, time,
                class_3532.method_16439(partial, prevShift, shift),
                class_3532.method_16439(partial, prevHead, head),
                // Landing absorption: zero for small lands, more for big ones.
                Math.max(0, landImpulse - 0.5f) * 1.1f,
                sim.noComply(),
                0);
    }

    /** Bail-tumble snapshot; null once it's over or if there was no bail. */
    public static @Nullable SkatePose bailPose(float time) {
        float since = (System.nanoTime() - bailAt) / 1e9f;
        // Long.MIN_VALUE means no bail has happened. Checking it makes the meaningless "since"
        // from that sentinel harmless.
        if (bailAt == Long.MIN_VALUE || since > BAIL_TUMBLE) return null;
        return new SkatePose(bailStance, 0, 0, 0, 0, 0, 1, 0, -1, since, time, 0, 0, 0, false, bailDirection);
    }

    /** Unwrap a yaw angle into continuous space around the previous snapshot. */
    private static float unwrapNear(float prev, float next) {
        return prev + class_3532.method_15393(next - prev);
    }

    /**
     * Interpolates between the last two tick snapshots by the partial tick.
     */
    public float yaw(float partial) { return class_3532.method_16439(partial, prevYaw, yaw); }

    public float roll(float partial) { return class_3532.method_16439(partial, prevRoll, roll); }
    public float pitch(float partial) { return class_3532.method_16439(partial, prevPitch, pitch); }
    public float crouch(float partial) { return class_3532.method_16439(partial, prevCrouch, crouch); }
    public float riderYaw(float partial) { return class_3532.method_16439(partial, prevRiderYaw, riderYaw); }

    public boolean pushing() { return sim.pushing(); }
    public boolean fakie() { return sim.fakie(); }

    /** The rider's current controller, if riding. */
    static @Nullable SkateController active() { return active; }
    public boolean grabbing() { return sim.grabbing(); }
    public SkateSim.Phase phase() { return sim.phase(); }
}
