/*
 * Blocking-socket connection: open connects a plain Socket to the address that Connection.connect
 * stored, applies the shared socket options, and runs the handshake over the socket's streams. It
 * then hands itself to the factory so that read and write tasks get scheduled. Writes go straight
 * to the socket's output stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;

public class BioConnection extends Connection {

	Socket socket;
	InputStream input;
	OutputStream output;

	public BioConnection(ConnectionListener listener, ConnectionFactory<BioConnection> factory, RegistrationSession authenticator) {
		super(IoType.BIO, listener, factory, authenticator);
	}

	@Override
	public void open() throws IOException {
		socket = new Socket();
		// address is set by Connection.connect, which is what calls open.
		socket.connect(address);
		configureSocket(socket);
		input = socket.getInputStream();
		output = socket.getOutputStream();
		// The handshake runs before onOpen, so any handshake packet is written before a read or
		// write task exists for this socket.
		handshake();

		// after socket open success, we must add read/write action to scheduler
		factory.onOpen(this);
	}

	@Override
	protected void write(ByteBuffer buffer) throws IOException {
		// Writes the buffer's whole backing array in one blocking call.
		output.write(buffer.array());
	}

	@Override
	protected void closeSocket() throws IOException {
		socket.close();
	}

	@Override
	protected Socket getSocket() {
		return socket;
	}


	@Override
	public String toString() {
		return describe();
	}
}
