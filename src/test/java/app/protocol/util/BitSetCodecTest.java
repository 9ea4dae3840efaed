/*
 * Checks BitSetCodec's bit layout with toBytes and fromBytes at a fixed width. It also checks a
 * round trip of writeBits and readBits over an in-memory transport, whose reads consume what its
 * writes appended.
 */
package app.protocol.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.lib.protocol.transport.Transport;
import app.lib.protocol.transport.TransportException;
import java.io.ByteArrayOutputStream;
import java.util.BitSet;
import org.junit.Test;

public class BitSetCodecTest {

    /** Writes append to the buffer; reads take from its front. */
    private static class MemoryTransport implements Transport {
        final ByteArrayOutputStream written = new ByteArrayOutputStream();
        private int readPos;

        @Override
        public int read(byte[] buf, int off, int len) {
            byte[] data = written.toByteArray();
            // Once the written data runs out it returns fewer bytes than asked, down to 0. The
            // last test expects the codec to turn that into TransportException.
            int n = Math.min(len, data.length - readPos);
            System.arraycopy(data, readPos, buf, off, n);
            readPos += n;
            return n;
        }

        @Override
        public void write(byte[] buf, int off, int len) {
            written.write(buf, off, len);
        }
    }

    private static BitSet bits(int... indexes) {
        BitSet bits = new BitSet();
        for (int i : indexes) {
            bits.set(i);
        }
        return bits;
    }

    @Test
    public void bitZeroIsTheLowBitOfTheLastByte() {
        byte[] bytes = BitSetCodec.toBytes(bits(0, 9, 15), 16);
        // Bit 0 is 0x01 of the last byte, while bit 9 is 0x02 and bit 15 is 0x80 of the first
        // byte. That gives 0x82, 0x01.
        assertArrayEquals(new byte[] {(byte) 0x82, 0x01}, bytes);
        assertEquals(bits(0, 9, 15), BitSetCodec.fromBytes(bytes));
    }

    @Test
    public void bitsWrittenToATransportReadBack() throws Exception {
        MemoryTransport transport = new MemoryTransport();
        BitSetCodec codec = new BitSetCodec(transport);
        codec.writeBits(bits(0, 3, 11), 12);
        // 12 bits round up to 2 bytes. Bits 0 and 3 make 0x09 in the last byte, and bit 11 makes
        // 0x08 in the first.
        assertArrayEquals(new byte[] {0x08, 0x09}, transport.written.toByteArray());
        assertEquals(bits(0, 3, 11), codec.readBits(12));
        // The first read consumed every written byte, so even one more bit fails.
        assertThrows(TransportException.class, () -> codec.readBits(1));
    }
}
