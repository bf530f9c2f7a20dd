/*
 * Presents a parsed network result as a Response that always reports success, so a CacheClient can
 * store it. Status and headers come straight from the parsed result, and the body is the stream of
 * its cache entry.
 */
package unnamed;

import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.Response;

import java.util.Map;

class CacheResponse implements Response
{
	final NetworkDispatcher outer;
	final ParsedResponse    result;

	CacheResponse(NetworkDispatcher outer, ParsedResponse result)
	{
		this.outer  = outer;
		this.result = result;
	}

	@Override
	public boolean isSuccess()
	{
		return true;
	}

	@Override
	public String getErrorDescription()
	{
		return null;
	}

	@Override
	public int getStatusCode()
	{
		return result.statusCode;
	}

	@Override
	public Map<String, String> getResponseHeaders()
	{
		return result.headers;
	}

	@Override
	public String getResponseHeader(String name)
	{
		return (String) result.headers.get(name);
	}

	@Override
	public RequestInputStream getResponseBody()
	{
		// When the parsed result has no cache entry, the client gets a response with no body.
		return result.cacheEntry != null ? result.cacheEntry.stream : null;
	}
}
