/*
 * Static URL router: each request URL is tested against every registered regular expression, and
 * every route that matches the whole URL receives the request. A request that matches none gets a
 * BAD_REQUEST response.
 */
package unnamed;

import com.selrovel.protocol.android.Receive;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RequestRouter {

	private static Map<Pattern, Receive<ApiRequest, CodeResponse>> routes = new HashMap<Pattern, Receive<ApiRequest, CodeResponse>>();

	public static void addRoute(String pattern, Receive<ApiRequest, CodeResponse> handler) {
		Pattern p = Pattern.compile(pattern);
		// Pattern uses identity equality, so adding the same regex twice keeps two entries and
		// both run.
		routes.put(p, handler);
	}

	public static void clearRoutes() {
		routes.clear();
	}

	public static void route(ApiRequest request)
	{
		String url = request.getUrl();
    boolean neverMatch = true;
    Callback2<CodeResponse> callback = new ResponseSender(request);
		// HashMap iteration order is unspecified, so when several routes match they are not called
		// in registration order; all of them share one ResponseSender.
		for (Pattern p : routes.keySet()) {
			Matcher m = p.matcher(url);
			if (m.matches()) {
        neverMatch = false;
        Receive<ApiRequest, CodeResponse> handler = routes.get(p);
        handler.apply(request, callback);
      }
		}

    if (neverMatch) {
      CodeResponse response = CodeResponse.builder(request, Protocol.StatusCode.BAD_REQUEST).build();
      callback.apply(response);
    }
  }

}
