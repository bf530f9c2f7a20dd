/*
 * Adapts a handler's string reply into an OK CodeResponse for the original request and passes it
 * to the wrapped callback.
 */
package unnamed;

class OkResponseCallback implements Callback2<String> {
  final CommandReceiver receiver;
  final ApiRequest request;
  final Callback2<CodeResponse> callback;

  OkResponseCallback(CommandReceiver receiver, ApiRequest request,
                         Callback2<CodeResponse> callback) {
    this.receiver = receiver;
    this.request = request;
    this.callback = callback;
  }

  @Override
  public void apply(String body) {
    respond(body);
  }

  public void respond(String body) {
    CodeResponse response = CodeResponse.builder(request, Protocol.StatusCode.OK).build();
    // getBytes() encodes with the platform default charset.
    response.setBody(body.getBytes());
    callback.apply(response);
  }

}
