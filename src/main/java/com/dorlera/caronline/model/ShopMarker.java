/*
 * Reads map marker data for shops from JSON and exposes it through getters and setters. fromJson
 * picks a title from "title" or "name" and parses the coordinates and ids from strings.
 * fromJsonArray collects the markers and drops entries that fail.
 */
package com.dorlera.caronline.model;

import java.util.ArrayList;
import java.util.List;

import com.dorlera.caronline.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopMarker extends BaseResponse {

    private static final long serialVersionUID = 5859551738818568732L;

    private String title;
    private double latitude;
    private double longitude;
    private long shopId;

    private int maintainId;

    public int getMaintainId() {
        return maintainId;
    }

    public void setMaintainId(int maintainId) {
        this.maintainId = maintainId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public static ShopMarker fromJson(JSONObject json) {
        ShopMarker marker = new ShopMarker();
        // 有的接口有title，有的接口直接是name
        String t = AppUtils.getString(json, "title");
        // An empty title counts as missing, so "" also falls back to "name".
        if (t == null || t.length() <= 0) {
            marker.title = AppUtils.getString(json, "name");
        } else {
            marker.title = t;
        }
        // Keys here are "zblat", "zblng" and "shopid". These parses throw on a missing or
        // non-numeric value, and fromJsonArray then skips this entry.
        marker.latitude = Double.parseDouble(AppUtils.getString(json, "zblat"));
        marker.longitude = Double.parseDouble(AppUtils.getString(json, "zblng"));
        marker.shopId = Long.parseLong(AppUtils.getString(json, "shopid"));
        // maintainId is parsed the same strict way, so a missing or non-numeric value here also
        // makes fromJsonArray skip the entry.
        marker.maintainId = Integer.parseInt(AppUtils.getString(json, "maintainId"));

        return marker;
    }

    /**
     * An entry that fails to parse is skipped silently and the remaining entries are still read. A
     * null arr yields an empty list.
     */
    public static List<ShopMarker> fromJsonArray(JSONArray arr) {
        List<ShopMarker> shopMarkers = new ArrayList<ShopMarker>();
        // The outer catch covers a null arr, whose length() call throws before any entry is read.
        try {
            for (int i = 0; i < arr.length(); i++) {
                try {
                    JSONObject json = arr.getJSONObject(i);
                    shopMarkers.add(ShopMarker.fromJson(json));
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        return shopMarkers;
    }

    public long getShopId() {
        return shopId;
    }

    /**
     * The parameter is a boxed Long that is unboxed into the long field, so passing null throws
     * NullPointerException.
     */
    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

}
