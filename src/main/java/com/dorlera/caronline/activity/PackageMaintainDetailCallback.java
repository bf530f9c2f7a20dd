/*
 * Fills PackageMaintainActivity from a loaded ComboDetailResponse. The combo becomes shopDetail
 * and its maintainId becomes the activity's maintainId, which the buy and comment handlers later
 * read. Text, prices, photo and distance go to the views, services go to the maintenance adapter
 * and comments go to the review adapter. The progress dialog shown in onStart is dismissed first
 * in onResult, whatever the outcome.
 */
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
                activity.shopDetail = detail.combo;
                activity.maintainId = activity.shopDetail.maintainId;
                activity.addressText.setText(activity.shopDetail.address);
                String text = TextFormatUtils
                        .formatText(activity.shopDetail.companyProfile);
                // Eight non-breaking spaces indent the first line of the formatted company
                // profile.
                activity.companyInfoText.setText(Html
                        .fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
                                + text));
                activity.fourSPriceText.setText("4S店价 ￥"
                        + activity.shopDetail.marketPrice);
                activity.priceText.setText("￥"
                        + activity.shopDetail.memberPrice);
                activity.shopNameText.setText(activity.shopDetail.shopName);
                activity.imageLoader.displayImage(activity.shopDetail.shopImg,
                        activity.shopPhoto);
                activity.locationInfo = MyApplication.session;
                // Distance is computed only when both shop coordinates are non-zero, so a shop at
                // latitude 0 and longitude 113 shows no distance. The user's side of the
                // calculation comes from the current session.
                if (activity.shopDetail.latitude != 0
                        && activity.shopDetail.longitude != 0) {
                    String position = AppUtils.calculateDistance(
                            activity.shopDetail.latitude,
                            activity.shopDetail.longitude,
                            activity.locationInfo.latitude,
                            activity.locationInfo.longitude);
                    activity.positionText.setText(position + "km");
                }
                List<String> verifyNum = activity.shopDetail.services;
                if (verifyNum != null) {
                    if (verifyNum.size() > 0) {
                        activity.maintainAdapter.setData(verifyNum);
                    }
                }
                List<Comment> reviews = detail.comments;
                // Null or empty comment lists leave the review adapter unchanged, just as with the
                // services above.
                if (reviews != null && reviews.size() > 0) {
                    activity.reviewAdapter.setData(reviews);
                }
            }
        }
    }
}
