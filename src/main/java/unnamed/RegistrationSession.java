/*
 * Runs registration over a ConnectionManager. register builds the request from the extension's
 * auth callback, marks it with the register attribute, attaches a RegistrationReply and sends it.
 * onReply then turns the response into a RegistrationResult, informs the callback and the auth
 * callback, and updates the stored token and host.
 */
package unnamed;

import com.selrovel.protocol.android.Extension;

public class RegistrationSession {

    ConnectionManager connector;
    AuthSupport.AuthCallback registration;
    ApiRequest request;
    String token;


    public RegistrationSession(ConnectionManager connector, Extension extension) {
        this.connector = connector;
        if (extension != null) {
            registration = extension.registration();
        }
    }

    public boolean isRegistered() {
        // True whenever the extension supplied a non-null auth callback, whatever any reply said.
        return registration != null;
    }

    public String getToken() {
        return token;
    }

    public void register(Callback2<RegistrationResult> callback) {
        if (!isRegistered()) {
            // With no auth callback, the caller gets a result immediately that is neither
            // succeeded nor timed out, and nothing is sent.
            callback.apply(new RegistrationResult());
            return;
        }
        request = registration.request().build();
        request.setTimeout(LwpConfig.connectTimeout);
        request.getAttribute(RequestKeys.register).set(true);
        request.setReply(new RegistrationReply(this, callback));
        connector.send(request);
    }

    public ApiRequest getRequest() {
        return request;
    }

    public void onReply(Callback2<RegistrationResult> callback, String expectedToken, CodeResponse response) {
        RegistrationResult result;
        switch (response.getResult()) {
            case OK:
                // OK counts as success only if the request carried a token. OK without a token
                // yields a plain failed result.
                if (expectedToken != null) {
                    result = new RegistrationResult(false, true);
                } else {
                    result = new RegistrationResult();
                }
                break;
            case REQUEST_TIMEOUT:
                result = new RegistrationResult(true);
                break;
            default:
                result = new RegistrationResult();
                break;
        }
        // The callback runs before the token is stored, so getToken inside it still returns the
        // previous value.
        if (callback != null) {
            callback.apply(result);
        }
        registration.apply(response);
        if (result.isSucceeded()) {
            token = expectedToken;
        }
        // Any outcome other than success or timeout asks the auth callback for a new token,
        // including OK without a token.
        if (!result.isSucceeded() && !result.isTimedOut()) {
            registration.refreshToken();
        }

        String regUid = response.getHeader("reg-uid");
        if (regUid != null) {
            // A "reg-uid" header overwrites the global LwpConfig.customHost for every later user.
            LwpConfig.customHost = regUid;
        }

    }

    /**
     * Both flags default to false, which is the plain failure result.
     */
    public class RegistrationResult {
        private boolean timedOut;
        private boolean succeeded;

        public RegistrationResult() {
        }

        public RegistrationResult(boolean timedOut) {
            this.timedOut = timedOut;
        }

        public RegistrationResult(boolean timedOut, boolean succeeded) {
            this.timedOut = timedOut;
            this.succeeded = succeeded;
        }

        public boolean isTimedOut() {
            return timedOut;
        }

        public boolean isSucceeded() {
            return succeeded;
        }

    }
}
