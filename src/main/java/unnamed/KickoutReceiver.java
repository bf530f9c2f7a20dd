/*
 * Handles a kickout pushed over LWP. It clears the provider's session, broadcasts the KICKOUT
 * action, acknowledges the request with OK, and then logs out of LWP.
 */
package unnamed;

import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.android.Receive;

public class KickoutReceiver implements Receive<ApiRequest, CodeResponse> {
    DefaultAuthProvider provider;

    public KickoutReceiver(DefaultAuthProvider provider) {
        this.provider = provider;
    }

    @Override
    public void apply(ApiRequest data, Callback2<CodeResponse> callback) {
        provider.clearSession();
        provider.sendBroadcast("com.alibaba.wukong.auth.KICKOUT");
        // The OK acknowledgement is sent before LWP.logout() is called.
        callback.apply(CodeResponse.builder(data, Protocol.StatusCode.OK).build());
        LWP.logout();
    }
}
