/*
 * Holds a short shop summary with id, maintain id, name and coordinates behind getters and
 * setters, and reads it from JSON singly or as a list.
 */
package com.dorlera.caronline.model;

import java.util.ArrayList;
import java.util.List;

import com.dorlera.caronline.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopBrief extends BaseResponse {

    private static final long serialVersionUID = 1L;

    /**
     * Stored as a long, but fromJson fills it from AppUtils.getInt, so the value read is limited
     * to the int range.
     */
    private long shopId;

    private int maintainId;

    private String shopName;
    private double latitude;
    private double longitude;

    public int getMaintainId() {
        return maintainId;
    }

    public void setMaintainId(int maintainId) {
        this.maintainId = maintainId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public static ShopBrief fromJson(JSONObject json) {
        ShopBrief shopBrief = new ShopBrief();
        shopBrief.shopId = AppUtils.getInt(json, "shopId");
        shopBrief.shopName = AppUtils.getString(json, "shopName");
        // getFloat returns a float that is widened to double, so coordinates keep only float
        // precision. 0f is passed as the third argument.
        shopBrief.latitude = AppUtils.getFloat(json, "latitude", 0f);
        shopBrief.longitude = AppUtils.getFloat(json, "longitude", 0f);
        shopBrief.maintainId = AppUtils.getInt(json, "maintainId");
        return shopBrief;
    }

    public static List<ShopBrief> fromJsonArray(JSONArray arr) {
        List<ShopBrief> shops = new ArrayList<ShopBrief>();
        // Any exception is swallowed, including one from a null arr or a non-object entry. A null
        // arr gives an empty list, and a failing entry ends the loop with the earlier shops kept.
        try {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject json = arr.getJSONObject(i);
                shops.add(ShopBrief.fromJson(json));
            }
        } catch (Exception e) {
        }
        return shops;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

}
