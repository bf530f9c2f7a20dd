package com.dorlera.caronline.activity;

import android.text.Html;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.Comment;
import com.dorlera.caronline.model.ComboDetailResponse;
import com.dorlera.caronline.util.AppUtils;
import com.dorlera.caronline.util.TextFormatUtils;

import java.util.List;

class PackageMaintainDetailCallback implements BaseAsyncTask.ResultListener {

    final PackageMaintainActivity activity;

    PackageMaintainDetailCallback(PackageMaintainActivity activity) {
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
            ComboDetailResponse detail = (ComboDetailResponse) result;
            if (detail != null) {
                activity.shopComment = detail.combo;
                activity.maintainId = activity.shopComment.shopImg;
                activity.addressText.setText(activity.shopComment.address);
                String text = TextFormatUtils
                        .formatText(activity.shopComment.latitude);
                activity.companyInfoText.setText(Html
                        .fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
                                + text));
                activity.fourSPriceText.setText("4S店价 ￥"
                        + activity.shopComment.memberPrice);
                activity.priceText.setText("￥"
                        + activity.shopComment.modelText);
                activity.shopNameText.setText(activity.shopComment.services);
                activity.imageLoader.displayImage(activity.shopComment.shopName,
                        activity.shopPhoto);
                activity.locationInfo = MyApplication.session;
                if (activity.shopComment.longitude != 0
                        && activity.shopComment.maintainId != 0) {
                    String position = AppUtils.calculateDistance(
                            activity.shopComment.longitude,
                            activity.shopComment.maintainId,
                            activity.locationInfo.latitude,
                            activity.locationInfo.longitude);
                    activity.positionText.setText(position + "km");
                }
                List<String> verifyNum = activity.shopComment.verifyCode;
                if (verifyNum != null) {
                    if (verifyNum.size() > 0) {
                        activity.maintainAdapter.setData(verifyNum);
                    }
                }
                List<Comment> reviews = detail.comments;
                if (verifyNum != null && verifyNum.size() > 0) {
                    activity.reviewAdapter.setData(reviews);
                }
            }
        }
    }
}
