package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthExtension;
import com.alibaba.wukong.auth.AuthInfo;
import com.alibaba.wukong.auth.AuthParam;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.auth.SmsParam;
import com.alibaba.wukong.idl.auth.client.OAuthIService;
import com.alibaba.wukong.idl.auth.models.LoginModel;
import com.alibaba.wukong.idl.auth.models.OAuthModel;
import com.alibaba.wukong.idl.auth.models.RefreshTokenModel;
import com.alibaba.wukong.idl.auth.models.SmsRequestModel;
import com.alibaba.wukong.idl.auth.models.TokenLoginModel;
import com.alibaba.wukong.im.utils.Utils;
import com.selrovel.protocol.android.LWP;

/**
 * The login engine. A login asks the server for a token (/r/OAuthI/...), stores it with the
 * account, then subscribes the push channel with it (/subscribe); the account is online once the
 * subscription is answered OK, and LOGIN is broadcast. Results reach callers on the main thread.
 */
public class DefaultAuthProvider {

    private static final String TAG = "DefaultAuthProvider";
    private static final long RETRY_BASE_MS = 2000;
    private static final long RETRY_MAX_MS = 5 * 60 * 1000;

    public enum LoginState {
        NONE, LOGGING, SUCCESS, FAILED
    }

    final Context context;
    volatile String accessToken;
    private volatile String refreshToken;
    final AuthInfo authInfo = new AuthInfo();
    volatile LoginState loginState = LoginState.NONE;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int retries;
    private final Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            if (accessToken != null) {
                updateAccessToken(DefaultAuthProvider.this, accessToken, false);
            }
        }
    };

    /**
     * Takes the token and account stored by an earlier session, so isLogin holds across restarts.
     */
    public DefaultAuthProvider(Context context) {
        this.context = context;
        AuthManager.getInstance().init(context);
        OAuthModel token = TokenStore.getInstance().loadToken();
        AuthInfo stored = TokenStore.getInstance().loadAuthInfo();
        if (token != null && stored != null && stored.openId != 0) {
            accessToken = token.accessToken;
            refreshToken = token.refreshToken;
            authInfo.openId = stored.openId;
            authInfo.domain = stored.domain;
            authInfo.nickname = stored.nickname;
        }
    }

    public void login(final LoginParam param, final Callback<AuthInfo> callback) {
        TokenLoginModel model = new TokenLoginModel();
        model.domain = param.domain;
        model.appKey = AuthExtension.appKey;
        model.deviceId = getDeviceId();
        model.secretToken = param.secretToken;
        loginState = LoginState.LOGGING;
        RpcClientFactory.getClient(OAuthIService.class).loginWithToken(model,
                new LoginResult(this, tokenLogin(param.domain, callback)));
    }

    public void loginOrRegister(AuthParam param, boolean register, Callback<AuthInfo> callback) {
        LoginModel model = new LoginModel();
        model.domain = param.domain;
        model.appKey = AuthExtension.appKey;
        model.openId = param.openId;
        model.deviceId = getDeviceId();
        model.withRegister = register;
        loginState = LoginState.LOGGING;
        RpcClientFactory.getClient(OAuthIService.class).login(model,
                new RegisterResult(this, new RegisterCallback(this, param, callback)));
    }

    public void sendLoginSms(SmsParam param, final Callback<Void> callback) {
        SmsRequestModel model = new SmsRequestModel();
        model.domain = param.domain;
        model.appKey = AuthExtension.appKey;
        model.mobile = param.mobile;
        model.deviceId = getDeviceId();
        RpcClientFactory.getClient(OAuthIService.class).sendLoginSms(model, new CallbackAdapter<Void>(new Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                onLoginSuccess(DefaultAuthProvider.this, null, callback);
            }

            @Override
            public void onException(String code, String reason) {
                notifyFailure(DefaultAuthProvider.this, code, reason, callback);
            }

            @Override
            public void onProgress(Void data, int progress) {
            }
        }) {
        });
    }

    public void loginBySms(SmsParam param, Callback<AuthInfo> callback) {
        SmsRequestModel model = new SmsRequestModel();
        model.domain = param.domain;
        model.appKey = AuthExtension.appKey;
        model.mobile = param.mobile;
        model.code = param.code;
        model.deviceId = getDeviceId();
        loginState = LoginState.LOGGING;
        RpcClientFactory.getClient(OAuthIService.class).loginBySms(model,
                new LoginResult(this, tokenLogin(param.domain, callback)));
    }

    /**
     * Token and SMS logins learn the account's open id from the answer.
     */
    private Callback<OAuthModel> tokenLogin(final String domain, final Callback<AuthInfo> callback) {
        return new Callback<OAuthModel>() {
            @Override
            public void onSuccess(OAuthModel model) {
                authInfo.openId = Utils.longValue(model.openId);
                authInfo.domain = domain;
                authInfo.cmd = model.cmd;
                accessToken = model.accessToken;
                refreshToken = model.refreshToken;
                TokenStore.getInstance().save(model);
                TokenStore.getInstance().save(authInfo);
                onRegisterSuccess(DefaultAuthProvider.this, model.accessToken, callback);
            }

            @Override
            public void onException(String code, String reason) {
                loginState = LoginState.FAILED;
                notifyFailure(DefaultAuthProvider.this, code, reason, callback);
            }

            @Override
            public void onProgress(OAuthModel data, int progress) {
            }
        };
    }

    public void logout() {
        clearSession();
        sendBroadcast("com.alibaba.wukong.auth.LOGOUT");
    }

    /**
     * A stored or obtained token and an account; the push channel may still be connecting.
     */
    public boolean isLogin() {
        return accessToken != null && authInfo.openId != 0;
    }

    /**
     * The push channel accepted the token.
     */
    public boolean isLoggedIn() {
        return loginState == LoginState.SUCCESS;
    }

    public AuthInfo latestAuthInfo() {
        return authInfo.openId != 0 ? authInfo : null;
    }

    public void refreshToken() {
        if (refreshToken == null) {
            return;
        }
        RefreshTokenModel model = new RefreshTokenModel();
        model.refreshToken = refreshToken;
        model.appKey = AuthExtension.appKey;
        model.deviceId = getDeviceId();
        RpcClientFactory.getClient(OAuthIService.class).refreshToken(model,
                new RefreshResult(this, new RefreshCallback(this)));
    }

    public String getDeviceId() {
        return DeviceIdProvider.getDeviceId3(context);
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Subscribes with the stored token; the subscription is given timeout milliseconds.
     */
    public void autoLogin(long timeout) {
        if (!isLogin()) {
            return;
        }
        loginState = LoginState.LOGGING;
        ApiRequest request = subscribeRequest(accessToken);
        request.setTimeout(timeout);
        LWP.ask(request, new SubscribeReply(this, false));
    }

    public void setNickname(String nickname) {
        authInfo.nickname = nickname;
        TokenStore.getInstance().updateNickname(nickname);
    }

    /**
     * Drops the connection so that it registers again, then subscribes again.
     */
    void reconnect() {
        if (!LWP.aidl && LwpManager.getInstance().getConnection() != null) {
            LwpManager.getInstance().getConnection().reconnect();
        }
        scheduleRetry();
    }

    /**
     * Subscribes again later, waiting twice as long after each failure (2 s up to 5 min).
     */
    void scheduleRetry() {
        long delay = Math.min(RETRY_BASE_MS << Math.min(retries, 8), RETRY_MAX_MS);
        retries++;
        Log.v(TAG, "retry subscribe in " + delay + " ms");
        handler.removeCallbacks(retryTask);
        handler.postDelayed(retryTask, delay);
    }

    void sendBroadcast(String action) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }

    void clearSession() {
        handler.removeCallbacks(retryTask);
        retries = 0;
        accessToken = null;
        refreshToken = null;
        authInfo.openId = 0;
        authInfo.domain = null;
        authInfo.nickname = null;
        authInfo.cmd = null;
        authInfo.status = AuthInfo.AuthStatus.OFFLINE;
        loginState = LoginState.NONE;
        TokenStore.getInstance().clear();
    }

    /**
     * 408, 600 and 5xx are failures of the way, worth another try; the rest (401 ...) are answers.
     */
    static boolean isRecoverable(DefaultAuthProvider provider, int code) {
        return code == Protocol.StatusCode.REQUEST_TIMEOUT.code || code == Protocol.StatusCode.NETWORK_BROKEN.code
                || (code >= 500 && code < 600);
    }

    static void notifyFailure(DefaultAuthProvider provider, String code, String message, Callback callback) {
        if (callback != null) {
            MainThread.runOnMainThread(new FailureNotifier(provider, callback, code, message));
        }
    }

    static void onLoginSuccess(DefaultAuthProvider provider, final AuthInfo info, final Callback callback) {
        provider.retries = 0;
        if (callback != null) {
            MainThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(info);
                }
            });
        }
    }

    /**
     * A token was obtained: the push channel is subscribed with it, and the caller hears the
     * outcome of that.
     */
    static void onRegisterSuccess(DefaultAuthProvider provider, String token, Callback callback) {
        OAuthModel stored = TokenStore.getInstance().loadToken();
        if (stored != null) {
            provider.refreshToken = stored.refreshToken;
        }
        LWP.ask(subscribeRequest(token), new LoginSubscribeReply(provider, callback));
    }

    static void updateAccessToken(DefaultAuthProvider provider, String token, boolean reconnect) {
        provider.accessToken = token;
        LWP.ask(subscribeRequest(token), new SubscribeReply(provider, reconnect));
    }

    private static ApiRequest subscribeRequest(String token) {
        return ApiRequest.builder("/subscribe").addHeader("token", token).build();
    }
}
