/*
 * Converting callback for a batch lookup by openIds: each ProfileModel in the RPC's list becomes a
 * UserProfile in a new list, in the same order. Null entries are skipped, so [a, null, b] yields
 * two profiles and the result can be shorter than the request.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.user.models.ProfileModel;

import java.util.ArrayList;
import java.util.List;

class ProfilesByOpenIdsCallback extends ConvertingCallback<List<ProfileModel>, List<UserProfile>> {
    final UserClient userClient;

    ProfilesByOpenIdsCallback(UserClient svr, Callback<List<UserProfile>> callback) {
        super(callback);
        userClient = svr;
    }

    @Override
    public List<UserProfile> convert(List<ProfileModel> profiles) {
        return toUsers(profiles);
    }

    public List<UserProfile> toUsers(List<ProfileModel> profiles) {
        List<UserProfile> users = new ArrayList<UserProfile>();
        for (ProfileModel profile : profiles) {
            if (profile != null) {
                users.add(UserProfile.fromProfile(profile));
            }
        }
        return users;
    }
}
