/*
 * Routes an ApiRequest by its "cmd" header to the handlers registered for that command in a static
 * registry that every instance shares. An unknown command gets an immediate BAD_REQUEST. Otherwise
 * each handler runs as its own CommandTask on the TaskExecutor, and all of them share one
 * OkResponseCallback that turns a handler's string into an OK response.
 */
package unnamed;

import com.selrovel.protocol.android.Receive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandReceiver implements Receive<ApiRequest, CodeResponse> {

	public interface CommandHandler {
		/**
		 * Whatever string a handler passes to callback becomes the body of an OK response for the
		 * originating request.
		 */
		void handle(String payload, Callback2<String> callback);
	}

	@Override
	public void apply(ApiRequest req, Callback2<CodeResponse> callback) {
    dispatch(req, callback);
	}

	private static Map<String, List<CommandHandler>> handlers = new HashMap<>();

	/**
	 * Appends rather than replaces, so registering the same handler twice makes it run twice per
	 * request; handlers are submitted in registration order.
	 */
	public static void register(String command, CommandHandler handler) {
		List<CommandHandler> hs = handlers.get(command);
		if (hs == null) {
			hs = new ArrayList<>();
			handlers.put(command, hs);
		}
		hs.add(handler);
	}

	TaskExecutor sender;

  public CommandReceiver(final TaskExecutor sender) {
    this.sender = sender;
	}

	public void dispatch(final ApiRequest request,
                       final Callback2<CodeResponse> callback) {
    String command = request.getHeader("cmd");
		// A null body becomes an empty payload; otherwise the bytes are decoded with the platform
		// default charset.
		String payload = request.getBody() != null ? new String(request.getBody()) : "";

		List<CommandHandler> hs = handlers.get(command);
		if (hs ==  null) {
			CodeResponse response = CodeResponse.builder(request, Protocol.StatusCode.BAD_REQUEST).build();
			callback.apply(response);
		} else {
			// One callback serves all handlers, so each handler that calls it sends a separate OK
			// response.
			Callback2<String> cb = new OkResponseCallback(this, request, callback);
			for (CommandHandler h : hs) {
				sender.execute(new CommandTask(this, command, h, payload, cb));
			}
		}
	}

}
