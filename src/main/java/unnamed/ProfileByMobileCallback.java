/*
 * Converting callback for a lookup by mobile number: the RPC's single ProfileModel becomes a
 * UserProfile through UserProfile.fromProfile before reaching the caller's callback, and a null
 * model arrives as null.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.user.models.ProfileModel;

class ProfileByMobileCallback extends ConvertingCallback<ProfileModel, UserProfile> {
    final UserClient userClient;

    ProfileByMobileCallback(UserClient svr, Callback<UserProfile> callback) {
        super(callback);
        userClient = svr;
    }

    @Override
    public UserProfile convert(ProfileModel profile) {
        return toUser(profile);
    }

    public UserProfile toUser(ProfileModel profile) {
        return profile == null ? null : UserProfile.fromProfile(profile);
    }
}
