package com.torlevik.sim;

import java.util.EnumSet;
import java.util.Set;

/**
 * The skateboard physics state machine.
 *
 * <p>Coordinates: yaw in degrees with travel along (-sin, cos), y-up. Board
 * roll/pitch/yaw is derived from {@link #flip}, {@link #spin}, {@link #shuv}
 * so every trick has a matching visual without a physics model of the tail
 * impulse.
 */
public final class SkateSim {

    public static final float GRAVITY = 15f;
    public static final float POP_MIN = 4f;
    public static final float POP_MAX = 6.4f;
    public static final float PUSH_IMPULSE = 3f;
    public static final float MONGO_IMPULSE = 3.6f;
    public static final float MAX_PUSH_SPEED = 12.5f;
    public static final float PUSH_COOLDOWN = 0.45f;
    /** Constant rolling deceleration. */
    public static final float ROLL_FRICTION = 0.16f;
    public static final float MANUAL_FRICTION = 0.4f;
    public static final float AIR_DRAG = 0.004f;
    public static final float BRAKE_DECEL = 5f;
    public static final float POWERSLIDE_DECEL = 8f;
    /** Turn rate (deg/s) blends from TURN_SLOW (at rest) to TURN_FAST (at MAX_PUSH_SPEED). */
    public static final float TURN_SLOW = 150f;
    public static final float TURN_FAST = 60f;
    public static final float SPIN_RATE = 620f;
    public static final float FLIP_RATE = 1050f;
    public static final float SHUV_RATE = 700f;
    public static final float GRIND_FRICTION = 0.5f;
    public static final float SLIDE_FRICTION = 1.5f;
    /** Ground speed above which hitting a wall bails you. */
    public static final float BAIL_WALL_SPEED = 3.5f;
    public static final float BAIL_DROP_SPEED = 15f;
    public static final float LAND_FLIP_TOLERANCE = 50f;
    public static final float LAND_YAW_TOLERANCE = 40f;
    /** Highest vertical speed at which a rail is still caught. */
    public static final float RAIL_MAGNET_VY = 2.5f;
    /** Flip error within which a rail touch is a grind, not a bail. */
    public static final float GRIND_CATCH_TOLERANCE = 110f;
    /** Downward speed that keeps the rider pressed onto the ground while rolling. */
    public static final float GROUND_STICK = 2.0f;
    /** Gravity component applied along terrain when rolling (m/s²). */
    public static final float SLOPE_GRAVITY = 11f;
    /** Acceleration from pumping (crouching) down slopes steeper than PUMP_MIN_SLOPE. */
    public static final float PUMP_ACCEL = 4f;
    public static final float PUMP_MIN_SLOPE = 8f;
    public static final float MAX_SPEED = 20f;
    /** Destabilisation coefficient: balance grows away from 0 in proportion to itself. */
    public static final float MANUAL_INSTABILITY = 1.6f;
    public static final float MANUAL_CONTROL = 2.4f;
    /** After landing, a sharp stick flick within this window starts a revert. */
    public static final float REVERT_WINDOW = 0.6f;
    public static final float REVERT_TIME = 0.3f;
    /** Minimum along-wall speed needed to catch a wallride. */
    public static final float WALLRIDE_MIN_SPEED = 2.5f;
    public static final float WALLRIDE_MAX_TIME = 1.0f;
    public static final float WALLRIDE_GRAVITY = 7f;
    public static final float VERT_LAUNCH = 70f;

    public enum Phase { ROLLING, MANUAL, AIR, GRIND, WALLRIDE, BAILED }

    public enum Event { PUSH, POP, LAND, GRIND, BAIL, MANUAL_LOST }

    /** Which rail trick is being ground. */
    public enum Grind {
        FIFTY_FIFTY("50-50 Grind"),
        NOSEGRIND("Nosegrind"),
        FIVE_O("5-0 Grind"),
        BOARDSLIDE("Boardslide"),
        CROOKED("Crooked Grind");

        public final String displayName;
        Grind(String displayName) { this.displayName = displayName; }
    }

    /**
     * Ground/rail truth sampled by the runtime near the rider's feet. The
     * runtime does the sampling; the simulator only consumes facts.
     *
     * @param onGround     there is terrain under the deck (or the rail)
     * @param hitWall      something solid blocks movement
     * @param railAxisYaw  nearest rail sample's axis (undirected), or null
     * @param slope        pitch of the surface under the rider (terrain or rail), degrees
     * @param wallNormalYaw outward horizontal direction of the wall the rider
     *                      touches, or null
     */
    public record Contact(boolean onGround, boolean hitWall, Float railAxisYaw,
                          float slope, Float wallNormalYaw) {
        public static final Contact GROUND = new Contact(true, false, null);
        public static final Contact AIRBORNE = new Contact(false, false, null);
        public Contact(boolean onGround, boolean hitWall, Float railAxisYaw) {
            this(onGround, hitWall, railAxisYaw, 0f, null);
        }
        public Contact(boolean onGround, boolean hitWall, Float railAxisYaw, float slope) {
            this(onGround, hitWall, railAxisYaw, slope, null);
        }
    }

