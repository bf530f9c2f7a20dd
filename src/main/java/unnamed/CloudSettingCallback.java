/*
 * Passes the Long result of the cloud setting update to the wrapped Callback unchanged, through
 * ConvertingCallback's convert step.
 */
package unnamed;

import com.alibaba.wukong.Callback;

class CloudSettingCallback extends ConvertingCallback<Long, Long> {

    final CloudSettingManager owner;

    CloudSettingCallback(CloudSettingManager cloudSettingManager, Callback<Long> callback) {
        super(callback);

        this.owner = cloudSettingManager;
    }

    @Override
    public Long convert(Long result) {
        return toResult(result);
    }

    public Long toResult(Long result) {
        return result;
    }
}
