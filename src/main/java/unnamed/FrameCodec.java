/*
 * Converts a byte stream into messages and messages into bytes. decode appends input to a growable
 * buffer, doubling it as needed and shrinking it back to the initial size after growLimit
 * consecutive small inputs. It then lets the Decoder state machine take complete messages until
 * more input is needed. The Decoder state is kept between calls, so a message split across reads
 * resumes where it stopped. encode sets the mid header, compresses large bodies once and writes
 * through the Encoder.
 */
package unnamed;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;

public class FrameCodec implements Protocol {
	private int growCount;
	private final int zipThreshold;
	private final int bufferSize;

	private final int growLimit;
	/**
	 * Decoder state carried across decode calls.
	 */
	private Decoder state;
	private final Encoder encoder;

	ByteBuffer buffer;

	public FrameCodec(int zipThreshold, int initBufferSize, int growLimit) {
		this.zipThreshold = zipThreshold;
		this.bufferSize = initBufferSize;
		this.growLimit = growLimit;

		this.state = Decoder.initial();
		this.encoder = Encoder.create();
		this.buffer = ByteBuffer.allocate(initBufferSize);
	}

	public List<Message2> decode(ByteBuffer data) {
		// 保证能进入buffer
		ensureRemaining(data.remaining());
		buffer.put(data);
		((Buffer) buffer).flip();
		// buffer扩大后连续收到小数据时计数，达到上限后缩回初始大小
		if (buffer.capacity() > bufferSize && buffer.limit() < bufferSize) {
			growCount++;
		} else {
			growCount = 0;
		}

		// With initial size 1000 and growLimit 1, once the buffer has grown to 2000, a single call
		// holding under 1000 bytes shrinks it back to 1000. The limit check guarantees the content
		// fits the smaller buffer.
		if (growCount == growLimit) {
			resize(bufferSize);
			// 加载resize后的内容
			((Buffer) buffer).flip();
		}

		return parse();
	}

	/**
	 * Steps the decoder until it throws IncompleteException, returns the messages collected so
	 * far, and compacts unread bytes to the front, which leaves the buffer in write mode for the
	 * next decode.
	 */
	private List<Message2> parse() {
		List<Message2> results = new LinkedList<Message2>();
		BufferLineReader bufferLineReader = new BufferLineReader(buffer);
		try {
			while (true) {
				state = state.step(bufferLineReader, results);
			}
		} catch (Decoder.IncompleteException e) {
			// 数据不完整时压缩buffer，保留尚未解析的数据
			buffer.compact();
			return results;
		}
	}

	/**
	 * 扩展buffer到data长度，保证data可以在这段buffer里面
	 */
	private void ensureRemaining(final int dataSize) {
		// Flipping before resize copies the current content into a buffer twice the size, and the
		// loop repeats until the data fits. For example, capacity 1000 with 900 used and 500
		// incoming becomes 2000 with 1100 free.
		while (dataSize > buffer.remaining()) {
			((Buffer) buffer).flip();
			resize(buffer.capacity() * 2);
		}
	}

	/**
	 * Copies from position to limit, so the caller must flip first; the new buffer is left in
	 * write mode after the copied bytes.
	 */
	private void resize(int size) {
		ByteBuffer newBuffer = ByteBuffer.allocate(size);
		newBuffer.put(buffer);
		buffer = newBuffer;
	}

	public ByteBuffer encode(Message2 message) throws IOException {
		ByteArrayWriter writer = new ByteArrayWriter();
		message.setHeader("mid", message.getId().toString());
		// The encode attribute stops a message object that is encoded again from being compressed
		// or given a len header a second time.
		if (!message.getBoolean(RequestKeys.encode)) {
			message = zipIfLarge(message, zipThreshold);
			message.getAttribute(RequestKeys.encode).set(true);
		}
		encoder.encode(message, writer);
		return writer.toByteBuffer();
	}

	/**
	 * 正文长度达到阈值时压缩，并写入长度头
	 */
	static Message2 zipIfLarge(Message2 message, int zipThreshold) throws IOException {
		byte[] bodyBytes = message.getBody();
		if (bodyBytes != null) {
			byte[] ret = message.getBody();
			if (bodyBytes.length >= zipThreshold) {
				message.addHeader("zip", "true");
				ret = GzipUtils.compress(bodyBytes);
			}

			message.addHeader("len", String.valueOf(ret.length));
			message.setBody(ret);
		}
		return message;
	}
}
