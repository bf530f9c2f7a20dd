/*
 * Holds a request's per-request settings: url, cache key and client, retry policy and listeners.
 * Subclasses provide parseNetworkResponse to turn raw bytes into a ParsedResponse of T. The
 * dispatcher then calls deliverResponse or deliverError, which pass the result to whichever
 * listeners were set. Cancellation is read from the interrupt flag of the thread that runs the
 * request, not from a field.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.request.CacheClient;
import com.alibaba.doraemon.request.RetryPolicy;

/**
 * What the network layer knows of a request: where it goes, how it is cached and retried, and
 * where its result is delivered. T is the type of the parsed result.
 */
public abstract class NetRequest<T> {
    private String url;
    private String cacheKey;
    private CacheClient cacheClient;
    private boolean shouldCache;
    /**
     * Never null: the setter replaces null with a fresh default policy, so fetchers can call it
     * without checking.
     */
    private RetryPolicy retryPolicy = new DefaultRetryPolicy();
    private ParsedResponse.SuccessListener<T> successListener;
    private ParsedResponse.ErrorListener errorListener;
    private ParsedResponse.ProgressListener progressListener;
    /**
     * A plain field with no reset, so once marked, the request stays delivered.
     */
    private boolean delivered;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The url when no key was set.
     */
    public String getCacheKey() {
        // Requests with no explicit key are cached by url, so two requests to the same url share
        // an entry.
        return cacheKey != null ? cacheKey : url;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public CacheClient getCacheClient() {
        return cacheClient;
    }

    public void setCacheClient(CacheClient cacheClient) {
        this.cacheClient = cacheClient;
    }

    /**
     * Whether the default cache store is used; off unless set.
     */
    public boolean shouldCache() {
        return shouldCache;
    }

    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy != null ? retryPolicy : new DefaultRetryPolicy();
    }

    public void setSuccessListener(ParsedResponse.SuccessListener<T> listener) {
        this.successListener = listener;
    }

    public void setErrorListener(ParsedResponse.ErrorListener listener) {
        this.errorListener = listener;
    }

    public void setProgressListener(ParsedResponse.ProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * Null sends a GET.
     */
    public byte[] getBody() {
        return null;
    }

    public int getTrafficStatsTag() {
        // Tags socket traffic by the url host's hash; a null or empty url, or a url without a
        // host, gives 0.
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        return host != null ? host.hashCode() : 0;
    }

    /**
     * A request is cancelled while it runs when Thread.cancel(true) interrupted its worker.
     */
    public boolean isCanceled() {
        // Only meaningful on the thread running the request; called from any other thread it
        // reports that thread's interrupt state instead.
        return java.lang.Thread.currentThread().isInterrupted();
    }

    public void addMarker(String tag) {
        // Markers go to the debug log only while debug mode is on; otherwise the call does
        // nothing.
        if (Doraemon.getDebugMode()) {
            DoraemonLog.d("NetRequest", tag + " " + url);
        }
    }

    public void finish(String tag) {
        addMarker(tag);
    }

    public boolean hasHadResponseDelivered() {
        return delivered;
    }

    public void markDelivered() {
        delivered = true;
    }

    public void updateProgress(int progress) {
        if (progressListener != null) {
            progressListener.onProgress(progress);
        }
    }

    /**
     * Subclasses turn the raw reply into a result or into ParsedResponse.error; RequestConfig, for
     * example, makes any non-2xx status an error.
     */
    public abstract ParsedResponse<T> parseNetworkResponse(NetworkResponse response);

    /**
     * Returns the error unchanged by default; subclasses can map it to a more specific one.
     */
    public RequestException parseNetworkError(RequestException error) {
        return error;
    }

    /**
     * The cast is unchecked: the response's result must really be a T, or the listener gets a
     * ClassCastException when it uses the value.
     */
    @SuppressWarnings("unchecked")
    public void deliverResponse(ParsedResponse<?> response) {
        if (successListener != null) {
            successListener.onSuccess(response.statusCode, (T) response.result, response.headers);
        }
    }

    /**
     * With no error listener set, the error is dropped silently.
     */
    public void deliverError(RequestException error) {
        if (errorListener != null) {
            errorListener.onError(error);
        }
    }
}
