/*
 * Delivers a CodeResponse either through AidlAgent when the request is flagged remote, or locally
 * to the request's reply.
 */
package unnamed;

import com.selrovel.protocol.android.AidlAgent;

final class ResponseSender implements Callback2<CodeResponse> {

  final ApiRequest request;

  ResponseSender(ApiRequest request) {
    this.request = request;
  }

  @Override
  public void apply(CodeResponse response) {
    send(response);
  }

  public void send(CodeResponse response) {
    boolean remote = request.getBoolean(RequestKeys.remote, false);
    if (remote) {
      AidlAgent.sendResponse(response);
    } else {
      Integer payload = response.getPayload();
      // On the local path, responses whose payload is below 200 are dropped.
      if (payload >= 200) {
        request.getReply().on(response);
      }
    }
  }
}
