/*
 * When run, disconnects the read task's connection, passing on the error that the read task hit.
 */
package unnamed;

class BioReadErrorTask extends  TaskExecutor.Task{
	final BioReadTask readTask;
	final Exception error;
	BioReadErrorTask(BioReadTask readTask, String name, Exception error) {
		super(name);
		this.readTask = readTask;
		this.error = error;
	}
	@Override
	public void run() {
		readTask.connection.disconnect(error);
	}
}
