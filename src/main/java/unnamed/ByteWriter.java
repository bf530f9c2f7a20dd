package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Big-endian output of the binary RPC codec.
 */
public class ByteWriter {
    private final DataOutputStream out;

    public ByteWriter(DataOutputStream out) {
        this.out = out;
    }

    public void writeByte(int v) throws IOException {
        out.writeByte(v);
    }

    public void writeShort(int v) throws IOException {
        out.writeShort(v);
    }

    public void writeInt(int v) throws IOException {
        out.writeInt(v);
    }

    public void writeLong(long v) throws IOException {
        out.writeLong(v);
    }

    public void writeFloat(float v) throws IOException {
        out.writeFloat(v);
    }

    public void writeDouble(double v) throws IOException {
        out.writeDouble(v);
    }

    public void write(byte[] data) throws IOException {
        out.write(data);
    }

    public void close() throws IOException {
        out.flush();
    }
}
