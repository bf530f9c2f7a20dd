/*
 * Receives the result of a maintenance-detail load for BasicsMaintainActivity and copies it into
 * that activity's fields and views. onStart shows the progress dialog, and onResult dismisses it
 * before anything else, so the dialog also closes on failure. On success, the shop part of the
 * MaintainDetail fills the address, prices, name, profile text and photo, and also the distance
 * when a location session exists. Its service list, plus a formatted verification code for new
 * orders, goes to the maintenance adapter, and the comments go to showReviews. Nothing changes
 * when the load failed, the detail is null or it has no shop.
 */
package com.dorlera.caronline.activity;

import android.text.Html;
import android.util.Log;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.Comment;
import com.dorlera.caronline.model.MaintainShopDetail;
import com.dorlera.caronline.model.MaintainDetail;
import com.dorlera.caronline.util.AppUtils;
import com.dorlera.caronline.util.TextFormatUtils;

import java.util.List;

class BasicsMaintainCallback implements BaseAsyncTask.ResultListener {

    final BasicsMaintainActivity activity;

    BasicsMaintainCallback(BasicsMaintainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String taskName) {
        activity.showProgressDialog();
    }

    @Override
    public void onResult(Object result, Boolean sucess, String errorMessage) {
        activity.dismissProgressDialog();
        if (sucess) {
            MaintainDetail detail = (MaintainDetail) result;
            if (detail != null) {
                final MaintainShopDetail maintainShop = detail.maintainShop;
                if (maintainShop != null) {
                    activity.orderNum = maintainShop.shopId;
                    activity.maintainId = maintainShop.shopName;
                    activity.orderStatus = maintainShop.snapshotNum;
                    activity.addressView.setText(maintainShop.address);
                    activity.shopPriceView.setText("4S店价 ￥"
                            + maintainShop.marketPrice);
                    activity.priceView.setText("￥ "
                            + maintainShop.memberPrice);
                    activity.shopNameView.setText(maintainShop.shopName);
                    String text = TextFormatUtils
                            .formatText(maintainShop.companyProfile);
                    // Eight non-breaking spaces indent the first line of the formatted profile
                    // once Html.fromHtml renders it.
                    activity.companyInfoView
                            .setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
                                    + text));
                    activity.imageLoader.displayImage(maintainShop.shopImg, activity.shopPhotoView);
                    activity.shopDetail = MyApplication.session;
                    // Distance is shown only when a session is stored and at least one shop
                    // coordinate is non-zero. For example, latitude 0.0 with longitude 113.2 still
                    // computes, while 0.0/0.0 leaves the view unchanged.
                    if (activity.shopDetail != null
                            && (maintainShop.latitude != 0.0 || maintainShop.longitude != 0.0)) {
                        String position = AppUtils.calculateDistance(
                                maintainShop.latitude,
                                maintainShop.longitude,
                                activity.shopDetail.latitude,
                                activity.shopDetail.longitude);
                        activity.positionView.setText(position + "km");
                    }
                    List<String> verifyNum = maintainShop.services;
                    // The verification code is added to the service list only when the launching
                    // intent carries isneworder=true.
                    if (activity.intent.getBooleanExtra("isneworder", false)) {
                        Log.d("result", "verifycode.size="+maintainShop.verifyCode.length());
                        // Codes of eight or more characters are split into groups of 4, 4 and the
                        // rest, so 12345678901 becomes "1234 5678 901". A code of exactly eight
                        // characters ends with a trailing space and an empty group.
                        if (maintainShop.verifyCode != null
                                && maintainShop.verifyCode.length() >= 8) {
                            verifyNum.add("订单验证码："
                                    + maintainShop.verifyCode.substring(0, 4)
                                    + " "
                                    + maintainShop.verifyCode.substring(4, 8)
                                    + " "
                                    + maintainShop.verifyCode.substring(8));
                        }
                    }
                    // A null or empty list leaves the adapter's previous data in place.
                    if (verifyNum != null) {
                        if (verifyNum.size() > 0) {
                            activity.maintainAdapter.setData(verifyNum);
                        }
                    }
                    List<Comment> reviews = detail.comments;
                    activity.showReviews(reviews);
                }
            }
        }
    }

}
