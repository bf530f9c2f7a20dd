/*
 * Passes a login callback to CallbackAdapter and keeps the provider alongside it.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.auth.models.OAuthModel;

class LoginResult extends CallbackAdapter<OAuthModel> {
    final DefaultAuthProvider provider;

    LoginResult(DefaultAuthProvider provider, Callback<OAuthModel> callback) {
        super(callback);
        this.provider = provider;
    }
}
