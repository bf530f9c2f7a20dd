package unnamed;

/**
 * Marks an IDL interface whose methods answer through a RequestHandler; RpcClientFactory builds it.
 */
public interface AsyncRpcClient {
}