    // --- identity & state ---
    private Phase phase = Phase.ROLLING;
    private float heading;       // direction of travel, well-defined at any speed
    private float speed;         // magnitude along heading
    private float vy;
    private boolean fakie;       // true if riding backwards
    private Trick trick;         // air: current/holding trick
    private boolean trickNollie;
    private float flip;          // board roll along travel axis, degrees
    private float flipTarget;
    private float shuv;          // board yaw-in-air shuv-it
    private float shuvTarget;
    private float spin;          // rider spin added to heading
    private float airTime;
    private boolean grabFront, grabBack, grabbed;
    private String grabName;
    private float ungrounded;
    private float pushCooldown, pushAnim;
    private float manualBand;    // seconds the stick has been held in a manual band
    private float manualExit;    // seconds the stick has been released
    private boolean manualNose;  // true for a nose manual
    private boolean powersliding;
    private boolean lastPush, lastMongo;
    private int powerslideDir;   // -1 left, +1 right
    private float crouch;        // rider wind-up amount 0..1 (visual)
    private float slope;         // ground pitch (degrees; +=uphill ahead)
    private float airPitch;      // nose attitude captured at launch
    private Grind grind;
    private float grindBoardOffset; // degrees board floats off the rail axis
    private final EnumSet<Event> events = EnumSet.noneOf(Event.class);

    // --- tricks & scoring state ---
    private float balance;       // -1 nose dipping .. +1 tail dipping
    private float manualTime;    // seconds spent in the current manual
    private Trick lateTrick;     // trick added late in the air
    private final ScoreKeeper score = new ScoreKeeper();
    private boolean goofy;
    private BailDirection bailDirection = BailDirection.TOES;
    private float landImpact;
    private float spinInput;     // rider spin stick, -1..1
    private float sinceLand = 99f;
    private float revertT = -1f; // >=0 while a revert is in progress
    private float prevLeftX;     // last ticked stick X: edge-detects the flick
    private int revertDir;       // +1 = flick right; -1 = flick left
    private boolean noComply;    // current ollie is a no-comply
    // wallride — riding the standing face of a wall segment:
    private float wallNormal;    // outward yaw (degrees) of the wall being ridden
    private float wallT;         // seconds since entry
    private float carve;         // smoothed carve, -1..1, for side-hill reads
    private float grindSlope;    // rail pitch sampled each grind tick, degrees
    private String message, bailReason;

    public SkateSim(float heading) {
        this.heading = heading;
    }

    public enum BailDirection { TOES, HEELS, NOSE, TAIL }

    /**
     * Advances one tick.
     *
     * @return the rider's velocity this tick ({dx, dy, dz}); zero when bailed.
     */
    public double[] step(float dt, SkateInput in, FlickDetector.Flick flick,
                         boolean wound, Contact contact) {
        // A bailed rider stays frozen: nothing decays or reads input until the phase is changed
        // from outside.
        if (phase == Phase.BAILED) return new double[]{0, 0, 0};

        pushCooldown = Math.max(0f, pushCooldown - dt);
        pushAnim = Math.max(0f, pushAnim - dt);
        // Edge detection: only the first tick a button goes down counts as a press, so holding
        // push or mongo never re-fires the hippie jump.
        boolean pushPressed = in.push && !lastPush;
        boolean mongoPressed = in.mongo && !lastMongo;
        lastPush = in.push;
        lastMongo = in.mongo;

        switch (phase) {
            case ROLLING, MANUAL -> stepGround(dt, in, flick, wound, contact,
                    pushPressed, mongoPressed);
            case AIR -> stepAir(dt, in, flick, contact);
            case GRIND -> stepGrind(dt, in, flick, contact);
            case WALLRIDE -> stepWallride(dt, flick, contact);
            default -> {}
        }

        prevLeftX = in.leftX;
        // Speed cap.
        speed = Math.min(speed, MAX_SPEED);
        // Line time only counts while plainly rolling; manuals, air, grinds, wallrides and reverts
        // are excluded.
        score.tick(dt, phase == Phase.ROLLING && revertT < 0f);
        // Crouch eases toward its target. The factor is capped at 1 so a long dt lands exactly on
        // the target instead of overshooting. At 60 Hz it closes about 23% of the gap per tick.
        float target = wound ? 1f
                : (phase == Phase.AIR && trick != null && airTime < 0.15f) ? 0.6f : 0f;
        crouch += (target - crouch) * Math.min(1f, dt * 14f);

        // Checked again because the phase handlers above can bail during this tick.
        if (phase == Phase.BAILED) return new double[]{0, 0, 0};
        double rad = Math.toRadians(heading);
        double horizontal = speed;
        double up = vy;
        // On the ground, speed runs along the slope and is split into world components.
        // GROUND_STICK is then pulled off the vertical to keep contact. Example: speed 10 on a 10°
        // slope gives horizontal 9.85 and up 1.74 - 2 = -0.26.
        if (phase == Phase.ROLLING || phase == Phase.MANUAL) {
            double s = Math.toRadians(slope);
            horizontal = speed * Math.cos(s);
            up = speed * Math.sin(s) - GROUND_STICK;
        }
        // Travel direction is (-sin, cos) of heading, matching the class coordinates.
        return new double[]{-Math.sin(rad) * horizontal, up, Math.cos(rad) * horizontal};
    }

