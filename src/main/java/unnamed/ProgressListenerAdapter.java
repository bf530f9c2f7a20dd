/*
 * Forwards parse progress to the request's InnerRequestListener and does nothing when none is set.
 */
package unnamed;

class ProgressListenerAdapter implements ParsedResponse.ProgressListener
{
	final DoraemonRequest  request;

	ProgressListenerAdapter(DoraemonRequest request)
	{
		this.request = request;
	}

	@Override
	public void onProgress(int progress)
	{
		if(request.listener != null)
		{
			request.listener.onProgressListener(request, progress);
		}
	}
}
