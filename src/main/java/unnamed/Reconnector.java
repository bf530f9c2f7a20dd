/*
 * Runs a repeating keep-alive task that calls listener.onIdle, but only while
 * LwpConfig.autoReconnect is on. The delay between runs starts at 1000 ms and grows by 2000 ms per
 * run. pause sets a flag that makes the next run cancel the task, and refresh starts a new task
 * only when none is live.
 */
package unnamed;

public class Reconnector {
	KeepAliveTask task;
	private volatile boolean suspended = false;
	TaskExecutor scheduler;
	KeepAliveListener listener;

	public Reconnector(TaskExecutor scheduler, KeepAliveListener listener) {
		this.scheduler = scheduler;
		this.listener = listener;
	}

	/**
	 * Replaces any existing task with a fresh one, so the delay starts again at 1000 ms.
	 */
	public void start() {
		if (LwpConfig.autoReconnect) {
			if (task != null) {
				task.cancel();
			}
			suspended = false;
			task = new KeepAliveTask();
			scheduler.execute(task);
		}
	}

	public void refresh() {
		if (LwpConfig.autoReconnect && (task == null || task.isCancelled())) {
			suspended = false;
			start();
		}
	}

	public void pause() {
		suspended = true;
	}

	class KeepAliveTask extends TaskExecutor.Task {
		KeepAliveTask() {
			super("keep-alive", 1000, 0);
		}

		@Override
		public void run() {
			if (!suspended && !cancelled) {
				listener.onIdle();
				// Delays run 1000, 3000, 5000 and so on; 299000 becomes 301000, and then growth
				// stops.
				if (delay < 300000)
					delay += 2000;
				scheduler.execute(this);
			} else {
				// Once paused, the task marks itself cancelled and is not rescheduled, which lets
				// refresh start a new one.
				cancelled = true;
			}
		}
	}

	public interface KeepAliveListener {
		void onIdle();
	}
}