    private void stepGround(float dt, SkateInput in, FlickDetector.Flick flick,
                            boolean wound, Contact contact, boolean pushPressed, boolean mongoPressed) {
        // Wall collision is checked first: fast hits bail, slow ones stop the board.
        if (contact.hitWall()) {
            // Above BAIL_WALL_SPEED the rider bails. At or below it the board just stops and the
            // rest of the tick still runs.
            if (speed > BAIL_WALL_SPEED) {
                bail("Slammed into a wall", fakie ? BailDirection.TAIL : BailDirection.NOSE);
                return;
            }
            speed = 0f;
        }

        if (!contact.onGround()) {
            // While off the ground, slope holds the steepest pitch seen. A lip steeper than 5°
            // launches at once. Otherwise the board may stay unsupported for 0.08 s before going
            // airborne, which rides out small gaps and bumps.
            if (contact.slope() > slope) {
                // Remember the steepest slope crossed; a steep enough one launches.
                slope = contact.slope();
            }
            if (slope > 5f) { launch(); return; }
            ungrounded += dt;
            if (ungrounded > 0.08f) { startAir(null, false, 0f); return; }
        } else {
            ungrounded = 0f;
            slope = contact.slope();
        }

        // Push and mongo pressed together = hippie jump.
        if (in.push && in.mongo && (pushPressed || mongoPressed)) {
            pop(Trick.HIPPIE_JUMP, false, 0.6f); return;
        }
        if (flick != null) {
            // Ollie while holding push or mongo = no-comply, with a weaker pop.
            boolean nc = (in.push || in.mongo)
                    && flick.trick() == Trick.OLLIE && !flick.nollie();
            pop(flick.trick(), flick.nollie(), nc ? flick.pop() * 0.7f : flick.pop());
            noComply = nc;
            return;
        }

        // --- Revert: a sharp stick flick shortly after landing turns the
        // board 180° under the rider.
        sinceLand += dt;
        // While a revert runs, manual, steering, pushing and braking are skipped. The board only
        // bleeds 1.5 m/s² until REVERT_TIME passes.
        if (revertT >= 0f) {
            revertT += dt;
            speed = Math.max(0f, speed - 1.5f * dt);
            if (revertT >= REVERT_TIME) {
                revertT = -1f;
                fakie = !fakie; // heading unchanged, only the stance flips
                // A right flick is backside for a regular rider and frontside for goofy.
                boolean backside = (revertDir > 0) != goofy;
                String name = backside ? "BS Revert" : "FS Revert";
                say(name);
                score.add(name, ScoreKeeper.REVERT);
            }
            vy = -2f;
            return;
        } else if (sinceLand < REVERT_WINDOW && phase == Phase.ROLLING
                && Math.abs(in.leftX) > 0.9f && Math.abs(prevLeftX) < 0.5f) {
            // Edge-detected: holding the stick is just steering, the flick is
            // the reversal.
            revertT = 0f;
            revertDir = in.leftX > 0f ? 1 : -1;
            sinceLand = 99f;
            vy = -2f;
            return;
        }

        updateManual(dt, in, wound);
        // Turn rate falls linearly from TURN_SLOW at rest to TURN_FAST at MAX_PUSH_SPEED, then
        // stays there. At speed 6.25 it is 105 deg/s. Manuals turn at 60% of that.
        float speedFrac = Math.min(1f, speed / MAX_PUSH_SPEED);
        float turnRate = TURN_SLOW + (TURN_FAST - TURN_SLOW) * speedFrac;
        heading = wrap(heading + in.leftX * turnRate
                * (phase == Phase.MANUAL ? 0.6f : 1f) * dt);
        // Carve scales with speed up to 4 m/s, then is smoothed at 8/s and capped at 1 per tick.
        carve += ((in.leftX * Math.min(1f, speed / 4f)) - carve) * Math.min(1f, dt * 8f);

        if (phase == Phase.ROLLING && !wound && pushCooldown <= 0f && (in.push || in.mongo)) {
            float impulse = in.mongo ? MONGO_IMPULSE : PUSH_IMPULSE;
            // Pushes taper to nothing at MAX_PUSH_SPEED. At 6.25 m/s a push adds 3 * 0.5 = 1.5,
            // and above 12.5 it adds 0. Only slopes and pumping go faster, up to MAX_SPEED.
            speed += impulse * Math.max(0f, 1f - speed / MAX_PUSH_SPEED);
            pushCooldown = PUSH_COOLDOWN;
            pushAnim = 0.35f;
            events.add(Event.PUSH);
        }

        // Deceleration. B alone brakes; B + strong lean powerslides (higher
        // decel + a drift angle applied in boardYaw()).
        powersliding = false;
        // Drag grows with speed squared: at 10 m/s rolling decel is 0.16 + 0.004 * 100 = 0.56
        // m/s².
        float decel = (phase == Phase.MANUAL ? MANUAL_FRICTION : ROLL_FRICTION)
                + AIR_DRAG * speed * speed;
        if (in.brake) {
            // A powerslide needs a lean past 0.6 and more than 3 m/s. Otherwise brake gives the
            // plain BRAKE_DECEL.
            if (Math.abs(in.leftX) > 0.6f && speed > 3f) {
                powersliding = true;
                powerslideDir = in.leftX > 0f ? 1 : -1;
                decel += POWERSLIDE_DECEL;
            } else {
                decel += BRAKE_DECEL;
            }
        }

        // Gravity along the slope: uphill slows, downhill speeds up.
        speed -= SLOPE_GRAVITY * (float) Math.sin(Math.toRadians(slope)) * dt;
        // Crouching on a steep downhill pumps extra speed.
        if (wound && slope < -PUMP_MIN_SLOPE) {
            speed = Math.min(MAX_SPEED, speed + PUMP_ACCEL * dt);
        }
        // Rolled backwards: turn around and ride fakie.
        if (speed < 0f) {
            heading = wrap(heading + 180f);
            fakie = !fakie;
            slope = -slope;
            speed = -speed;
        }
        // Friction is applied after the flip so it always opposes motion. It clamps at zero rather
        // than reversing again.
        speed = Math.max(0f, speed - decel * dt);
        vy = -GROUND_STICK; // keeps the board pressed to the ground
    }

