/*
 * Wraps the expert endpoints: initial consultation info, the expert list, calling an expert,
 * booking an appointment and paging through common issues. Every method clears the inherited
 * params list, adds its own parameters, signs and sends them, then judges the reply through
 * BaseResponse. The lookups return null when checkResult fails. getIssueList also writes the
 * reported total back into the Paging it was given.
 */
package com.dorlera.caronline.api;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.model.BaseResponse;
import com.dorlera.caronline.model.CommonIssue;
import com.dorlera.caronline.model.ConsultDetail;
import com.dorlera.caronline.model.ExpertPage;
import com.dorlera.caronline.model.Paging;
import com.dorlera.caronline.util.AppUtils;
import com.dorlera.caronline.util.LogUtil;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ExpertApi extends BaseApi  {
	/**
	 * 获取专家初始信息
	 * @return
	 * @throws AppException
	 */
	public ConsultDetail getExpertInitInfo() throws AppException {
		
		String url = MyApplication.appContext.getString(R.string.url_expertinitmsg);
		params.clear();
		
		RequestSigner.sign(params);
		JSONObject data = request(url);

		// The whole response, not only its data object, goes to ConsultDetail.fromJson.
		return BaseResponse.checkResult(data) ? ConsultDetail.fromJson(data) : null;
	}

	/**
	 * 获取专家列表
	 */
	public ExpertPage getExpertList() throws AppException{
		String url = MyApplication.appContext.getString(R.string.url_getexpertlist);
		params.clear();
		
		RequestSigner.sign(params);
		JSONObject data = request(url);

		return BaseResponse.checkResult(data) ? ExpertPage.fromJson(data) : null;
	}
	/**
	 * 呼叫专家
	 */
	public void callExpert() throws AppException{
		String url = MyApplication.appContext.getString(R.string.url_expertcall);
		params.clear();
		
		RequestSigner.sign(params);
		JSONObject data = request(url);
		LogUtil.debug("callexpert="+data.toString());
		// The boolean result is not used, and nothing is returned to the caller.
		BaseResponse.checkResult(data);
	}
	
	/**
	 * 预约专家
	 * @param expertId
	 * @throws AppException
	 */
	public void makeAppointment(int expertId) throws AppException {
		String url = MyApplication.appContext.getString(R.string.url_makeappointment);
		params.clear();
		params.add(new BasicNameValuePair("expertId", String.valueOf(expertId)));
		
		RequestSigner.sign(params);
		JSONObject json = request(url);
		// Unlike the other methods, the outcome here is left to BaseResponse.throwApiError rather
		// than checkResult.
		BaseResponse.throwApiError(json);
	}
	
	/**
	 * 常见问题列表
	 * @param paging
	 * @return
	 * @throws AppException
	 */
	public List<CommonIssue> getIssueList(Paging paging)
			throws AppException {
		String url = MyApplication.appContext.getString(R.string.url_issuelist);
		params.clear();
		// Paging fields go out as page to "index" and pageSize to "size". For example, page 2 with
		// pageSize 20 sends index=2 and size=20.
		params.add(new BasicNameValuePair("index", String.valueOf(paging.page)));
		params.add(new BasicNameValuePair("size", String.valueOf(paging.pageSize)));
		
		RequestSigner.sign(params);
		JSONObject json = request(url);
		List<CommonIssue> list = null;
		if(BaseResponse.checkResult(json)) {
			JSONObject data = AppUtils.getJsonObject(json, "data");
			list = CommonIssue.parseList(AppUtils.getJsonArray(data, "issueList"));
			// total is updated only on success, so a failed call keeps the old total and returns
			// null.
			paging.total = AppUtils.getInt(data, "count");
		}
		return list;
	}
}
