/*
 * Saves typed cloud settings, keyed by module and key, to the server and a local cache, and reads
 * them back from that cache. Each update checks module and key, puts them with the value as text
 * into a CloudSettingData, and sends it through an RpcTask on the executor from mIMContext. Only a
 * successful reply merges the setting into CloudSettingPref and saves the returned version. Each
 * query reads CloudSettingPref on the same executor and converts the stored text to the requested
 * type. The overloads without a module use the name CloudSettingPref.getSafePackageName returns
 * for mContext.
 */
package com.alibaba.wukong.im;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.cloud.CloudSettingPref;

import javax.inject.Inject;
import javax.inject.Named;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountManager;
import unnamed.CloudSettingData;
import unnamed.CloudSettingManager;
import unnamed.RpcTask;

public class CloudSettingService {
    /**
     * Context bound under the name wukongim; every CloudSettingPref read and write here goes
     * through it.
     */
    @Inject
    @Named("wukongim")
    protected Context mContext;
    /**
     * Supplies the executor every RpcTask here runs on, and is passed to CloudSettingData.toModel
     * when the request is built.
     */
    @Inject
    protected AccountManager mIMContext;
    /**
     * Sends update requests to the server; the query methods read only the local cache and never
     * call it.
     */
    @Inject
    protected CloudSettingManager mCloudSettingRpc;

    /**
     * 设置云配置的生效域
     */
    public enum EffectScopeType {
        /**
         * 全局有效
         */
        ALL(0x00),

        /**
         * 只在APP有效
         */
        CLIENT(0x01),

        /**
         * 只在服务端生效
         */
        SERVER(0x02),

        /**
         * 未知
         */
        UNKNOWN(0x7F);

        /**
         * Numeric code of the scope; the four constants use 0, 1, 2 and 0x7F (127).
         */
        private int value;

        private EffectScopeType(int value) {
            this.value = value;
        }

        public int toValue() {
            return value;
        }

        /**
         * Scans the constants in declaration order and returns the first whose code equals value;
         * an unlisted code, e.g. 3, falls through to UNKNOWN instead of throwing or returning
         * null.
         */
        public static EffectScopeType fromValue(int value) {
            for (EffectScopeType type : values()) {
                if (type.toValue() == value) {
                    return type;
                }
            }

            return UNKNOWN;
        }
    }

    /**
     * 更新字符串类型的全局云设置
     *
     * @param key         设置的key， 必须
     * @param value       设置的value， 必须
     * @param scopeType   设置的生效域， 必须
     * @param callback    完成回调
     */
    public void updateStringCloudSetting(String key,
                                         String value,
                                         EffectScopeType scopeType,
                                         Callback<Long> callback) {
        // Uses the name CloudSettingPref.getSafePackageName gives for mContext as the module, so
        // every setting written through this overload shares that one module.
        updateStringCloudSetting(CloudSettingPref.getSafePackageName(mContext), key, value, scopeType, callback);
    }

    /**
     * 更新字符串类型的按照module隔离的云设置
     *
     * @param module      设置的module
     * @param key         设置的key
     * @param value       设置的value
     * @param scopeType   设置的生效域， 必须
     * @param callback    完成回调
     */
    public void updateStringCloudSetting(final String module,
                                 final String key,
                                 String value,
                                 EffectScopeType scopeType,
                                 Callback<Long> callback) {
        // The do/while(false) block lets a failed check break straight to the error callback
        // below, while the success path returns before reaching it.
        do {
            // TextUtils.isEmpty treats null and "" alike, so either one for module, key or value
            // leads to PARAMETER_ERR instead of a request.
            if (TextUtils.isEmpty(module) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                break;
            }

            //  更新缓存
            final CloudSettingData data = new CloudSettingData();
            // The record is built once and captured by the task, so the same module, key, value
            // and scope go to the server and, on success, into the cache.
            data.moduleName = module;
            data.key = key;
            data.settingValue = value;
            data.effectScope = scopeType;

            //  更新服务端
            new RpcTask<Void, Long>(callback, false, true, mIMContext.getExecutor()) {

                @Override
                public void onExecuteRpc(Void arg, Callback<Long> callback) {
                    // Runs on the executor: turns the record into the RPC model using mIMContext
                    // and hands it to updateSettings with the callback RpcTask supplies.
                    mCloudSettingRpc.updateSettings(CloudSettingData.toModel(mIMContext, data), callback);
                }

                @Override
                public RpcResult onAfterRpc(RpcResult result) {
                    // The cache changes only after the server accepts the update, so a failed
                    // request leaves the local value and version as they were.
                    if (result.success) {
                        CloudSettingPref.mergeSetting(mContext, data);
                        // result.data is cast to Long and saved as the new settings version.
                        CloudSettingPref.saveVersion(mContext, (Long)result.data);
                    }

                    // The result goes back to RpcTask unchanged; the cache update does not alter
                    // the outcome.
                    return result;
                }
            }.start();

            // Returns before the error branch; the request finishes later and reports through
            // callback.
            return ;
        } while(false);

        // Without a callback an invalid call is dropped silently; with one, onException receives
        // code 101002 right away on the caller's thread.
        if (null != callback) {
            callback.onException("101002",
                    "PARAMETER_ERR:  module、key or value is empty");
        }
    }

