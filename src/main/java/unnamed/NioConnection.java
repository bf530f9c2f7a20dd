/*
 * Non-blocking socket connection driven by NioDispatcher. open registers the channel for connect
 * events before connecting. The dispatcher later stores the SelectionKey through setKey once the
 * connect completes. send turns on write interest so the selector calls flush, and write turns it
 * off again after writing.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

public class NioConnection extends Connection {

    SocketChannel channel;
    SelectionKey key;

    public NioConnection(Connection.ConnectionListener listener, ConnectionFactory factory, RegistrationSession registration) {
        super(IoType.NIO, listener, factory, registration);
    }

    @Override
    public void open() throws IOException {
        SocketChannel socketChannel = SocketChannel.open();
        channel = socketChannel;
        // Selector registration, done inside factory.onOpen, requires a non-blocking channel, so
        // this must come before onOpen.
        socketChannel.configureBlocking(false);
        configureSocket(channel.socket());
        factory.onOpen(this);
        channel.connect(address);
    }

    @Override
    protected void closeSocket() throws IOException {
        channel.close();
    }

    @Override
    public void send(Message2 request) throws IOException {
        super.send(request);
        // The key is set by the dispatcher only after the connect finishes.
        setInterest(key, SelectionKey.OP_WRITE, true);
    }

    // Returns true only if the interest set actually changed.
    final boolean setInterest(SelectionKey key, int op, boolean on) {
        try {
            boolean added = true;
            int ops = key.interestOps();
            // With ops READ|WRITE, op WRITE and on false, the WRITE bit is set but unwanted, so
            // ops become READ and the method returns true. A call that matches the current state
            // returns false and changes nothing.
            if (on == ((ops & op) == op)) {
                added = false;
            }
            if (added) {
                key.interestOps(on ? (ops | op) : (ops & ~op));
            }
            return added;
        } catch (CancelledKeyException ignored) {
            return false;
        }
    }

    @Override
    protected void write(ByteBuffer out) throws IOException {
        channel.write(out);
        setInterest(key, SelectionKey.OP_WRITE, false);
    }

    public void setKey(SelectionKey key) {
        this.key = key;
    }

    @Override
    protected Socket getSocket() {
        return channel != null ? channel.socket() : null;
    }

    @Override
    public String toString() {
        return describe();
    }
}
