/*
 * Runnable that completes the dispatch task's request by calling its finishRequest.
 */
package unnamed;

class CompletionTask implements Runnable
{
	final ResponseDispatchTask task;

	CompletionTask(ResponseDispatchTask task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		task.request.finishRequest();
	}
}