    /**
     * Converts rolling speed along the slope into flight when leaving terrain.
     */
    private void launch() {
        // Rolling speed splits into vertical and horizontal parts. The slope is copied before
        // startAir() zeroes slope and airPitch, then restored as the launch pitch.
        double s = Math.toRadians(slope);
        float up = (float) (speed * Math.sin(s));
        float across = (float) (speed * Math.cos(s));
        float launchSlope = slope;
        // Past 70° the face is treated as vertical. The rider goes up with the along-face speed,
        // comes back down facing the other way, keeps 0.6 m/s of drift and starts level.
        if (slope > 70f) {
            // Near-vertical face: turn around and drop back down fakie.
            heading = wrap(heading + 180f);
            fakie = !fakie;
            across = 0.6f;
            launchSlope = 0f;
        }
        startAir(null, false, up);
        speed = across;
        airPitch = launchSlope;
    }

    private void updateManual(float dt, SkateInput in, boolean wound) {
        float y = in.rightY;
        // Bands: tail for rightY in (-0.7, -0.3], nose for [0.3, 0.7), with |rightX| under 0.5.
        // Pushing deeper than 0.7 leaves the band, and a wound (crouched) rider never manuals.
        boolean inTailBand = !wound && Math.abs(in.rightX) < 0.5f && y <= -0.3f && y > -0.7f;
        boolean inNoseBand = !wound && Math.abs(in.rightX) < 0.5f && y >= 0.3f && y < 0.7f;

        if (phase == Phase.ROLLING) {
            if (inTailBand || inNoseBand) {
                manualBand += dt;
                // A manual needs the band held for more than 0.12 s at over 0.5 m/s.
                if (manualBand > 0.12f && speed > 0.5f) {
                    phase = Phase.MANUAL;
                    manualNose = inNoseBand;
                    manualExit = 0f;
                    balance = 0f;
                    manualTime = 0f;
                    say(manualNose ? "Nose Manual" : "Manual");
                    score.add(manualNose ? "Nose Manual" : "Manual", ScoreKeeper.MANUAL);
                }
            } else {
                manualBand = 0f;
            }
        } else {
            // Holding the band keeps the manual; letting go for over 0.1 s or
            // slowing down ends it.
            boolean holding = manualNose ? inNoseBand : inTailBand;
            // Any tick back in the band resets the release timer. A 0.1 s release or dropping
            // under 0.3 m/s ends the manual quietly, without MANUAL_LOST.
            manualExit = holding ? 0f : manualExit + dt;
            if (manualExit > 0.1f || speed < 0.3f) {
                phase = Phase.ROLLING;
                manualBand = 0f;
                return;
            }
            manualTime += dt;
            score.accrue(ScoreKeeper.MANUAL_RATE, dt);
            if (holding) {
                // Stick depth off the band centre (0.475) steers the balance.
                float depth = manualNose ? y : -y;
                // Stick depth maps linearly to -1..1 around the band centre. Depth 0.675 gives +1,
                // 0.475 gives 0, and 0.275 gives -1.
                float offset = Math.max(-1f, Math.min(1f, (depth - 0.475f) / 0.2f));
                // Balance only moves while the band is held. The MANUAL_INSTABILITY term makes any
                // lean grow unless the stick corrects it, and the wobble adds a time-based drift.
                balance += (MANUAL_INSTABILITY * balance + manualWobble(manualTime)
                        + MANUAL_CONTROL * offset) * dt;
            }
            // Reaching ±1 loses the manual. Positive balance is the tail side.
            if (Math.abs(balance) >= 1f) {
                phase = Phase.ROLLING;
                manualBand = 0f;
                events.add(Event.MANUAL_LOST);
                say(balance > 0f ? "Tail scraped" : "Nose dipped");
            }
        }
    }

    /** Deterministic wobble over the manual's duration. */
    static float manualWobble(float t) {
        // The result stays in roughly [-0.65, 0.95]. The +0.15 bias tips an uncorrected manual
        // toward the tail.
        return (float) (0.5 * Math.sin(2.1 * t) + 0.3 * Math.sin(4.7 * t + 1.3) + 0.15);
    }

