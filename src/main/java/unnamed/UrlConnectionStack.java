/*
 * Opens an HttpURLConnection to the request's url, applies the given headers, uses the timeout for
 * both connecting and reading, and turns off caching. A request with a body is sent as POST with
 * the body already written; without one it stays the default GET. Reading the response is left to
 * the caller of the returned connection.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * GET, or POST when the request has a body.
 */
public class UrlConnectionStack implements HttpStack {
    @Override
    public HttpURLConnection performRequest(NetRequest<?> request, Map<String, String> headers, int timeoutMs)
        throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        connection.setUseCaches(false);
        connection.setInstanceFollowRedirects(true);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        byte[] body = request.getBody();
        if (body != null) {
            connection.setRequestMethod("POST");
            // Output must be enabled before getOutputStream, and all request properties are set
            // above because they cannot change once output has begun.
            connection.setDoOutput(true);
            // The default type is added only when the caller's map has no exact "Content-Type"
            // key.
            if (!headers.containsKey("Content-Type")) {
                connection.setRequestProperty("Content-Type", "application/octet-stream");
            }
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
        }
        return connection;
    }
}
