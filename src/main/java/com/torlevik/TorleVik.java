/*
 * Registers the skateboard entity type, the skateboard item, the ramp and rail blocks with their
 * block items, and the park kit items, all as static fields that are filled in textual order when
 * the class loads. When the mod initializes, it adds these to one creative tab. It also registers
 * the client-to-server skate action payload and a receiver that passes each action to the board
 * the sender is riding. It then hands off to the sound, park command and autotest setup.
 */
package com.torlevik;

import com.torlevik.block.BigRampBlock;
import com.torlevik.block.GrindRailBlock;
import com.torlevik.block.RampBlock;
import com.torlevik.entity.SkateboardEntity;
import com.torlevik.item.SkateboardItem;
import com.torlevik.item.SkateparkKitItem;
import com.torlevik.net.SkateActionPayload;
import com.torlevik.park.ParkCommands;
import com.torlevik.sim.RampProfile;
import com.torlevik.sound.SkateSounds;

import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3619;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TorleVik implements ModInitializer {
    public static final String MOD_ID = "torlevik";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * The key must be declared above the entity type, because static fields initialize top-down
     * and the builder below reads it; moved below, it would still be null here.
     */
    public static final class_5321<class_1299<?>> SKATEBOARD_ENTITY_KEY = class_5321.method_29179(class_7924.field_41266, id("skateboard"));
    /**
     * Registered under the key above, with each spawned instance built through the
     * SkateboardEntity constructor. AutoTest creates boards through this type.
     */
    public static final class_1299<SkateboardEntity> SKATEBOARD_ENTITY = class_2378.method_39197(
			class_7923.field_41177,
            SKATEBOARD_ENTITY_KEY,
			class_1299.class_1300.method_5903(SkateboardEntity::new, class_1311.field_17715)
					.method_17687(0.6F, 0.25F)
					.method_27299(10)
                    .method_5905(SKATEBOARD_ENTITY_KEY)
	);

    public static final class_1792 SKATEBOARD_ITEM = class_1802.method_51348(
            class_5321.method_29179(class_7924.field_41197, id("skateboard")),
            SkateboardItem::new,
            new class_1792.class_1793().method_7889(1)
    );

    // Ramp blocks, each registered with its block item.
    public static final class_2248 KICKER = ramp("kicker", RampProfile.KICKER);
    public static final class_2248 BANK = ramp("bank", RampProfile.BANK);
    public static final class_2248 QUARTER_PIPE = ramp("quarter_pipe", RampProfile.QUARTER_PIPE);

    /**
     * The size argument makes separate blocks from one profile, e.g. QUARTER_PIPE_2, _3 and _6 and
     * the mega pipe at 10. AutoTest casts QUARTER_PIPE_2 and QUARTER_PIPE_3 to BigRampBlock to
     * call placeParts, so those two must keep coming from bigRamp.
     */
    public static final class_2248 BANK_2 = bigRamp("bank_2", RampProfile.BANK, 2);
    public static final class_2248 QUARTER_PIPE_2 = bigRamp("quarter_pipe_2", RampProfile.QUARTER_PIPE, 2);
    public static final class_2248 QUARTER_PIPE_3 = bigRamp("quarter_pipe_3", RampProfile.QUARTER_PIPE, 3);
    public static final class_2248 BANK_4 = bigRamp("bank_4", RampProfile.BANK, 4);
    public static final class_2248 BANK_6 = bigRamp("bank_6", RampProfile.BANK, 6);
    public static final class_2248 QUARTER_PIPE_6 = bigRamp("quarter_pipe_6", RampProfile.QUARTER_PIPE, 6);
    public static final class_2248 MEGA_QUARTER_PIPE = bigRamp("mega_quarter_pipe", RampProfile.QUARTER_PIPE, 10);
    public static final class_2248 MEGA_KICKER = bigRamp("mega_kicker", RampProfile.KICKER, 4);
    public static final class_2248 MEGA_ROLL_IN = bigRamp("mega_roll_in", RampProfile.BANK, 12);

    /** Registers a grind rail block and its block item. */
    private static class_2248 rail(String name, boolean sloped) {
        // Rails use their own settings chain, with a different map colour, strength 2.0 instead of
        // 1.5 and a different sound than ramps. The sloped flag is the only difference between the
        // two rail blocks.
        class_2248 block = class_2246.method_63053(class_5321.method_29179(class_7924.field_41254, id(name)),
                (props) -> new GrindRailBlock(sloped, props), class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_16005)
                .method_9632(2.0f)
                .method_9626(class_2498.field_11533)
                .method_22488()
                .method_50012(class_3619.field_15972)
        );
        class_1802.method_7989(block);
        return block;
    }

    /**
     * Declared below rail(), but used only at class load, which is fine because methods do not
     * depend on field order.
     */
    public static final class_2248 GRIND_RAIL = rail("grind_rail", false);
    // Sloped rail, used along stair sets.
    public static final class_2248 HANDRAIL = rail("handrail", true);

    private static class_2248 ramp(String name, RampProfile profile) {
        return registerRamp(name, (props) -> new RampBlock(profile, props));
    }

    private static class_2248 bigRamp(String name, RampProfile profile, int size) {
        return registerRamp(name, (props) -> new BigRampBlock(profile, size, props));
    }

    /**
     * ramp and bigRamp share this one settings chain, so any change here affects every small and
     * big ramp at once.
     */
    private static class_2248 registerRamp(String name,
            Function<class_4970.class_2251, class_2248> factory) {
        class_2248 block = class_2246.method_63053(class_5321.method_29179(class_7924.field_41254, id(name)),
                factory, class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_15996)
                .method_9632(1.5f)
                .method_9626(class_2498.field_11547)
                .method_22488()
                .method_50012(class_3619.field_15972)
        );
        class_1802.method_7989(block);
        return block;
    }

    // Park kits: each places a whole park component.
    public static final class_1792 STAIR_SET_KIT = kit("stair_set_kit", SkateparkKitItem.Kind.STAIR_SET);
    public static final class_1792 FUNBOX_KIT = kit("funbox_kit", SkateparkKitItem.Kind.FUNBOX);
    public static final class_1792 HALFPIPE_KIT = kit("halfpipe_kit", SkateparkKitItem.Kind.HALFPIPE);

    /**
     * Each kit item keeps its Kind. AutoTest calls SkateparkKitItem.plan with the same kinds to
     * lay kits out without the items.
     */
    private static class_1792 kit(String name, SkateparkKitItem.Kind kind) {
        return class_1802.method_51348(
                class_5321.method_29179(class_7924.field_41197, id(name)),
                props -> new SkateparkKitItem(kind, props),
                new class_1792.class_1793().method_7889(16));
    }

    /**
     * Puts the path in the mod namespace, e.g. id("skateboard") gives torlevik:skateboard, which
     * is shared by the entity and item keys.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    @Override
	public void onInitialize() {
        // The tab icon is a skateboard stack, and the entries appear in the order listed below. A
        // newly registered block or item only shows in this tab if it is added to that list.
        class_2378.method_10230(class_7923.field_44687, id("torlevik"), FabricItemGroup.builder()
                .method_47320(() -> new class_1799(SKATEBOARD_ITEM))
                .method_47321(class_2561.method_43471("itemGroup.torlevik"))
                .method_47317((params, out) -> {
                    out.method_45421(SKATEBOARD_ITEM);
                    out.method_45421(STAIR_SET_KIT);
                    out.method_45421(FUNBOX_KIT);
                    out.method_45421(HALFPIPE_KIT);
                    out.method_45421(KICKER);
                    out.method_45421(BANK);
                    out.method_45421(BANK_2);
                    out.method_45421(QUARTER_PIPE);
                    out.method_45421(QUARTER_PIPE_2);
                    out.method_45421(QUARTER_PIPE_3);
                    out.method_45421(QUARTER_PIPE_6);
                    out.method_45421(MEGA_QUARTER_PIPE);
                    out.method_45421(BANK_4);
                    out.method_45421(BANK_6);
                    out.method_45421(MEGA_KICKER);
                    out.method_45421(MEGA_ROLL_IN);
                    out.method_45421(GRIND_RAIL);
                    out.method_45421(HANDRAIL);
                })
                .method_47324()
        );

        // Skateboard server netcode
        PayloadTypeRegistry.playC2S().register(SkateActionPayload.TYPE, SkateActionPayload.CODEC);
        // Runs for every skate action packet. Actions from a player who is not riding a
        // SkateboardEntity, including a player with no vehicle at all, are dropped without a
        // reply.
        ServerPlayNetworking.registerGlobalReceiver(SkateActionPayload.TYPE, (payload, context) -> {
            class_1297 vehicle = context.player().method_5854();
            if (vehicle instanceof SkateboardEntity board) {
                board.handleAction(context.player(), payload);
            }
        });
        SkateSounds.init();
        ParkCommands.register();
        // Only hooks server events when the autotest, parktest or genworld system properties are
        // set. Otherwise it registers nothing.
        AutoTest.register();
        LOGGER.info("TorleVik loaded");
	}
}