    private void pop(Trick t, boolean nollie, float strength) {
        events.add(Event.POP);
        // Strength 0..1 maps to 4..6.4 up. The hippie jump's 0.6 gives 5.44, and a pop on a slope
        // adds speed * sin(slope).
        float popV = POP_MIN + (POP_MAX - POP_MIN) * strength;
        double s = Math.toRadians(slope);
        float launchSlope = slope;
        startAir(t, nollie, popV + (float) (speed * Math.sin(s)));
        speed *= (float) Math.cos(s); // nose angle redirects horizontal speed
        airPitch = launchSlope;       // nose attitude sets the trick's pitch
    }

    /**
     * Every entry to AIR zeroes slope and airPitch. Callers that want a launch pitch must save it
     * first and set it afterwards.
     */
    private void startAir(Trick t, boolean nollie, float upV) {
        phase = Phase.AIR;
        trick = t;
        trickNollie = nollie;
        vy = upV;
        flip = 0f;
        shuv = 0f;
        spin = 0f;
        airTime = 0f;
        flipTarget = t == null ? 0f : t.flipDeg;
        shuvTarget = t == null ? 0f : t.shuvDeg;
        grabbed = false;
        grabName = null;
        ungrounded = 0f;
        manualBand = 0f;
        slope = 0f;
        airPitch = 0f;
        powersliding = false;
    }

    private void stepAir(float dt, SkateInput in, FlickDetector.Flick flick, Contact contact) {
        airTime += dt;
        // Late trick: a late flick once the board has finished its first trick.
        if (flick != null && flick.late() && lateTrick == null
                && flip == flipTarget && shuv == shuvTarget) {
            lateTrick = flick.trick();
            flipTarget += lateTrick.flipDeg;
            shuvTarget += lateTrick.shuvDeg;
        }
        vy -= GRAVITY * dt;
        spin += in.leftX * SPIN_RATE * dt;
        spinInput = in.leftX;
        flip = approach(flip, flipTarget, FLIP_RATE * dt);
        shuv = approach(shuv, shuvTarget, SHUV_RATE * dt);
        grabFront = in.grabFront;
        grabBack = in.grabBack;
        // The grab name comes from whichever button was first held. Switching buttons later keeps
        // that name.
        if ((grabFront || grabBack) && !grabbed) {
            grabbed = true;
            grabName = grabFront ? "Melon" : "Indy";
        }
        speed = Math.max(0f, speed - AIR_DRAG * speed * speed * dt);

        // Wallrides are checked before rails and landings.
        if (contact.wallNormalYaw() != null && tryWallride(contact.wallNormalYaw())) return;
        // Hitting a wall in the air scrubs speed.
        if (contact.hitWall()) speed *= 0.4f;

        // Catch rails only when not rising fast.
        if (contact.railAxisYaw() != null && vy <= RAIL_MAGNET_VY && airTime > 0.08f) {
            enterGrind(contact.railAxisYaw(), in);
        } else if (contact.onGround() && vy <= 0f && airTime > 0.04f) {
            land(contact.slope());
        }
    }

    /**
     * Lands on a surface of the given pitch, bailing on a bad flip, bad yaw, a
     * held grab or too hard an impact.
     */
    private void land(float groundSlope) {
        double s = Math.toRadians(groundSlope);
        // Impact is velocity into the surface normal, and along is velocity tangent to it. On flat
        // ground falling at 10 m/s, impact is 10 and along equals horizontal speed.
        float impact = (float) (speed * Math.sin(s) - vy * Math.cos(s));
        // Velocity along the surface carries into the roll.
        float along = (float) (speed * Math.cos(s) + vy * Math.sin(s));
        String name = trickName();
        int points = airPoints();
        float flipOff = residual(flip, 360f);
        // Yaw is checked modulo 180 because landing either way round is clean. It uses spin plus
        // shuv.
        float yawOff = residual(spin + shuv, 180f);
        landImpact = Math.max(0f, impact);
        // Checks run in a fixed order: flip, yaw, held grab, drop. Only the first failure names
        // the bail.
        if (Math.abs(flipOff) > LAND_FLIP_TOLERANCE) {
            bail("Landed mid-flip", flipOff > 0 ? BailDirection.TOES : BailDirection.HEELS);
        } else if (Math.abs(yawOff) > LAND_YAW_TOLERANCE) {
            bail("Landed sideways", yawOff > 0 ? BailDirection.HEELS : BailDirection.TOES);
        } else if (grabFront || grabBack) {
            bail("Held the grab", BailDirection.HEELS);
        } else if (impact > BAIL_DROP_SPEED) {
            bail("Too big a drop", BailDirection.TOES);
        } else {
            sinceLand = 0f;
            // An odd number of half-spins lands switch.
            if (Math.floorMod(Math.round(spin / 180f), 2) == 1) fakie = !fakie;
            phase = Phase.ROLLING;
            slope = groundSlope;
            speed = Math.max(0f, along);
            vy = -GROUND_STICK;
            events.add(Event.LAND);
            if (name != null) say(name);
            if (name != null) score.add(name, points);
            else if (airTime > 0.45f) score.add("Air", ScoreKeeper.AIR);
        }
        clearAir();
    }

