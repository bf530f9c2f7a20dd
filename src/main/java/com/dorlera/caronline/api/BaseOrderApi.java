/*
 * Sends a signed request that creates a maintenance order from a user, snapshot, licence number
 * and reserved slot, and returns the new order number. The method fills the inherited params list,
 * signs it, fetches JSON, and reads "data.orderNum" only when BaseResponse.checkResult accepts the
 * reply.
 */
package com.dorlera.caronline.api;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.model.BaseResponse;
import com.dorlera.caronline.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BaseOrderApi extends BaseApi {

    //生成订单
    public List<Map<String, String>> createBaseOrder( String userId,String snapshotNum,String reserveDate,String reserveTime,String licenseNum) throws AppException {
        // Clearing first keeps parameters left by an earlier call on this object out of the
        // request.
        params.clear();
        params.add(new BasicNameValuePair("userId", userId));
        params.add(new BasicNameValuePair("snapshotNum", snapshotNum));
        params.add(new BasicNameValuePair("reserveDate", reserveDate));
        params.add(new BasicNameValuePair("licenseNum", licenseNum));
        params.add(new BasicNameValuePair("reserveTime", reserveTime));
        signer.sign(params);
        JSONObject obj=fetchJson("http://app.autoservice.example:8080/carMaintain/createBaseOrder.do");
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        if(BaseResponse.checkResult(obj)){
            JSONObject json=AppUtils.getJsonObject(obj, "data");
            if(json!=null){
                map.put("orderNum",AppUtils.getString(json, "orderNum"));
            }
        }
        // The returned list always holds exactly one map. That map is empty when the check fails
        // or no data object is present, so callers must test for the orderNum key.
        list.add(map);
        return list;
    }

    
  
}
