package unnamed;

import java.io.IOException;

/**
 * Input of the binary RPC codec (Unpacker). readByte and readBytes consume what they read; the
 * other readers peek into a buffer that reset() then consumes.
 */
public interface ByteSource {

    boolean hasRemaining();

    int readBytes(byte[] buf, int off, int len) throws IOException;

    byte readByte() throws IOException;

    void reset();

    short readShort() throws IOException;

    int readInt() throws IOException;

    long readLong() throws IOException;

    float readFloat() throws IOException;

    double readDouble() throws IOException;

    void close() throws IOException;
}
