package unnamed;

import com.selrovel.idl.client.push.ReceiverMessageHandler;

/**
 * Decodes a pushed request's body into the handler's message type (serializer chosen by the "dt"
 * header) and hands it to the handler; a body that cannot be decoded is answered as a failure.
 */
class ReceiverTask implements Runnable {
    final PushReceiver owner;
    final ApiRequest request;
    final ReceiverCallback callback;
    final ReceiverMessageHandler<Object> handler;

    ReceiverTask(PushReceiver owner, ApiRequest request, ReceiverCallback callback,
                 ReceiverMessageHandler<Object> handler) {
        this.owner = owner;
        this.request = request;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void run() {
        Object message;
        try {
            Serializer serializer = SerializerFactory.getSerializer(request.getHeader("dt"));
            message = serializer.deserialize(request.getBody(), handler.getMessageType());
        } catch (Exception e) {
            callback.onFailure("decode error: " + e.getMessage());
            return;
        }
        handler.onMessage(message, callback);
    }
}