    private void enterGrind(float railAxis, SkateInput in) {
        if (Math.abs(residual(flip, 360f)) > GRIND_CATCH_TOLERANCE) {
            bail("Landed mid-flip on the rail", BailDirection.TOES);
            clearAir();
            return;
        }
        // The rail axis is undirected, so the rider is snapped to whichever direction is within
        // 90° of the heading.
        float dir = Math.abs(wrap(railAxis - heading)) <= 90f
                ? railAxis : wrap(railAxis + 180f);
        // Speed kept on the rail scales with the cosine of the approach angle. That factor is
        // never less than 0.4, and the result is at least 1.5 m/s.
        float along = (float) Math.cos(Math.toRadians(wrap(dir - heading)));
        // The board's angle to the rail picks the grind.
        float boardYaw = boardYawNoSlide();
        // Board angle is taken modulo 180, so either end leading reads the same. Under 30° is a
        // grind chosen by rightY, 30-60° is crooked, and over 60° is a boardslide.
        float angle = Math.abs(residual(boardYaw - dir, 180f));
        if (angle < 30f) {
            grind = in.rightY > 0.4f ? Grind.NOSEGRIND
                    : in.rightY < -0.4f ? Grind.FIVE_O : Grind.FIFTY_FIFTY;
            grindBoardOffset = 0f;
        } else if (angle > 60f) {
            // Perpendicular to the rail's axis = boardslide; an oblique angle
            // is a crooked grind.
            grind = Grind.BOARDSLIDE;
            grindBoardOffset = 90f;
        } else {
            grind = Grind.CROOKED;
            grindBoardOffset = 25f; // board laid a touch off the rail line
        }
        String name = trickName();
        int points = airPoints();
        // Stance follows the same half-spin rule as land().
        if (Math.floorMod(Math.round(spin / 180f), 2) == 1) {
            fakie = !fakie; // landing switch, as in land()
        }
        heading = dir;
        speed = Math.max(1.5f, speed * Math.max(0.4f, along));
        vy = 0f;
        phase = Phase.GRIND;
        events.add(Event.GRIND);
        if (name != null) score.add(name, points);
        boolean slide = grind == Grind.BOARDSLIDE || grind == Grind.CROOKED;
        score.add(grind.displayName, slide ? ScoreKeeper.SLIDE : ScoreKeeper.GRIND);
        clearAir();
        say(name == null ? grind.displayName : name + " to " + grind.displayName);
    }

    /**
     * Catches a wallride when the board has finished its trick and enough
     * speed runs along the face. Returns false when there is no catch.
     */
    private boolean tryWallride(float normalYaw) {
        // Only a board that has finished flipping and shuving can catch.
        if (flip != flipTarget || shuv != shuvTarget) return false;
        double h = Math.toRadians(heading);
        double n = Math.toRadians(normalYaw);
        double tx = -Math.sin(h), tz = Math.cos(h);
        double nx = -Math.sin(n), nz = Math.cos(n);
        // The wall normal points outward, so into is positive only when travel heads toward the
        // face.
        double into = -(tx * nx + tz * nz); // speed component driving into the face
        if (into <= 0) return false;
        // Adding into * n strips the into-wall part, leaving the along-wall part. Head-on gives
        // alongFrac 0, and 45° in gives about 0.71.
        double ax = tx + into * nx, az = tz + into * nz;
        double alongFrac = Math.sqrt(ax * ax + az * az); // along-wall fraction of the travel
        float along = (float) (speed * alongFrac);
        if (along < WALLRIDE_MIN_SPEED) return false;
        // Inverts the (-sin, cos) mapping to turn the along-wall vector back into a yaw.
        heading = wrap((float) Math.toDegrees(Math.atan2(-ax, az)));
        speed = along;
        // Entry guarantees at least 2 m/s upward, so the ride starts rising even from a falling
        // approach.
        vy = Math.max(vy, 2f);
        wallNormal = normalYaw;
        wallT = 0f;
        phase = Phase.WALLRIDE;
        // Wallrides report the GRIND event; there is no separate wallride event.
        events.add(Event.GRIND);
        if (trickName() != null) score.add(trickName(), airPoints());
        score.add("Wallride", ScoreKeeper.WALLRIDE);
        say(trickName() == null ? "Wallride" : trickName() + " to Wallride");
        // The late trick is scored now; a wallie or the fall off the wall starts a fresh air.
        lateTrick = null;
        noComply = false;
        return true;
    }

    private void stepWallride(float dt, FlickDetector.Flick flick, Contact contact) {
        wallT += dt;
        score.accrue(ScoreKeeper.WALLRIDE_RATE, dt);
        vy -= WALLRIDE_GRAVITY * dt;
        if (flick != null) {
            // Wallie: pop off the face AND rip around (away from the wall).
            pop(flick.trick(), flick.nollie(), flick.pop() * 0.8f);
            heading = wrap(heading + 35f * awayFromWall());
            say("Wallie");
            return;
        }
        if (contact.hitWall()) { bail("Ran into the corner",
                fakie ? BailDirection.TAIL : BailDirection.NOSE); return; }
        // The air trick was already scored on entry. Clearing the air and its time first means
        // land() scores nothing again, not even "Air", and cannot bail on flip, spin or a held
        // grab.
        if (contact.onGround() && vy <= 0f) { clearAir(); airTime = 0f; land(contact.slope()); return; }
        // Leave the wall when it ends or the ride runs out of time.
        if (contact.wallNormalYaw() == null || wallT > WALLRIDE_MAX_TIME) {
            float keepVy = vy; // free fall down from exactly where you were riding
            heading = wrap(heading + 15f * awayFromWall());
            // vy is passed through because startAir() overwrites vy with its argument.
            startAir(null, false, keepVy);
        }
    }

