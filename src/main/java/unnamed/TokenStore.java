/*
 * Translates between the auth SDK's token and account types and AuthManager's storage, reaching
 * AuthManager through its singleton on every call. Tokens pass through unchanged; an AuthInfo is
 * copied field by field into a UserInfo when saved and rebuilt from it when loaded.
 */
package unnamed;

import com.alibaba.wukong.auth.AuthInfo;
import com.alibaba.wukong.idl.auth.models.OAuthModel;

/**
 * The auth engine's view of AuthManager: the token pair and the signed-in account.
 */
class TokenStore {

    private static final TokenStore INSTANCE = new TokenStore();

    static TokenStore getInstance() {
        return INSTANCE;
    }

    void save(OAuthModel token) {
        AuthManager.getInstance().saveToken(token);
    }

    void save(AuthInfo authInfo) {
        // Only openId, domain and nickname are kept; every other AuthInfo field comes back from
        // loadAuthInfo at its default.
        UserInfo user = new UserInfo();
        user.id = authInfo.openId;
        user.domain = authInfo.domain;
        user.nickname = authInfo.nickname;
        AuthManager.getInstance().saveUser(user);
    }

    OAuthModel loadToken() {
        return AuthManager.getInstance().loadToken();
    }

    AuthInfo loadAuthInfo() {
        UserInfo user = AuthManager.getInstance().loadUser();
        if (user == null) {
            // With no stored account the result is null, not an empty AuthInfo.
            return null;
        }
        AuthInfo authInfo = new AuthInfo();
        authInfo.openId = user.id;
        authInfo.domain = user.domain;
        authInfo.nickname = user.nickname;
        return authInfo;
    }

    void updateNickname(String nickname) {
        AuthManager.getInstance().updateNickname(nickname);
    }

    void clear() {
        AuthManager.getInstance().clear();
    }
}
