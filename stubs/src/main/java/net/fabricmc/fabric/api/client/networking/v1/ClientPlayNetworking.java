// Stand-in for Fabric API's ClientPlayNetworking.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1132;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Sends client payloads to the integrated server, through their registered codec. */
public final class ClientPlayNetworking {
    private ClientPlayNetworking() {
    }

    /**
     * Writes the payload with its codec, reads it back, and hands the copy to the server's receiver
     * on the next server tick, from the local player.
     */
    public static void send(class_8710 payload) {
        class_310 client = class_310.method_1551();
        class_3222 sender = client.field_1724;
        class_1132 server = client.method_1576();
        if (sender == null || server == null) {
            throw new IllegalStateException("Cannot send packets when not in game!");
        }
        class_8710 received = roundTrip(payload);
        server.execute(() -> ServerPlayNetworking.receive(received, sender, server));
    }

    private static <T extends class_8710> T roundTrip(T payload) {
        @SuppressWarnings("unchecked")
        class_8710.class_9154<T> id = (class_8710.class_9154<T>) payload.method_56479();
        class_9139<? super class_9129, T> codec = PayloadTypeRegistry.playC2S().codec(id);
        if (codec == null) {
            throw new IllegalArgumentException("Payload type " + id.id() + " is not registered for C2S play");
        }
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        T copy = codec.decode(buf);
        if (buf.readableBytes() != 0) {
            throw new IllegalStateException("Payload " + id.id() + " left " + buf.readableBytes() + " bytes unread");
        }
        return copy;
    }
}
