/*
 * Builds Province objects holding an id and a name string from JSON, one object at a time or from
 * an array.
 */
package com.dorlera.caronline.model;

import java.util.ArrayList;
import java.util.List;

import com.dorlera.caronline.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 
 * 省份
 * 
 */
public class Province extends BaseResponse {

    public String provinceId;
    public String provinceName;

    public static Province fromJson(JSONObject json) {
        Province province = new Province();
        province.provinceId = AppUtils.getString(json, "provinceId");
        province.provinceName = AppUtils.getString(json, "provinceName");
        return province;
    }

    /**
     * Entries are parsed in array order. On a JSONException the loop stops, the stack trace is
     * printed, and the provinces read so far are returned. The array must not be null.
     */
    public static List<Province> fromJsonArray(JSONArray array) {
        List<Province> provinces = new ArrayList<Province>();
        try {
            for (int i = 0; i < array.length(); i++) {
                provinces.add(fromJson(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return provinces;
    }
}
