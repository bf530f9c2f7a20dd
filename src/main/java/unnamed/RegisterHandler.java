/*
 * Receives the registration result and completes the connect report that handshake and receive
 * held back. onFinished goes to the connection named by the registrar request's sendBy attribute
 * if it is set, otherwise to this connection. That is followed by onConnected on success or a
 * disconnect on timeout.
 */
package unnamed;

class RegisterHandler implements Callback2 {
	final Connection connection;

	RegisterHandler(Connection connection) {
		this.connection = connection;
	}

	@Override
	public void apply(Object data) {
		// Any other data type makes the cast throw ClassCastException.
		onRegisterResult(RegistrationSession.RegistrationResult.class.cast(data));
	}

	public void onRegisterResult(RegistrationSession.RegistrationResult result) {
		connection.registered = true;
		connection.stats.register.stop();
		Connection conn = connection.registrar.getRequest().getAttribute(RequestKeys.sendBy).get();
		if (conn != null) {
			connection.logger.debugFormat("[Register] connection %s %s", connection.describe(), conn.describe());
		}
		connection.listener.onFinished(conn == null ? connection : conn, null);
		// A result that neither succeeded nor timed out leaves the connection open, with only
		// onFinished reported.
		if (result.isSucceeded()) {
			connection.listener.onConnected(conn == null ? connection : conn);
		} else if (result.isTimedOut()) {
			// close connection
			connection.disconnect(new Connection.ConnectTimeoutException("register timeout"));
		}

		connection.logger.debugFormat("[Register] result %s", result.isSucceeded());
	}
}
