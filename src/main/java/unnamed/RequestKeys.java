/*
 * Typed keys for AttributeHolder slots on messages and connections. Because AttributeHolder
 * matches keys by reference, code has to use these shared constants instead of building new keys.
 */
package unnamed;

public interface RequestKeys {
	/**
	 * 发送该消息的连接
	 */
	public static final UniqueName<Connection> sendBy = UniqueName.of("sendBy");

	public static final UniqueName<Boolean> mayDie = UniqueName.of("may-die");
	public static final UniqueName<Boolean> slaver = UniqueName.of("slaver");
	public static final UniqueName<Boolean> remote = UniqueName.of("remote");
	public static final UniqueName<Boolean> local = UniqueName.of("local");
	public static final UniqueName<Boolean> heartBeat = UniqueName.of("heart-beat");
	public static final UniqueName<Boolean> wifiOnly = UniqueName.of("wifi-only");
	public static final UniqueName<Boolean> tryOther = UniqueName.of("try-other");
	public static final UniqueName<Boolean> register = UniqueName.of("register");
	public static final UniqueName<Boolean> subscribe = UniqueName.of("subscribe");
	public static final UniqueName<Boolean> retry = UniqueName.of("retry");
	/**
	 * FrameCodec.encode sets this after the first encoding, so later encodes skip compression and
	 * the len header.
	 */
	public static final UniqueName<Boolean> encode = UniqueName.of("encode");
	public static final UniqueName<Boolean> zip = UniqueName.of("zip");

	public static final UniqueName<Integer> connSize = UniqueName.of("conn-size");

	/**
	 * BioConnectionFactory stores a connection's read and write tasks under these keys so they can
	 * be cancelled when the connection closes.
	 */
	public static final UniqueName<TaskExecutor.Task> connRead = UniqueName.of("conn-read");
	public static final UniqueName<TaskExecutor.Task> connWrite = UniqueName.of("conn-write");

	public static final UniqueName<Integer> headerSize = UniqueName.of("header-size");
	public static final UniqueName<Integer> bodySize = UniqueName.of("body-size");

}
