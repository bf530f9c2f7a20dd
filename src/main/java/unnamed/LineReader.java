/*
 * Reads text lines from an input stream through a fixed byte buffer, where pos and end bound the
 * bytes not yet consumed. readLine looks for a line feed in the buffer and decodes the bytes
 * before it, minus a carriage return just before the line feed. If none is found, it copies the
 * unread bytes into a LineOutputStream and refills until a line feed appears. End of stream
 * surfaces as EOFException from fillBuffer, including for a final line with no terminator. Every
 * read and close synchronizes on the stream, and a closed reader rejects further reads.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

class LineReader implements Closeable {
    final Charset charset;
    private byte[] buffer;
    private int end;
    private int pos;
    private final InputStream stream;

    public LineReader(InputStream in, Charset cs) {
        this(in, 8192, cs);
    }

    public LineReader(InputStream in, int capacity, Charset cs) {
        this.pos = 0;
        this.end = 0;
        if (in == null || cs == null) {
            throw new NullPointerException();
        } else if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        } else if (cs.equals(CharsetConstants.UTF8)) {
            this.stream = in;
            this.charset = cs;
            this.buffer = new byte[capacity];
        } else {
            throw new IllegalArgumentException("Unsupported encoding");
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (this.stream) {
            // A null buffer marks the reader as closed, so a second close leaves the stream alone.
            if (this.buffer != null) {
                this.buffer = null;
                this.stream.close();
            }
        }
    }

    public String readLine() throws IOException {
        synchronized (this.stream) {
            int i;
            if (this.buffer == null) {
                throw new IOException("LineReader is closed");
            }
            if (this.pos >= this.end) {
                fillBuffer();
            }
            for (i = this.pos; i != this.end; i++) {
                if (this.buffer[i] == (byte) 10) {
                    // Example: with "ab\r\n" at pos 0, i is 3 and lineEnd is 2, so "ab" is
                    // returned and pos moves to 4.
                    int lineEnd = (i != this.pos && this.buffer[i - 1] == (byte) 13) ? i - 1 : i;
                    String str = new String(this.buffer, this.pos, lineEnd - this.pos, this.charset.name());
                    this.pos = i + 1;
                    return str;
                }
            }
            ByteArrayOutputStream out = new LineOutputStream(this, (this.end - this.pos) + 80);
            while (true) {
                out.write(this.buffer, this.pos, this.end - this.pos);
                this.end = -1;
                fillBuffer();
                for (i = this.pos; i != this.end; i++) {
                    if (this.buffer[i] == (byte) 10) {
                        if (i != this.pos) {
                            out.write(this.buffer, this.pos, i - this.pos);
                        }
                        this.pos = i + 1;
                        // Any carriage return before this line feed is now the last byte in out,
                        // and LineOutputStream.toString strips it.
                        return out.toString();
                    }
                }
            }
        }
    }

    private void fillBuffer() throws IOException {
        int numRead = this.stream.read(this.buffer, 0, this.buffer.length);
        if (numRead == -1) {
            throw new EOFException();
        }
        this.pos = 0;
        this.end = numRead;
    }
}
