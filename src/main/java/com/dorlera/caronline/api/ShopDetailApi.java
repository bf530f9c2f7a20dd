/*
 * Fetches 4S shop data from two URLs held in string resources, passing parameters in the query
 * string with an empty POST body, and turns the reply into a list of ShopMarker. A single JSON
 * object becomes a one-element list and an array becomes one marker per element.
 */
package com.dorlera.caronline.api;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.AppException;
import com.dorlera.caronline.model.ShopMarker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//4s店 接口统一从这里出
public class ShopDetailApi extends BaseApi {

    /**
     * shopApi
     * 
     * @param param
     *            参数
     * @return
     * @throws AppException
     */
    public Object getShopDetailList(String param) throws AppException {
        Object res = null;
        List<ShopMarker> lstData = null;
        String shopApi = MyApplication.appContext
                .getString(R.string.url_4sshopDetaillistByCAT);
        String url = shopApi + "?" + param;
        // params is cleared so fetchObject posts no form fields left from an earlier call.
        params.clear();
        // Network and parse errors from fetchObject leave the method as AppException, since the
        // call sits outside the try.
        res = fetchObject(url);
        try {
            if (res instanceof JSONObject)// JsonObjcet是1个或0个
            {
                lstData = new ArrayList<ShopMarker>();
                ShopMarker shopMarker = ShopMarker
                        .fromJson((JSONObject) res);
                lstData.add(shopMarker);
            } else if (res instanceof JSONArray)// 最终返回的数据在这里，类似于数组[{},{}]多个数据
            {
                lstData = ShopMarker
                        .fromJsonArray((JSONArray) res);
            }
        }

        catch (Exception e) {
            // A failure while building markers returns null, as does a reply that is neither an
            // object nor an array.
            lstData = null;
        }
        return lstData;
    }
    
    /**
     * shop详情API 
     * @param id
     * @return
     * @throws AppException
     */
    public Object getShopDetail(String id) throws AppException {
        Object res = null;
        List<ShopMarker> lstData = null;
        String shopApi = MyApplication.appContext
                .getString(R.string.url_4sshopDetailItem);
        params.clear();
        // The id is joined to the URL as given, e.g. id 12 gives "?shopid=12".
        String url = shopApi + "?shopid=" + id;
        res = fetchObject(url);
        try {
            if (res instanceof JSONObject)// JsonObjcet是1个或0个
            {
                lstData = new ArrayList<ShopMarker>();
                ShopMarker shopMarker = ShopMarker
                        .fromJson((JSONObject) res);
                lstData.add(shopMarker);
            } else if (res instanceof JSONArray)// 最终返回的数据在这里，类似于数组[{},{}]多个数据
            {
                lstData = ShopMarker
                        .fromJsonArray((JSONArray) res);
            }
        }

        catch (Exception e) {
            lstData = null;
        }
        return lstData;
    }

}
