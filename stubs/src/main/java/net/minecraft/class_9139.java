// Stand-in for Minecraft's PacketCodec (class_9139).
package net.minecraft;

/** Writes a value to a buffer and reads it back. */
public interface class_9139<B, V> {
    V decode(B buf);

    void encode(B buf, V value);
}
