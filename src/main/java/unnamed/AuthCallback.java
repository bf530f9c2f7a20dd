/*
 * Takes the master's registration result. It marks the master registered whatever the outcome, and
 * only on success tells the master's listener it is authenticated.
 */
package unnamed;

class AuthCallback implements Callback2 {

    final ConnectionManager manager;

    AuthCallback(ConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void apply(Object result) {
        handleAuth((RegistrationSession.RegistrationResult) result);
    }

    public void handleAuth(RegistrationSession.RegistrationResult data) {
        manager.master.registered = true;
        if (data.isSucceeded()) {
            manager.master.listener.notifyAuthenticated(manager.master);
        }
    }
}
