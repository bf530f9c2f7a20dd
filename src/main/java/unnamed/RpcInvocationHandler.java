/*
 * Turns calls on client proxies into requests. invoke builds a path from the interface and method
 * names, runs the handler's hooks around argument encoding, and sends the request.
 * ResponseCallback later decodes the reply into the handler's onResult or onError. The proxy
 * method itself yields null; results arrive only through the handler passed as the last argument.
 */
package unnamed;

import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.android.Reply;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;

public class RpcInvocationHandler implements InvocationHandler {

	private static String adaptorSuffix = "Adaptor";
	private String serviceName = null;

	public RpcInvocationHandler(String serviceName) {
		this.serviceName = serviceName;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		final Class<?>[] ptypes = method.getParameterTypes();
		if (ptypes.length == 0
				|| !RequestHandler.class.isAssignableFrom(ptypes[ptypes.length - 1])) {
			throw new IllegalArgumentException(
					"RequestHandler should be the last parameter at: "
							+ method.getName());
		}
		RequestHandler<Object> handler = (RequestHandler<Object>) args[ptypes.length - 1];

		try {

			ApiRequest.ApiRequestBuilder request = ApiRequest.builder(buildPath(method));

			Object mid = handler.getAttribute("mid");
			if (mid != null) {
				// A mid attribute of 42 yields the header value "42 0".
				request.addHeader("mid", mid + " 0");
			}
			// Hooks read and may replace the request through the handler. The builder is therefore
			// stored before runBefore and read back before encoding and sending.
			handler.setRequest(request);
			handler.getHooks().runBefore(handler);
			handler.setRequest(encodeArgs(handler.getRequest(), args));
			handler.getHooks().runAfter(handler);

			// Methods annotated @Once go through LWP.askOnce; all others go through LWP.ask.
			send(handler.getRequest().build(), new ResponseCallback(handler),
					!method.isAnnotationPresent(Once.class));
		} catch (Exception e) {
			handler.onError(null, e);
		}

		return null;
	}

	protected String buildPath(Method method) {
		String simpleName = ServiceNames.stripServiceSuffix(method
				.getDeclaringClass().getSimpleName());
		StringBuilder builder = new StringBuilder(ServiceNames.rootPrefix);
		// Only the presence of a service name matters, never its value. With separator S, the path
		// is the root prefix, then "Adaptor" S when named, then the interface name without its
		// service suffix, S, and the method name.
		if (null != serviceName) {
			builder.append(adaptorSuffix).append(ServiceNames.separator);
		}

		return builder.append(simpleName).append(ServiceNames.separator)
				.append(method.getName()).toString();
	}

	protected ApiRequest.ApiRequestBuilder encodeArgs(ApiRequest.ApiRequestBuilder request,
			Object[] args) throws Exception {
		// The last argument is the handler, so a single argument leaves nothing to encode. For
		// get(id, name, handler) the body is the serialized array [id, name].
		if (null != args && args.length > 1) {
			List<String> dataTypeList = request.getHeader("dt");
			String dataType = "p";
			// The first dt header value selects the serializer, defaulting to "p".
			if (null != dataTypeList && !dataTypeList.isEmpty()) {
				dataType = dataTypeList.get(0);
			}
			Object[] arr = new Object[args.length - 1];
			for (int i = 0; i < arr.length; i++) {
				arr[i] = args[i];
			}
			byte[] buff = SerializerFactory.getSerializer(dataType).serialize(
					arr, false);
			request = request.setBody(buff);
		}
		return request;
	}

	private void send(ApiRequest request, Reply<CodeResponse> reply, boolean std) {
		if (!std) {
			LWP.askOnce(request, reply);
		} else {
			LWP.ask(request, reply);
		}
	}

	static class ResponseCallback implements Reply<CodeResponse> {

		private final RequestHandler<Object> handler;

		@Override
		public void on(CodeResponse response) {
			handleResponse(response);
		}

		public ResponseCallback(RequestHandler<Object> handler) {
			this.handler = handler;
		}

		public void handleResponse(CodeResponse response) {
			try {
				Protocol.StatusCode status = response.getResult();
				// to deserialize
				byte[] buff = response.getBody();
				Serializer serializer = SerializerFactory.getSerializer(response
						.getHeader("dt"));
				if (Protocol.StatusCode.OK == status) {
					// A Void.class result type skips deserialization and delivers null.
					if (handler.getType() == Void.class) {
						handler.onResult(null);
					} else {
						handler.onResult(serializer.deserialize(buff,
								handler.getType()));
					}
				} else if (Protocol.StatusCode.INTERNAL_SERVER_ERROR == status) {
					handler.onError(
							(KeyValueMessage) serializer
									.deserialize(buff, KeyValueMessage.class),
							null);

				} else {
					// Other statuses become a message keyed by the numeric status code, with the
					// body read as UTF-8 text or empty.
					handler.onError(
							new KeyValueMessage("" + status.code, buff != null ? new String(
									buff, "utf-8") : ""), null);
				}
			} catch (Exception e) {
				handler.onError(null, e);
			}
		}
	}
}
