/*
 * Handles cloud-setting pushes. A valid push is converted into CloudSettingData entries, which are
 * merged into CloudSettingPref, and its latest version is stored. All of this runs on the executor
 * from the injected AccountManager. The listener hears of success only after that background work
 * ends. It hears of failure at once, on the calling thread, when the push or its settings list is
 * null.
 */
package com.alibaba.wukong.im.push.handler;

import android.content.Context;
import android.util.Log;

import com.alibaba.wukong.idl.im.models.CloudSettingModel;
import com.alibaba.wukong.idl.im.models.CloudSettingPushModel;
import com.alibaba.wukong.im.cloud.CloudSettingPref;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import unnamed.CloudSettingData;
import unnamed.AccountManager;

public class CloudSettingHandler extends ReceiverMessageHandler<CloudSettingPushModel> {
    private static final String LOCAL_TAG = "CloudSettingHandler";

    @Inject
    @Named("wukongim")
    protected Context mContext;

    @Inject
    protected AccountManager mIMContext;

    protected CloudSettingHandler() {
        super("setting");
    }

    @Override
    public void onMessage(final CloudSettingPushModel model,
            final Callback2 listener) {

        Log.v(LOCAL_TAG, "receive CloudSettingPushModel");

        // Both the model and its list must be present. An empty list still goes through, merges
        // nothing and reports success.
        if (model != null && model.cloudSettings != null) {
            mIMContext.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    List<CloudSettingModel> cloudSettingModels = model.cloudSettings;

                    ArrayList<CloudSettingData> settingModels = new ArrayList<CloudSettingData>();
                    for (CloudSettingModel cloudSettingModel : cloudSettingModels) {
                        settingModels.add(CloudSettingData.fromModel(cloudSettingModel));
                    }
                    CloudSettingPref.bulkMergeSettings(mContext, settingModels);
                    // The version is saved only when present. A push without it still merges its
                    // settings but keeps the stored version, and the log line below then prints
                    // latestVersion=null.
                    if (model.latestVersion != null) {
                        CloudSettingPref.saveVersion(mContext, model.latestVersion.longValue());
                    }

                    Log.d(LOCAL_TAG, "latestVersion="+model.latestVersion);

                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            });

        } else {
            Log.v(LOCAL_TAG, "received model is invalid");
            if (listener != null) {
                listener.onFailure("model data null");
            }
        }
    }
}
