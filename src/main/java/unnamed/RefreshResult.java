/*
 * Passes a refresh callback to CallbackAdapter and keeps the provider alongside it.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.auth.models.OAuthModel;

class RefreshResult extends CallbackAdapter<OAuthModel> {
    final DefaultAuthProvider provider;

    RefreshResult(DefaultAuthProvider provider, Callback<OAuthModel> callback) {
        super(callback);
        this.provider = provider;
    }
}
