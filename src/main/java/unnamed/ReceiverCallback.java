/*
 * Turns a push handler's outcome into a reply to the original request. Success sends an empty OK
 * response; failure sends INTERNAL_SERVER_ERROR with the message as the body.
 */
package unnamed;

import com.selrovel.idl.client.push.ReceiverMessageHandler;

class ReceiverCallback implements ReceiverMessageHandler.Callback2 {
	/**
	 * The owner supplies buildResponse, which places the failure text in the body.
	 */
	final PushReceiver owner;
	final Callback2<CodeResponse> replyHandler;
	final ApiRequest request;

	ReceiverCallback(PushReceiver owner, Callback2<CodeResponse> replyHandler,
			ApiRequest request) {
		this.owner = owner;
		this.replyHandler = replyHandler;
		this.request = request;
	}

	@Override
	public void onSuccess() {
		replyHandler.apply(CodeResponse.builder(request, Protocol.StatusCode.OK).build());
	}

	@Override
	public void onFailure(String message) {
		replyHandler.apply(owner.buildResponse(request,Protocol.StatusCode.INTERNAL_SERVER_ERROR, message));
	}

}
