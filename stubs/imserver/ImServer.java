// Stands in for the chat SDK's IM server (LWP frames over TCP on loopback): accounts and tokens, push subscription, conversations, messages, read status, pushes, file uploads (served back over HTTP on the same port).
package imserver;

import com.alibaba.wukong.idl.auth.client.OAuthIService;
import com.alibaba.wukong.idl.auth.models.LoginModel;
import com.alibaba.wukong.idl.auth.models.OAuthModel;
import com.alibaba.wukong.idl.auth.models.RefreshTokenModel;
import com.alibaba.wukong.idl.im.client.IDLConversationService;
import com.alibaba.wukong.idl.im.client.IDLMessageService;
import com.alibaba.wukong.idl.im.client.IDLMessageStatusService;
import com.alibaba.wukong.idl.im.client.IDLSendService;
import com.alibaba.wukong.idl.im.models.BaseConversationModel;
import com.alibaba.wukong.idl.im.models.BaseMessageModel;
import com.alibaba.wukong.idl.im.models.ContentModel;
import com.alibaba.wukong.idl.im.models.ConversationModel;
import com.alibaba.wukong.idl.im.models.CreateConversationModel;
import com.alibaba.wukong.idl.im.models.DeliveryMessageStatusModel;
import com.alibaba.wukong.idl.im.models.MessageModel;
import com.alibaba.wukong.idl.im.models.OpenIdExModel;
import com.alibaba.wukong.idl.im.models.ReceiverMessageStatusModel;
import com.alibaba.wukong.idl.im.models.SendMessageModel;
import com.alibaba.wukong.idl.im.models.SendResultModel;
import com.alibaba.wukong.idl.im.models.SenderMessageStatusModel;
import com.alibaba.wukong.idl.im.models.TextContentModel;
import com.alibaba.wukong.idl.user.client.UserIService;
import com.alibaba.wukong.idl.user.models.ProfileModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;

import unnamed.ApiRequest;
import unnamed.CodeResponse;
import unnamed.FrameCodec;
import unnamed.KeyValueMessage;
import unnamed.LimitedReader;
import unnamed.MediaType2;
import unnamed.Message2;
import unnamed.MessageId;
import unnamed.SerializerFactory;
import unnamed.TypeConverter;
import unnamed.Unpacker;

public class ImServer {

	/** The service account the app chats with (ReceiveChatService: "4S在线客服", 122). */
	static final long SERVICE_ID = 122L;

	private static final Map<String, Class<?>> SERVICES = new HashMap<String, Class<?>>();

	static {
		SERVICES.put("OAuthI", OAuthIService.class);
		SERVICES.put("IDLConversation", IDLConversationService.class);
		SERVICES.put("IDLSend", IDLSendService.class);
		SERVICES.put("IDLMessage", IDLMessageService.class);
		SERVICES.put("IDLMessageStatus", IDLMessageStatusService.class);
		SERVICES.put("UserI", UserIService.class);
	}

	static class User {
		long openId;
		String nick;
		String token;
		String refreshToken;
	}

	static class Conv {
		String id;
		int type;
		String title;
		String icon;
		Map<String, String> extension;
		long createdAt;
		List<Long> members = new ArrayList<Long>();
	}

	static class Msg {
		long id;
		String cid;
		long sender;
		long createdAt;
		int type;
		int creatorType;
		ContentModel content;
		Map<String, String> extension;
		Set<Long> readBy = new HashSet<Long>();
	}

	/** A file FileUploader sends in pieces: "pre" opens it, "frag" appends, "ci" appends the rest and publishes it. */
	static class Upload {
		String id;
		String ext;
		int pieces;
		final ByteArrayOutputStream data = new ByteArrayOutputStream();
	}

	/** An answer other than OK: code and reason go back as the SDK's KeyValueMessage (status 500). */
	static class Refusal extends Exception {
		final String code;

		Refusal(String code, String reason) {
			super(reason);
			this.code = code;
		}
	}

	private final int port;
	private ServerSocket socket;
	private final List<Conn> conns = new CopyOnWriteArrayList<Conn>();
	private final Map<Long, User> users = new HashMap<Long, User>();
	private final Map<String, Conv> convs = new LinkedHashMap<String, Conv>();
	private final List<Msg> msgs = new ArrayList<Msg>();
	private final Map<String, Upload> uploads = new HashMap<String, Upload>();
	/** Published uploads by file name, served at http://<host>:<port>/media/<name> on the same port. */
	private final Map<String, byte[]> media = new HashMap<String, byte[]>();
	private long lastMessageId;
	private long lastTime;

