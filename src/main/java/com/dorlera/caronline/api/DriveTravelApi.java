/*
 * Fetches self-drive travel activities, optionally filtered by city name, and turns each entry of
 * data.travelList into a string map. The inherited params list is cleared, given "cityName" only
 * when it is non-empty, signed and sent. An empty list comes back when BaseResponse.checkResult
 * fails or travelList is absent.
 */
package com.dorlera.caronline.api;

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

public class DriveTravelApi extends BaseApi {
	/**
	 * 获取自驾游活动
	 * @param cityName
	 * @return
	 * @throws AppException
	 */
	public List<Map<String, String>> getDriveTravels(String cityName) throws AppException{
		List<Map<String, String>> datalist=new ArrayList<Map<String,String>>();
	    String url = MyApplication.appContext.getString(R.string.url_driveTravel);
	    params.clear();
	    // A null or empty city name sends the request with no filter.
	    if(cityName!=null && !cityName.equals("")){
			params.add(new BasicNameValuePair("cityName", cityName));
		}
	    RequestSigner.sign(params);
	    JSONObject data = request(url);
	    
	    if(BaseResponse.checkResult(data))
	    {
		    	 JSONArray travelList=AppUtils.getJsonArray(AppUtils.getJsonObject(data, "data"), "travelList");
		    	 if(travelList!=null)
		    	 {
		    		 for(int i=0;i<travelList.length();i++){
		    			 JSONObject travelItem;
						// The try is per item, so an entry that cannot be read as an object is
						// skipped and later entries are still parsed.
						try {
							travelItem = travelList.getJSONObject(i);
						
		    			 Map<String, String> map = new HashMap<String, String>();
			    			// The response key is "travelID" but the map key is "travelId". Every
			    			// other key keeps its JSON name unchanged.
			    			map.put("travelId", AppUtils.getString(travelItem, "travelID"));
			    			map.put("title", AppUtils.getString(travelItem, "title"));
			    			map.put("content", AppUtils.getString(travelItem, "content"));
			    			map.put("url", AppUtils.getString(travelItem, "url"));
			    			map.put("cityName", AppUtils.getString(travelItem, "cityName"));
			    			map.put("createTime", AppUtils.getString(travelItem, "createTime"));
			    			map.put("picUrl", AppUtils.getString(travelItem, "picUrl"));
			    			map.put("activityTime", AppUtils.getString(travelItem, "activityTime"));
			    			map.put("departureLocation", AppUtils.getString(travelItem, "departureLocation"));
			    			map.put("activityLocation", AppUtils.getString(travelItem, "activityLocation"));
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
