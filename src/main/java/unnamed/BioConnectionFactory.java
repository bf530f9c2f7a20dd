/*
 * Drives each blocking connection with two repeating scheduler tasks, one for reading and one for
 * writing, and keeps a list of the connections it has opened. onOpen schedules the pair and stores
 * the tasks as attributes on the connection. onClose and clear find the tasks through those
 * attributes and cancel them. Outgoing messages come from the shared MessageListener given to the
 * constructor, and stop finishes that listener.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 在BIO模式下，每个连接关联读和写两个任务
 */

public class BioConnectionFactory implements ConnectionFactory<BioConnection> {

	/**
	 * 底层的定时任务调度器
	 */
	TaskExecutor scheduler;
	Logger2 logger = LoggerRegistry.getLogger();
	/**
	 * Every write task polls this for the next outgoing message.
	 */
	Connection.MessageListener messageSource;
	/**
	 * 目前打开的所有连接
	 */
	List<Connection> connections;
	@Override
	public void init() {

	}

	/**
	 * Connection.disconnect calls this before it sets its closed flag.
	 */
	@Override
	public void onClose(BioConnection connection)  {
		closeConnection(connection);
	}

	@Override
	public BioConnection create(Connection.ConnectionListener listener, RegistrationSession authenticator) {
		return newConnection(listener, authenticator);
	}

	@Override
	public void stop() {
		messageSource.finish();
	}

	@Override
	public void onOpen(BioConnection connection) throws IOException  {
		addConnection(connection);
	}

	@Override
	public void clear() {
		// Cancels the tasks of every tracked connection under the list lock and then forgets them
		// all; no socket is closed here.
		synchronized (connections) {
			for(Connection connection : connections){
				closeThreads(connection);
			}
			connections.clear();
		}
	}

	public BioConnectionFactory(TaskExecutor scheduler, Connection.MessageListener messageListener){
		this.scheduler = scheduler;
		messageSource = messageListener;
		connections = new ArrayList<Connection>();
	}

	public BioConnection newConnection(Connection.ConnectionListener listener, RegistrationSession authenticator){
		return new BioConnection(listener, this, authenticator);
	}
	/**
	 * The tasks are stored on the connection before they are scheduled, so closeThreads can always
	 * find them to cancel.
	 */
	public void addConnection(BioConnection connection){
		BioReadTask readTask = new BioReadTask(this, "bio-read", 0, true, connection);
		BioWriteTask writeTask = new BioWriteTask(this, "bio-write", 0, true, connection);// save task for future cancel
		connection.getAttribute(RequestKeys.connRead).set(readTask);
		connection.getAttribute(RequestKeys.connWrite).set(writeTask);
		scheduler.schedule(readTask);
		scheduler.schedule(writeTask);
		synchronized (connections) {
			connections.add(connection);
		}
	}

	public void closeConnection(BioConnection connection){
		synchronized (connections) {
			// Tasks are cancelled only if the connection was still in the list, so closing the
			// same connection twice does nothing the second time.
			if(connections.remove(connection)){
				closeThreads(connection);
			}
		}
	}

	/**
	 * getAttribute returns an empty slot rather than null, so only the stored task value needs a
	 * null check.
	 */
	private void closeThreads(Connection connection) {
		TaskExecutor.Task readTask = connection.getAttribute(RequestKeys.connRead).get();
		if(readTask != null){
			readTask.cancel();
		}
		TaskExecutor.Task writeTask = connection.getAttribute(RequestKeys.connWrite).get();
		if(writeTask != null){
			writeTask.cancel();
		}
	}
}
