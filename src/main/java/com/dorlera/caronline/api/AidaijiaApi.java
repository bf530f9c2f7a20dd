/*
 * Talks to two kinds of services: a designated-driver service reached by form posts, and the app's
 * own signed endpoints for saving a driver phone number and placing and listing orders. The driver
 * calls build a single pipe-delimited `value` field in a local list and send it with
 * `requestForm`, so they never touch the shared `params`. The other calls clear `params`, fill it,
 * sign it and send it with `request`. Every method returns an empty or false result rather than
 * null when `checkResult` rejects the reply.
 */
package com.dorlera.caronline.api;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.model.BaseResponse;
import com.dorlera.caronline.model.Driver;
import com.dorlera.caronline.model.DriverRecord;
import com.dorlera.caronline.model.LocationInfo2;
import com.dorlera.caronline.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AidaijiaApi extends BaseApi {

    /**
     * Holds the session location read by `getDriverList`; it is refreshed from
     * `MyApplication.session` on each call.
     */
    private LocationInfo2 location;

    /**
     * Sends the session latitude and longitude inside the `value` field and converts the reply's
     * `data` array with `Driver.fromJsonArray`.
     */
    public List<Driver> getDriverList() throws AppException {
        String url = MyApplication.appContext.getString(R.string.url_aidaijia);
        location = MyApplication.session;
        List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
        try {
            // The digest input joins latitude, longitude and "aidaijia" with no separators:
            // latitude 31.2 and longitude 121.5 give "31.2121.5aidaijia". If building this field
            // throws, the error is only printed and the form is posted with no `value` field.
            bodyParams.add(new BasicNameValuePair("value", "1201|" + location.latitude + "|" + location.longitude
                    + "|AIDAIJIA_APP_KEY|" + MyApplication.getPhoneDeviceId() + "|"
                    + AppUtils.digest("" + location.latitude + location.longitude + "aidaijia")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject response = requestForm(url, bodyParams);
        List<Driver> list = new ArrayList<Driver>();
        if (BaseResponse.checkResult(response)) {
            list = Driver.fromJsonArray(AppUtils.getJsonArray(response, "data"));
        }
        return list;
    }

    /**
     * Same form layout as `getDriverList`, but the request carries `range` in place of the
     * coordinates. The digest input is `range` followed by "aidaijia", so "10" gives "10aidaijia".
     */
    public List<DriverRecord> getDriverCities(String range) throws AppException {
        String url = MyApplication.appContext.getString(R.string.url_aidaijia);
        List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
        bodyParams.add(new BasicNameValuePair("value", "1204|AIDAIJIA_APP_KEY|" + range
                + "|" + MyApplication.getPhoneDeviceId() + "|"
                + AppUtils.digest(range + "aidaijia")));
        JSONObject response = requestForm(url, bodyParams);
        List<DriverRecord> list = new ArrayList<DriverRecord>();
        if (BaseResponse.checkResult(response)) {
            list = DriverRecord.fromJsonArray(AppUtils.getJsonArray(response, "data"));
        }
        return list;
    }

    /**
     * Unlike `AddressApi.addAddress`, this reads `errorcode` as an int, so success needs `ret`
     * "ok" and a numeric 0.
     */
    public boolean saveDrivePhone(String drivePhone) throws AppException {
        String url = MyApplication.appContext.getString(R.string.url_savephone);
        params.clear();
        params.add(new BasicNameValuePair("drivePhone", drivePhone));
        signer.sign(params);
        JSONObject response = request(url);
        boolean isOk = false;
        if (BaseResponse.checkResult(response)) {
            String ret = AppUtils.getJsonString(response, "ret");
            int errorCode = AppUtils.getJsonInt(response, "errorcode");
            if (errorCode == 0 && ret.equals("ok")) {
                isOk = true;
            }
        }
        return isOk;
    }

    /**
     * Copies every entry of `param` into `params` before signing. Returns `data.orderNum`, or an
     * empty string when the reply is rejected or `data` is missing or empty.
     */
    public String placeOrder(final Map<String, String> param) throws AppException {
        String url = "http://app.autoservice.example/User/orderOnline.do";
        params.clear();
        if (param != null) {
            addParams(param);
        }
        signer.sign(params);
        JSONObject response = request(url);
        String orderNum = "";
        if (BaseResponse.checkResult(response)) {
            JSONObject data = AppUtils.getJsonObject(response, "data");
            if (data != null && data.length() > 0) {
                orderNum = AppUtils.getJsonString(data, "orderNum");
            }
        }
        return orderNum;
    }

    /**
     * Sends a signed request with no fields of its own and turns each object in `data.result` into
     * a string map with `AppUtils.toMap`.
     */
    public List<Map<String, String>> getOrderList() throws AppException {
        String url = "http://app.autoservice.example/User/orderList.do";
        params.clear();
        signer.sign(params);
        JSONObject response = request(url);
        List<Map<String, String>> orders = new ArrayList<Map<String, String>>();
        if (BaseResponse.checkResult(response)) {
            JSONObject data = AppUtils.getJsonObject(response, "data");
            if (AppUtils.isValid(data)) {
                JSONArray jsonArray = AppUtils.getJsonArray(data, "result");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // The try sits inside the loop, so an element that fails to convert is
                        // printed and skipped while the rest are still collected.
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Map<String, String> map = AppUtils.toMap(jsonObject);
                            orders.add(map);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }
        return orders;
    }
}
