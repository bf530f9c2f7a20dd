package unnamed;

import android.net.Uri;

import com.alibaba.doraemon.request.RequestInputStream;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The settings of one DoraemonRequest. The result is the body as it came.
 */
public class RequestConfig extends NetRequest<RequestInputStream> {
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    private byte[] body;

    public void setParam(String key, String value) {
        params.put(key, value);
    }

    public void setParams(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    /**
     * Appends the params to the url as its query, e.g. "http://h/a" with p=1 gives
     * "http://h/a?p=1", and returns the url that will be fetched.
     */
    public String build() {
        String url = getUrl();
        if (url != null && !params.isEmpty()) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
            params.clear();
            url = builder.build().toString();
            setUrl(url);
        }
        return url;
    }

    /**
     * A 2xx reply becomes the result. Cache-Control max-age sets how long the default cache store
     * keeps it; without one the entry is already stale.
     */
    @Override
    public ParsedResponse<RequestInputStream> parseNetworkResponse(NetworkResponse response) {
        if (response.statusCode < 200 || response.statusCode > 299) {
            return ParsedResponse.error(new RequestException(response));
        }
        Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        if (response.headers != null) {
            headers.putAll(response.headers);
        }
        long now = System.currentTimeMillis();
        long maxAge = 0;
        String cacheControl = headers.get("Cache-Control");
        if (cacheControl != null) {
            for (String token : cacheControl.split(",")) {
                token = token.trim();
                if (token.startsWith("max-age=")) {
                    try {
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (NumberFormatException e) {
                        maxAge = 0;
                    }
                } else if (token.equals("no-cache") || token.equals("no-store")) {
                    maxAge = 0;
                    break;
                }
            }
        }
        CacheStore.CacheEntry entry = new CacheStore.CacheEntry();
        entry.serverDate = now;
        entry.ttl = now + maxAge * 1000;
        entry.softTtl = entry.ttl;
        entry.etag = headers.get("ETag");
        entry.headers = headers;
        entry.stream = response.stream;
        entry.contentType = response.contentType;
        return ParsedResponse.success(response.statusCode, response.stream, entry, headers);
    }
}
