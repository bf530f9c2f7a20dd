/*
 * Adapts a CacheClient so that each save and read goes to the wrapped client with the stored
 * request context, not with the request the caller passed in.
 */
package unnamed;

import com.alibaba.doraemon.request.CacheClient;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.Response;

class CacheClientWrapper implements CacheClient {
    private final CacheClient delegate;
    private final DoraemonRequest requestContext;

    CacheClientWrapper(DoraemonRequest requestContext, CacheClient delegate) {
        this.requestContext = requestContext;
        this.delegate = delegate;
    }

    @Override
    public boolean onSaveData(Response response, Request request) {
        // The request argument is ignored here and in onReadData, so the delegate only ever sees
        // requestContext.
        return this.delegate.onSaveData(response, this.requestContext);
    }

    @Override
    public Response onReadData(Request request) {
        return this.delegate.onReadData(this.requestContext);
    }
}
