// Stand-in for Minecraft's Entity (class_1297).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/** Something in the world with a position, a box from its type's size, velocity, and riders. */
public abstract class class_1297 {
    /** Places a passenger: PositionUpdater. */
    @FunctionalInterface
    public interface class_4738 {
        void accept(class_1297 entity, double x, double y, double z);
    }

    private static final double EPS = 1.0E-7;

    private final class_1299<?> type;
    /** The world the entity is in; set by spawnEntity. */
    class_1937 world;
    private final UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private class_243 velocity = class_243.field_1353;
    private float yaw, pitch;
    private boolean onGround, removed, sneaking;
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();

    /** age: ticks lived. */
    public int field_6012;
    /** lastX, lastY, lastZ: the position at the start of the tick. */
    public double field_6014, field_6036, field_5969;
    /** prevYaw, prevPitch: the angles at the start of the tick. */
    public float field_5982, field_6004;
    /** horizontalCollision: the last move was cut on x or z. */
    public boolean field_5976;
    /** verticalCollision: the last move was cut on y. */
    public boolean field_5992;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    /** getType */
    public class_1299<?> method_5864() {
        return type;
    }

    /** getUuid */
    public UUID method_5667() {
        return uuid;
    }

    /** getEntityWorld */
    public class_1937 method_73183() {
        return world;
    }

    /** getX */
    public double method_23317() {
        return x;
    }

    /** getY */
    public double method_23318() {
        return y;
    }

    /** getZ */
    public double method_23321() {
        return z;
    }

    /** getEntityPos */
    public class_243 method_73189() {
        return new class_243(x, y, z);
    }

    /** setPosition(x, y, z) */
    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** setPosition(Vec3d) */
    public void method_33574(class_243 pos) {
        method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    /** refreshPositionAndAngles: position and angles, with the previous ones reset to them. */
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
        resetPrevious();
    }

    private void resetPrevious() {
        field_6014 = x;
        field_6036 = y;
        field_5969 = z;
        field_5982 = yaw;
        field_6004 = pitch;
    }

    /** getBoundingBox: x±w/2, y..y+h, z±w/2 from the type's dimensions. */
    public class_238 method_5829() {
        class_4048 d = type.dimensions();
        double r = d.width() / 2.0;
        return new class_238(x - r, y, z - r, x + r, y + d.height(), z + r);
    }

    /** getVelocity */
    public class_243 method_18798() {
        return velocity;
    }

    /** setVelocity */
    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    /** getYaw */
    public float method_36454() {
        return yaw;
    }

    /** setYaw */
    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    /** getPitch */
    public float method_36455() {
        return pitch;
    }

    /** setPitch */
    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    /** getLerpedYaw: yaw between the previous and current tick, the short way round. */
    public float method_61415(float tickProgress) {
        float diff = ((yaw - field_5982) % 360 + 540) % 360 - 180;
        return field_5982 + diff * tickProgress;
    }

    /** setBodyYaw: entities without a body ignore it. */
    public void method_5636(float bodyYaw) {
    }

    /** setHeadYaw: entities without a head ignore it. */
    public void method_5847(float headYaw) {
    }

    /** isOnGround */
    public boolean method_24828() {
        return onGround;
    }

    /** setOnGround */
    public void method_24830(boolean onGround) {
        this.onGround = onGround;
    }

    /** isSneaking */
    public boolean method_5715() {
        return sneaking;
    }

    /** setSneaking */
    public void method_5660(boolean sneaking) {
        this.sneaking = sneaking;
    }

    /** isRemoved */
    public boolean method_31481() {
        return removed;
    }

    /** discard: removes the entity from its world, freeing its riders and leaving its vehicle. */
    public void method_31472() {
        removed = true;
        for (class_1297 p : method_5685()) {
            p.method_5848();
        }
        method_5848();
        if (world != null) {
            world.removeEntity(this);
        }
    }

    /** tick: the base tick keeps the previous angles; subclasses add their own motion. */
    public void method_5773() {
        field_5982 = yaw;
        field_6004 = pitch;
    }

    /** tickBlockCollision: no block here reacts to entities inside it, so nothing happens. */
    protected void method_61409() {
    }

    /** getGravity: none by default. */
    protected double method_7490() {
        return 0.0;
    }

    /** getFinalGravity */
    public double method_56989() {
        return method_7490();
    }

    /** getStepHeight: none by default. */
    public float method_49476() {
        return 0.0F;
    }

