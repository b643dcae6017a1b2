// Stand-in for Minecraft's World (class_1937).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A flat world: bedrock at y=-64, dirt at -63..-62, grass at -61, air above, build height
 * -64..319. Blocks that are set are kept per position over that ground; entities in a list.
 */
public abstract class class_1937 implements class_1936 {
    /** OVERWORLD, in the dimension registry (RegistryKeys.WORLD). */
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(
            class_5321.ofRegistry(class_2960.method_60655("minecraft", "dimension")),
            class_2960.method_60655("minecraft", "overworld"));
    /** The side running now: true during the client's tick, false during the server's. */
    public static boolean clientSide;

    private final Map<class_2338, class_2680> blocks = new LinkedHashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    final List<class_1297> entityList = new ArrayList<>();

    /** isClient: answers for the side running now. */
    public boolean method_8608() {
        return clientSide;
    }

    /** isInHeightLimit */
    public boolean method_62871(int y) {
        return y >= -64 && y < 320;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 set = blocks.get(pos);
        if (set != null) {
            return set;
        }
        int y = pos.method_10264();
        class_2248 block = y == -64 ? class_2246.field_9987
                : y == -63 || y == -62 ? class_2246.field_10566
                : y == -61 ? class_2246.field_10219
                : class_2246.field_10124;
        return block.method_9564();
    }

    /**
     * setBlockState: stores the state (air too) and replaces the block entity when the block
     * changes. False outside the build height or when the state is already there.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (!method_62871(pos.method_10264())) {
            return false;
        }
        class_2680 old = method_8320(pos);
        if (old.equals(state)) {
            return false;
        }
        blocks.put(pos, state);
        if (old.method_26204() != state.method_26204()) {
            blockEntities.remove(pos);
            class_2586 be = state.method_26204().createBlockEntity(pos, state);
            if (be != null) {
                blockEntities.put(pos, be);
            }
        }
        return true;
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    /** The positions set since the world was made, with their states (for saving). */
    public Map<class_2338, class_2680> setBlocks() {
        return Collections.unmodifiableMap(blocks);
    }

    /** The entities in the world. */
    public List<class_1297> entities() {
        return Collections.unmodifiableList(entityList);
    }

    /** spawnEntity: puts the entity in this world. */
    public boolean method_8649(class_1297 entity) {
        if (entity.method_31481() || entityList.contains(entity)) {
            return false;
        }
        entity.world = this;
        entityList.add(entity);
        return true;
    }

    /** Takes the entity out of this world. */
    public void removeEntity(class_1297 entity) {
        entityList.remove(entity);
    }

    /**
     * Ticks one entity: keeps its previous position, ages it, ticks it, then ticks and places
     * its passengers.
     */
    public void tickEntity(class_1297 entity) {
        startTick(entity);
        entity.method_5773();
        for (class_1297 passenger : entity.method_5685()) {
            tickPassenger(entity, passenger);
        }
    }

    private void tickPassenger(class_1297 vehicle, class_1297 passenger) {
        if (passenger.method_31481() || passenger.method_5854() != vehicle) {
            return;
        }
        startTick(passenger);
        passenger.method_18799(class_243.field_1353);
        passenger.method_5773();
        if (passenger.method_5854() == vehicle) {
            vehicle.method_24201(passenger);
            for (class_1297 next : passenger.method_5685()) {
                tickPassenger(passenger, next);
            }
        }
    }

    private static void startTick(class_1297 e) {
        e.field_6014 = e.method_23317();
        e.field_6036 = e.method_23318();
        e.field_5969 = e.method_23321();
        e.field_6012++;
    }

    /** isSpaceEmpty: no block's collision box (for this entity) overlaps the box. */
    public boolean method_8587(class_1297 entity, class_238 box) {
        return collisions(entity, box).isEmpty();
    }

    /** The world-space collision boxes of the blocks (for this entity) that overlap the area. */
    public List<class_238> collisions(class_1297 entity, class_238 area) {
        class_3726 context = entity == null ? class_3726.method_16194() : class_3726.method_16195(entity);
        List<class_238> out = new ArrayList<>();
        // One cell of margin: some shapes (fences) reach out of their cell.
        for (int x = (int) Math.floor(area.field_1323) - 1; x <= (int) Math.floor(area.field_1320); x++) {
            for (int y = (int) Math.floor(area.field_1322) - 1; y <= (int) Math.floor(area.field_1325); y++) {
                for (int z = (int) Math.floor(area.field_1321) - 1; z <= (int) Math.floor(area.field_1324); z++) {
                    class_2338 pos = new class_2338(x, y, z);
                    class_2680 state = method_8320(pos);
                    if (state.method_26215()) {
                        continue;
                    }
                    for (class_238 b : state.method_26194(this, pos, context).method_1090()) {
                        class_238 placed = b.method_989(x, y, z);
                        if (placed.method_994(area)) {
                            out.add(placed);
                        }
                    }
                }
            }
        }
        return out;
    }

    /** addParticle: shown by the client's particle manager while the client is running. */
    public void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
        class_310 mc = class_310.method_1551();
        if (clientSide && mc != null) {
            mc.field_1713.addParticle(effect, x, y, z, vx, vy, vz);
        }
    }
}
