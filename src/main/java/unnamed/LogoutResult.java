/*
 * Passes a logout callback to CallbackAdapter and keeps the provider alongside it.
 */
package unnamed;

import com.alibaba.wukong.Callback;

class LogoutResult extends CallbackAdapter<Void> {
    final DefaultAuthProvider provider;

    LogoutResult(DefaultAuthProvider provider, Callback<Void> callback) {
        super(callback);
        this.provider = provider;
    }

}