    /**
     * move: sweeps the box against the blocks' collision boxes along y, then x, then z; steps up
     * by the step height when blocked sideways on the ground. Sets onGround and the collision
     * flags, and drops the velocity along each axis that was cut.
     */
    public void method_5784(class_1313 type, class_243 m) {
        class_238 box = method_5829();
        class_243 moved = collide(m, box);
        float step = method_49476();
        boolean landing = moved.field_1351 != m.field_1351 && m.field_1351 < 0;
        boolean blocked = cut(m.field_1352, moved.field_1352) || cut(m.field_1350, moved.field_1350);
        if (step > 0 && (onGround || landing) && blocked) {
            class_243 raised = collide(new class_243(m.field_1352, step, m.field_1350), box);
            if (raised.method_37268() > moved.method_37268()) {
                class_238 top = box.method_989(raised.field_1352, raised.field_1351, raised.field_1350);
                class_243 settle = collide(new class_243(0.0, m.field_1351 - raised.field_1351, 0.0), top);
                moved = raised.method_1031(0.0, settle.field_1351, 0.0);
            }
        }
        method_5814(x + moved.field_1352, y + moved.field_1351, z + moved.field_1350);
        boolean cutX = cut(m.field_1352, moved.field_1352);
        boolean cutZ = cut(m.field_1350, moved.field_1350);
        field_5976 = cutX || cutZ;
        field_5992 = m.field_1351 != moved.field_1351;
        onGround = field_5992 && m.field_1351 < 0;
        class_243 v = velocity;
        velocity = new class_243(cutX ? 0 : v.field_1352, field_5992 ? 0 : v.field_1351, cutZ ? 0 : v.field_1350);
    }

    private static boolean cut(double wanted, double got) {
        return Math.abs(wanted - got) >= 1.0E-5;
    }

    /** The movement clipped against the collision boxes around its path: y, then x, then z. */
    private class_243 collide(class_243 m, class_238 box) {
        List<class_238> boxes = world.collisions(this, box.method_1012(m.field_1352, m.field_1351, m.field_1350));
        double dy = clip(boxes, box, 1, m.field_1351);
        box = box.method_989(0.0, dy, 0.0);
        double dx = clip(boxes, box, 0, m.field_1352);
        box = box.method_989(dx, 0.0, 0.0);
        double dz = clip(boxes, box, 2, m.field_1350);
        return new class_243(dx, dy, dz);
    }

    /** How far the box can go along one axis (0 x, 1 y, 2 z) before touching one of the boxes. */
    private static double clip(List<class_238> boxes, class_238 box, int axis, double d) {
        for (class_238 c : boxes) {
            if (Math.abs(d) < EPS) {
                return 0.0;
            }
            int a = (axis + 1) % 3, b = (axis + 2) % 3;
            if (hi(box, a) <= lo(c, a) + EPS || lo(box, a) >= hi(c, a) - EPS
                    || hi(box, b) <= lo(c, b) + EPS || lo(box, b) >= hi(c, b) - EPS) {
                continue;
            }
            if (d > 0 && hi(box, axis) <= lo(c, axis) + EPS) {
                d = Math.min(d, lo(c, axis) - hi(box, axis));
            } else if (d < 0 && lo(box, axis) >= hi(c, axis) - EPS) {
                d = Math.max(d, hi(c, axis) - lo(box, axis));
            }
        }
        return d;
    }

    private static double lo(class_238 b, int axis) {
        return axis == 0 ? b.field_1323 : axis == 1 ? b.field_1322 : b.field_1321;
    }

    private static double hi(class_238 b, int axis) {
        return axis == 0 ? b.field_1320 : axis == 1 ? b.field_1325 : b.field_1324;
    }

    /** teleport: absolute (or relative per flag) position and angles; leaves any vehicle. */
    public boolean method_48105(class_3218 world, double x, double y, double z, Set<class_2709> flags,
                                float yaw, float pitch, boolean resetCamera) {
        method_5848();
        if (world != this.world) {
            if (this.world != null) {
                this.world.removeEntity(this);
            }
            world.method_8649(this);
        }
        method_5808(flags.contains(class_2709.field_12400) ? this.x + x : x,
                flags.contains(class_2709.field_12398) ? this.y + y : y,
                flags.contains(class_2709.field_12403) ? this.z + z : z,
                flags.contains(class_2709.field_12401) ? this.yaw + yaw : yaw,
                flags.contains(class_2709.field_12397) ? this.pitch + pitch : pitch);
        velocity = class_243.field_1353;
        return true;
    }

