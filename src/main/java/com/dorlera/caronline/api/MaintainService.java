/*
 * Loads maintenance items, order details, package items and maintenance comments. Each method
 * clears the inherited params list, adds its values, passes the list to httpClient and calls
 * doRequest, then parses only when BaseResponse.checkResult accepts the reply. A rejected reply
 * returns a default-constructed object or an empty list instead of null. The comment method picks
 * its endpoint from a mode string and fills the shared list from a caller-supplied map.
 */
package com.dorlera.caronline.api;

import android.util.Log;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.AppException;
import com.dorlera.caronline.model.BaseResponse;
import com.dorlera.caronline.model.ComboDetailResponse;
import com.dorlera.caronline.model.Comment;
import com.dorlera.caronline.model.MaintainDetail;
import com.dorlera.caronline.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MaintainService extends BaseApi {
	public MaintainDetail getMaintainDetail(String maintainId)
			throws AppException {
		String url = MyApplication.appContext.getString(R.string.url_getbasicmaintain);
		params.clear();
		params.add(new BasicNameValuePair("maintainId", maintainId));
		httpClient.setParams(params);
		JSONObject response = doRequest(url);
		MaintainDetail product = new MaintainDetail();
		if (BaseResponse.checkResult(response)) {
			// MaintainDetail.parse receives the whole response, not just its data object.
			product = MaintainDetail.parse(response);
		}
		return product;
	}

	public MaintainDetail getOrderDetail(String orderNum) throws AppException {
		String url = "http://app.service.example/buyer/orderDetailGet.do";
		params.clear();
		params.add(new BasicNameValuePair("orderNum", orderNum));
		httpClient.setParams(params);
		JSONObject response = doRequest(url);
		MaintainDetail detail = new MaintainDetail();
		if (BaseResponse.checkResult(response)) {
			// Order details are parsed with the same MaintainDetail.parse used for a maintenance
			// item, so both calls yield the same model type.
			detail = MaintainDetail.parse(response);
		}
		return detail;
	}
	public ComboDetailResponse getPackageMaintain(String maintainId)
			throws AppException {
		String url = MyApplication.appContext.getString(R.string.url_getpackagemaintain);
		params.clear();
		params.add(new BasicNameValuePair("maintainId", maintainId));
		httpClient.setParams(params);
		JSONObject response = doRequest(url);
		ComboDetailResponse product = new ComboDetailResponse();
		if (BaseResponse.checkResult(response)) {
			// ComboDetailResponse.fromJson also receives the full response object.
			product = ComboDetailResponse.fromJson(response);
		}
		return product;
	}
	
	/**
	 * The params argument shadows the inherited params field, which is why the field is reached as
	 * this.params below; method must not be null because equals is called on it.
	 */
	public List<Comment> getMaintainComments(Map<String, String> params, String method) throws AppException {
		List<Comment> comments = new ArrayList<Comment>();
		String path = "http://app.service.example";
		// "query" and "update" each append their own path; any other value leaves only the host in
		// path.
		if (method.equals("query")) {
			path += "/user/carMaintainCommentSelect.do";
		} else if (method.equals("update")) {
			path += "/user/carMaintainCommentUpdate.do";
		}
		this.params.clear();
		if (params != null) {
			// A null map sends the request with no parameters; otherwise its entries are added
			// through addParams.
			addParams(params);
		}
		httpClient.setParams(this.params);
		JSONObject response = doRequest(path);
		if (BaseResponse.checkResult(response)) {
			JSONObject data = AppUtils.getJSONObject(response, "data");
			// The comments array is read only when AppUtils.isValid accepts data.
			if (AppUtils.isValid(data)) {
				JSONArray datas = AppUtils.getJSONArray(data, "comments");
				Log.d("weixin", "comments=" + datas);
				if (datas != null) {
					// The parsed list is returned directly; every other path returns the empty
					// list created at the start.
					return Comment.fromJsonArray(datas);
				}
			}
		}
		return comments;
	}
}