	private ImServer(int port) throws IOException {
		this.port = port;
		User service = new User();
		service.openId = SERVICE_ID;
		service.nick = "4S在线客服";
		users.put(SERVICE_ID, service);
	}

	public static ImServer start(int port) throws IOException {
		ImServer server = new ImServer(port);
		server.restart();
		return server;
	}

	/** Listens (again, after stop()) on its port; accounts, conversations and messages are kept. */
	public void restart() throws IOException {
		socket = new ServerSocket();
		socket.setReuseAddress(true);
		socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		Thread accept = new Thread(new Runnable() {
			@Override
			public void run() {
				acceptLoop();
			}
		}, "imserver-accept");
		accept.setDaemon(true);
		accept.start();
	}

	public void stop() {
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
		for (Conn conn : conns) {
			conn.close();
		}
	}

	/** A message from fromOpenId into conversation cid, pushed to its other members like any sent message. */
	public synchronized long sendAs(long fromOpenId, String cid, String text) {
		SendMessageModel model = new SendMessageModel();
		model.conversationId = cid;
		model.type = 1;
		model.creatorType = 1;
		model.content = new ContentModel();
		model.content.contentType = 1;
		model.content.textContent = new TextContentModel();
		model.content.textContent.text = text;
		try {
			return send(fromOpenId, model).messageId;
		} catch (Refusal e) {
			throw new IllegalArgumentException(e.getMessage());
		}
	}

