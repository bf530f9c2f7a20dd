/*
 * Each run does one blocking read of up to 4096 bytes and hands them to the connection's receive.
 * End of stream is turned into an EOFException. Any failure cancels this task and hands the
 * disconnect to a separate scheduled task.
 */
package unnamed;

import java.io.EOFException;
import java.nio.ByteBuffer;

class BioReadTask extends TaskExecutor.Task {
	final BioConnectionFactory factory;
	final BioConnection connection;

	BioReadTask(BioConnectionFactory factory, String name, long delay, boolean signalThread, BioConnection connection){
		super(name, delay, signalThread);
		this.factory = factory;
		this.connection = connection;
	}
	@Override
	public void run()  {
		try {
			// A fresh array for each run is enough because receive copies the bytes into the
			// connection's own read buffer.
			byte[] bytes = new byte[4096];
			int readed = connection.input.read(bytes);
			if (readed == -1) {
				throw new EOFException();
			}
			connection.receive(ByteBuffer.wrap(bytes, 0, readed));
		}catch(Exception e){
			// cancel read task, otherwise it will be scheduled again
			cancel();
			factory.scheduler.execute(new BioReadErrorTask(this, "close-connection", e));
		}
	}
}
