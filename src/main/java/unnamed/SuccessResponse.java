/*
 * Successful Response holding the status, headers and body supplied by SuccessListenerAdapter.
 * isSuccess is always true, and the error description is always null.
 */
package unnamed;

import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.Response;

import java.util.Map;

class SuccessResponse implements Response
{
	final SuccessListenerAdapter outer;
	final int                    statusCode;
	/**
	 * Untyped Map; getResponseHeaders returns it unchanged, and getResponseHeader casts each value
	 * to String.
	 */
	final Map                    headers;
	final RequestInputStream stream;

	SuccessResponse(SuccessListenerAdapter outer, int statusCode, Map headers, RequestInputStream stream)
	{
		this.outer       = outer;
		this.statusCode  = statusCode;
		this.headers     = headers;
		this.stream = stream;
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
		return statusCode;
	}

	@Override
	public Map<String, String> getResponseHeaders()
	{
		return this.headers;
	}

	@Override
	public String getResponseHeader(String name)
	{
		// Returns null both for null headers and for a name that is absent, so callers never see
		// an exception for a missing header.
		return this.headers == null || !this.headers.containsKey(name) ? null : 
				(String)this.headers.get(name);
	}

	@Override
	public RequestInputStream getResponseBody()
	{
		return stream;
	}
}
