/*
 * Places one of three prebuilt skatepark layouts in front of the block face the player uses it on,
 * turned to the player's horizontal facing. The use handler gets a map of positions to block
 * states from plan, checks all of them, and only then sets them on the server and uses up one
 * item. plan works in a local frame built by at: depth along forward, side to the clockwise right,
 * and height upward.
 */
package com.torlevik.item;

import com.torlevik.TorleVik;
import com.torlevik.block.BigRampBlock;
import com.torlevik.block.GrindRailBlock;
import com.torlevik.block.RampBlock;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2510;
import net.minecraft.class_2561;
import net.minecraft.class_2680;

/**
 * Places a small prebuilt skatepark piece next to the clicked face, laid out along the player's
 * horizontal facing.
 */
public class SkateparkKitItem extends class_1792 {

    public enum Kind { STAIR_SET, FUNBOX, HALFPIPE }

    private final Kind kind;

    public SkateparkKitItem(Kind kind, class_1792.class_1793 properties) {
        super(properties);
        this.kind = kind;
    }

    public class_1269 method_7884(class_1838 context) {
        class_1937 level = context.method_8045();
        class_1657 player = context.method_8036();
        class_2350 forward = context.method_8042();
        // The origin is the block touching the clicked face, so the clicked block itself is never
        // replaced.
        class_2338 origin = context.method_8037()
                .method_10093(context.method_8038());
        Map<class_2338, class_2680> plan = plan(kind, origin, forward);

        // One position outside the height range or not replaceable fails the whole use before any
        // block is set; only the server sends the message.
        for (class_2338 pos : plan.keySet()) {
            if (!(level.method_62871(pos.method_10264()) && level.method_8320(pos).method_45474())) {
                if (player != null && !level.method_8608()) {
                    player.method_7353(class_2561.method_43470("Not enough room to build here"), true);
                }
                return class_1269.field_5814;
            }
        }
        if (!level.method_8608()) {
            plan.forEach((pos, state) -> level.method_8652(pos, state, 3));
            context.method_8041().method_57008(1, player);
        }
        return class_1269.field_5812;
    }

    public static Map<class_2338, class_2680> plan(Kind kind, class_2338 origin, class_2350 forward) {
        Map<class_2338, class_2680> plan = new LinkedHashMap<>();
        class_2350 right = forward.method_10170();
        class_2350 back = forward.method_10153();
        class_2680 stone = class_2246.field_10056.method_9564();

        switch (kind) {
            case STAIR_SET -> {
                // Bank up onto a raised deck, then stairs down with a handrail alongside.
                for (int x = -1; x <= 2; x++) {
                    // For each side from -1 to 2, a BANK_2 ramp starts two blocks behind the
                    // origin, and a stone deck two blocks high fills depths 0 to 2.
                    addRamp(plan, (BigRampBlock) TorleVik.BANK_2, at(origin, forward, right, -2, x, 0), forward);
                    for (int d = 0; d <= 2; d++) {
                        for (int y = 0; y < 2; y++) {
                            plan.put(at(origin, forward, right, d, x, y), stone);
                        }
                    }
                }
                class_2680 stairs = class_2246.field_10392.method_9564()
                        .method_11657(class_2510.field_11571, back);
                class_2680 rail = TorleVik.HANDRAIL.method_9564()
                        .method_11657(GrindRailBlock.field_11177, forward);
                // Each step lies one block further out and one lower: step 0 at depth 3 gets stone
                // at height 0 and stairs at 1, and step 1 at depth 4 gets stairs at height 0 with
                // no stone, since y < 0 never holds.
                for (int step = 0; step < 2; step++) {
                    for (int x = 0; x <= 2; x++) {
                        for (int y = 0; y < 1 - step; y++) {
                            plan.put(at(origin, forward, right, 3 + step, x, y), stone);
                        }
                        plan.put(at(origin, forward, right, 3 + step, x, 1 - step), stairs);
                    }
                    // The handrail takes side -1, the column the stairs skip, at that step's stair
                    // height.
                    plan.put(at(origin, forward, right, 3 + step, -1, 1 - step), rail);
                }
            }
            case FUNBOX -> {
                // Across sides -1 to 1, the bank facing forward leads up at depth 0, and the one
                // facing back leads down at depth 4, with stone between them.
                class_2680 up = TorleVik.BANK.method_9564().method_11657(RampBlock.field_11177, forward);
                class_2680 down = TorleVik.BANK.method_9564().method_11657(RampBlock.field_11177, back);
                class_2680 rail = TorleVik.GRIND_RAIL.method_9564()
                        .method_11657(GrindRailBlock.field_11177, forward);
                for (int x = -1; x <= 1; x++) {
                    plan.put(at(origin, forward, right, 0, x, 0), up);
                    for (int d = 1; d <= 3; d++) {
                        plan.put(at(origin, forward, right, d, x, 0), stone);
                    }
                    plan.put(at(origin, forward, right, 4, x, 0), down);
                }
                for (int d = 1; d <= 3; d++) {
                    // The rail sits one block up on the centre side, over the stone at depths 1 to
                    // 3.
                    plan.put(at(origin, forward, right, d, 0, 1), rail);
                }
            }
            case HALFPIPE -> {
                // Two opposed quarter pipes with a gap between them.
                BigRampBlock qp = (BigRampBlock) TorleVik.QUARTER_PIPE_2;
                for (int x = -2; x <= 2; x++) {
                    addRamp(plan, qp, at(origin, forward, right, 1, x, 0), back);
                    addRamp(plan, qp, at(origin, forward, right, 6, x, 0), forward);
                }
            }
        }
        return plan;
    }

    private static void addRamp(Map<class_2338, class_2680> plan, BigRampBlock ramp,
                                class_2338 origin, class_2350 facing) {
        // putAll overwrites any entry already planned at a part's position.
        plan.putAll(ramp.partStates(origin, facing));
    }

    /**
     * Example: with forward north, right is east, so depth -2, side 1, height 0 is two blocks
     * south and one east of the origin.
     */
    private static class_2338 at(class_2338 origin, class_2350 forward, class_2350 right, int depth, int side, int height) {
        return origin.method_10079(forward, depth).method_10079(right, side).method_10086(height);
    }
}
