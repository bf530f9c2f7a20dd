/*
 * Receives the result of an access-token refresh. On success it stores the new token in memory and
 * in TokenStore, and updates the provider only while logged in. On failure it maps the error code
 * and either schedules a retry or marks the session offline.
 */
package unnamed;

import android.util.Log;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthInfo;
import com.alibaba.wukong.idl.auth.models.OAuthModel;

class RefreshCallback implements Callback<OAuthModel> {
    final DefaultAuthProvider provider;

    RefreshCallback(DefaultAuthProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onProgress(OAuthModel data, int progress) {

    }

    @Override
    public void onSuccess(OAuthModel oAuthModel) {
        Log.v("DefaultAuthProvider", "refresh success.");
        // The token is kept and persisted whether or not the user is logged in. Only the push to
        // the provider depends on isLoggedIn().
        provider.accessToken = oAuthModel.accessToken;
        TokenStore.getInstance().save(oAuthModel);
        if (provider.isLoggedIn()) {
            DefaultAuthProvider.updateAccessToken(provider, oAuthModel.accessToken, false);
        }
    }

    @Override
    public void onException(String errorCode, String errorMsg) {
        Log.v("DefaultAuthProvider", "refresh failed, " + errorCode + " " + errorMsg);
        // isRecoverable is given the code mapped by ErrorMapper, not the raw string from the
        // server.
        int mappedErrorCode = ErrorMapper.mapError(errorCode);
        if (DefaultAuthProvider.isRecoverable(provider, mappedErrorCode)) {
            provider.scheduleRetry();
        } else {
            // 刷新失败，设置离线状态.
            provider.authInfo.status = AuthInfo.AuthStatus.OFFLINE;
        }
    }
}
