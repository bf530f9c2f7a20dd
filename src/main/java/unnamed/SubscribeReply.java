/*
 * Handles the reply to a subscription made outside the login call. OK sets the provider to SUCCESS
 * and ONLINE. A recoverable error leads to either reconnect() or scheduleRetry(), depending on the
 * reconnect flag. An unrecoverable error still counts as logged in but sets the status to OFFLINE.
 */
package unnamed;

import android.util.Log;

import com.alibaba.wukong.auth.AuthInfo;
import com.selrovel.protocol.android.Reply;

class SubscribeReply implements Reply<CodeResponse> {
    final DefaultAuthProvider provider;
    /**
     * Chooses the recovery path for recoverable errors: true calls provider.reconnect(), false
     * schedules a retry.
     */
    final boolean reconnect;

    SubscribeReply(DefaultAuthProvider provider, boolean reconnect) {
        this.provider = provider;
        this.reconnect = reconnect;
    }

    @Override
    public void on(CodeResponse data) {
        if (data.getResult() == Protocol.StatusCode.OK) {
            Log.v("DefaultAuthProvider", "subscribe success.");
            provider.loginState = DefaultAuthProvider.LoginState.SUCCESS;
            provider.authInfo.status = AuthInfo.AuthStatus.ONLINE;
        } else {
            // Here the raw numeric status code is checked, not a mapped one.
            if (DefaultAuthProvider.isRecoverable(provider, data.getResult().code)) {
                Log.v("DefaultAuthProvider", "subscribe failed.");
                if (this.reconnect) {
                    provider.reconnect();
                } else {
                    String errorCode = String.valueOf(data.getResult().code);
                    String errorMessage = (data.getBody() != null) ? new String(data.getBody()) : "UNKNOWN_ERR";
                    Log.v("DefaultAuthProvider", "subscribe failed, " + errorCode + " " + errorMessage);
                    provider.scheduleRetry();
                }
            } else {
                // An unrecoverable code is not treated as a login failure. loginState stays
                // SUCCESS and only the status goes to OFFLINE.
                Log.d("DefaultAuthProvider", "subscribe success offline.");
                // 订阅成功，但访问令牌不可用，设置离线状态.
                provider.loginState = DefaultAuthProvider.LoginState.SUCCESS;
                provider.authInfo.status = AuthInfo.AuthStatus.OFFLINE;
            }
        }
    }
}
