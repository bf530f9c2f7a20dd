/*
 * Each run waits up to 120 seconds for the next outgoing message, stages it with send and writes
 * it with flush. If the connection closed during the wait, the message goes back through onRetry
 * and the task cancels. A NotConnectedException also hands the message back and sets the next
 * delay to one second. Any other escaping failure cancels the task and schedules a disconnect.
 */
package unnamed;

import java.io.IOException;

class BioWriteTask extends TaskExecutor.Task {
	final BioConnectionFactory factory;

	final BioConnection connection;

	BioWriteTask(BioConnectionFactory factory, String name, long delay, boolean signalThread, BioConnection connection){
		super(name, delay, signalThread);
		this.factory = factory;
		this.connection = connection;
	}
	@Override
	public void run() {
		try {
			// pending是在bio模式下获取
			Message2 pending = factory.messageSource.nextMessage(connection, 120 * 1000);
			// The check comes after the wait because the connection may close while nextMessage
			// blocks.
			if (connection.closed) {
				cancel();
				if (pending != null) {
					factory.messageSource.onRetry(connection, pending);
				}
			} else {
				if (pending != null) {
					// A plain IOException from send, such as busy while an earlier message is
					// still staged, causes a flush that clears the staged slot, and then send is
					// tried again.
					while (true) {
						try {
							connection.send(pending);
							factory.messageSource.onSent(pending, connection);
							// A zero delay makes the task run again right away after a successful
							// send.
							delay = 0;
							break;
						} catch (IOException e) {
							if (e instanceof Connection.NotConnectedException) {
								factory.messageSource.onRetry(connection, pending);
								// The next attempt waits one second, and this run returns without
								// flushing.
								delay = 1000;
								return;
							} else {
								factory.logger.errorWithCause("[IO] write data error", e);
								// do block write
								connection.flush();
							}
						}
					}
				}
				// Also runs when no message arrived, writing out anything still staged.
				connection.flush();
			}
		}catch(Exception e){
			cancel();
			factory.scheduler.execute(new BioWriteErrorTask(this, "close-connection", e));
		}
	}
}
