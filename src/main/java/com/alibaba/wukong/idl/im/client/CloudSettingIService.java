/*
 * Declares one call that takes a CloudSettingModel and names Long as the type argument of its
 * RequestHandler.
 */
package com.alibaba.wukong.idl.im.client;

import com.alibaba.wukong.idl.im.models.CloudSettingModel;

import unnamed.AsyncRpcClient;
import unnamed.RequestHandler;

public interface CloudSettingIService extends AsyncRpcClient {
    void updateCloudSettings(CloudSettingModel cloudSetting, RequestHandler<Long> handler);

}
