/*
 * Fetches maintenance item and package data for a car from URLs kept in string resources. Each
 * method follows the same sequence: clear the shared params list, add its query values, sign,
 * fetch JSON, and parse only when BaseResponse.checkResult accepts the reply. When the reply is
 * rejected, each method returns an empty default (a new MaintainData or an empty list) instead of
 * null.
 */
package com.dorlera.caronline.api;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.AppException;
import com.dorlera.caronline.model.BaseResponse;
import com.dorlera.caronline.model.MaintainCombo;
import com.dorlera.caronline.model.MaintainData;
import com.dorlera.caronline.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 基础套餐保养列表相关
 * 
 * 
 */
public class MaintainListApi extends BaseApi {
    // 获取基础保养项目内容
    public MaintainData getBasicMaintainList(String key,String value) throws AppException {
        String url = MyApplication.appContext
                .getString(R.string.url_getbascisMaintainlist);
        // The caller chooses the single query key and value, so one method serves whichever lookup
        // field the endpoint accepts.
        params.clear();
        params.add(new BasicNameValuePair(key,value));
        signer.sign(params);
        JSONObject obj=fetchJson(url);
        MaintainData md=new MaintainData();
        if(BaseResponse.checkResult(obj)){
            // Basic items are parsed with fromShopJson, while the package method below parses its
            // reply with fromComboJson.
            md=MaintainData.fromShopJson(obj);
        }
        return md;
    }

    // 获取保养套餐项目内容
    public MaintainData getPackageMaintainList(String key,String value) throws AppException {
        String url = MyApplication.appContext
                .getString(R.string.url_getpackageMaintainlist);
        params.clear();
        params.add(new BasicNameValuePair(key,value));
        signer.sign(params);
        JSONObject obj=fetchJson(url);
        MaintainData md=new MaintainData();
        if(BaseResponse.checkResult(obj)){
            md=MaintainData.fromComboJson(obj);
        }
        return md;
    }
    
    /**
     * Uses the same package URL as getPackageMaintainList but sends both modelValue and shopId. It
     * returns the carMaintainCombos array under data as a list of combos.
     */
    public List<MaintainCombo> getPackageMaintainListByShop(String shopid,String modelValue)
            throws AppException {
        String url = MyApplication.appContext
                .getString(R.string.url_getpackageMaintainlist);
        params.clear();
        params.add(new BasicNameValuePair("modelValue", modelValue));
        params.add(new BasicNameValuePair("shopId", shopid));
        signer.sign(params);
        JSONObject obj=fetchJson(url);
        List<MaintainCombo> list=new ArrayList<MaintainCombo>();
        if(BaseResponse.checkResult(obj)){
            JSONObject json=AppUtils.getJsonObject(obj, "data");
             list=MaintainCombo.listFromJson(AppUtils.getJsonArray(json, "carMaintainCombos"));
        }
        return list;
    }

}
