/*
 * Parses order list entries from JSON. fromJson copies fourteen keys, each into the string field
 * of the same name, so dates, prices and status stay as text and any formatting or comparison is
 * left to the caller. listFromJson applies fromJson to each element of an array.
 */
package com.dorlera.caronline.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dorlera.caronline.util.AppUtils;

public class OrderInfo  extends BaseResponse{
	public String createTime;
	public String price;
	public String address;
	public String shopName;
	public String maintainType;
	public String orderNum;
	public String shopImg;
	public String orderStatus;
	public String statusDepict;
	public String typeDepict;
	public String maintainId;
	
	public String remind;
	public String url;
	public String orderType;
	
	public static OrderInfo fromJson(JSONObject json) {
		OrderInfo item = new OrderInfo();
		item.createTime = AppUtils.getString(json, "createTime");
		item.price = AppUtils.getString(json, "price");
		item.address = AppUtils.getString(json, "address");
		item.shopName = AppUtils.getString(json, "shopName");
		item.maintainType = AppUtils.getString(json, "maintainType");
		item.orderNum = AppUtils.getString(json, "orderNum");
		item.shopImg = AppUtils.getString(json, "shopImg");
		item.orderStatus = AppUtils.getString(json, "orderStatus");
		item.statusDepict= AppUtils.getString(json, "statusDepict");
		item.typeDepict= AppUtils.getString(json, "typeDepict");
		item.maintainId= AppUtils.getString(json, "maintainId");
		item.remind = AppUtils.getString(json, "remind");
		item.url = AppUtils.getString(json, "url");
		item.orderType = AppUtils.getString(json, "orderType");
		return item;
	}
	
	  public static List<OrderInfo> listFromJson(JSONArray json) {
	        List<OrderInfo> list = new ArrayList<OrderInfo>();
	        // json must be non-null. On a JSONException at index i the list holds only the first i
	        // orders, so one malformed entry hides every order after it.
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
