/*
 * Loads consultation articles and their categories from two endpoints and turns the JSON into
 * plain maps. Both methods reset the inherited params and add "type" only when it is non-empty.
 * Their list stays empty when BaseResponse.checkResult fails or data.articleList is missing.
 * getConsultations keeps the grouping of the response: one map per group, holding its "date" and a
 * "list" of article maps. getConsultationTypes returns one flat map per article, and only it signs
 * its parameters.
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

public class ConsultationApi extends BaseApi {
	/**
	 * 获取咨询
	 * @param type 咨询类型
	 * @return
	 * @throws AppException
	 */
	public List<Map<String, Object>> getConsultations(String type) throws AppException {
		
		List<Map<String, Object>> datalist = new ArrayList<Map<String, Object>>();
		String url=MyApplication.appContext.getString(R.string.url_consultation);
		params.clear();
		
		
		// A null or empty type sends no filter at all, rather than an empty one.
		if(type!=null && !type.equals("")){
			params.add(new BasicNameValuePair("type", type));
		}
		JSONObject data = request(url);
		 if(BaseResponse.checkResult(data))
		    {
		    		JSONArray articleList=AppUtils.getJsonArray(AppUtils.getJsonObject(data, "data"), "articleList");
		    		if(articleList!=null)
		    		{
		    			// 解析失败时停止解析其余条目
		    			try {
		    			// The try surrounds the whole loop. With five groups and a failure at
		    			// index 2, only groups 0 and 1 are returned.
		    			for (int i = 0; i < articleList.length(); i++) {
		    				JSONObject article = articleList.getJSONObject(i);
							
			    				Map<String, Object> map = new HashMap<String, Object>();
			    				Map<String, String> listmap = new HashMap<String, String>();
								List<Map<String, String>> articlesList = new ArrayList<Map<String, String>>();
								map.put("date", AppUtils.getString(article, "date"));
								JSONArray list = AppUtils.getJsonArray(article,
										"list");
								if (list != null) {
									for (int j = 0; j < list.length(); j++) {
										JSONObject obj = AppUtils.getJsonObject(list, j);
										// A new map is needed for each article because
										// articlesList keeps references; one reused map would make
										// every entry show the last article.
										listmap = new HashMap<String, String>();
										listmap.put("date", AppUtils.getString(obj, "date"));
										listmap.put("title", AppUtils.getString(obj, "title"));
										listmap.put("url", AppUtils.getString(obj, "url"));
										listmap.put("imageurl", AppUtils.getString(obj, "imageurl"));
										listmap.put("content", AppUtils.getString(obj, "content"));
										listmap.put("type", AppUtils.getString(obj, "type"));
										articlesList.add(listmap);

									}
									// "list" is set only when the group carries a list array, so
									// callers must allow for it to be absent.
									map.put("list", articlesList);
								}
								datalist.add(map);
						}
		    			} catch (JSONException e) {
							e.printStackTrace();
						}
		    		}
		    }
		return datalist;
	}
	
	/**
	 * 获取咨询分类
	 * @param type
	 * @return
	 * @throws AppException
	 */
	public List<Map<String, String>> getConsultationTypes(String type) throws AppException {
		List<Map<String, String>> datalist=new ArrayList<Map<String,String>>();
		String url = MyApplication.appContext.getResources().getString(R.string.url_consultationtype);
		params.clear();
		if(type!=null && !type.equals("")){
			params.add(new BasicNameValuePair("type", type));
		}
		RequestSigner.sign(params);
		JSONObject data = request(url);
		if(BaseResponse.checkResult(data))
	    {
		    		JSONArray articleList=AppUtils.getJsonArray(AppUtils.getJsonObject(data, "data"), "articleList");
		    		if(articleList!=null)
		    		{
		    		// Here the try sits inside the loop, so an unreadable article is skipped and
		    		// the remaining ones are still parsed.
		    		for (int i = 0; i < articleList.length(); i++) {
		    				JSONObject article;
							
								try {
									article = articleList.getJSONObject(i);
								
			    				Map<String, String> map = new HashMap<String, String>();
								map.put("date", AppUtils.getString(article, "date"));
								Log.d("MyMain", "ConsultationApi:"+AppUtils.getString(article, "date"));
								map.put("title", AppUtils.getString(article, "title"));
								map.put("url", AppUtils.getString(article, "url"));
								map.put("imageurl", AppUtils.getString(article, "imageurl"));
								Log.d("MyMain", "ConsultationApi:"+AppUtils.getString(article, "imageurl"));
								map.put("type", AppUtils.getString(article, "type"));
								map.put("content", AppUtils.getString(article, "content"));
								datalist.add(map);
								} catch (JSONException e) {
									e.printStackTrace();
								}
		    				
						}
		    	}
	    }
		
	return datalist;
	}
}
