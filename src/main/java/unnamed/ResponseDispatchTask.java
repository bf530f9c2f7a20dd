/*
 * Hands the manager's listener the request config and a CompletionTask, which later runs
 * finishRequest.
 */
package unnamed;

class ResponseDispatchTask implements Runnable
{
	final DoraemonRequest  request;

	ResponseDispatchTask(DoraemonRequest request)
	{
		this.request = request;
	}

	@Override
	public void run()
	{
		RequestManager manager = RequestManager.getInstance(null);
		
		manager.getListener().onRunnable(request.params, new CompletionTask(this));
	}
}
