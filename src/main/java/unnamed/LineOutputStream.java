/*
 * Growable buffer that LineReader uses for lines spanning several buffer fills. Its text form
 * decodes with the reader's charset and drops one trailing carriage return (byte 13), so a CRLF
 * split across fills still gives the bare line.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

class LineOutputStream extends ByteArrayOutputStream {
    final LineReader reader;

    LineOutputStream(LineReader reader, int expectedLength) {
        super(expectedLength);
        this.reader = reader;
    }

    @Override
    public String toString() {
        int length = (this.count <= 0 || this.buf[this.count + -1] != (byte) 13) ? this.count : this.count - 1;
        try {
            return new String(this.buf, 0, length, this.reader.charset.name());
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
