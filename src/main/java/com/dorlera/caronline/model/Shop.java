/*
 * Parses shop JSON into Shop objects, singly or as a list. Coordinates are stored as doubles, and
 * ids, price and name as strings.
 */
package com.dorlera.caronline.model;

import java.util.ArrayList;
import java.util.List;

import com.dorlera.caronline.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Shop extends BaseResponse {

    private static final long serialVersionUID = 1L;

    public double latitude; // 纬度
    public double longitude; // 经度
    public String maintainId;
    public String memberPrice;
    public String shopId;
    public String shopName;

    public static Shop fromJson(JSONObject json) {
        Shop shop = new Shop();
        // A null or empty "latitude" string is replaced by "0" before Double.valueOf, so "" gives
        // 0.0 and "31.2" gives 31.2. A non-numeric string throws NumberFormatException, which the
        // JSONException catch in fromJsonArray does not cover.
        shop.latitude = Double.valueOf(AppUtils.getString(json, "latitude") != null
                && !AppUtils.getString(json, "latitude").equals("") ? AppUtils.getString(json,
                "latitude") : "0");
        // Same fallback as latitude: a null or empty string becomes 0.0.
        shop.longitude = Double.valueOf(AppUtils.getString(json, "longitude") != null
                && !AppUtils.getString(json, "longitude").equals("") ? AppUtils.getString(json,
                "longitude") : "0");
        shop.maintainId = AppUtils.getString(json, "maintainId");
        shop.memberPrice = AppUtils.getString(json, "memberPrice");
        shop.shopId = AppUtils.getString(json, "shopId");
        shop.shopName = AppUtils.getString(json, "shopName");
        return shop;
    }

    /**
     * A JSONException stops the loop and the shops parsed so far are returned. The array must not
     * be null.
     */
    public static List<Shop> fromJsonArray(JSONArray array) {
        List<Shop> shops = new ArrayList<Shop>();
        try {
            for (int i = 0; i < array.length(); i++) {
                shops.add(fromJson(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return shops;
    }
}
