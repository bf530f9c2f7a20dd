/*
 * Lists, reads, cancels and reschedules maintenance orders through signed server calls. Every
 * method clears the inherited params list, adds only the order fields it needs, signs, fetches
 * JSON, and uses BaseResponse.checkResult to decide whether the reply counts as success. The read
 * methods return empty objects on rejection, and the two update methods return a boolean taken
 * from that same check.
 */
package com.dorlera.caronline.api;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.AppException;
import com.dorlera.caronline.model.BaseResponse;
import com.dorlera.caronline.model.OrderDetail;
import com.dorlera.caronline.model.OrderInfo;
import com.dorlera.caronline.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单相关
 * 
 * 
 */
public class OrderApi extends BaseApi {

    // 获取订单列表
    public List<OrderInfo> getMaintainOrders() throws AppException {
        // No fields are added, so the request carries no order filter and only the signed empty
        // list is sent.
        params.clear();
        signer.sign(params);
        JSONObject obj = fetchJson("http://app.autoservice.example/buyer/getCarMaintainOrder.do");
        List<OrderInfo> orderInfos = new ArrayList<OrderInfo>();
        if (BaseResponse.checkResult(obj)) {
            JSONObject objectJson = AppUtils.getJsonObject(obj, "data");
            JSONArray arrayJson = AppUtils.getJsonArray(objectJson, "orderList");
            // Orders come from the data.orderList array.
            orderInfos = OrderInfo.listFromJson(arrayJson);
        }
        return orderInfos;
    }

    // 获取订单详情
    public OrderDetail getOrderDetail(String orderNum) throws AppException {
        String url = MyApplication.appContext
                .getString(R.string.url_orderDetail);
        params.clear();
        params.add(new BasicNameValuePair("orderNum", orderNum));
        signer.sign(params);
        JSONObject obj = fetchJson(url);
        // A blank OrderDetail is returned when the check fails, so callers get a non-null object
        // either way.
        OrderDetail orderDetail = new OrderDetail();
        if (BaseResponse.checkResult(obj)) {
            JSONObject dataJson = AppUtils.getJsonObject(obj, "data");
            // The detail sits one level deeper than in the other replies, under data.orderDetail.
            JSONObject detailJson = AppUtils.getJsonObject(dataJson, "orderDetail");
            orderDetail=OrderDetail.fromJson(detailJson);
        }
        
        return orderDetail;
    }
    
    
    //取消订单
    public boolean cancelOrder(String orderNum) throws AppException {
        String url = MyApplication.appContext
                .getString(R.string.url_orderCancel);
        params.clear();
        params.add(new BasicNameValuePair("orderNum", orderNum));
        signer.sign(params);
        JSONObject obj = fetchJson(url);
        // Only the result check matters here; the body of the reply is not read.
        if (BaseResponse.checkResult(obj)) {
            return true;
        }
        return false;
    }

    
    /**
     * Changes the reserved date and time of an existing order identified by orderNum. It posts to
     * a hard-coded endpoint rather than one read from a string resource.
     */
    public boolean updateBaseOrder( String orderNum,String reserveDate,String reserveTime) throws AppException {
        params.clear();
        params.add(new BasicNameValuePair("orderNum", orderNum));
        params.add(new BasicNameValuePair("reserveDate", reserveDate));
        params.add(new BasicNameValuePair("reserveTime", reserveTime));
        signer.sign(params);
        JSONObject obj=fetchJson("http://app.autoservice.example/carMaintain/updateBaseOrder.do");
        if(BaseResponse.checkResult(obj)){
            return true;
        }
        return false;
    }

    
  
}
