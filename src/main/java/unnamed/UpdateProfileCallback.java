/*
 * Converting callback for a profile update; the RPC's Void result is discarded, so the caller's
 * callback receives null on success.
 */
package unnamed;

import com.alibaba.wukong.Callback;

class UpdateProfileCallback extends ConvertingCallback<Void, Void> {
    final UserClient userClient;

    UpdateProfileCallback(UserClient svr, Callback<Void> callback) {
        super(callback);
        userClient = svr;
    }

    @Override
    public Void convert(Void aVoid) {
        return ignoreResult(aVoid);
    }

    public Void ignoreResult(Void aVoid) {
        return null;
    }
}
