/*
 * Owns the Selector and the list of live NioConnections. init opens the selector and schedules a
 * SelectorTask, which repeatedly calls stop to push pending messages and then select to handle
 * ready keys. Connections enter the list through onOpen and register, and leave through onClose
 * and unregister. The list is guarded by its own lock because both the selector task and other
 * threads touch it. A failure on any key cancels that key and hands the close to a
 * CloseConnectionTask.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class NioDispatcher implements ConnectionFactory {

    TaskExecutor executor;
    Connection.MessageListener handler;
    Selector selector;
    /**
     * Timeout for each select call made by SelectorTask.
     */
    long timeoutMillis = 1000L;
    /**
     * One read buffer shared by every connection, written only from the select loop.
     */
    ByteBuffer readBuffer = ByteBuffer.allocate(4096);
    final List<Connection> connections;

    @Override
    public void onClose(Connection connection) {
        unregister((NioConnection) connection);
    }

    @Override
    public Connection create(Connection.ConnectionListener listener, RegistrationSession registrationSession) {
        return createConnection(listener, registrationSession);
    }

    @Override
    public void onOpen(Connection connection) throws IOException {
        register((NioConnection) connection);
    }

    public NioDispatcher(TaskExecutor executor, Connection.MessageListener handler) {
        this.handler = handler;
        this.executor = executor;
        this.connections = new ArrayList<Connection>();
    }

    @Override
    public void init() throws Exception {
        selector = Selector.open();
        SelectorTask selectorTask = new SelectorTask(this, "nio-worker");
        executor.schedule(selectorTask);
    }

    public NioConnection createConnection(Connection.ConnectionListener listener, RegistrationSession registrationSession) {
        return new NioConnection(listener, this, registrationSession);
    }

    @Override
    public void stop() {
        // Despite the name, this sends at most one pending message per connection and then wakes
        // the selector.
        notifyConnections(0);
        selector.wakeup();
    }

    private void notifyConnections(long time) {
        List<Connection> snapshot;
        synchronized (connections) {
            // The copy is iterated outside the lock, so handler calls and sends do not hold it and
            // concurrent register or unregister calls cannot break the loop.
            snapshot = new ArrayList<Connection>(connections);
        }
        for (Connection connection : snapshot) {
            Message2 message = handler.nextMessage(connection, time);
            if (message != null) {
                try {
                    connection.send(message);
                    handler.onSent(message, connection);
                } catch (IOException e) {
                    // A failed send is returned to the handler instead of being sent to another
                    // connection.
                    handler.onRetry(connection, message);
                }
            }
        }
    }

    public void register(NioConnection connection) throws IOException {
        synchronized (connections) {
            connections.add(connection);
        }
        // The connection is attached to the key, and connectionOf relies on that attachment.
        connection.channel.register(selector, SelectionKey.OP_CONNECT, connection);
    }


    public void unregister(NioConnection connection) {
        synchronized (connections) {
            connections.remove(connection);

        }
    }

    @Override
    public void clear() {
        try {
            selector.close();
        } catch (IOException ignored) {
        }
    }

    void select(long t) throws IOException {
        // selectNow also clears any pending wakeup from stop, so when nothing is ready, select(t)
        // waits up to t millis.
        int nReadyChannels = selector.selectNow();
        if (nReadyChannels == 0) {
            nReadyChannels = selector.select(t);
            if (nReadyChannels == 0) {
                return;
            }
        }

        Set keys = selector.selectedKeys();
        Iterator it = keys.iterator();
        while (it.hasNext()) {
            SelectionKey key = null;
            try {
                key = (SelectionKey) it.next();
                // Removing the key prevents it from being handled again next round, since the
                // selector does not clear selectedKeys.
                it.remove();
                if (!key.isValid()) {
                    continue;
                }
                NioConnection connection = connectionOf(key);
                // Each round handles one readiness per key, checked in the order write, read,
                // connect.
                if (key.isWritable()) {
                    connection.flush();
                    continue;
                }
                if (key.isReadable()) {
                    readFrom(key);
                    continue;
                }
                if (key.isConnectable()) {
                    SocketChannel channel = (SocketChannel) key.channel();
                    channel.configureBlocking(false);
                    connection.setKey(key);
                    if (channel.finishConnect()) {
                        // Once connected, CONNECT interest is swapped for READ and WRITE. If
                        // finishConnect is still pending, the key keeps waiting for CONNECT.
                        key.interestOps((key.interestOps() & ~SelectionKey.OP_CONNECT) | SelectionKey.OP_READ | SelectionKey.OP_WRITE);
                        connection.handshake();
                    }
                    continue;
                }
            } catch (Exception e) {
                // Any exception, including EOF from readFrom, cancels the key and schedules
                // closing on the executor. Errors while doing so are swallowed so the loop can go
                // on to the next key.
                if (key != null) {
                    try {
                        key.cancel();
                        Connection connection = (Connection) key.attachment();
                        executor.execute(new CloseConnectionTask(this, "close-connection", connection, e));
                    } catch (Exception ignored) {
                    }
                }
            }
        }

    }

    private void readFrom(SelectionKey key) throws IOException {
        SocketChannel channel = (SocketChannel) key.channel();
        // Reads until the channel returns 0. After flip the connection consumes data, and compact
        // keeps any unread bytes at the front for the next read.
        while (true) {
            int bytesRead = channel.read(readBuffer);
            if (bytesRead == 0) {
                break;
            }
            if (bytesRead == -1) {
                throw new EOFException();
            }
            ((Buffer) readBuffer).flip();
            connectionOf(key).receive(readBuffer);
            readBuffer.compact();
        }
    }

    private NioConnection connectionOf(SelectionKey key) {
        return (NioConnection) key.attachment();
    }

}
