/*
 * Wraps the address endpoints: fetching a user's address list, adding an address and updating one.
 * Each method follows the same sequence on the inherited `params` list and `signer`. It clears
 * `params`, adds its fields, signs the list, posts it with `request`, and reads the JSON reply
 * only when `BaseResponse.checkResult` accepts it. Because `params` is instance state reused by
 * every call, the `clear` at the start of each method keeps earlier fields out of the next
 * request.
 */
package com.dorlera.caronline.api;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.model.AddressInfo;
import com.dorlera.caronline.model.BaseResponse;
import com.dorlera.caronline.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AddressApi extends BaseApi{

	/**
	 * Returns an empty list when the reply is rejected; otherwise the `data.addressList` array is
	 * converted by `AddressInfo.listFromJson`.
	 */
	public List<AddressInfo> getAddressList(String userId) throws AppException
	{
		String url = MyApplication.appContext.getString(R.string.url_getAddress);
		params.clear();
		params.add(new BasicNameValuePair("userId", userId));
		// Signing comes after every field has been added, so the signed list is the full request.
		signer.sign(params);
		JSONObject response = request(url);
		List<AddressInfo> list = new ArrayList<AddressInfo>();
		if(BaseResponse.checkResult(response))
		{
			JSONArray array = AppUtils.getJsonArray(AppUtils.getJsonObject(response, "data"), "addressList");
			list = AddressInfo.listFromJson(array);
		}
		return list;
	}
	
	/**
	 * Success here needs three things: `checkResult` accepts the reply, `ret` is the string "ok",
	 * and `errorcode` is the string "0". A reply with `errorcode` "1" returns false even though
	 * the request went through.
	 */
	public boolean addAddress(String userId, String province, String city,
			String area, String address, String consignee, String addressPhone) throws AppException
	{
		String url = MyApplication.appContext.getString(R.string.url_addAddress);
		params.clear();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("province", province));
		params.add(new BasicNameValuePair("city", city));
		params.add(new BasicNameValuePair("area", area));
		params.add(new BasicNameValuePair("consignee", consignee));
		params.add(new BasicNameValuePair("address", address));
		params.add(new BasicNameValuePair("addressPhone", addressPhone));
		signer.sign(params);
		JSONObject response = request(url);
		boolean isOk = false;
		if(BaseResponse.checkResult(response))
		{
			String ret = AppUtils.getJsonString(response, "ret");
		    String errorcode = AppUtils.getJsonString(response, "errorcode");
		    // Both values are compared as strings, so a numeric 0 only matches if `getJsonString`
		    // renders it as "0".
		    if(ret.equals("ok")&&errorcode.equals("0"))
		    {
		    	isOk = true;
		    }
		}
		return isOk;
	}
	
	/**
	 * Identifies the record by `addressId` rather than `userId`. Returns the `data.addressUpdate`
	 * object parsed by `AddressInfo.fromJson`, or null when the reply is rejected.
	 */
	public AddressInfo updateAddress(String addressId, String province, String city,
			String area, String address, String consignee, String addressPhone) throws AppException
	{
		String url = MyApplication.appContext.getString(R.string.url_addAddress);
		params.clear();
		params.add(new BasicNameValuePair("addressId", addressId));
		params.add(new BasicNameValuePair("province", province));
		params.add(new BasicNameValuePair("city", city));
		params.add(new BasicNameValuePair("area", area));
		params.add(new BasicNameValuePair("address", address));
		params.add(new BasicNameValuePair("consignee", consignee));
		params.add(new BasicNameValuePair("addressPhone", addressPhone));
		signer.sign(params);
		JSONObject response = request(url);
		if(BaseResponse.checkResult(response))
		{
			JSONObject data = AppUtils.getJsonObject(response, "data");
			JSONObject address_data = AppUtils.getJsonObject(data, "addressUpdate");
			AddressInfo updatedAddress = AddressInfo.fromJson(address_data);
			return updatedAddress;
		}
		return null;
	}
}
