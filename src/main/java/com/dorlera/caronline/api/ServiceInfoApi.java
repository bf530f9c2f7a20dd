/*
 * Reads two single-string values from the server: a service description and a contact telephone
 * number. Each method clears the inherited params list, signs the empty list and sends it to its
 * own endpoint. It returns the named field of the response's data object, or null when
 * BaseResponse.checkResult fails.
 */
package com.dorlera.caronline.api;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.model.BaseResponse;
import com.dorlera.caronline.util.AppUtils;

import org.json.JSONObject;

/**
 * 服务描述与联系电话
 */
public class ServiceInfoApi extends BaseApi {
	/**
	 * 服务描述
	 * @return
	 * @throws AppException
	 */
	public String getServerDoc() throws AppException {
		String url = MyApplication.appContext.getString(R.string.url_getinfo);
		params.clear();
		
		RequestSigner.sign(params);
		JSONObject data = request(url);

		if(BaseResponse.checkResult(data)) {
			return AppUtils.getString(
					AppUtils.getJsonObject(data, "data"), "serverdoc");
		} else {
			return null;
		}
	}
	
	/**
	 * 联系电话
	 * @return
	 * @throws AppException
	 */
	public String getTelephone() throws AppException {
		String url = MyApplication.appContext.getString(R.string.url_gettelephone);
		params.clear();
		
		RequestSigner.sign(params);
		JSONObject data = request(url);

		if(BaseResponse.checkResult(data)) {
			return AppUtils.getString(
					AppUtils.getJsonObject(data, "data"), "telephone");
		} else {
			return null;
		}
	}
}
