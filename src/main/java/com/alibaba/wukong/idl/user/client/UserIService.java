/*
 * Declares asynchronous profile calls: fetch one by open ID or by mobile, update one, or fetch
 * several by open IDs or by mobiles with a state code. Each result arrives through the supplied
 * RequestHandler, not as a return value.
 */
package com.alibaba.wukong.idl.user.client;

import com.alibaba.wukong.idl.user.models.ProfileModel;

import java.util.List;

import unnamed.AsyncRpcClient;
import unnamed.RequestHandler;

public interface UserIService extends AsyncRpcClient {
    void getUserProfileByOpenId(Long result,
            RequestHandler<ProfileModel> profileModelRequestHandler);

    void getUserProfileByMobile(String mobile,
            RequestHandler<ProfileModel> profileModelRequestHandler);

    void updateUserProfile(ProfileModel models, RequestHandler<Void> voidRequestHandler);

    void getUserProfilesByOpenIds(List<Long> openId,
            RequestHandler<List<ProfileModel>> profileModelsRequestHandler);

    void getUserProfilesByMobiles(String stateCode, List<String> mobiles, Boolean needAnonymous,
            RequestHandler<List<ProfileModel>> profileModelsRequestHandler);
}
