package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.auth.models.OAuthModel;

/**
 * Adapter around a caller's register callback that also keeps the provider at hand.
 */
class RegisterResult extends CallbackAdapter<OAuthModel> {
    final DefaultAuthProvider provider;
    RegisterResult(DefaultAuthProvider provider,
                   Callback<OAuthModel> callback) {
        super(callback);
        this.provider = provider;
    }
}
