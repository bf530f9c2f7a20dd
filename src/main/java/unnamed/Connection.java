/*
 * Base of a client connection. connect parses the URI, opens the transport through the subclass,
 * and either runs an encrypted handshake (scheme lws) or reports the result at once, and it may
 * start registration. Outgoing messages are staged one at a time by send and written by flush,
 * encoded by a FrameCodec and, for LWS, wrapped in encrypted body packets. Incoming bytes collect
 * in readBuffer and are decoded into messages for the listener. The volatile flags are shared with
 * scheduler threads, and disconnect reports onDisconnect or onConnectFailed depending on the
 * connected flag.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public abstract class Connection extends AttributeHolder {
	/**
	 * Shared single instances that are thrown as signals; the static block gives most of them
	 * empty stack traces, so they don't show where class loading created them.
	 */
	public static final NotConnectedException notConnected = new NotConnectedException();
	public static final DisconnectedException disconnected = new DisconnectedException();
	public static final RetryException retry = new RetryException();
	public static final BusyException busy = new BusyException();
	public static final ConnectTimeoutException handshakeError = new ConnectTimeoutException();
	public static final LinkException link = new LinkException();
	public static final ProtocolException protocolError = new ProtocolException();
	public static final CodecException codecError = new CodecException();

	static {
		StackTraceElement[] emptyStackTrace = {};
		notConnected.setStackTrace(emptyStackTrace);
		disconnected.setStackTrace(emptyStackTrace);
		retry.setStackTrace(emptyStackTrace);
		busy.setStackTrace(emptyStackTrace);
		handshakeError.setStackTrace(emptyStackTrace);
		link.setStackTrace(emptyStackTrace);
		codecError.setStackTrace(emptyStackTrace);
	}

	public volatile boolean ready = false;
	public volatile boolean connected = false;
	public volatile boolean registering = false;
	public volatile boolean closed = false;
	public volatile boolean registered = false;

	Logger2 logger = LoggerRegistry.getLogger();

	/**
	 * Milliseconds since the epoch; flush updates lastWriteTime and receive updates lastReadTime.
	 */
	public long lastWriteTime = 0;

	public long lastReadTime = 0;

	InetSocketAddress address;


	URI uri;
	String sni;
	Transport transport;
	public byte[] handshakeKey;

	public ConnectionListener listener;
	public CryptoHelper wtlsContext;

	/**
	 * The single staged outgoing message; send sets it under writeLock and flush clears it after
	 * writing.
	 */
	Message2 pending = null;
	/**
	 * Ids of the ApiRequests written by flush, each mapped to the shared empty array.
	 */
	final Map<String, byte[]> ackMap = new ConcurrentHashMap<String, byte[]>();
	final Object writeLock = new Object();
	String protocol = "WTLS/1.0";
	/**
	 * Reused scratch space for splitting large LWS writes into 1400-byte pieces.
	 */
	final byte[] chunk = new byte[1400];
	/**
	 * Reused list that Packet.parse fills on each LWS receive.
	 */
	final List<Packet> frames = new ArrayList<Packet>();
	private final ByteBuffer newline = ByteBuffer.wrap(new byte[]{'\n'});
	final byte[] emptyBytes = new byte[0];
	/**
	 * Holds bytes left unconsumed between receive calls, with a fixed capacity of 8192.
	 */
	final ByteBuffer readBuffer = ByteBuffer.allocate(8192);
	/**
	 * Hex string of the high 64 bits of a random UUID, shown by describe.
	 */
	private String connectionId = Long.toHexString(UUID.randomUUID().getMostSignificantBits());
	FrameCodec codec;
	public ConnectionStats stats;

	IoType mode;
	ConnectionFactory factory;
	public RegistrationSession registrar;

	protected Connection(IoType mode, ConnectionListener listener, ConnectionFactory<? extends Connection> factory, RegistrationSession authenticator) {
		this.mode = mode; // mode为了记录连接类型，并不作为连接约束判断
		this.listener = listener;
		this.wtlsContext = new CryptoHelper();
		// The arguments are a zip threshold of 150 bytes, an initial decode buffer of 1000 bytes
		// and a grow limit of 1.
		this.codec = new FrameCodec(150, 1000, 1);
		this.stats = new ConnectionStats();
		this.factory = factory;
		this.registrar = authenticator;
		// Total timing starts when the connection is constructed, not when connect is called.
		stats.total.start();
	}

	/**
	 * connect address
	 */
	public void connect(URI uri) {
		this.uri = uri;
		address = new InetSocketAddress(uri.getHost(), uri.getPort());
		// Only the exact lowercase schemes "lws" and "tls" match; any other scheme, including
		// null, selects TCP.
		transport = Transport.fromScheme(uri.getScheme());
		// For example, query "a=1&sni=edge" gives "edge", and a query without an sni pair gives
		// "default".
		sni = parseSni(uri.getQuery());
		try {
			stats.socket.start();
			// open connection
			open();

			// With a registrar that reports isRegistered, handshake and receive hold back
			// onConnected, and RegisterHandler reports the result instead.
			if (registrar != null && registrar.isRegistered()) {
				stats.register.start();
				registrar.register(new RegisterHandler(this));
			}
		} catch (Exception e) {
			// Any failure marks the connection closed, closes the socket best-effort, and reports
			// onConnectFailed followed by onFinished with the same error.
			closed = true;
			try {
				closeSocket();
			} catch (Exception closeError) {
				logger.errorWithCause("[Connection] close error" + closeError.getMessage(), closeError);
			}
			logger.errorWithCause("[Connection] connect error", e);
			listener.onConnectFailed(this, e);
			listener.onFinished(this, e);
		}
	}

	protected abstract void open() throws IOException;

	protected void configureSocket(Socket socket) throws IOException {
		// 读取超时时间
		socket.setSoTimeout((int) LwpConfig.idleTimeout);
		// 禁止close()立刻返回,最多等待4秒发送剩余数据
		socket.setSoLinger(true, 4);
		// 不允许地址重用
		socket.setReuseAddress(false);
		// 不使用SO_KEEPALIVE
		socket.setKeepAlive(false);
		// 关闭Nagle算法，小包立即发送
		socket.setTcpNoDelay(true);
		// 64 KiB kernel buffers in each direction.
		socket.setReceiveBufferSize(64 * 1024);
		socket.setSendBufferSize(64 * 1024);
	}

	/**
	 * socket连接完成后进行wtls握手，或直接通知连接结果
	 */
	protected void handshake() throws IOException {
		// Socket timing ends here, whether or not a handshake follows.
		stats.socket.stop();
		// LWS generates a session key, loads the certificate cached under the SNI name and writes
		// an auth packet carrying the key. Connected is reported only once receive sees a 200
		// result packet. Any failure here is rethrown as the shared handshakeError.
		if (transport == Transport.LWS) {
			try {
				stats.wtls.start();
				wtlsContext.generateAesKey();
				byte[] cert = ByteCache.get(sni);
				wtlsContext.initRsaFromCertificate(cert);
				handshakeKey = wtlsContext.getAesKey();
				write(Packet.encode(Packet.createAuthPacket(wtlsContext, handshakeKey, sni, protocol)));
			} catch (Exception e) {
				logger.errorWithCause("[Wtls] handshake error", e);
				throw handshakeError;
			}
		} else {
			listener.onStart(this);
			// Without a registrar that reports isRegistered, the result is reported now:
			// onConnected if the socket is connected, otherwise onConnectFailed with a "socket is
			// null" error, then onFinished with that error or null.
			if (registrar == null || !registrar.isRegistered()) {
				IOException error = null;
				if (getSocket() != null && getSocket().isConnected()) {
					listener.onConnected(this);
				} else {
					error = new IOException("socket is null");
					listener.onConnectFailed(this, error);
				}
				listener.onFinished(this, error);
			}
		}
	}

	private String parseSni(String query) {
		if (query != null && query.length() > 0) {
			String[] pairs = query.split("&");
			for (String pair : pairs) {
				if (pair.startsWith("sni=")) {
					return pair.substring(4);
				}
			}
		}
		return "default";
	}

	protected abstract void write(ByteBuffer data) throws IOException;

	/**
	 * For LWS, data over 1400 bytes is cut into body packets. For example, 3000 bytes gives two
	 * full 1400-byte packets and one of 200 bytes, all joined into a single write. Data of 1400
	 * bytes or less becomes one packet built from the buffer's backing array.
	 */
	private void writeEncrypted(ByteBuffer data) throws IOException {
		if (transport != Transport.LWS) {
			write(data);
		} else {
			if (data.remaining() > 1400) {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				int remaining;
				while ((remaining = data.remaining()) > chunk.length) {
					data.get(chunk);
					bos.write(Packet.encode(Packet.createBodyPacket(wtlsContext, chunk)).array());
				}
				data.get(chunk, 0, remaining);
				bos.write(Packet.encode(Packet.createBodyPacket(wtlsContext, chunk, 0, remaining)).array());
				write(ByteBuffer.wrap(bos.toByteArray()));
			} else {
				write(Packet.encode(Packet.createBodyPacket(wtlsContext, data.array())));
			}
		}
	}

	/**
	 * 设置待发送的消息，由flush写出
	 */
	public void send(Message2 message) throws IOException {
		// Only one message can be staged: a second send before flush throws the shared busy
		// exception, and sending while not connected throws notConnected. A "/reg" payload sets
		// registering.
		if (!connected) {
			throw notConnected;
		}
		synchronized (writeLock) {
			if (pending != null) {
				throw busy;
			}
			pending = message;
			if (message.getPayload().equals("/reg")) {
				registering = true;
			}
		}
	}

	public Message2 getPending() {
		return pending;
	}

	/**
	 * Returns the live map, not a copy.
	 */
	public Map<String, byte[]> getAckMap() {
		return ackMap;
	}

	public interface ConnectionListener {
		void onStart(Connection connection);

		void onDisconnect(Connection connection, Exception ex);

		void onMessage(Connection connection, Message2 message);

		void onConnected(Connection connection);

		void onConnectFailed(Connection conn, Exception ex);

		void onFinished(Connection connection, Exception exception);

		void notifyAuthenticated(Connection connection);
	}

	public interface MessageListener {
		Message2 nextMessage(Connection connection, long timeOut);

		void onSent(Message2 message, Connection connection);

		void onRetry(Connection connection, Message2 message);

		void finish();
	}

	public enum Transport {
		TCP, TLS, LWS;

		public static Transport fromScheme(String protocol) {
			return "lws".equals(protocol) ? LWS : "tls".equals(protocol) ? TLS : TCP;
		}
	}

	public enum IoType {
		NIO, BIO, EXTERNAL,
	}

	public static class NotConnectedException extends IOException {
	}

	// a deliberate close: the reconnector restarts only when autoReconnect is on
	public static class ConnectionException extends IOException {
	}

	// a soft close leaves connected connections open
	public static class SoftCloseException extends IOException {
	}

	/**
	 * disconnect discards the staged message only for this exception type.
	 */
	public static class DisconnectedException extends ConnectionException {
	}

	public static class RetryException extends SoftCloseException {
	}

	public static class BusyException extends IOException {
	}

	public static class ConnectTimeoutException extends IOException {
		public ConnectTimeoutException() {
			super();
		}

		public ConnectTimeoutException(String message) {
			super(message);
		}
	}

	public static class LinkException extends IOException {
	}

	public static class ProtocolException extends IOException {
	}

	public static class CodecException extends IOException {
		public CodecException() {
		}

		public CodecException(String message) {
			super(message);
		}
	}

	/**
	 * The closed flag lets only the first call act. The factory is told first, which cancels BIO
	 * tasks, and then the socket is closed best-effort. A connected connection reports
	 * onDisconnect; otherwise the connect attempt is reported as failed and finished.
	 */
	public void disconnect(Exception ex) {
		if (!closed) {
			factory.onClose(this);
			closed = true;
			try {
				logger.errorWithCause("[Connection] close connection", ex);
				closeSocket();
			} catch (Exception e) {
				logger.errorWithCause("[Connection] close error" + e.getMessage(), e);
			}
			if (connected) {
				if (ex instanceof DisconnectedException) {
					pending = null;
				}
				listener.onDisconnect(this, ex);
			} else {
				listener.onConnectFailed(this, ex);
				listener.onFinished(this, ex);
			}
		}
	}

	protected abstract void closeSocket() throws IOException;

	/**
	 * Encodes and writes the staged message, logs it, records ApiRequest ids in ackMap, stamps
	 * lastWriteTime and clears the slot. If the write throws, the message stays staged.
	 */
	protected void flush() throws IOException {
		if (pending != null && !isBusy()) {
			writeEncrypted(codec.encode(pending));
			logMessage(pending);
			// 记录已发出的请求
			// 仅仅记录ApiRequest,rsp请求不会记录
			if (pending instanceof ApiRequest) {
				ackMap.put(pending.getIdString(), emptyBytes);
			}
			lastWriteTime = System.currentTimeMillis();
			pending = null;
		}
	}

	private boolean isBusy() throws IOException {
		return false;
	}

	/**
	 * Builds a debug entry: the describe line, then the payload ("LWP "-prefixed for ApiRequest),
	 * then one name:value line per header value, then a blank line.
	 */
	private void logMessage(Message2<?, ?> message) {
		StringBuilder sb = new StringBuilder(describe());
		sb.append("\n");
		if (message instanceof ApiRequest) {
			sb.append("LWP ").append(((ApiRequest) message).getPayload());
		} else {
			sb.append(message.getPayload());
		}
		sb.append("\n");
		for (Map.Entry<String, List<String>> entry : message.getHeaders().entrySet()) {
			for (String value : entry.getValue()) {
				sb.append(entry.getKey()).append(":").append(value).append("\n");
			}
		}
		sb.append("\n");

		logger.debug(sb.toString());
	}

	/**
	 * Appends data to readBuffer and flips it for reading; the final compact keeps unparsed bytes
	 * for the next call. Data larger than the free space makes put throw BufferOverflowException.
	 */
	protected void receive(ByteBuffer data) throws IOException {
		lastReadTime = System.currentTimeMillis();
		readBuffer.put(data);
		((Buffer) readBuffer).flip();
		if (transport == Transport.LWS) {
			frames.clear();
			Packet.parse(wtlsContext, readBuffer, frames);
			for (Packet frame : frames) {
				if (frame instanceof Packet.ResultPacket) {
					Packet.ResultPacket rp = (Packet.ResultPacket) frame;
					// A 200 result must verify against the handshake key. On success, wtls timing
					// stops and start is reported, then finished and connected unless registration
					// is pending. Any other code or a failed check throws IOException.
					if (rp.getResult() == 200) {
						try {
							wtlsContext.verify(handshakeKey, rp.getSign());
							stats.wtls.stop();
							listener.onStart(this);
							// if registered, connect after register success from RegisterHandler
							if (registrar != null && registrar.isRegistered()) {
							} else {
								listener.onFinished(this, null);
								listener.onConnected(this);
							}
						} catch (Exception e) {
							logger.errorWithCause("[Wtls]cert error", e);
							throw new IOException("cert error", e);
						}
					} else {
						throw new IOException();
					}
				} else if (frame instanceof Packet.BodyPacket) {
					Packet.BodyPacket body = (Packet.BodyPacket) frame;
					List<Message2> messages = codec.decode(ByteBuffer.wrap(body.getBody()));
					for (Message2 message : messages) {
						logMessage(message);
						listener.onMessage(this, message);
					}
				}
			}
		} else {
			// The codec copies every remaining byte into its own buffer, so readBuffer is empty
			// after this.
			List<Message2> messages = codec.decode(readBuffer);
			for (Message2 message : messages) {
				logMessage(message);
				listener.onMessage(this, message);
			}
		}
		readBuffer.compact();
	}

	/**
	 * Gives, for example, "[LWS BIO <id> NotYetConnected]" before the socket exists; the transport
	 * part is omitted until connect sets it.
	 */
	public String describe() {
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		if (transport != null) {
			sb.append(transport.name()).append(" ");
		}
		sb.append(mode.name()).append(" ");
		sb.append(connectionId).append(" ");
		Socket socket = getSocket();
		if (socket != null) {
			sb.append(socket.getLocalSocketAddress()).append(" >>> ");
			sb.append(socket.getRemoteSocketAddress());
		} else {
			sb.append("NotYetConnected");
		}
		sb.append("]");
		return sb.toString();
	}

	public String getHost() {
		// Returns an empty string until connect has stored a URI.
		return uri == null ? "" : uri.getHost();
	}

	protected abstract Socket getSocket();
}
