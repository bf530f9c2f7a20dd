package unnamed;

import java.util.Map;

/**
 * A parsed result, or the error that replaced it.
 */
public class ParsedResponse<T> {
    public interface SuccessListener<T> {
        void onSuccess(int statusCode, T content, Map<String, String> headers);
    }

    public interface ErrorListener {
        void onError(RequestException error);
    }

    public interface ProgressListener {
        void onProgress(int progress);
    }

    public final int statusCode;
    public final T result;
    /**
     * What the default cache store and cache clients save; its stream is the result's body.
     */
    public final CacheStore.CacheEntry cacheEntry;
    /**
     * Mutable: the dispatcher adds "cachedcontenttype" before saving.
     */
    public final Map<String, String> headers;
    public final RequestException error;

    private ParsedResponse(int statusCode, T result, CacheStore.CacheEntry cacheEntry, Map<String, String> headers,
                           RequestException error) {
        this.statusCode = statusCode;
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.headers = headers;
        this.error = error;
    }

    public static <T> ParsedResponse<T> success(int statusCode, T result, CacheStore.CacheEntry cacheEntry,
                                                Map<String, String> headers) {
        return new ParsedResponse<T>(statusCode, result, cacheEntry, headers, null);
    }

    public static <T> ParsedResponse<T> error(RequestException error) {
        return new ParsedResponse<T>(0, null, null, null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
