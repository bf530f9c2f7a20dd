/*
 * Singleton that receives pushed requests whose path starts with /s/ and routes each one by the
 * rest of the path to a registered topic handler. A topic with no handler gets BAD_REQUEST at
 * once. A known topic gets a ReceiverTask on a small pool, carrying a ReceiverCallback that
 * answers through the original callback.
 */
package unnamed;

import com.selrovel.idl.client.push.ReceiverMessageHandler;
import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.android.Receive;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PushReceiver implements  Receive {

	public static final PushReceiver INSTANCE = new PushReceiver();

	private Map<String, ReceiverMessageHandler<Object>> handlers = new ConcurrentHashMap<String, ReceiverMessageHandler<Object>>();
	private ExecutorService executor = null;
	
	@Override
	public void apply(Object input, Callback2 callback) {
		dispatch((ApiRequest)input, callback);
	}

	private PushReceiver() {
		LWP.subscribe("/s/.*",this);
		// Zero core threads, at most five, and idle ones end after ten seconds. When five are busy
		// and fifty tasks are queued, CallerRunsPolicy runs the task on the dispatching thread.
		executor = new ThreadPoolExecutor(0, 5, 10, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(50), new ThreadPoolExecutor.CallerRunsPolicy());
	}

	@SuppressWarnings({ "unchecked" })
	public void dispatch(ApiRequest request, Callback2<CodeResponse> callback) 
	{
		String path = stripPrefix(request.getUrl());
		if (path == null) {
			callback.apply(buildStatusResponse(request, Protocol.StatusCode.BAD_REQUEST));
			return;
		}

		ReceiverMessageHandler<Object> handler = handlers.get(path);
		if (handler == null) {
			callback.apply(buildStatusResponse(request, Protocol.StatusCode.BAD_REQUEST));
		} else {
			ReceiverCallback subscribeCallback = new ReceiverCallback(this,callback, request);
			executor.execute(new ReceiverTask(this, request, subscribeCallback,	handler));
		}
	}

	private CodeResponse buildStatusResponse(ApiRequest request, Protocol.StatusCode status) {
		return buildResponse(request, status, null);
	}

	final CodeResponse buildResponse(ApiRequest request, Protocol.StatusCode status,
			String body) {
		CodeResponse.CodeResponseBuilder builder = CodeResponse.builder(request, status);

		if (body != null) {
			// getBytes without a charset uses the platform default encoding.
			byte[] bytes = body.getBytes();
			builder.setBody(bytes);
		}

		return builder.build();
	}

	public void register(ReceiverMessageHandler<Object> handler) {
		// A second handler for the same topic replaces the first.
		handlers.put(handler.getTopic(), handler);
	}

	private String stripPrefix(String path) {
		// "/s/chat" becomes "chat"; paths without the prefix pass through unchanged.
		if (path.startsWith("/s/")) {
			return path.substring(3);
		}
		return path;
	}

}
