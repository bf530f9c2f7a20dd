package unnamed;

import com.selrovel.protocol.android.Reply;

/**
 * Reply attached to a registration request. It casts the response to CodeResponse, takes the
 * request's "token" header as the expected token and passes both with the callback to
 * RegistrationSession.onReply.
 */
class RegistrationReply implements Reply {

    final RegistrationSession session;
    final Callback2<RegistrationSession.RegistrationResult> callback;

    RegistrationReply(RegistrationSession session, Callback2<RegistrationSession.RegistrationResult> callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void on(Object data) {
        handleResponse((CodeResponse) data);
    }

    public void handleResponse(final CodeResponse response) {
        String expectedRegId = session.request.getHeader("token");
        session.onReply(callback, expectedRegId, response);
    }

}
