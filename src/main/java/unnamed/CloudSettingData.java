/*
 * Converts cloud settings between the service model and a serializable app-side object. Going to
 * the model adds the domain and open id from the account manager, which the data object does not
 * carry.
 */
package unnamed;

import com.alibaba.wukong.idl.im.models.CloudSettingModel;
import com.alibaba.wukong.im.CloudSettingService;

import java.io.Serializable;

public class CloudSettingData implements Serializable {
    public String moduleName;
    public String key;
    public String settingValue;
    public CloudSettingService.EffectScopeType effectScope;

    /**
     * A null model gives null; the scope's stored value is mapped through
     * EffectScopeType.fromValue.
     */
    public static CloudSettingData fromModel(CloudSettingModel model) {
        if(model==null)
            return null;
        CloudSettingData settingData = new CloudSettingData();
        settingData.moduleName = model.moduleName;
        settingData.key = model.key;
        settingData.settingValue = model.settingValue;
        settingData.effectScope = CloudSettingService.EffectScopeType.fromValue(model.effectScope);
        return settingData;
    }

    /**
     * A null settingData returns null, but effectScope must be non-null because its toValue is
     * called without a check.
     */
    public static CloudSettingModel toModel(AccountManager accountManager, CloudSettingData settingData) {
        if(settingData==null){
            return null;
        }
        CloudSettingModel cloudSettingModel = new CloudSettingModel();
        cloudSettingModel.domainId = accountManager.getDomain();
        cloudSettingModel.openId = accountManager.getOpenId();
        cloudSettingModel.moduleName = settingData.moduleName;
        cloudSettingModel.key = settingData.key;
        cloudSettingModel.settingValue = settingData.settingValue;
        cloudSettingModel.effectScope = settingData.effectScope.toValue();
        return cloudSettingModel;
    }
}
