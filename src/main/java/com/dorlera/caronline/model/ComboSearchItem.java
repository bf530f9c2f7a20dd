/*
 * Flattens one search result, joining shop, price and car-model details, from a JSON object;
 * listFromJson applies this to each element of an array. Text fields are copied as strings,
 * modelValue is read as an int, and the coordinates become doubles.
 */
package com.dorlera.caronline.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dorlera.caronline.util.AppUtils;

public class ComboSearchItem extends BaseResponse {



    public String memberTitle;
    public String marketTitle;
    public String shopId;

    public String shopImg;
    public String shopName;
    public String address;
    public double longitude;
    public double latitude;
    public String maintainId;
    public String carType;
    public String memberPrice;
    public String marketPrice;
    public String maintainType;
    public String comboType;

    public int modelValue;

    public String brandText; //车品牌
    public String serialText; //车系
    public String modelText; //车型号
	
	/**
	 * fromJson does not set extra; it stays null unless a caller assigns it.
	 */
	public String extra;
    
    public static ComboSearchItem fromJson(JSONObject json) {
        ComboSearchItem item = new ComboSearchItem();

        item.memberTitle = AppUtils.getString(json, "memberTitle");
        item.marketTitle = AppUtils.getString(json, "marketTitle");
        item.shopId = AppUtils.getString(json, "shopId");
        
        item.shopImg = AppUtils.getString(json, "shopImg");
        item.shopName = AppUtils.getString(json, "shopName");
        item.address = AppUtils.getString(json, "address");
        // A null or empty string becomes "0", so the field is 0.0, and "120.15" becomes 120.15.
        // Text that is not a number makes Double.valueOf throw NumberFormatException, which
        // neither this method nor listFromJson catches. Each coordinate key is read up to three
        // times on its line.
        item.longitude = Double.valueOf((AppUtils.getString(json, "longitude")!=null && !AppUtils.getString(json, "longitude").equals(""))?AppUtils.getString(json, "longitude"):"0");
        item.latitude = Double.valueOf((AppUtils.getString(json, "latitude")!=null && !AppUtils.getString(json, "latitude").equals(""))?AppUtils.getString(json, "latitude"):"0");
        
        item.maintainId = AppUtils.getString(json, "maintainId");
        item.carType = AppUtils.getString(json, "carType");
        item.memberPrice = AppUtils.getString(json, "memberPrice");
        item.marketPrice = AppUtils.getString(json, "marketPrice");
        item.maintainType = AppUtils.getString(json, "maintainType");
        item.comboType = AppUtils.getString(json, "comboType");
        
        item.modelValue = AppUtils.getInt(json, "modelValue");
        
        item.brandText = AppUtils.getString(json, "brandText");
        item.serialText = AppUtils.getString(json, "serialText");
        item.modelText = AppUtils.getString(json, "modelText");
        
        
        return item;
    }

    public static List<ComboSearchItem> listFromJson(JSONArray json) {
        List<ComboSearchItem> list = new ArrayList<ComboSearchItem>();
        // Only JSONException is caught here; the results up to the failing index are returned.
        try {
            for (int i = 0; i < json.length(); i++) {
                list.add(fromJson(json.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
