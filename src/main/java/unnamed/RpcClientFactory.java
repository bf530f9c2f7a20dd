/*
 * Creates and caches one dynamic proxy per RPC client interface. Each proxy is backed by an
 * RpcInvocationHandler whose service name comes from the interface's Labeled annotation.
 */
package unnamed;

import java.lang.reflect.Proxy;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class RpcClientFactory {

	private final static ConcurrentMap<Class<?>, Object> clientCache = new ConcurrentHashMap<Class<?>, Object>();

	private RpcClientFactory() {
	}

	public static <T> T getClient(Class<T> type) {
		// Locking the whole lookup ensures that two first calls for one interface build only one
		// proxy.
		synchronized (clientCache) {
			Object client = clientCache.get(type);
			if (client == null) {
				if (!type.isInterface()) {
					throw new IllegalArgumentException("Not a interface: "
							+ type);
				}
				if (!SyncRpcClient.class.isAssignableFrom(type)
						&& !AsyncRpcClient.class.isAssignableFrom(type)) {
					throw new IllegalArgumentException(
							"Not a RPC client interface: " + type);
				}

				Labeled labeled = type.getAnnotation(Labeled.class);
				// Without @Labeled the service name is null, which leaves the Adaptor segment out
				// of request paths.
				String serviceName = (labeled != null) ? labeled.value() : null;
				client = Proxy.newProxyInstance(type.getClassLoader(),
						new Class<?>[] { type }, new RpcInvocationHandler(
								serviceName));

				clientCache.put(type, client);
			}

			@SuppressWarnings("unchecked")
			T res = (T) client;
			return res;
		}
	}
}
