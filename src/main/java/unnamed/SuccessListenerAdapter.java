/*
 * Turns a parsed success (status, body, headers) into a SuccessResponse and passes it to the
 * request's deliverResponse. That method stores the response for finishRequest and tells the queue
 * the request is finished.
 */
package unnamed;

import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.Response;

import java.util.Map;

class SuccessListenerAdapter implements ParsedResponse.SuccessListener<RequestInputStream>
{
	final DoraemonRequest  request;

	SuccessListenerAdapter(DoraemonRequest request)
	{
		this.request = request;
	}

	@Override
	public void onSuccess(int statusCode,RequestInputStream content, Map<String, String> responseHeaders)
	{
		Response response = new SuccessResponse(this, statusCode, responseHeaders, content);

		request.deliverResponse(response);
	}
}
