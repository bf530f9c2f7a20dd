/*
 * Builds Area objects holding an id and a name string from JSON, either one object at a time or
 * from a whole array.
 */
package com.dorlera.caronline.model;

import java.util.ArrayList;
import java.util.List;

import com.dorlera.caronline.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 区域
 */
public class Area extends BaseResponse {

    public String areaId;
    public String areaName;

    public static Area fromJson(JSONObject json) {
        Area area = new Area();
        area.areaId = AppUtils.getString(json, "areaId");
        area.areaName = AppUtils.getString(json, "areaName");
        return area;
    }

    /**
     * Entries are read in array order. The first entry that is not a JSON object ends the loop,
     * and only the areas read before it are returned. The array must not be null.
     */
    public static List<Area> fromJsonArray(JSONArray array) {
        List<Area> areas = new ArrayList<Area>();
        try {
            for (int i = 0; i < array.length(); i++) {
                areas.add(fromJson(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return areas;
    }
}
