/*
 * Loads lists of shops that offer maintenance packages or basic maintenance for a car model. Both
 * methods send a signed modelValue request to a resource URL and turn an array under "data" into
 * Shop objects. They differ only in the URL resource and the array key they read.
 */
package com.dorlera.caronline.api;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.model.Shop;
import com.dorlera.caronline.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 保养相关二级接口
 * 
 * 
 */
public class MaintenanceApi extends BaseApi {
    // 获取维修保养套餐列表（4s店列表）
    public List<Shop> getCarMaintainCombos(String modelValue) {
        String url= MyApplication.appContext.getString(R.string.url_getCarMaintainCombosMap);
        params.clear(); 
        params.add(new BasicNameValuePair("modelValue", modelValue));
        signer.sign(params); 
        JSONObject obj=fetchJson(url);
        List<Shop> list=new ArrayList<Shop>();
        // The reply is not passed to checkResult. The instanceof test is false only for null, so
        // any non-null reply is parsed.
        if(obj instanceof JSONObject){
            JSONObject json=AppUtils.getJsonObject(obj, "data");
            list=Shop.fromJsonArray(AppUtils.getJsonArray(json, "carMaintainCombos"));
        }
        return list;
        
    }
    // 获取维修保养基础项目列表（4s店列表）
    public List<Shop> getCarMaintainBases(String modelValue) {
        String url= MyApplication.appContext.getString(R.string.url_getCarMaintainBasesMap);
        params.clear(); 
        params.add(new BasicNameValuePair("modelValue", modelValue));
        signer.sign(params); 
        JSONObject obj=fetchJson(url);
        List<Shop> list=new ArrayList<Shop>();
        if(obj instanceof JSONObject){
            JSONObject json=AppUtils.getJsonObject(obj, "data");
            // Reads "carMaintainBases" instead of "carMaintainCombos".
            list=Shop.fromJsonArray(AppUtils.getJsonArray(json, "carMaintainBases"));
        }
        return list;
    }
}