    /**
     * 更新整形类型的全局云设置
     *
     * @param key         设置的key， 必须
     * @param value       设置的value， 必须
     * @param scopeType   设置的生效域， 必须
     * @param callback    完成回调
     */
    public void updateIntegerCloudSetting(String key,
                                          String value,
                                          EffectScopeType scopeType,
                                          Callback<Long> callback) {
        // Integer.valueOf parses value here, on the caller's thread and before the module/key
        // check, so a non-numeric string such as "12a" throws NumberFormatException instead of
        // reaching the callback.
        updateIntegerCloudSetting(CloudSettingPref.getSafePackageName(mContext), key, Integer.valueOf(value), scopeType, callback);
    }

    /**
     * 更新整形类型的按照module隔离的云设置
     *
     * @param module      设置的module
     * @param key         设置的key
     * @param value       设置的value
     * @param scopeType   设置的生效域， 必须
     * @param callback    完成回调
     */
    public void updateIntegerCloudSetting(final String module,
                                         final String key,
                                         Integer value,
                                         EffectScopeType scopeType,
                                         Callback<Long> callback) {
        do {
            // Only module and key are checked here; value is turned into text below.
            if (TextUtils.isEmpty(module) || TextUtils.isEmpty(key)) {
                break;
            }

            //  更新缓存
            final CloudSettingData data = new CloudSettingData();
            data.moduleName = module;
            data.key = key;
            // Stored as decimal text, e.g. 42 becomes "42", which queryIntegerCloudSetting reads
            // back with Integer.parseInt.
            data.settingValue = Integer.toString(value);
            data.effectScope = scopeType;

            //  更新服务端
            new RpcTask<Void, Long>(callback, false, true, mIMContext.getExecutor()) {

                @Override
                public void onExecuteRpc(Void arg, Callback<Long> callback) {
                    // Same server round trip as the string update: the record becomes the model
                    // and goes to updateSettings.
                    mCloudSettingRpc.updateSettings(CloudSettingData.toModel(mIMContext, data), callback);
                }

                @Override
                public RpcResult onAfterRpc(RpcResult result) {
                    // Only a successful reply merges the record and saves the version carried in
                    // result.data.
                    if (result.success) {
                        CloudSettingPref.mergeSetting(mContext, data);
                        CloudSettingPref.saveVersion(mContext, (Long)result.data);
                    }

                    return result;
                }
            }.start();

            return ;
        } while(false);

        // Reached only through the break above; reports code 101002 synchronously.
        if (null != callback) {
            callback.onException("101002",
                    "PARAMETER_ERR:  module、key or value is empty");
        }
    }

    /**
     * 更新长整形类型的全局云设置
     *
     * @param key         设置的key， 必须
     * @param value       设置的value， 必须
     * @param scopeType   设置的生效域， 必须
     * @param callback    完成回调
     */
    public void updateLongCloudSetting(String key,
                                       String value,
                                       EffectScopeType scopeType,
                                       Callback<Long> callback) {
        // Long.valueOf parses on the caller's thread, so a non-numeric or out-of-range string,
        // e.g. "9223372036854775808", throws NumberFormatException here.
        updateLongCloudSetting(CloudSettingPref.getSafePackageName(mContext), key, Long.valueOf(value), scopeType, callback);
    }

    /**
     * 更新长整形类型的按照module隔离的云设置
     *
     * @param module      设置的module
     * @param key         设置的key
     * @param value       设置的value
     * @param scopeType   设置的生效域， 必须
     * @param callback    完成回调
     */
    public void updateLongCloudSetting(final String module,
                                     final String key,
                                     Long value,
                                     EffectScopeType scopeType,
                                     Callback<Long> callback) {
        do {
            if (TextUtils.isEmpty(module) || TextUtils.isEmpty(key)) {
                break;
            }

            //  更新缓存
            final CloudSettingData data = new CloudSettingData();
            data.moduleName = module;
            data.key = key;
            // Decimal text, e.g. 1234567890123 becomes "1234567890123", matching what
            // queryLongCloudSetting parses.
            data.settingValue = Long.toString(value);
            data.effectScope = scopeType;

            //  更新服务端
            new RpcTask<Void, Long>(callback, false, true, mIMContext.getExecutor()) {

                @Override
                public void onExecuteRpc(Void arg, Callback<Long> callback) {
                    mCloudSettingRpc.updateSettings(CloudSettingData.toModel(mIMContext, data), callback);
                }

                @Override
                public RpcResult onAfterRpc(RpcResult result) {
                    // Cache merge and version save follow only a successful server reply, as in
                    // the other updates.
                    if (result.success) {
                        CloudSettingPref.mergeSetting(mContext, data);
                        CloudSettingPref.saveVersion(mContext, (Long)result.data);
                    }

                    return result;
                }
            }.start();

            return ;
        } while(false);

        if (null != callback) {
            callback.onException("101002",
                    "PARAMETER_ERR:  module、key or value is empty");
        }
    }

