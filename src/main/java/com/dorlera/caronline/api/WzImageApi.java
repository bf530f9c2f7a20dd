/*
 * Stores and reads the two licence image addresses through signed requests built from a caller
 * map. Both methods copy the map into the inherited `params` with `addParams`, sign, and post.
 * `updateWzImage` reports success from `errorcode`, and `getWzImage` returns the two image URLs
 * keyed as in the reply.
 */
package com.dorlera.caronline.api;

import android.util.Log;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.model.BaseResponse;
import com.dorlera.caronline.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WzImageApi extends BaseApi {

    /**
     * Success requires `checkResult` to accept the reply and the integer `errorcode` to be 0.
     */
    public boolean updateWzImage(final Map<String, String> param) throws AppException {
        String url = "http://app.autoservice.example/updateWzImg.do";
        if (param != null) {
            this.addParams(param);
        }
        signer.sign(params);
        JSONObject jsonObject = this.request(url);
        Log.d("driverInfo", "jsonObject=" + jsonObject);
        boolean isOk = false;
        if (BaseResponse.checkResult(jsonObject)) {
            int errorCode = AppUtils.getJsonInt(jsonObject, "errorcode");
            Log.d("driverInfo", "errorCode=" + errorCode);
            if (errorCode == 0) {
                isOk = true;
            }
        }
        return isOk;
    }

    /**
     * Both strings are read before either is stored. If either key is missing, `getString` throws
     * and the map stays empty, so callers get both entries or neither.
     */
    public Map<String, String> getWzImage(final Map<String, String> param) throws AppException {
        String url = "http://app.autoservice.example/getWzImg.do";
        if (param != null) {
            this.addParams(param);
        }
        signer.sign(params);
        JSONObject jsonObject = this.request(url);

        Map<String, String> map_images = new HashMap<String, String>();
        if (BaseResponse.checkResult(jsonObject)) {
            JSONObject data;
            try {
                // This uses the plain `JSONObject` getter, which throws when `data` is absent; the
                // catch below logs that case.
                data = jsonObject.getJSONObject("data");
                if (data != null && data.length() > 0) {
                    String driversLicenseUrl = data.getString("driversLicense");
                    String drivingLicenseUrl = data.getString("drivinglicense");
                    map_images.put("driversLicense", driversLicenseUrl);
                    map_images.put("drivinglicense", drivingLicenseUrl);
                }
            } catch (Exception e) {
                Log.e("driverInfo", "getWzImage: unexpected data in response", e);
            }
        }
        return map_images;
    }


}
