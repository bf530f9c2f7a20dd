/*
 * Reads newline-terminated UTF-8 lines and fixed-size byte runs from a ByteBuffer for the Decoder.
 * Bytes are consumed only when a whole line or the full count is available. Otherwise null is
 * returned and the position is left unchanged, so the same decoder step can be retried once more
 * data has arrived.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class BufferLineReader implements Decoder.Input {

    private final ByteBuffer buffer;

    public BufferLineReader(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public String readLine() {
        // For "ab\r\ncd" at position 0 the newline is at index 3, so 4 bytes are read and trim
        // turns "ab\r\n" into "ab". The position then ends at 4.
        int newlinePos = findNewline();
        String line;
        if (newlinePos == -1) {
            line = null;
        } else {
            byte[] lineBytes = new byte[newlinePos - buffer.position() + 1];
            buffer.get(lineBytes);
            try {
                line = new String(lineBytes, "UTF8").trim();
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
        return line;
    }

    @Override
    public byte[] readBytes(int n) {
        byte[] byteArray;
        // A negative count is rejected outright, unlike a short buffer, which only yields null.
        if (n < 0) {
            throw new IllegalArgumentException("Invalid length: " + n);
        }
        if (buffer.remaining() < n) {
            byteArray = null;
        } else {
            byteArray = new byte[n];
            buffer.get(byteArray);
        }
        return byteArray;
    }

    /**
     * Scans from position to limit using absolute get, so the buffer position does not move while
     * searching.
     */
    int findNewline() {
        int xpos = buffer.position();
        while (xpos < buffer.limit()) {
            if (buffer.get(xpos) == '\n') {
                return xpos;
            }
            xpos++;
        }
        return -1;
    }
}
