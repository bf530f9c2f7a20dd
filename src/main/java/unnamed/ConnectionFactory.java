/*
 * Contract between a connection and its I/O driver: create builds a connection, BioConnection
 * calls onOpen after its handshake, and Connection.disconnect calls onClose.
 */
package unnamed;

import java.io.IOException;

public interface ConnectionFactory<T extends Connection> {
    void init() throws Exception;
    void onClose(T connection);
    T create(Connection.ConnectionListener listener, RegistrationSession authenticator);
    void stop();
    void onOpen(T connection) throws IOException;
    void clear();
}
