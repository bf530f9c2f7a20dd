/*
 * Parses expert entries from a JSON array into Expert objects with id, name, status, info, avatar
 * and phone. The single-object parser is private, so fromJsonArray is the only way this class
 * reads JSON.
 */
package com.dorlera.caronline.model;

import java.util.ArrayList;
import java.util.List;

import com.dorlera.caronline.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专家信息
 * 
 */
public class Expert extends BaseResponse {

    private static final long serialVersionUID = 1L;

    public int id;
    public String name;
    public String status;
    public String info;
    public String avatar;
    public String phone;

    private static Expert fromJson(JSONObject json) {
        Expert expert = new Expert();
        expert.id = AppUtils.getInt(json, "id");
        expert.name = AppUtils.getString(json, "name");
        expert.status = AppUtils.getString(json, "status");
        expert.info = AppUtils.getString(json, "info");
        expert.avatar = AppUtils.getString(json, "avatar");
        expert.phone = AppUtils.getString(json, "phone");
        return expert;
    }

    public static List<Expert> fromJsonArray(JSONArray jArray) {
        List<Expert> list = new ArrayList<Expert>();
        // A null array gives an empty list. Entries are fetched with AppUtils.getObjectAt, so no
        // JSONException is handled here, and each index from 0 to len - 1 adds one Expert.
        if (jArray != null) {
            int len = jArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject json = AppUtils.getObjectAt(jArray, i);
                list.add(fromJson(json));
            }
        }
        return list;
    }
}
