/*
 * Turns a RequestException into an ErrorResponse and passes it to the owning request's
 * deliverResponse.
 */
package unnamed;

import com.alibaba.doraemon.request.Response;

class ErrorListenerAdapter implements ParsedResponse.ErrorListener
{
	final DoraemonRequest  request;

	ErrorListenerAdapter(DoraemonRequest request)
	{
		this.request = request;
	}

	@Override
	public void onError(RequestException error)
	{
		Response response = new ErrorResponse(this, error);

		request.deliverResponse(response);
	}
}
