/*
 * Creates package orders and pays maintenance orders, returning the fields a client payment step
 * needs. Both methods send a signed request with the chosen payment method and an order
 * identifier. If BaseResponse.checkResult accepts the reply, they copy fields from "data" into a
 * string map whose keys depend on the payment method. The two methods parse the reply identically,
 * so a change to one payment method's fields must be made in both.
 */
package com.dorlera.caronline.api;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.AppException;
import com.dorlera.caronline.model.BaseResponse;
import com.dorlera.caronline.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 套餐订单支付 和保养订单支付 相关
 * 
 * 
 */
public class PaymentApi extends BaseApi {

    // 生成套餐订单
    public Map<String, String> createComboOrder(String userId,
            String snapshotnum, String paymentMethod, String addressId)
            throws AppException {
        String url = MyApplication.appContext
                .getString(R.string.url_createdComboOrder);
        params.clear();
        params.add(new BasicNameValuePair("paymentMethod", paymentMethod));
        params.add(new BasicNameValuePair("userId", userId));
        params.add(new BasicNameValuePair("snapshotNum", snapshotnum));
        params.add(new BasicNameValuePair("addressId", addressId));
        signer.sign(params);
        JSONObject json = fetchJson(url);
        Map<String, String> map = new HashMap<String, String>();
        // When the check fails the map stays empty, which callers can use to detect failure.
        if (BaseResponse.checkResult(json)) {
            JSONObject dataJson = AppUtils.getJsonObject(json, "data");
            // Comparing from the literal side means a null paymentMethod matches no branch instead
            // of throwing. A null or unrecognised method returns an empty map even after a
            // successful reply.
            if ("faster".equals(paymentMethod)) {
                // The "faster" method yields five keys: out_trade_no, subject, orderName, totalfee
                // and notifyUrl.
                map.put("out_trade_no", AppUtils.getString(dataJson, "out_trade_no"));
                map.put("subject", AppUtils.getString(dataJson, "subject"));
                map.put("orderName", AppUtils.getString(dataJson, "orderName"));
                map.put("totalfee", AppUtils.getString(dataJson, "totalfee"));
                map.put("notifyUrl", AppUtils.getString(dataJson, "notifyUrl"));
            }
            else if("unionpay".equals(paymentMethod))//银联支付的字段解析
            { 
                // UnionPay needs only the trade number and the "tn" value.
                map.put("out_trade_no", AppUtils.getString(dataJson, "out_trade_no"));
                map.put("tn", AppUtils.getString(dataJson, "tn"));
            }
            else if("alipay".equals(paymentMethod))
            {
                // Alipay returns the trade number plus an "alipayUrl".
                map.put("out_trade_no", AppUtils.getString(dataJson, "out_trade_no"));
                map.put("alipayUrl", AppUtils.getString(dataJson, "alipayUrl"));
            }
        }
        return map;
    }

    
    //支付保养订单
    public Map<String,String> payCarMaintainOrder(String ordernum,String paymentmethod) throws AppException {
        String url = MyApplication.appContext
                .getString(R.string.url_payCarMaintainOrder);
        params.clear();
        // The existing order is identified by orderNum here, instead of by snapshot, user and
        // address as in createComboOrder.
        params.add(new BasicNameValuePair("paymentMethod", paymentmethod));
        params.add(new BasicNameValuePair("orderNum", ordernum));
        signer.sign(params);
        JSONObject json = fetchJson(url);
        Map<String, String> map = new HashMap<String, String>();
        if (BaseResponse.checkResult(json)) {
            JSONObject objData = AppUtils.getJsonObject(json, "data");
            // Uses the same three branches and keys as createComboOrder.
            if ("faster".equals(paymentmethod)) {
                map.put("out_trade_no", AppUtils.getString(objData, "out_trade_no"));
                map.put("subject", AppUtils.getString(objData, "subject"));
                map.put("orderName", AppUtils.getString(objData, "orderName"));
                map.put("totalfee", AppUtils.getString(objData, "totalfee"));
                map.put("notifyUrl", AppUtils.getString(objData, "notifyUrl"));
            }
            else if("unionpay".equals(paymentmethod))//银联支付的字段解析
            { 
                map.put("out_trade_no", AppUtils.getString(objData, "out_trade_no"));
                map.put("tn", AppUtils.getString(objData, "tn"));
            }
            else if("alipay".equals(paymentmethod))
            {
                map.put("out_trade_no", AppUtils.getString(objData, "out_trade_no"));
                map.put("alipayUrl", AppUtils.getString(objData, "alipayUrl"));
            }
        }
        return map;
    }


}
