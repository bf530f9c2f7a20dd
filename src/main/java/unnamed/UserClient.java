/*
 * Front end for user-profile RPCs. Each method checks its input first and, if the check fails,
 * reports code "101002" through the caller's callback and returns without a call. Otherwise it
 * wraps the callback in a converter that maps the RPC's ProfileModel results to UserProfile
 * objects and sends the request through the UserIService client from RpcClientFactory.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthExtension;
import com.alibaba.wukong.idl.user.client.UserIService;
import com.alibaba.wukong.idl.user.models.ProfileModel;

import java.util.List;

import javax.inject.Inject;

/**
 * User client.
 */
public class UserClient {
    /**
     * Takes no dependencies and holds no state, so the injector can build it directly.
     */
    @Inject
    public UserClient() {
    }

    public void getUserByOpenId(Long openId, Callback<UserProfile> callback) {
        // Zero and negative ids are refused; the message joins code and text without a space,
        // giving "101002openId is invalid".
        if (openId <= 0) {
            callback.onException("101002", "101002" + "openId is invalid");
            return;
        }
        ProfileByOpenIdCallback rpcCallback = new ProfileByOpenIdCallback(this, callback);
        RpcClientFactory.getClient(UserIService.class).getUserProfileByOpenId(openId, rpcCallback);
    }

    public void getUsersByOpenIds(List<Long> openIds, Callback<List<UserProfile>> callback) {
        if (openIds == null || openIds.size() == 0) {
            callback.onException("101002", "101002" + "openIds is null or empty");
            return;
        }
        ProfilesByOpenIdsCallback rpcCallback = new ProfilesByOpenIdsCallback(this, callback);
        RpcClientFactory.getClient(UserIService.class).getUserProfilesByOpenIds(openIds, rpcCallback);
    }

    public void getUserByMobile(String mobile, Callback<UserProfile> callback) {
        if (TextUtils.isEmpty(mobile)) {
            callback.onException("101002", "101002" + "mobile is invalid");
            return;
        }
        ProfileByMobileCallback rpcCallback = new ProfileByMobileCallback(this, callback);
        RpcClientFactory.getClient(UserIService.class).getUserProfileByMobile(mobile, rpcCallback);
    }

    public void getUsersByMobiles(List<String> mobiles, Boolean needRegisterInfo,
                                  Callback<List<UserProfile>> callback) {
        if (mobiles == null || mobiles.size() == 0) {
            callback.onException("101002", "101002" + "mobiles is null or empty");
            return;
        }
        ProfilesByMobilesCallback rpcCallback = new ProfilesByMobilesCallback(this, callback);
        // The app key from AuthExtension is sent along with the numbers, and needRegisterInfo is
        // passed through as given.
        RpcClientFactory.getClient(UserIService.class).getUserProfilesByMobiles(AuthExtension.appKey,
                mobiles, needRegisterInfo, rpcCallback);
    }

    public void updateProfile(ProfileModel model, Callback<Void> callback) {
        if (model == null) {
            callback.onException("101002", "101002" + " user model is null");
            return;
        }
        // The update callback discards the RPC's result, so the caller receives null on success.
        UpdateProfileCallback rpcCallback = new UpdateProfileCallback(this, callback);
        RpcClientFactory.getClient(UserIService.class).updateUserProfile(model, rpcCallback);
    }
}
