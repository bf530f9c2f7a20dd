package unnamed;

/**
 * Marks an IDL interface that RpcClientFactory accepts besides AsyncRpcClient.
 */
public interface SyncRpcClient {
}
