/*
 * When run, disconnects the write task's connection, passing on the error that the write task hit.
 */
package unnamed;

class BioWriteErrorTask extends TaskExecutor.Task {
	final BioWriteTask writeTask;
	final Exception error;

	BioWriteErrorTask(BioWriteTask writeTask, String name, Exception error){
		super(name);
		this.writeTask = writeTask;
		this.error = error;
	}
	@Override
	public void run() {
		writeTask.connection.disconnect(error);
	}
}
