// Stand-in for Fabric API's PayloadTypeRegistry.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Codecs of the payload types, per payload id. */
public interface PayloadTypeRegistry<B> {
    /** Client-to-server play payloads. */
    static PayloadTypeRegistry<class_9129> playC2S() {
        return Codecs.PLAY_C2S;
    }

    /** Registers the codec of a payload type; a second registration of one id fails. */
    <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec);

    /** The codec registered for the id, or null. */
    <T extends class_8710> class_9139<? super B, T> codec(class_8710.class_9154<T> id);

    /** Map-backed registry. */
    final class Codecs<B> implements PayloadTypeRegistry<B> {
        static final Codecs<class_9129> PLAY_C2S = new Codecs<>();
        private final Map<class_8710.class_9154<?>, class_9139<? super B, ?>> codecs = new HashMap<>();

        private Codecs() {
        }

        @Override
        public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
            if (codecs.putIfAbsent(id, codec) != null) {
                throw new IllegalArgumentException("Packet type " + id.id() + " is already registered");
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends class_8710> class_9139<? super B, T> codec(class_8710.class_9154<T> id) {
            return (class_9139<? super B, T>) codecs.get(id);
        }
    }
}