    /** dropItem: spawns an item entity holding one of the item at this entity's feet. */
    public class_1542 method_5706(class_3218 world, class_1935 item) {
        class_1799 stack = new class_1799(item);
        if (stack.method_7960()) {
            return null;
        }
        class_1542 drop = new class_1542(world, x, y, z, stack);
        world.method_8649(drop);
        return drop;
    }

    /** interact: nothing by default. */
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    /** getPickBlockStack: none by default. */
    public class_1799 method_31480() {
        return null;
    }

    /** isPushable */
    public boolean method_5810() {
        return false;
    }

    /** canHit */
    public boolean method_5863() {
        return false;
    }

    /** getInterpolator: none by default. */
    public class_10584 method_66233() {
        return null;
    }

    // ---- Riding ----

    /** getVehicle */
    public class_1297 method_5854() {
        return vehicle;
    }

    /** hasVehicle */
    public boolean method_5765() {
        return vehicle != null;
    }

    /** getPassengerList: a copy, first passenger first. */
    public List<class_1297> method_5685() {
        return List.copyOf(passengers);
    }

    /** hasPassengers */
    public boolean method_5782() {
        return !passengers.isEmpty();
    }

    /** getFirstPassenger */
    public class_1297 method_31483() {
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    /** getControllingPassenger: none by default. */
    public class_1309 method_5642() {
        return null;
    }

    /** canAddPassenger: one passenger by default. */
    protected boolean method_5818(class_1297 passenger) {
        return passengers.isEmpty();
    }

    /**
     * startRiding: refused when already on that vehicle, when it would make a loop, while
     * sneaking, or when the vehicle does not take the passenger. Players ride in front.
     */
    public boolean method_5804(class_1297 vehicle) {
        for (class_1297 v = vehicle; v != null; v = v.vehicle) {
            if (v == this) {
                return false;
            }
        }
        if (vehicle == this.vehicle || sneaking || !vehicle.method_5818(this)) {
            return false;
        }
        method_5848();
        this.vehicle = vehicle;
        if (this instanceof class_1657 && !(vehicle.method_31483() instanceof class_1657)) {
            vehicle.passengers.add(0, this);
        } else {
            vehicle.passengers.add(this);
        }
        vehicle.method_24201(this);
        return true;
    }

    /** stopRiding: leaves the vehicle and stands on top of it. */
    public void method_5848() {
        class_1297 old = vehicle;
        if (old == null) {
            return;
        }
        vehicle = null;
        old.passengers.remove(this);
        method_5814(old.x, old.method_5829().field_1325, old.z);
    }

    /** updatePassengerPosition with the plain position setter. */
    public void method_24201(class_1297 passenger) {
        method_5865(passenger, (e, px, py, pz) -> e.method_5814(px, py, pz));
    }

    /**
     * updatePassengerPosition: the vehicle's position plus the passenger attachment turned by the
     * vehicle's yaw, minus the point where the passenger sits.
     */
    protected void method_5865(class_1297 passenger, class_4738 updater) {
        if (!passengers.contains(passenger)) {
            return;
        }
        class_243 a = method_52533(passenger, type.dimensions(), 1.0F);
        double r = Math.toRadians(-yaw);
        double ax = a.field_1352 * Math.cos(r) + a.field_1350 * Math.sin(r);
        double az = a.field_1350 * Math.cos(r) - a.field_1352 * Math.sin(r);
        class_243 seat = passenger.vehicleAttachment();
        updater.accept(passenger, x + ax - seat.field_1352, y + a.field_1351 - seat.field_1351, z + az - seat.field_1350);
    }

    /** getPassengerAttachmentPos: on top of the entity by default. */
    protected class_243 method_52533(class_1297 passenger, class_4048 dimensions, float scale) {
        return new class_243(0.0, dimensions.height() * scale, 0.0);
    }

    /** The point of this entity, from its feet, that sits on a vehicle's attachment point. */
    protected class_243 vehicleAttachment() {
        return class_243.field_1353;
    }

    /** onPassengerLookAround: nothing by default. */
    public void method_5644(class_1297 passenger) {
    }

    /**
     * isLocalInstanceAuthoritative: a vehicle driven by the local player is moved by the client,
     * anything else by the server.
     */
    public boolean method_66247() {
        class_1309 driver = method_5642();
        class_310 mc = class_310.method_1551();
        class_1297 local = mc == null ? null : mc.field_1724;
        return driver != null && driver == local ? world.method_8608() : !world.method_8608();
    }

    // ---- Saving ----

    /** readCustomData */
    protected abstract void method_5749(class_11368 view);

    /** writeCustomData */
    protected abstract void method_5652(class_11372 view);
}
