/*
 * Handles the reply to the login subscription. On OK it marks the provider logged in and online,
 * broadcasts LOGIN, and reports success. On any other result it schedules a retry and reports the
 * failure to the caller.
 */
package unnamed;

import android.util.Log;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthInfo;
import com.selrovel.protocol.android.Reply;

/**
 * 登录订阅回调类
 */
class LoginSubscribeReply implements Reply<CodeResponse> {
    final DefaultAuthProvider provider;
    final Callback callback;

    LoginSubscribeReply(DefaultAuthProvider provider, Callback callback) {
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public void on(CodeResponse data) {
        if (data.getResult() == Protocol.StatusCode.OK) {
            Log.v("DefaultAuthProvider", "login subscribe success.");
            // State is set before the broadcast and the success call, so listeners and the
            // callback see SUCCESS and ONLINE.
            provider.loginState = DefaultAuthProvider.LoginState.SUCCESS;
            provider.authInfo.status = AuthInfo.AuthStatus.ONLINE;
            provider.sendBroadcast("com.alibaba.wukong.auth.LOGIN");
            DefaultAuthProvider.onLoginSuccess(provider, provider.authInfo, callback);
        } else {
            // The error code is the numeric status code as text. The message is the reply body
            // decoded as a string, or "UNKNOWN_ERR" when the body is null.
            String errorCode = String.valueOf(data.getResult().code);
            String errorMessage = (data.getBody() != null) ? new String(data.getBody()) : "UNKNOWN_ERR";
            Log.v("DefaultAuthProvider", "login subscribe failed, " + errorCode + " " + errorMessage);
            // A retry is scheduled even though the caller is also told about the failure.
            provider.scheduleRetry();
            DefaultAuthProvider.notifyFailure(provider, errorCode, errorMessage, callback);
        }
    }
}