    /** +1 or -1: the side of the heading the wall normal lies on. */
    private float awayFromWall() {
        // Returns +1 when the outward normal lies on the positive side of the heading. A normal
        // exactly on the heading gives -1.
        return wrap(wallNormal - heading) > 0f ? 1f : -1f;
    }

    private void stepGrind(float dt, SkateInput in, FlickDetector.Flick flick, Contact contact) {
        if (flick != null) {
            grind = null;
            pop(flick.trick(), flick.nollie(), flick.pop());
            return;
        }
        // Losing the rail or hitting a wall drops you off it, carrying the
        // along-rail speed into the air.
        if (contact.railAxisYaw() == null || contact.hitWall()) {
            grind = null;
            // The stored grindSlope is from the previous tick, since this tick's contact has no
            // rail. A -20° rail at 8 m/s gives 0.8 - 2.74 = -1.94 up, while an uphill rail keeps
            // just 0.8.
            double s = Math.toRadians(grindSlope);
            float off = (float) (speed * Math.sin(s));
            float along = (float) (speed * Math.cos(s));
            // A small upward kick; a downhill rail subtracts its drop.
            startAir(null, false, 0.8f + Math.min(0f, off));
            speed = along;
            grindSlope = 0f;
            return;
        }
        grindSlope = contact.slope();
        score.accrue(ScoreKeeper.GRIND_RATE, dt);
        speed -= SLOPE_GRAVITY * (float) Math.sin(Math.toRadians(grindSlope)) * dt;
        float grindDecel = grind == Grind.BOARDSLIDE || grind == Grind.CROOKED
                ? SLIDE_FRICTION : GRIND_FRICTION;
        speed -= grindDecel * dt;
        // Below 0.6 m/s the rider hops off with 0.5 up instead of stalling on the rail.
        if (speed < 0.6f) {
            // Dismounting: lift slightly off the rail.
            grind = null;
            startAir(null, false, 0.5f);
            return;
        }
        vy = 0f;
    }

    private void clearAir() {
        trick = null;
        spin = 0f;
        shuvTarget = 0f;
        shuv = 0f;
        flipTarget = 0f;
        flip = 0f;
        grabbed = false;
        grabBack = false;
        grabFront = false;
        grabName = null;
        lateTrick = null;
        noComply = false;
    }

    private void bail(String reason, BailDirection direction) {
        bailDirection = direction;
        revertT = -1f;
        phase = Phase.BAILED;
        events.add(Event.BAIL);
        score.bail();
        bailReason = reason;
        grind = null;
    }

    // --- trick naming & scoring ---

    private String trickName() {
        StringBuilder sb = new StringBuilder();
        // The +45 means a spin counts as the next half turn from 135° on. 140 names "180" and 130
        // names nothing.
        int halfTurns = (int) ((Math.abs(spin) + 45f) / 180f);
        // Positive spin is backside for a regular rider; goofy swaps it.
        boolean backside = (spin > 0f) != goofy;
        if (halfTurns > 0) sb.append(backside ? "BS " : "FS ").append(halfTurns * 180).append(' ');
        if (trick == Trick.OLLIE && noComply) sb.append("No Comply");
        else if (trick != null) sb.append(trick.nameFor(trickNollie, fakie));
        else if (halfTurns > 0) sb.append(fakie ? "Fakie" : "Ollie");
        if (lateTrick != null) sb.append(sb.length() > 0 ? " " : "")
                .append("Late ").append(lateTrick.displayName);
        if (grabName != null) sb.append(sb.length() > 0 ? " " : "").append(grabName);
        // A name with nothing in it returns null, which callers read as no trick.
        return sb.length() == 0 ? null : sb.toString().trim();
    }

    private int airPoints() {
        int pts = 0;
        if (trick == Trick.OLLIE && noComply) {
            pts += ScoreKeeper.NO_COMPLY; // flat score for a no-comply
        } else if (trick != null) {
            pts += ScoreKeeper.value(trick)
                    + (trickNollie ? ScoreKeeper.NOLLIE_BONUS
                            : fakie ? ScoreKeeper.FAKIE_BONUS : 0);
        }
        pts += (int) ((Math.abs(spin) + 45f) / 180f) * ScoreKeeper.PER_HALF_SPIN;
        // A late trick earns 80% of its value, rounded down by integer division.
        if (lateTrick != null) pts += ScoreKeeper.value(lateTrick) * 4 / 5;
        if (grabName != null) pts += ScoreKeeper.GRAB;
        // Any scored air is worth at least 100.
        return Math.max(pts, ScoreKeeper.AIR);
    }

    public ScoreKeeper score() { return score; }

    /** True while the powerslide drift is active. */
    public boolean powersliding() { return powersliding && (phase == Phase.ROLLING || phase == Phase.MANUAL); }

    /** Where you came down relative to the board, for the bail pose. */
    public BailDirection bailDirection() { return bailDirection; }

    /** Speed into the surface at the moment of the last landing. */
    public float landImpact() { return landImpact; }

