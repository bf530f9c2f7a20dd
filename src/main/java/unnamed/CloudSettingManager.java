/*
 * Sends cloud setting updates over RPC after checking the model, routing the result through
 * CloudSettingCallback back to the caller's callback.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.client.CloudSettingIService;
import com.alibaba.wukong.idl.im.models.CloudSettingModel;

import javax.inject.Inject;

/**
 * 云设置管理器
 */
public class CloudSettingManager {

    @Inject
    public CloudSettingManager() {
    }

    /**
     * 更新配置
     */
    public void updateSettings(CloudSettingModel model, Callback<Long> callback) {
        // A null model or an empty moduleName or key never reaches the RPC; the callback gets
        // error 101002 if present, otherwise the call ends silently.
        if (model != null && !TextUtils.isEmpty(model.moduleName) && !TextUtils.isEmpty(model.key)) {
            CloudSettingCallback cb = new CloudSettingCallback(this, callback);
            RpcClientFactory.getClient(CloudSettingIService.class).updateCloudSettings(model, cb);
        } else if (callback != null) {
            callback.onException("101002", "PARAMETER_ERR: moduleName and key must be NON-NULL");
        }
    }
}
