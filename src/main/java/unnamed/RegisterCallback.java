/*
 * Receives the result of registration. On success it copies openId, domain and nickname from the
 * AuthParam and cmd and the access token from the server model into the provider. It then persists
 * both the token model and the auth info, and hands off to onRegisterSuccess. On failure it marks
 * login as failed and reports the error to the caller.
 */
package unnamed;

import android.util.Log;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthParam;
import com.alibaba.wukong.idl.auth.models.OAuthModel;

class RegisterCallback implements Callback<OAuthModel> {
    final DefaultAuthProvider provider;
    final AuthParam authParam;
    final Callback callback;

    RegisterCallback(DefaultAuthProvider provider, AuthParam authParam,
                     Callback callback) {
        this.provider = provider;
        this.authParam = authParam;
        this.callback = callback;
    }

    @Override
    public void onProgress(OAuthModel data, int progress) {

    }

    @Override
    public void onSuccess(OAuthModel oAuthModel) {
        Log.v("DefaultAuthProvider", "register success.");
        // cache user's auth info.
        provider.authInfo.openId = authParam.openId;
        // openId above and these fields come from the caller's AuthParam, while cmd and the token
        // come from the server's reply.
        provider.authInfo.domain = authParam.domain;
        provider.authInfo.nickname = authParam.nickname;
        provider.authInfo.cmd = oAuthModel.cmd;
        provider.accessToken = oAuthModel.accessToken;
        // Both saves happen before onRegisterSuccess, so the token and auth info are already
        // stored when the next step runs.
        TokenStore.getInstance().save(oAuthModel);
        TokenStore.getInstance().save(provider.authInfo);
        DefaultAuthProvider.onRegisterSuccess(provider, oAuthModel.accessToken, callback);
    }

    @Override
    public void onException(String errorCode, String errorMsg) {
        // A registration failure is logged as a login failure and leaves loginState at FAILED
        // before the caller is told.
        Log.v("DefaultAuthProvider", "login failed, " + errorCode + " " + errorMsg);
        provider.loginState = DefaultAuthProvider.LoginState.FAILED;
        DefaultAuthProvider.notifyFailure(provider, errorCode, errorMsg, callback);
    }
}
