package unnamed;

/**
 * Delivers on the calling thread: a result to the request's success listener, a failure to its
 * error listener.
 */
public class DefaultRequestListener implements RequestListener2 {
    @Override
    public void onError(NetRequest<?> netRequest, RequestException requestException) {
        netRequest.deliverError(requestException);
    }

    @Override
    public void onResponse(NetRequest<?> netRequest, ParsedResponse<?> parsedResponse) {
        if (parsedResponse.isSuccess()) {
            netRequest.deliverResponse(parsedResponse);
        } else {
            netRequest.deliverError(parsedResponse.error);
        }
    }

    @Override
    public void onRunnable(NetRequest<?> netRequest, Runnable runnable) {
        runnable.run();
    }
}