    /**
     * 更新JSONObject类型的全局云设置
     *
     * @param key         设置的key， 必须
     * @param value       设置的value， 必须
     * @param scopeType   设置的生效域， 必须
     * @param callback    完成回调
     */
    public void updateJSONObjectCloudSetting(String key,
                                             JSONObject value,
                                             EffectScopeType scopeType,
                                             Callback<Long> callback) {
        // Uses the same default module as the other overloads without a module.
        updateJSONObjectCloudSetting(CloudSettingPref.getSafePackageName(mContext), key, value, scopeType, callback);
    }

    /**
     * 更新JSONObject类型的按照module隔离的云设置
     *
     * @param module      设置的module
     * @param key         设置的key
     * @param value       设置的value
     * @param scopeType   设置的生效域， 必须
     * @param callback    完成回调
     */
    public void updateJSONObjectCloudSetting(final String module,
                                      final String key,
                                      JSONObject value,
                                      EffectScopeType scopeType,
                                      Callback<Long> callback) {
        do {
            if (TextUtils.isEmpty(module) || TextUtils.isEmpty(key)) {
                break;
            }

            //  更新缓存
            final CloudSettingData data = new CloudSettingData();
            data.moduleName = module;
            data.key = key;
            // The object is stored as the text its toString produces; queryJSONObjectCloudSetting
            // builds a new JSONObject from that text.
            data.settingValue = value.toString();
            data.effectScope = scopeType;

            //  更新服务端
            new RpcTask<Void, Long>(callback, false, true, mIMContext.getExecutor()) {

                @Override
                public void onExecuteRpc(Void arg, Callback<Long> callback) {
                    mCloudSettingRpc.updateSettings(CloudSettingData.toModel(mIMContext, data), callback);
                }

                @Override
                public RpcResult onAfterRpc(RpcResult result) {
                    // A failed update leaves the cached JSON text untouched.
                    if (result.success) {
                        CloudSettingPref.mergeSetting(mContext, data);
                        CloudSettingPref.saveVersion(mContext, (Long)result.data);
                    }

                    return result;
                }
            }.start();

            return ;
        } while(false);

        if (null != callback) {
            callback.onException("101002",
                    "PARAMETER_ERR:  module、key or value is empty");
        }
    }

    /**
     * 查询String类型的云设置
     *
     * @param key        设置的key
     * @param callback   返回设置数据, 如果不存在返回null
     */
    public void queryStringCloudSetting(String key,
                                        Callback<String> callback) {
        // Reads from the same default module the update overloads without a module write to.
        queryStringCloudSetting(CloudSettingPref.getSafePackageName(mContext), key, callback);
    }

    /**
     * 查询String类型的云设置
     *
     * @param module     设置的module
     * @param key        设置的key
     * @param callback   返回设置数据, 如果不存在返回null
     */
    public void queryStringCloudSetting(final String module,
                                        final String key,
                                        Callback<String> callback) {
        do {
            if (TextUtils.isEmpty(module) || TextUtils.isEmpty(key)) {
                break;
            }

            //  查询设置
            new RpcTask<Void, String>(callback, false, false, mIMContext.getExecutor()) {

                @Override
                public void onExecuteRpc(Void aVoid, Callback<String> callback) {
                    // A missing record leads to onSuccess(null), not to an error.
                    CloudSettingData cloudSetting = CloudSettingPref.getSetting(mContext, module, key);
                    if (null != cloudSetting) {
                        callback.onSuccess(cloudSetting.settingValue);
                    } else {
                        callback.onSuccess(null);
                    }
                }
            }.start();

            return ;
        } while (false);

        if (null != callback) {
            callback.onException("101002",
                    "PARAMETER_ERR: module or key is empty");
        }
    }

    /**
     * 查询Integer类型的云设置
     *
     * @param key        设置的key
     * @param callback   返回设置数据, 如果不存在返回null
     */
    public void queryIntegerCloudSetting(String key,
                                         Callback<Integer> callback) {
        // Same default module as updateIntegerCloudSetting without a module.
        queryIntegerCloudSetting(CloudSettingPref.getSafePackageName(mContext), key, callback);
    }

