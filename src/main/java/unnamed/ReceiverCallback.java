package unnamed;

import com.selrovel.idl.client.push.ReceiverMessageHandler;

class ReceiverCallback implements ReceiverMessageHandler.a_2 {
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
	public void a() {
		replyHandler.apply(CodeResponse.builder(request, Status.StatusCode.OK).build());
	}

	@Override
	public void a(String message) {
		replyHandler.apply(owner.buildResponse(request,Status.StatusCode.INTERNAL_SERVER_ERROR, message));
	}

}
