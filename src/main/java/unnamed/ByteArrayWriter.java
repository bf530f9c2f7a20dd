/*
 * In-memory Encoder sink that appends UTF-8 lines, each ending in a single '\n', plus raw bytes to
 * a growing array. size reports the bytes written so far, which Encoder uses to measure header and
 * body sizes.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteArrayWriter implements Encoder.Sink {

    final ByteArrayOutputStream out;

    public ByteArrayWriter() {
        this.out = new ByteArrayOutputStream();
    }

    @Override
    public void writeLine(String line) {
        try {
            byte[] bytes = line.getBytes("UTF8");
            writeBytes(bytes);
            this.out.write('\n');
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void writeBlankLine() {
        // Yields just the '\n' byte, which ends the header block.
        writeLine("");
    }

    @Override
    public void writeBytes(byte[] byteArray) {
        try {
            this.out.write(byteArray);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int size() {
        return this.out.size();
    }

    public ByteBuffer toByteBuffer() {
        // toByteArray copies the contents, so the buffer starts at position 0 with its limit at
        // size, and later writes do not change it.
        return ByteBuffer.wrap(this.out.toByteArray());
    }
}
