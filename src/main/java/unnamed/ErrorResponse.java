/*
 * Failed Response built from a RequestException. Status, headers and body come from the network
 * response carried by the exception, if there is one.
 */
package unnamed;

import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.Response;

import java.util.Map;

class ErrorResponse implements Response
{
	final ErrorListenerAdapter  outer;
	final RequestException      error;

	ErrorResponse(ErrorListenerAdapter outer, RequestException error)
	{
		this.outer = outer;
		this.error = error;
	}

	@Override
	public boolean isSuccess()
	{
		return false;
	}

	@Override
	public String getErrorDescription()
	{
		return error.getLocalizedMessage();
	}

	@Override
	public int getStatusCode()
	{
		// Without a network response the status is 0, and headers and body are null.
		return error.response == null ? 0 :  error.response.statusCode;
	}

	@Override
	public Map<String, String> getResponseHeaders()
	{
		return error.response == null ? null : error.response.headers;
	}

	@Override
	public String getResponseHeader(String name)
	{
		// Returns null both for an exception with no response and for a header name that is
		// absent.
		return error.response == null || !error.response.headers.containsKey(name) ? null :
			error.response.headers.get(name);
	}

	@Override
	public RequestInputStream getResponseBody()
	{
		return error.response == null ? null : error.response.stream;
	}
}
