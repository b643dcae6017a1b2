// Stand-in for Minecraft's PacketByteBuf (class_2540).
package net.minecraft;

import java.util.Arrays;

/** A plain growable byte buffer with separate write and read positions (big-endian, like Netty). */
public class class_2540 {
    private byte[] bytes = new byte[32];
    private int writerIndex;
    private int readerIndex;

    /** writeEnumConstant: the ordinal as a VarInt. */
    public class_2540 method_10817(Enum<?> value) {
        int v = value.ordinal();
        while ((v & ~0x7F) != 0) {
            writeByte((v & 0x7F) | 0x80);
            v >>>= 7;
        }
        writeByte(v);
        return this;
    }

    /** readEnumConstant: the constant with the VarInt ordinal read. */
    public <T extends Enum<T>> T method_10818(Class<T> type) {
        int v = 0;
        for (int shift = 0; ; shift += 7) {
            int b = readByte();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                break;
            }
            if (shift >= 28) {
                throw new IllegalStateException("VarInt too big");
            }
        }
        T[] constants = type.getEnumConstants();
        if (v < 0 || v >= constants.length) {
            throw new IllegalStateException("No " + type.getSimpleName() + " with ordinal " + v);
        }
        return constants[v];
    }

    /** writeDouble: the IEEE bits, 8 bytes. */
    public class_2540 method_52940(double value) {
        long bits = Double.doubleToRawLongBits(value);
        for (int shift = 56; shift >= 0; shift -= 8) {
            writeByte((int) (bits >>> shift));
        }
        return this;
    }

    /** Netty's readDouble. */
    public double readDouble() {
        long bits = 0;
        for (int i = 0; i < 8; i++) {
            bits = (bits << 8) | readByte();
        }
        return Double.longBitsToDouble(bits);
    }

    /** Bytes written but not yet read. */
    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    private void writeByte(int b) {
        if (writerIndex == bytes.length) {
            bytes = Arrays.copyOf(bytes, bytes.length * 2);
        }
        bytes[writerIndex++] = (byte) b;
    }

    private int readByte() {
        if (readerIndex >= writerIndex) {
            throw new IndexOutOfBoundsException("Read past the end of the buffer (" + writerIndex + " bytes)");
        }
        return bytes[readerIndex++] & 0xFF;
    }
}
