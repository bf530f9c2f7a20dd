/*
 * Describes an outgoing server call whose payload is the URL. Its timeout defaults to
 * LwpConfig.pingInterval, and its start, finish and last-update times stay zero until the sender
 * sets them. Instances come from the static factories or from the nested builder. The builder adds
 * headers to a request made with the one-argument constructor and, on build, lists the headers
 * marked cacheable in one "cache-header" header.
 */
package unnamed;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Api call that need to send to server
 */
public final class ApiRequest extends Message2<String, CodeResponse> {

    /**
     * Taken from LwpConfig.pingInterval unless the three-argument constructor or setTimeout
     * supplies a value.
     */
    private long timeout;

    private long startTime;

    private long finishTime;

    private long lastUpdateTime;

    public ApiRequest(String payload) {
        super(payload);
        this.timeout = LwpConfig.pingInterval;
        startTime = 0;
        finishTime = 0;
        lastUpdateTime = 0;
    }

    public ApiRequest(String payload, MessageId id) {
        super(payload, id);
        this.timeout = LwpConfig.pingInterval;
        startTime = 0;
        finishTime = 0;
        lastUpdateTime = 0;
    }

    public ApiRequest(String payload, MessageId id, int timeout) {
        super(payload, id);
        this.timeout = timeout;
        startTime = 0;
        finishTime = 0;
        lastUpdateTime = 0;
    }

    /**
     * Gives the request a fresh MessageId from MessageId.create, unlike create, which takes the
     * caller's id.
     */
    public static ApiRequest ofUrl(String url) {
        return new ApiRequest(url, MessageId.create());
    }

    public static ApiRequest create(String url, MessageId id) {
        return new ApiRequest(url, id);
    }

    public static ApiRequest createWithTimeout(String url, MessageId id, int timeout) {
        return new ApiRequest(url, id, timeout);
    }

    //--------------------------------------------------------

    public static ApiRequestBuilder builder(String url) {
        return new ApiRequestBuilder(url);
    }

    public static final class ApiRequestBuilder {
        /**
         * The builder mutates this one object, and build returns it rather than a copy, so builder
         * calls made after build still change the returned request.
         */
        ApiRequest request;

        /**
         * Created on the first cacheable header and left null otherwise, in which case build adds
         * no cache-header.
         */
        Set<String> cacheHeaders = null;

        private ApiRequestBuilder(String url) {
            request = new ApiRequest(url);
        }

        public ApiRequestBuilder addHeader(String headerName, String headerValue) {
            request.addHeader(headerName, headerValue);
            return this;
        }

        /**
         * Skips null values and the reserved name "cache-header", so callers cannot set that
         * header directly. For example, calling this with ("etag","x",true) and then
         * ("lang","en",true) makes build add cache-header "etag lang", in HashSet iteration order,
         * which is not fixed.
         */
        public ApiRequestBuilder addCacheableHeader(String headerName, String headerValue, boolean cacheHeader) {
            if (headerValue != null && !"cache-header".equals(headerName)) {
                request.addHeader(headerName, headerValue);
                if (cacheHeader) {
                    if (cacheHeaders == null) {
                        cacheHeaders = new HashSet<String>();
                    }
                    cacheHeaders.add(headerName);
                }
            }
            return this;
        }

        public ApiRequestBuilder setBody(byte[] body) {
            request.setBody(body);
            return this;
        }

        public List<String> getHeader(String name) {
            return request.getHeaderValues(name);
        }

        public ApiRequest build() {
            if (cacheHeaders != null && !cacheHeaders.isEmpty()) {
                // Names are joined with single spaces into one header value.
                request.addHeader("cache-header", StringUtils.join(cacheHeaders.iterator(), ' '));
            }
            return request;
        }
    }

    //--------------------------------------------------------

    public String getUrl() {
        // The URL is stored as the message payload, so this is the same value the constructors
        // received.
        return getPayload();
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Only a setter exists for finishTime; nothing here reads it back.
     */
    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
