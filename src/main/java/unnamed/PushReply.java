/*
 * Returns a server push's answer: when the routed handler replies, the response is queued on the
 * master queue and the push and response payloads are logged.
 */
package unnamed;

import com.selrovel.protocol.android.Reply;

class PushReply implements Reply {
    final ConnectionManager manager;

    final ApiRequest request;

    PushReply(ConnectionManager manager, ApiRequest request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void on(final Object data) {
        handlePushReply((CodeResponse) data);
    }

    public void handlePushReply(CodeResponse response) {
        manager.masterQueue.enqueue(response);
        manager.log.info(String.format("[Push] callback %s %s %s", request.getPayload(), request.getIdString(), response.getPayload()));
    }
}
