/*
 * Raw result of a fetch: status code, headers, body stream, a not-modified flag and a content
 * type.
 */
package unnamed;

import com.alibaba.doraemon.request.RequestInputStream;

import java.util.Map;

public class NetworkResponse
{
	public final int                statusCode;
	public final Map<String,String> headers;
	public final RequestInputStream stream;
	public final boolean            notModified;
    public final String contentType;

	public NetworkResponse(int statusCode, RequestInputStream stream, Map<String,String> headers, boolean notModified, String contentType)
	{
		this.statusCode = statusCode;
		this.stream = stream;
		this.headers  = headers;
		this.notModified = notModified;
		this.contentType = contentType;
	}

	/**
	 * Builds a 200 response that is not a not-modified answer; NetworkDispatcher uses it to
	 * rebuild data returned by a CacheClient.
	 */
	public NetworkResponse(RequestInputStream stream, Map<String,String> headers,String contentType)
	{
		this(200, stream, headers,  false, contentType );
	}


}
