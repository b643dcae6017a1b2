/*
 * Sends a skateboard action with the skater's three velocity components over the network. CODEC
 * pairs write with read, and TYPE gives the payload the mod's "action" id.
 */
package com.torlevik.net;

import com.torlevik.TorleVik;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Skateboard state actions, sent together with the skater's velocity.
 */
public record SkateActionPayload(Action action, double vx, double vy, double vz)
        implements class_8710 {

    public enum Action { BAIL, GET_OFF }

    public static final class_8710.class_9154<SkateActionPayload> TYPE = new class_8710.class_9154<>(TorleVik.id("action"));

    public static final class_9139<class_9129, SkateActionPayload> CODEC =
            class_8710.method_56484(SkateActionPayload::write, SkateActionPayload::read);

    /**
     * Fields must be read in the exact order write puts them: action, then vx, vy, vz. Swapping
     * any two would put velocity values in the wrong field.
     */
    private static SkateActionPayload read(class_9129 buf) {
        return new SkateActionPayload(buf.method_10818(Action.class),
                buf.readDouble(), buf.readDouble(), buf.readDouble());
    }

    private void write(class_9129 buf) {
        buf.method_10817(action);
        buf.method_52940(vx);
        buf.method_52940(vy);
        buf.method_52940(vz);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
