/*
 * Handles the shop-detail request. The progress dialog is shown while the call runs, and a
 * successful MaintainDetail result fills the activity's shop views.
 */
package com.dorlera.caronline.activity;

import android.text.Html;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.MaintainShopDetail;
import com.dorlera.caronline.model.MaintainDetail;
import com.dorlera.caronline.util.AppUtils;
import com.dorlera.caronline.util.TextFormatUtils;

/**
 * Fills the shop introduction: name, distance from the current location, address, photo and
 * company profile.
 */
class ShopInfoCallback implements BaseAsyncTask.ResultListener {

    final BasicComInfoActivity activity;

    ShopInfoCallback(BasicComInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String taskName) {
        activity.showProgressDialog();
    }

    @Override
    public void onResult(Object result, Boolean sucess, String errorMessage) {
        // The dialog is dismissed before the success check, so a failed or empty result also
        // closes it.
        activity.dismissProgressDialog();
        if (sucess && result != null) {
            MaintainShopDetail shop = ((MaintainDetail) result).maintainShop;
            // A result without maintainShop leaves every view unchanged.
            if (shop != null) {
                activity.shopNameView.setText(shop.shopName);
                activity.addressView.setText(shop.address);
                activity.companyInfoView.setText(Html.fromHtml(TextFormatUtils.formatText(shop.companyProfile)));
                activity.imageLoader.displayImage(shop.shopImg, activity.shopPhotoView);
                // shopDetail takes the app-wide session location, which is the starting point for
                // the distance.
                activity.shopDetail = MyApplication.session;
                // Coordinates of exactly 0,0 count as no position. In that case, or when there is
                // no session, the distance text is not set.
                if (activity.shopDetail != null && (shop.latitude != 0.0 || shop.longitude != 0.0)) {
                    activity.positionView.setText(AppUtils.calculateDistance(shop.latitude, shop.longitude,
                            activity.shopDetail.latitude, activity.shopDetail.longitude) + "km");
                }
            }
        }
    }
}
