/*
 * Reads typed values from an InputStream while counting the consumed bytes against a fixed limit,
 * which hasRemaining checks. Single bytes and byte runs advance the count at once. Shorts, ints,
 * longs, floats and doubles are read big-endian into an 8-byte buffer and are counted only when
 * reset() adds the buffered bytes. A caller therefore calls reset() after each multi-byte read, so
 * the next value starts at buffer offset 0.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class LimitedReader implements ByteSource {

	private int position = 0;
	private int limit = 0;
	private final InputStream input;
	private byte[] buffer;
	private ByteBuffer byteBuffer;
	private int bufferedCount;

	public LimitedReader(InputStream input, int limit) {
		this.input = input;
		this.buffer = new byte[8];
		this.byteBuffer = ByteBuffer.wrap(buffer);
		this.bufferedCount = 0;
		this.limit = limit;
	}

	@Override
	public boolean hasRemaining() {
		return position < limit;
	}

	@Override
	public int readBytes(byte[] buf, int off, int len) throws IOException {
		int remaining = len;
		while (remaining > 0) {
			int count = input.read(buf, off, remaining);
			// A read that returns zero or less before len bytes have arrived throws EOFException.
			// A partial read is retried from the new offset.
			if (count <= 0) {
				throw new EOFException();
			}
			advance(count);
			remaining -= count;
			off += count;
		}
		return len;
	}

	@Override
	public byte readByte() throws IOException {
		int b = input.read();
		if (b < 0) {
			throw new EOFException();
		}
		increment();
		return (byte) b;
	}

	@Override
	public void reset() {
		advance(bufferedCount);
		bufferedCount = 0;
	}

	private void fill(int count) throws IOException {
		while (bufferedCount < count) {
			// Reads only the bytes still missing into the buffer. A negative result means the
			// stream ended before the value was complete.
			int n = input.read(buffer, bufferedCount, count - bufferedCount);
			if (n < 0) {
				throw new EOFException();
			}
			bufferedCount += n;
		}
	}

	@Override
	public short readShort() throws IOException {
		fill(2);
		return byteBuffer.getShort(0);
	}

	@Override
	public int readInt() throws IOException {
		fill(4);
		return byteBuffer.getInt(0);
	}

	@Override
	public long readLong() throws IOException {
		fill(8);
		return byteBuffer.getLong(0);
	}

	@Override
	public float readFloat() throws IOException {
		fill(4);
		return byteBuffer.getFloat(0);
	}

	@Override
	public double readDouble() throws IOException {
		fill(8);
		return byteBuffer.getDouble(0);
	}

	protected final void advance(int count) {
		position += count;
	}

	protected final void increment() {
		position += 1;
	}

	@Override
	public void close() throws IOException {
		input.close();
	}
}