    /**
     * 查询Integer类型的云设置
     *
     * @param module     设置的module
     * @param key        设置的key
     * @param callback   返回设置数据, 如果不存在返回null
     */
    public void queryIntegerCloudSetting(final String module,
                                         final String key,
                                         Callback<Integer> callback) {
        do {
            if (TextUtils.isEmpty(module) || TextUtils.isEmpty(key)) {
                break;
            }

            //  查询设置
            new RpcTask<Void, Integer>(callback, false, false, mIMContext.getExecutor()) {

                @Override
                public void onExecuteRpc(Void aVoid, Callback<Integer> callback) {
                    CloudSettingData cloudSetting = CloudSettingPref.getSetting(mContext, module, key);
                    if (null != cloudSetting) {
                        // Parses the stored text, e.g. "42" gives 42.
                        callback.onSuccess(Integer.parseInt(cloudSetting.settingValue));
                    } else {
                        callback.onSuccess(null);
                    }
                }
            }.start();

            return ;
        } while (false);

        if (null != callback) {
            callback.onException("101002",
                    "PARAMETER_ERR: module or key is empty");
        }
    }

    /**
     * 查询Long类型的云设置
     *
     * @param key        设置的key
     * @param callback   返回设置数据, 如果不存在返回null
     */
    public void queryLongCloudSetting(String key,
                                      Callback<Long> callback) {
        // Same default module as updateLongCloudSetting without a module.
        queryLongCloudSetting(CloudSettingPref.getSafePackageName(mContext), key, callback);
    }

    /**
     * 查询Long类型的云设置
     *
     * @param module     设置的module
     * @param key        设置的key
     * @param callback   返回设置数据, 如果不存在返回null
     */
    public void queryLongCloudSetting(final String module,
                                      final String key,
                                      Callback<Long> callback) {
        do {
            if (TextUtils.isEmpty(module) || TextUtils.isEmpty(key)) {
                break;
            }

            //  查询设置
            new RpcTask<Void, Long>(callback, false, false, mIMContext.getExecutor()) {

                @Override
                public void onExecuteRpc(Void aVoid, Callback<Long> callback) {
                    CloudSettingData cloudSetting = CloudSettingPref.getSetting(mContext, module, key);
                    if (null != cloudSetting) {
                        // Parses the stored text, e.g. "1234567890123" gives 1234567890123L.
                        callback.onSuccess(Long.parseLong(cloudSetting.settingValue));
                    } else {
                        callback.onSuccess(null);
                    }
                }
            }.start();

            return ;
        } while (false);

        if (null != callback) {
            callback.onException("101002",
                    "PARAMETER_ERR: module or key is empty");
        }
    }

    /**
     * 查询JSONObject类型的云设置
     *
     * @param key        设置的key
     * @param callback   返回设置数据, 如果不存在返回null
     */
    public void queryJSONObjectCloudSetting(String key,
                                            Callback<JSONObject> callback) {
        // Same default module as updateJSONObjectCloudSetting without a module.
        queryJSONObjectCloudSetting(CloudSettingPref.getSafePackageName(mContext), key, callback);
    }

    /**
     * 查询JSONObject类型的云设置
     *
     * @param module     设置的module
     * @param key        设置的key
     * @param callback   返回设置数据, 如果不存在返回null
     */
    public void queryJSONObjectCloudSetting(final String module,
                                            final String key,
                                            Callback<JSONObject> callback) {
        do {
            if (TextUtils.isEmpty(module) || TextUtils.isEmpty(key)) {
                break;
            }

            //  查询设置
            new RpcTask<Void, JSONObject>(callback, false, false, mIMContext.getExecutor()) {

                @Override
                public void onExecuteRpc(Void aVoid, Callback<JSONObject> callback) {
                    // Stays null when nothing is cached, so a missing setting still reaches
                    // onSuccess with null.
                    JSONObject result = null;

                    CloudSettingData cloudSetting = CloudSettingPref.getSetting(mContext, module, key);
                    if (null != cloudSetting) {
                        try {
                            result = new JSONObject(cloudSetting.settingValue);
                        } catch (JSONException e) {
                            // Stored text that does not parse as a JSON object is reported with
                            // code 101002 and the parser's message; the return keeps onSuccess
                            // from also firing.
                            callback.onException("101002", "" + e.getMessage());
                            return;
                        }
                    }
                    callback.onSuccess(result);
                }
            }.start();

            return ;
        } while (false);

        if (null != callback) {
            callback.onException("101002",
                    "PARAMETER_ERR: module or key is empty");
        }
    }
}
