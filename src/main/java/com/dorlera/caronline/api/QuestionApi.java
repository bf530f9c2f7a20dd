/*
 * Wraps the help and question endpoints: the common-issue list, posting a user question, reading
 * the user's question history, and fetching an issue text by type. Each call clears the shared
 * `params`, adds its fields, signs, posts, and reads `data` only when `BaseResponse.checkResult`
 * accepts the reply. List results are plain string maps built key by key from each JSON element.
 * Parse failures inside the loops stop the loop but keep the maps already added, so callers may
 * get a partial list instead of an exception.
 */
package com.dorlera.caronline.api;

import android.util.Log;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.model.BaseResponse;
import com.dorlera.caronline.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionApi extends BaseApi{
	
	/**
	 * Each map holds `title`, `url`, `imageurl` and `content` from one element of
	 * `data.issueList`.
	 */
	public List<Map<String,String>> getIssueList() throws AppException
	{
		String url = MyApplication.appContext.getString(R.string.url_questions);
		params.clear();
		signer.sign(params);
		JSONObject response = request(url);
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		if(BaseResponse.checkResult(response))
		{
			JSONObject data = AppUtils.getJsonObject(response, "data");
			JSONArray issueList = AppUtils.getJsonArray(data, "issueList");
			if(issueList != null)
			{
				// The catch ignores any exception, so if element 3 of 5 fails, the caller silently
				// receives the first two.
				try {
					for(int i=0; i<issueList.length(); i++)
					{
						JSONObject map_item = issueList.getJSONObject(i);
						Map<String, String> map = new HashMap<String, String>();
						map.put("title", AppUtils.getJsonString(map_item, "title"));
						map.put("url", AppUtils.getJsonString(map_item, "url"));
						map.put("imageurl", AppUtils.getJsonString(map_item, "imageurl"));
						map.put("content", AppUtils.getJsonString(map_item, "content"));
						list.add(map);
					}
				} catch (Exception e) {
				}
			}
		}
		return list;
	}
	
	/**
	 * Posts the question text and returns the updated question list from the reply, with
	 * `content`, `type` and `createTime` per entry. The list is empty if the reply is rejected or
	 * `questionList` is absent.
	 */
	public List<Map<String,String>> addQuestion(String content) throws AppException
	{
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		String url = MyApplication.appContext.getString(R.string.url_questionAdd);
		params.clear();
		params.add(new BasicNameValuePair("content", content));
		signer.sign(params);
		JSONObject response = request(url);
		if(BaseResponse.checkResult(response))
		{

			JSONObject data = AppUtils.getJsonObject(response, "data");
			JSONArray questionList = AppUtils.getJsonArray(data, "questionList");
			if(questionList != null)
			{
				// A `JSONException` is printed and ends the loop, keeping the entries read before
				// it.
				try {
					for(int i=0; i<questionList.length(); i++)
					{
						JSONObject question = questionList.getJSONObject(i);
						Map<String,String> map = new HashMap<String, String>();
						map.put("content", AppUtils.getJsonString(question, "content"));
						map.put("type", AppUtils.getJsonString(question, "type"));
						Log.d("MyMain","AppUtil.getJsonStringValue(question, createTime)="+AppUtils.getJsonString(question, "createTime"));
						map.put("createTime", AppUtils.getJsonString(question, "createTime"));
						list.add(map);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	
	/**
	 * Produces the same map shape as `addQuestion`, but reads an existing list instead of posting
	 * one.
	 */
	public List<Map<String,String>> getQuestionList() throws AppException
	{
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		String url = MyApplication.appContext.getString(R.string.url_questionGet);
		params.clear();
		// The value sent under `userId` is `MyApplication.getUserType()` converted to a string.
		params.add(new BasicNameValuePair("userId", String.valueOf(MyApplication.getUserType())));
		signer.sign(params);
		JSONObject response = request(url);
		if(BaseResponse.checkResult(response))
		{
			JSONObject data = AppUtils.getJsonObject(response, "data");
			JSONArray questionList = AppUtils.getJsonArray(data, "questionList");
			if(questionList != null)
			{
				try {
					for(int i=0; i<questionList.length(); i++)
					{
						JSONObject question = questionList.getJSONObject(i);
						Map<String,String> map = new HashMap<String, String>();
						map.put("content", AppUtils.getJsonString(question, "content"));
						map.put("type", AppUtils.getJsonString(question, "type"));
						map.put("createTime", AppUtils.getJsonString(question, "createTime"));
						list.add(map);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	
	/**
	 * Calls the same endpoint as `getIssueList` but adds `issueType`. It reads `issueList` as a
	 * string rather than an array, and returns an empty string when the reply is rejected.
	 */
	public String getIssueText(String issueType)throws AppException{
		String url = MyApplication.appContext.getString(R.string.url_questions);
		params.clear();
		params.add(new BasicNameValuePair("issueType", issueType));
		signer.sign(params);
		JSONObject response = request(url);

		String text = "";
		if(BaseResponse.checkResult(response))
		{

			JSONObject data = AppUtils.getJsonObject(response, "data");
			text = AppUtils.getJsonString(data, "issueList");
		}
		return text;
	}
}