    /** The rider's current manual tilt, -1 (nose) .. +1 (tail). */
    public float balance() { return balance; }

    /** Rider spin stick while airborne, otherwise 0. */
    public float spinInput() { return phase == Phase.AIR ? spinInput : 0f; }

    public boolean noComply() { return noComply && phase == Phase.AIR; }

    public boolean reverting() { return revertT >= 0f; }

    /** Carve intensity −1..1 (sign = direction) for the side-hill read. */
    public float carve() { return carve; }

    /** Which side the wall is on during a wallride (±1), otherwise 0. */
    public float wallSide() {
        return phase == Phase.WALLRIDE ? -awayFromWall() : 0f;
    }

    /** Outward yaw of the face being ridden (only meaningful mid-wallride). */
    public float wallNormal() { return wallNormal; }

    public float grindSlope() { return grindSlope; }

    public boolean goofy() { return goofy; }

    // --- queries for the runtime & renderer ---

    public Phase phase() { return phase; }
    public float heading() { return heading; }
    public float speed() { return speed; }
    public float verticalSpeed() { return vy; }
    public boolean fakie() { return fakie; }
    public float crouch() { return crouch; }
    public Grind grind() { return grind; }
    public boolean pushing() { return pushAnim > 0f; }
    public boolean grabbing() { return grabFront || grabBack; }

    public void setSpeed(float speed) { this.speed = speed; }

    public void setGoofy(boolean goofy) { this.goofy = goofy; }

    /** Sets the heading, wrapped to [-180, 180). */
    public void setHeading(float heading) { this.heading = wrap(heading); }

    /** Rider facing yaw in world degrees. */
    public float riderYaw() { return wrap(heading + (fakie ? 180 : 0) + spin + revertOffset()); }

    /** Yaw offset during a revert, sweeping linearly to 180°. */
    private float revertOffset() {
        if (revertT < 0f) return 0f;
        // A revert sweeps linearly, e.g. halfway through REVERT_TIME the offset is ±90°.
        return revertDir * 180f * Math.min(1f, revertT / REVERT_TIME);
    }

    private float boardYawNoSlide() {
        return wrap(heading + (fakie ? 180 : 0) + spin + shuv + revertOffset());
    }

    /** Board yaw in world degrees, including shuv, powerslide drift, and grind line. */
    public float boardYaw() {
        float yaw = boardYawNoSlide();
        if (phase == Phase.GRIND) yaw += grindBoardOffset;
        if (powersliding) yaw += 80f * powerslideDir;
        return wrap(yaw);
    }

    /** Board roll along its travel axis (flips); tilted toward the wall during a wallride. */
    public float boardRoll() {
        // During a wallride the board leans 75° to the wall side.
        return phase == Phase.WALLRIDE ? 75f * wallSide() : flip;
    }

    /** Terrain pitch under the rider, degrees (+ = uphill ahead). */
    public float slope() {
        return slope;
    }

    /** Board pitch in degrees for the current phase. */
    public float boardPitch() {
        if (phase == Phase.ROLLING) return slope;       // nose follows the terrain
        if (phase == Phase.AIR && airPitch != 0f && trick == null) {
            // Launch pitch fades linearly to level over 0.4 s of a trickless air. At 0.2 s, a 20°
            // launch shows 10°.
            return airPitch * Math.max(0f, 1f - airTime / 0.4f); // rotate level in the air
        }
        if (phase == Phase.MANUAL) return (manualNose ? -10f : 10f) + balance * 6f;
        if (phase == Phase.GRIND && grind == Grind.FIVE_O) return 8f;  // tail high
        if (phase == Phase.GRIND && grind == Grind.NOSEGRIND) return -8f;
        // Pop pose during the first 120 ms of a trick.
        if (phase == Phase.AIR && trick != null && airTime < 0.12f) {
            return trickNollie ? -18f : 18f;
        }
        return 0f;
    }

    // --- math helpers ---

    static float wrap(float deg) {
        // Java's % keeps the dividend's sign, so both corrections are needed. -190 becomes 170,
        // and 180 becomes -180, giving [-180, 180).
        float d = deg % 360f;
        if (d >= 180f) d -= 360f;
        if (d < -180f) d += 360f;
        return d;
    }

    /** Signed offset from the nearest multiple of {@code period}. */
    static float residual(float value, float period) {
        // The result stays within ±period/2, e.g. residual(350, 360) = -10 and residual(200, 180)
        // = 20.
        float r = value % period;
        if (r > period / 2f) r -= period;
        if (r < -period / 2f) r += period;
        return r;
    }

    private static float approach(float value, float target, float maxStep) {
        // Never overshoots and returns the target exactly once within maxStep.
        if (value < target) return Math.min(target, value + maxStep);
        return Math.max(target, value - maxStep);
    }

    public Set<Event> pollEvents() {
        // Events gather across ticks until polled. The caller gets a copy, and the internal set is
        // emptied.
        EnumSet<Event> e = events.clone();
        events.clear();
        return e;
    }

    public String pollMessage() {
        // Only the latest message since the last poll survives.
        String m = message;
        message = null;
        return m;
    }

    public String pollBail() {
        String r = bailReason;
        bailReason = null;
        return r;
    }

    private void say(String s) {
        message = s;
    }
}
