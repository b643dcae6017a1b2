/*
 * Lets a player standing on the ground spawn a skateboard at their own position and yaw, mount it
 * at once and use up one item.
 */
package com.torlevik.item;

import com.torlevik.TorleVik;
import com.torlevik.entity.SkateboardEntity;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3730;

public class SkateboardItem extends class_1792 {

    public SkateboardItem(class_1792.class_1793 properties) {
        super(properties);
    }

    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        // Already riding, or not on the ground, passes the use on without spawning anything.
        if (player.method_5765() || !player.method_24828()) {
            return class_1269.field_5811;
        }
        class_1799 stack = player.method_5998(hand);
        // Only the server spawns and mounts; the client just reports success.
        if (!level.method_8608()) {
            SkateboardEntity board = TorleVik.SKATEBOARD_ENTITY.method_5883(level, class_3730.field_16465);
            if (board == null) return class_1269.field_5814;
            board.method_5808(player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(), 0.0F);
            // A board whose box would collide is never added to the level, and the item is kept.
            if (!level.method_8587(board, board.method_5829())) {
                return class_1269.field_5814;
            }
            level.method_8649(board);
            player.method_5804(board);
            stack.method_57008(1, player);
        }
        return class_1269.field_5812;
    }
}
