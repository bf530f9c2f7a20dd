/*
 * Posts a name, phone and address from the given map as one signed request and reduces the JSON
 * reply to 0 or -1.
 */
package com.dorlera.caronline.api;

import com.dorlera.caronline.model.BaseResponse;
import com.dorlera.caronline.util.AppUtils;

import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

//地址 接口统一从这里出

public class AddressSaveApi extends BaseApi {

    /**
     * 1、名称 2、手机 3、地址
     * 
     * @param mapParam
     * @return 0:说明可以 -1:说明不可以
     */
    public int saveAddress(Map<String, String> mapParam)  {
        int result=-1;
        try{
            // params is cleared first so values from an earlier call on this instance are not sent
            // again.
            params.clear();
            params.add(new BasicNameValuePair("name", mapParam.get("name")));
            params.add(new BasicNameValuePair("phone", mapParam.get("phone")));
            params.add(new BasicNameValuePair("address", mapParam.get("address")));
            signer.sign(params);
            JSONObject obj=fetchJson("");
            // 0 needs both checkResult to pass and "errorcode" to equal "0"; any exception in the
            // block is printed and leaves -1.
            if(BaseResponse.checkResult(obj)){
                if(AppUtils.getString(obj, "errorcode").equals("0"))
                        {
                            result=0;//判断为0
                        }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }

}
