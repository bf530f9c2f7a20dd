/*
 * Fetches a request over HttpURLConnection and turns the reply into a NetworkResponse whose body
 * is fully read into memory. performRequest asks the HttpStack for a connection, copies the
 * headers and body, and disconnects before returning. The request's retry policy sets both the
 * per-attempt timeout and the attempt count. Body reading goes through readBody, which reports
 * percentage progress back to the request as bytes arrive.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Runs a request on the stack. A failed connection is tried again as often as the retry policy
 * says; a reply outside 2xx (except 304) is thrown with its response attached.
 */
public class HttpNetworkFetcher implements NetworkFetcher {
    private final HttpStack stack;
    private final String userAgent;

    public HttpNetworkFetcher(HttpStack stack, Context context) {
        this.stack = stack;
        // Built once per fetcher from the app's package name and sent with every request as
        // User-Agent.
        this.userAgent = "doraemon/" + context.getPackageName();
    }

    @Override
    public NetworkResponse performRequest(NetRequest<?> request) throws RequestException {
        Map<String, String> requestHeaders = new HashMap<String, String>();
        requestHeaders.put("User-Agent", userAgent);
        // One first try plus the policy's retries; a retry count of 2 gives 3 attempts, and a
        // negative count is clamped so there is still one attempt.
        int attempts = Math.max(0, request.getRetryPolicy().getRetryCount()) + 1;
        IOException failure = null;
        // An interrupted worker thread ends the loop early, so a cancelled request makes no
        // further attempts.
        for (int i = 0; i < attempts && !request.isCanceled(); i++) {
            HttpURLConnection connection = null;
            try {
                connection = stack.performRequest(request, requestHeaders, request.getRetryPolicy().getCurrentTimeout());
                int status = connection.getResponseCode();
                // Header lookups by callers ignore case; only the first value of a repeated header
                // is kept.
                Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
                for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                    // HttpURLConnection reports the status line under a null key, and that entry
                    // is skipped here.
                    if (field.getKey() != null && !field.getValue().isEmpty()) {
                        headers.put(field.getKey(), field.getValue().get(0));
                    }
                }
                // For 4xx and 5xx the body comes from the error stream, which can be null;
                // readBody then yields a null body.
                InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                // The content length is -1 when unknown, in which case no progress is reported.
                byte[] body = readBody(request, in, connection.getContentLength());
                NetworkResponse response = new NetworkResponse(status, ReusableInputStream.fromBytes(body), headers,
                    status == HttpURLConnection.HTTP_NOT_MODIFIED, connection.getContentType());
                if ((status < 200 || status > 299) && status != HttpURLConnection.HTTP_NOT_MODIFIED) {
                    throw new RequestException(response);
                }
                return response;
            } catch (IOException e) {
                failure = e;
                request.addMarker("attempt-" + i + "-failed " + e);
            } finally {
                // Runs on every path, including the early return, so each attempt releases its
                // connection; the body has already been copied to a byte array by then.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        // If the request was cancelled before any attempt failed, there is no IOException to wrap
        // and a bare exception is thrown.
        throw failure != null ? new RequestException(failure) : new RequestException();
    }

    /**
     * Reports progress in percent while reading when the length is known.
     */
    private static byte[] readBody(NetRequest<?> request, InputStream in, int length) throws IOException {
        if (in == null) {
            return null;
        }
        // Presizes to the declared length when known, so a complete read needs no regrowth.
        ByteArrayOutputStream out = new ByteArrayOutputStream(length > 0 ? length : 4096);
        try {
            byte[] buffer = new byte[4096];
            long total = 0;
            int lastPercent = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                total += n;
                // Progress is sent only when the whole percentage changes: with length 10000,
                // reads of 4096 and 8192 bytes report 40 and 81, then 100 at the end.
                if (length > 0 && (int) (total * 100 / length) != lastPercent) {
                    lastPercent = (int) (total * 100 / length);
                    request.updateProgress(lastPercent);
                }
            }
        } finally {
            // Closed even when a read throws, so the stream never outlives this call.
            in.close();
        }
        return out.toByteArray();
    }
}
