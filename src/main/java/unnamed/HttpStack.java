package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Sends a request and returns the connection with the reply pending; the caller reads and
 * disconnects it.
 */
public interface HttpStack {
    HttpURLConnection performRequest(NetRequest<?> request, Map<String, String> headers, int timeoutMs)
        throws IOException;
}
