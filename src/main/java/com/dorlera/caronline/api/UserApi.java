/*
 * Wraps user-account endpoints: profile lookup, certificate and ID-card picture registration,
 * position posting, maintenance mileage, rescue requests, WeChat login and coupon sharing. Every
 * method clears the shared `params` (which is reused state), adds its fields, signs, posts, and
 * judges the reply with `BaseResponse.checkResult`. Some methods also require `errorcode` to be 0.
 * The profile and login calls persist what they parse through `UserInfo.parseAndSave` and
 * `WeChatUser.parseAndSave` as well as returning it.
 */
package com.dorlera.caronline.api;

import android.util.Log;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.model.BaseResponse;
import com.dorlera.caronline.model.UserInfo;
import com.dorlera.caronline.model.WeChatUser;
import com.dorlera.caronline.util.AppUtils;

import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UserApi extends BaseApi {

    /**
     * Returns the `UserInfo` parsed and saved from the whole response, or null when the reply is
     * rejected.
     */
    public UserInfo getUserInfo(String phone) throws AppException {
        String url = "http://app.autoservice.example/get/userInfo.do";
        params.clear();
        params.add(new BasicNameValuePair("phone", phone));
        signer.sign(params);
        JSONObject response = request(url);
        return BaseResponse.checkResult(response) ? UserInfo.parseAndSave(response) : null;
    }

    /**
     * The `url` argument is the picture address sent as `certificate_pic`; the endpoint is fixed
     * in the call below.
     */
    public boolean uploadCertificatePic(String url) throws AppException {
        boolean isOk = false;
        Log.d("result", "10");
        params.clear();
        params.add(new BasicNameValuePair("certificate_pic", url));
        signer.sign(params);
        JSONObject response = request("http://app.autoservice.example/sendinfo/certificate_pic.do");
        if (BaseResponse.checkResult(response)) {
            Log.d("result", "11");
            isOk = true;
        }
        return isOk;
    }

    /**
     * Sends the picture address as `identityCardPic` and returns true exactly when `checkResult`
     * accepts the reply.
     */
    public boolean uploadIdentityCardPic(String url) throws AppException {
        boolean isOk = false;
        params.clear();
        params.add(new BasicNameValuePair("identityCardPic", url));
        signer.sign(params);
        JSONObject response = request("http://app.autoservice.example:8080/buyeraccount/identityCardPipUpload.do");
        if (BaseResponse.checkResult(response))
            isOk = true;
        return isOk;
    }

    /**
     * Signs and sends no fields of its own, and returns the `checkResult` verdict.
     */
    public boolean postPosition() throws AppException {
        String url = MyApplication.appContext.getString(R.string.url_postposition);
        params.clear();
        signer.sign(params);
        JSONObject response = request(url);
        return BaseResponse.checkResult(response);
    }

    /**
     * The mileage is sent as given, as a string, under `kilometers`.
     */
    public boolean addMaintenance(String kilometers) throws AppException {
        String url = MyApplication.appContext.getString(R.string.url_addmaintennance);
        params.clear();
        params.add(new BasicNameValuePair("kilometers", kilometers));
        signer.sign(params);
        JSONObject response = request(url);
        return BaseResponse.checkResult(response);
    }

    /**
     * The `location` text is sent as `descInfo`. Success also needs a numeric `errorcode` of 0.
     */
    public boolean requestRescue(String location) throws AppException {
        params.clear();
        params.add(new BasicNameValuePair("descInfo", location));
        signer.sign(params);
        JSONObject response = request("http://app.autoservice.example/User/RescueRequest.do");

        if (BaseResponse.checkResult(response)) {
            Log.d("driverInfo", "json=" + response.toString());
            int errorcode = 0;
            // `getInt` throws when `errorcode` is missing or not numeric; that is caught and the
            // method falls through to false.
            try {
                errorcode = response.getInt("errorcode");
                if (errorcode == 0) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns an empty `WeChatUser` when the reply is rejected or `wxUserInfo` is not valid.
     * Otherwise it returns the user parsed and saved from `data.wxUserInfo`.
     */
    public WeChatUser wxLogin(Map<String, String> param) throws AppException {
        String url = "http://app.autoservice.example/user/wxUserLogin.do";
        params.clear();
        if (param != null) {
            addParams(param);
        }
        signer.sign(params);
        JSONObject response = request(url);
        boolean isOk = BaseResponse.checkResult(response);
        WeChatUser weChatUser = new WeChatUser();
        if (isOk) {
            JSONObject data = AppUtils.getJsonObject(response, "data");
            Log.d("weixin", "data=" + data);
            // `UserInfo.parseAndSave` runs whenever `data` is non-empty, even if `wxUserInfo` was
            // not valid, so the account can be saved without a WeChat user.
            if (data != null && data.length() > 0) {
                JSONObject wxUserInfo = AppUtils.getJsonObject(data, "wxUserInfo");
                if (AppUtils.isValid(wxUserInfo))
                    weChatUser = WeChatUser.parseAndSave(wxUserInfo);
                //============save userinfo
                UserInfo.parseAndSave(response);
            }
        }
        return weChatUser;
    }

    //=========微信分享领取优惠券
    public boolean shareCoupon(Map<String, String> param) throws AppException {
        // Logs the caller's map, then sends its entries signed, and returns only the `checkResult`
        // verdict.
        String url = "http://app.autoservice.example/User/shareGetNewCoupon.do";
        params.clear();
        if (param != null) {
            addParams(param);
        }
        Log.d("weixin", "api=" + param);
        signer.sign(params);
        JSONObject response = request(url);
        boolean isOk = BaseResponse.checkResult(response);
        return isOk;
    }
}
