/*
 * Builds City objects holding an id and a name string from JSON, singly or from an array, in the
 * same way as the other region models.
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
 * 城市
 * 
 */
public class City extends BaseResponse {

    public String cityId;
    public String cityName;

    public static City fromJson(JSONObject json) {
        City city = new City();
        city.cityId = AppUtils.getString(json, "cityId");
        city.cityName = AppUtils.getString(json, "cityName");
        return city;
    }

    /**
     * Parses in array order. A JSONException on any entry stops the loop, and the cities read so
     * far are returned. A null array is not handled here.
     */
    public static List<City> fromJsonArray(JSONArray array) {
        List<City> cities = new ArrayList<City>();
        try {
            for (int i = 0; i < array.length(); i++) {
                cities.add(fromJson(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cities;
    }
}