	private void acceptLoop() {
		ServerSocket socket = this.socket;
		while (!socket.isClosed()) {
			try {
				final Conn conn = new Conn(socket.accept());
				conns.add(conn);
				Thread reader = new Thread(new Runnable() {
					@Override
					public void run() {
						conn.readLoop();
					}
				}, "imserver-conn");
				reader.setDaemon(true);
				reader.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	/** One client socket: the SDK's frame codec both ways; openId once its token is accepted. */
	class Conn {
		final Socket client;
		final FrameCodec codec = new FrameCodec(150, 1000, 1);
		volatile long openId;

		Conn(Socket client) {
			this.client = client;
		}

		void readLoop() {
			byte[] buf = new byte[8192];
			try {
				InputStream in = client.getInputStream();
				int n = in.read(buf);
				if (n > 4 && new String(buf, 0, 4, "ISO-8859-1").equals("GET ")) {
					serveMedia(new String(buf, 0, n, "ISO-8859-1"));
					return;
				}
				for (; n > 0; n = in.read(buf)) {
					for (Message2 message : codec.decode(ByteBuffer.wrap(buf, 0, n))) {
						// status lines are the client's answers to pushes
						if (message instanceof ApiRequest) {
							write(handle(this, (ApiRequest) message));
						}
					}
				}
			} catch (IOException e) {
				// client gone
			} finally {
				close();
			}
		}

		/** An HTTP GET of a media URL handed out by an upload: the file, or 404. */
		void serveMedia(String request) throws IOException {
			String name = request.split(" ")[1].replaceFirst("^/media/", "");
			byte[] file;
			synchronized (ImServer.this) {
				file = media.get(name);
			}
			String head = file == null ? "HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n"
					: "HTTP/1.1 200 OK\r\nContent-Type: " + URLConnection.guessContentTypeFromName(name)
							+ "\r\nContent-Length: " + file.length + "\r\n";
			OutputStream os = client.getOutputStream();
			os.write((head + "Connection: close\r\n\r\n").getBytes("ISO-8859-1"));
			if (file != null) {
				os.write(file);
			}
			os.flush();
		}

		synchronized void write(Message2 message) throws IOException {
			ByteBuffer out = codec.encode(message);
			OutputStream os = client.getOutputStream();
			os.write(out.array(), out.position(), out.remaining());
			os.flush();
		}

		void close() {
			conns.remove(this);
			try {
				client.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	CodeResponse handle(Conn conn, ApiRequest request) {
		String path = request.getUrl();
		int status = 200;
		byte[] body = null;
		String upResp = null;
		try {
			if (path.equals("/reg") || path.equals("/subscribe")) {
				String token = request.getHeader("token");
				User user = token == null ? null : userByToken(token);
				if (user != null) {
					conn.openId = user.openId;
				} else if (token != null || path.equals("/subscribe")) {
					status = 401;
					body = "invalid token".getBytes("UTF-8");
				}
			} else if (path.startsWith("/r/")) {
				Object result = rpc(conn, path.substring(3), request.getBody());
				if (result != null) {
					body = SerializerFactory.getSerializer("p").serialize(result, true);
				}
			} else if (path.startsWith("/up/")) {
				Upload upload = upload(path.substring(4), request.getHeader("up-req"), request.getBody());
				upResp = upload.id + "&" + upload.pieces;
				if (path.equals("/up/ci")) {
					body = ("{\"uri\":\"http://" + socket.getInetAddress().getHostAddress() + ":" + port + "/media/"
							+ upload.id + "." + upload.ext + "\"}").getBytes("UTF-8");
				}
			} else if (!path.equals("/!")) {
				status = 404;
			}
		} catch (Refusal e) {
			status = 500;
			body = pack(new KeyValueMessage(e.code, e.getMessage()));
		} catch (Exception e) {
			status = 400;
			body = String.valueOf(e).getBytes();
		}
		CodeResponse response = new CodeResponse(status);
		response.setHeader("mid", request.getHeader("mid"));
		if (upResp != null) {
			response.setHeader("up-resp", upResp);
		}
		response.setBody(body);
		return response;
	}

	/** One step of FileUploader; its "up-req" header is "uploadId;index;mediaType[;flag=…][;crc32=…]". */
	private synchronized Upload upload(String step, String state, byte[] piece) throws Refusal {
		String[] fields = state == null ? new String[0] : state.split(";");
		if (fields.length < 3) {
			throw new Refusal("400", "up-req missing");
		}
		Upload upload = step.equals("pre") ? new Upload() : uploads.get(fields[0]);
		if (upload == null) {
			throw new Refusal("404", "no upload " + fields[0]);
		}
		if (step.equals("pre")) {
			upload.id = UUID.randomUUID().toString().replace("-", "");
			String type = MediaType2.values()[Integer.parseInt(fields[2])].name();
			upload.ext = type.substring(type.lastIndexOf('_') + 1).toLowerCase();
			uploads.put(upload.id, upload);
		}
		if (piece != null) {
			upload.data.write(piece, 0, piece.length);
			upload.pieces++;
		}
		if (step.equals("ci")) {
			CRC32 crc = new CRC32();
			crc.update(upload.data.toByteArray());
			if (!state.endsWith(";crc32=" + crc.getValue())) {
				throw new Refusal("400", "crc32 mismatch");
			}
			uploads.remove(upload.id);
			media.put(upload.id + "." + upload.ext, upload.data.toByteArray());
		}
		return upload;
	}

	/** "Service/method": the arguments are read with the method's own parameter types, in order. */
	Object rpc(Conn conn, String call, byte[] body) throws Exception {
		String[] parts = call.split("/");
		Class<?> service = parts.length == 2 ? SERVICES.get(parts[0]) : null;
		Method method = null;
		if (service != null) {
			for (Method m : service.getMethods()) {
				if (m.getName().equals(parts[1])) {
					method = m;
				}
			}
		}
		if (method == null) {
			throw new Refusal("404", "no such call " + call);
		}
		Type[] types = method.getGenericParameterTypes();
		Object[] args = new Object[types.length - 1];
		if (body != null) {
			Unpacker unpacker = new Unpacker(new LimitedReader(new ByteArrayInputStream(body), body.length));
			for (int i = 0; i < args.length && unpacker.hasNext(); i++) {
				args[i] = TypeConverter.convertGeneric(types[i], unpacker.readObject());
			}
		}
		synchronized (this) {
			if (parts[0].equals("OAuthI")) {
				return auth(parts[1], args);
			}
			long me = conn.openId;
			if (me == 0) {
				throw new Refusal("401", "not logged in");
			}
			return call(me, parts[1], args);
		}
	}

	private OAuthModel auth(String method, Object[] args) throws Refusal {
		User user;
		if (method.equals("login")) {
			LoginModel login = (LoginModel) args[0];
			if (login == null || login.openId == null || login.openId <= 0) {
				throw new Refusal("400", "openId missing");
			}
			user = users.get(login.openId);
			if (user == null) {
				if (!Boolean.TRUE.equals(login.withRegister)) {
					throw new Refusal("404", "account " + login.openId + " not registered");
				}
				user = new User();
				user.openId = login.openId;
				user.nick = String.valueOf(login.openId);
				users.put(user.openId, user);
			}
		} else if (method.equals("refreshToken")) {
			RefreshTokenModel refresh = (RefreshTokenModel) args[0];
			user = null;
			for (User u : users.values()) {
				if (refresh != null && u.refreshToken != null && u.refreshToken.equals(refresh.refreshToken)) {
					user = u;
				}
			}
			if (user == null) {
				throw new Refusal("401", "invalid refresh token");
			}
		} else {
			throw new Refusal("404", "no such call OAuthI/" + method);
		}
		user.token = UUID.randomUUID().toString();
		user.refreshToken = UUID.randomUUID().toString();
		OAuthModel model = new OAuthModel();
		model.accessToken = user.token;
		model.refreshToken = user.refreshToken;
		model.expertIn = 7L * 24 * 3600 * 1000;
		model.openId = user.openId;
		return model;
	}

	@SuppressWarnings("unchecked")
	private Object call(long me, String method, Object[] args) throws Refusal {
		if (method.equals("create")) {
			CreateConversationModel model = (CreateConversationModel) args[0];
			Conv conv = new Conv();
			conv.id = "g" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
			conv.type = model.type == null ? 2 : model.type;
			conv.title = model.title;
			conv.icon = model.icon;
			conv.extension = model.extension;
			conv.createdAt = now();
			conv.members.add(me);
			if (model.openIds != null) {
				for (Long id : model.openIds) {
					if (!conv.members.contains(id)) {
						conv.members.add(id);
					}
				}
			}
			convs.put(conv.id, conv);
			if (args[1] != null) {
				((SendMessageModel) args[1]).conversationId = conv.id;
				send(me, (SendMessageModel) args[1]);
			}
			return conv.id;
		} else if (method.equals("getById") || method.equals("getByIdUnlimited")) {
			return conversationModel(conversation(me, (String) args[0]), me);
		} else if (method.equals("listConversations") || method.equals("listNewest") || method.equals("listGroup")) {
			int count = args[args.length - 1] == null ? Integer.MAX_VALUE : (Integer) args[args.length - 1];
			List<ConversationModel> list = new ArrayList<ConversationModel>();
			for (Conv conv : convs.values()) {
				if (conv.members.contains(me) && list.size() < count && (conv.type != 1 || !method.equals("listGroup"))) {
					list.add(conversationModel(conv, me));
				}
			}
			return list;
		} else if (method.equals("send")) {
			return send(me, (SendMessageModel) args[0]);
		} else if (method.equals("listMessages")) {
			Conv conv = conversation(me, (String) args[0]);
			boolean newer = Boolean.TRUE.equals(args[1]);
			long from = args[2] == null ? 0 : (Long) args[2];
			int count = args[3] == null ? 20 : (Integer) args[3];
			List<Msg> found = new ArrayList<Msg>();
			for (Msg m : msgs) {
				if (m.cid.equals(conv.id) && (newer ? m.createdAt > from : m.createdAt < from)) {
					found.add(m);
				}
			}
			found = newer ? found.subList(0, Math.min(count, found.size()))
					: found.subList(Math.max(0, found.size() - count), found.size());
			List<MessageModel> list = new ArrayList<MessageModel>();
			for (Msg m : found) {
				list.add(messageModel(m, me));
			}
			return list;
		} else if (method.equals("updateToRead")) {
			for (Long id : (List<Long>) args[0]) {
				Msg m = message(id);
				if (m != null && m.sender != me && m.readBy.add(me)) {
					DeliveryMessageStatusModel status = new DeliveryMessageStatusModel();
					status.conversationId = m.cid;
					status.messageId = m.id;
					status.status = senderStatus(m);
					push(m.sender, "/s/status", status);
				}
			}
			return null;
		} else if (method.equals("getUserProfilesByOpenIds")) {
			List<ProfileModel> list = new ArrayList<ProfileModel>();
			for (Long id : (List<Long>) args[0]) {
				User user = users.get(id);
				if (user != null) {
					ProfileModel profile = new ProfileModel();
					profile.openId = user.openId;
					profile.nick = user.nick;
					profile.isActive = true;
					list.add(profile);
				}
			}
			return list;
		}
		throw new Refusal("404", "no such call " + method);
	}

	private SendResultModel send(long me, SendMessageModel model) throws Refusal {
		Conv conv = conversation(me, model.conversationId);
		Msg m = new Msg();
		m.id = ++lastMessageId;
		m.cid = conv.id;
		m.sender = me;
		m.createdAt = now();
		m.type = model.type == null ? 1 : model.type;
		m.creatorType = model.creatorType == null ? 1 : model.creatorType;
		m.content = model.content;
		m.extension = model.extension;
		msgs.add(m);
		for (Long member : conv.members) {
			if (member != me) {
				push(member, "/s/msg", messageModel(m, member).baseMessage);
			}
		}
		SendResultModel result = new SendResultModel();
		result.messageId = m.id;
		result.createdAt = m.createdAt;
		result.model = senderStatus(m);
		return result;
	}

	/** The conversation if me is a member; a single chat "a:b" is opened on first use by either side. */
	private Conv conversation(long me, String cid) throws Refusal {
		Conv conv = cid == null ? null : convs.get(cid);
		if (conv == null && cid != null && cid.matches("\\d+:\\d+")) {
			String[] ids = cid.split(":");
			conv = new Conv();
			conv.id = cid;
			conv.type = 1;
			conv.createdAt = now();
			conv.members.add(Long.parseLong(ids[0]));
			conv.members.add(Long.parseLong(ids[1]));
			if (conv.members.contains(me)) {
				convs.put(cid, conv);
			}
		}
		if (conv == null || !conv.members.contains(me)) {
			throw new Refusal("404", "no conversation " + cid);
		}
		return conv;
	}

	private Msg message(Long id) {
		for (Msg m : msgs) {
			if (id != null && m.id == id) {
				return m;
			}
		}
		return null;
	}

	private ConversationModel conversationModel(Conv conv, long viewer) {
		BaseConversationModel base = new BaseConversationModel();
		base.conversationId = conv.id;
		base.type = conv.type;
		base.memberCount = conv.members.size();
		base.title = conv.title;
		base.icon = conv.icon;
		base.extension = conv.extension;
		base.createAt = conv.createdAt;
		base.sort = conv.createdAt;
		if (conv.type == 1) {
			long other = conv.members.get(0) == viewer ? conv.members.get(1) : conv.members.get(0);
			User user = users.get(other);
			base.title = user != null ? user.nick : String.valueOf(other);
		}
		ConversationModel model = new ConversationModel();
		model.baseConversation = base;
		model.lastMessages = new ArrayList<MessageModel>();
		for (int i = msgs.size() - 1; i >= 0; i--) {
			if (msgs.get(i).cid.equals(conv.id)) {
				model.lastMessages.add(messageModel(msgs.get(i), viewer));
				base.sort = msgs.get(i).createdAt;
				break;
			}
		}
		return model;
	}

	private MessageModel messageModel(Msg m, long viewer) {
		BaseMessageModel base = new BaseMessageModel();
		base.messageId = m.id;
		base.conversationId = m.cid;
		base.createdAt = m.createdAt;
		base.openIdEx = new OpenIdExModel();
		base.openIdEx.openId = m.sender;
		base.openIdEx.tag = 0L;
		base.content = m.content;
		base.creatorType = m.creatorType;
		base.type = m.type;
		base.extension = m.extension;
		MessageModel model = new MessageModel();
		model.baseMessage = base;
		if (viewer == m.sender) {
			model.senderMessageStatus = senderStatus(m);
		} else {
			model.receiverMessageStatus = new ReceiverMessageStatusModel();
			model.receiverMessageStatus.readStatus = m.readBy.contains(viewer) ? 2 : 1;
		}
		return model;
	}

	private SenderMessageStatusModel senderStatus(Msg m) {
		int total = convs.get(m.cid).members.size();
		SenderMessageStatusModel status = new SenderMessageStatusModel();
		status.totalCount = total;
		status.unReadCount = total - 1 - m.readBy.size();
		return status;
	}

	private void push(long openId, String topic, Object model) {
		for (Conn conn : conns) {
			if (conn.openId == openId) {
				ApiRequest push = new ApiRequest(topic, MessageId.generate());
				push.setBody(pack(model));
				try {
					conn.write(push);
				} catch (IOException e) {
					conn.close();
				}
			}
		}
	}

	private synchronized User userByToken(String token) {
		for (User user : users.values()) {
			if (token.equals(user.token)) {
				return user;
			}
		}
		return null;
	}

	/** Strictly increasing milliseconds, so listing by time never skips a message. */
	private synchronized long now() {
		lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
		return lastTime;
	}

	private static byte[] pack(Object model) {
		try {
			return SerializerFactory.getSerializer("p").serialize(model, true);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
