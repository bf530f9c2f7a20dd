/*
 * Encodes values as MessagePack-style bytes through a ByteWriter, picking the shortest tag that
 * fits. The narrower integer overloads all widen to long, so one range ladder decides the form.
 * Array and map headers only write the element count, so the caller must then write exactly that
 * many values (or key/value pairs). The matching end methods write nothing.
 */
package unnamed;

import java.io.IOException;
import java.util.Date;

/**
 * Writes values in the format Unpacker reads: MessagePack with raw (0xa0/0xda/0xdb) for strings and
 * bytes, and 0xc1 followed by the milliseconds for a Date. Numbers take the shortest form.
 */
public class PackWriter {
    private final ByteWriter out;

    public PackWriter(ByteWriter out) {
        this.out = out;
    }

    public void writeNil() throws IOException {
        out.writeByte(0xc0);
    }

    public void write(boolean v) throws IOException {
        out.writeByte(v ? 0xc3 : 0xc2);
    }

    public void write(byte v) throws IOException {
        write((long) v);
    }

    public void write(short v) throws IOException {
        write((long) v);
    }

    public void write(int v) throws IOException {
        write((long) v);
    }

    /**
     * Non-negative values climb unsigned ranges and negative ones climb signed ranges, so the
     * smallest tag that holds the value is chosen.
     */
    public void write(long v) throws IOException {
        if (v >= 0) {
            if (v < 128) {
                // 0 to 127 fit in the tag byte itself, e.g. 100 is the single byte 0x64.
                out.writeByte((int) v);
            } else if (v < 256) {
                out.writeByte(0xcc);
                out.writeByte((int) v);
            } else if (v < 65536) {
                out.writeByte(0xcd);
                out.writeShort((int) v);
            } else if (v < 4294967296L) {
                out.writeByte(0xce);
                out.writeInt((int) v);
            } else {
                out.writeByte(0xcf);
                out.writeLong(v);
            }
        } else {
            if (v >= -32) {
                // -32 to -1 are a single byte whose low bits carry the value, e.g. -5 writes 0xfb.
                out.writeByte((int) v);
            } else if (v >= Byte.MIN_VALUE) {
                // -33 to -128 take 0xd0 plus one byte, e.g. -100 writes 0xd0 0x9c.
                out.writeByte(0xd0);
                out.writeByte((int) v);
            } else if (v >= Short.MIN_VALUE) {
                out.writeByte(0xd1);
                out.writeShort((int) v);
            } else if (v >= Integer.MIN_VALUE) {
                out.writeByte(0xd2);
                out.writeInt((int) v);
            } else {
                out.writeByte(0xd3);
                out.writeLong(v);
            }
        }
    }

    public void write(float v) throws IOException {
        // Floats always take five bytes, with no shorter form.
        out.writeByte(0xca);
        out.writeFloat(v);
    }

    public void write(double v) throws IOException {
        out.writeByte(0xcb);
        out.writeDouble(v);
    }

    public void write(Date v) throws IOException {
        // Always uses the 0xc1 tag and the 8-byte millisecond time.
        out.writeByte(0xc1);
        out.writeLong(v.getTime());
    }

    public void write(String v) throws IOException {
        // Encoded as UTF-8 bytes, so the length in the header counts bytes, not chars.
        write(v.getBytes("UTF-8"));
    }

    public void write(byte[] v) throws IOException {
        int n = v.length;
        // Under 32 bytes the length goes in the tag, e.g. 5 bytes gives 0xa5; up to 65535 it uses
        // 0xda with a two-byte length, and above that 0xdb with four bytes.
        if (n < 32) {
            out.writeByte(0xa0 | n);
        } else if (n < 65536) {
            out.writeByte(0xda);
            out.writeShort(n);
        } else {
            out.writeByte(0xdb);
            out.writeInt(n);
        }
        out.write(v);
    }

    public void writeArrayHeader(int size) throws IOException {
        // Under 16 elements the count shares the tag byte, e.g. 3 gives 0x93.
        if (size < 16) {
            out.writeByte(0x90 | size);
        } else if (size < 65536) {
            out.writeByte(0xdc);
            out.writeShort(size);
        } else {
            out.writeByte(0xdd);
            out.writeInt(size);
        }
    }

    /**
     * Nothing marks an end in this format, since the header already fixed the count.
     */
    public void writeArrayEnd() {
    }

    public void writeMapHeader(int size) throws IOException {
        if (size < 16) {
            out.writeByte(0x80 | size);
        } else if (size < 65536) {
            out.writeByte(0xde);
            out.writeShort(size);
        } else {
            out.writeByte(0xdf);
            out.writeInt(size);
        }
    }

    public void writeMapEnd() {
    }
}
