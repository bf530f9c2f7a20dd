/*
 * Requests a JSON payload from the url_aidaijia endpoint and returns its "data" object. It builds
 * a single "value" parameter by pipe-joining a fixed prefix, a string cut from the session city,
 * the phone device id and a digest. That list is passed straight to request(url, para), without
 * the shared params list and without RequestSigner.
 */
package com.dorlera.caronline.api;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AidaijiaDataApi extends BaseApi{
	public JSONObject getAidaijiaData() throws AppException {
		String url=MyApplication.appContext.getString(R.string.url_aidaijia);
		String carSerial = "";
		if(MyApplication.session!=null)
		{
			String city=MyApplication.session.city;
		
			if(city!=null && city.length()>0)
			carSerial=city.substring(0,city.length()-1);
		}
		
		List<NameValuePair> para=new ArrayList<NameValuePair>();
		String value="";
		try {
			value = "PARTNER_ID|PARTNER_KEY|"+carSerial+"|"+MyApplication.getPhoneDeviceId()+"|"+AppUtils.digest(carSerial+"aidaijia");
			para.add(new BasicNameValuePair("value",value));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		JSONObject json=request(url, para);
		
			return AppUtils.getJsonObject(json, "data");
		
	}
}
