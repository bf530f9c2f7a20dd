/*
 * Fetches the entries for a scrolling banner and flattens each entry into a string map. The
 * request sends no parameters beyond signing. When BaseResponse.checkResult accepts the reply,
 * each element of data.rollList becomes one map with the keys pic, url, modelValue, pushCode,
 * title, type and functionCode.
 */
package com.dorlera.caronline.api;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.AppException;
import com.dorlera.caronline.model.BaseResponse;
import com.dorlera.caronline.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 滚动接口
 * 
 * 
 */
public class RollApi extends BaseApi {
    /**
     * The JSONException comes from getJSONObject, which throws when an array element is not a JSON
     * object and so aborts the whole list.
     */
    public List<Map<String, String>> getRollList() throws AppException,
            JSONException {
        String url = MyApplication.appContext.getString(R.string.url_approll);
        params.clear();
        signer.sign(params);
        JSONObject obj = fetchJson(url);
        List<Map<String, String>> rollDataList = new ArrayList<Map<String, String>>();
        if (BaseResponse.checkResult(obj)) {
            JSONObject dataJson = AppUtils.getJsonObject(obj, "data");
            JSONArray rollListJson = AppUtils.getJsonArray(dataJson, "rollList");
            // A missing array leaves the list empty instead of failing, and an empty array gives
            // the same result.
            if (rollListJson != null) {
                for (int i = 0; i < rollListJson.length(); i++) {
                    // A fresh map for each entry stops entries from sharing and overwriting each
                    // other's values.
                    Map<String, String> map = new HashMap<String, String>();
                    JSONObject rollData = rollListJson.getJSONObject(i);
                    map.put("pic", AppUtils.getString(rollData, "pic"));
                    map.put("url", AppUtils.getString(rollData, "url"));
                    map.put("modelValue", AppUtils.getString(rollData, "modelValue"));
                    map.put("pushCode", AppUtils.getString(rollData, "pushCode"));
                    map.put("title", AppUtils.getString(rollData, "title"));
                    map.put("type", AppUtils.getString(rollData, "type"));
                    map.put("functionCode", AppUtils.getString(rollData, "functionCode"));
                    rollDataList.add(map);
                }
            }
        }
        return rollDataList;

    }
}
