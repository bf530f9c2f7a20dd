/*
 * Callbacks for a network request's error, its parsed response and a runnable handed back for it.
 */
package unnamed;

public interface RequestListener2 {
    void onError(NetRequest<?> netRequest, RequestException requestException);

    void onResponse(NetRequest<?> netRequest, ParsedResponse<?> parsedResponse);

    void onRunnable(NetRequest<?> netRequest, Runnable runnable);
}
