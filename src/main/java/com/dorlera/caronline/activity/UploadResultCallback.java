/*
 * Handles the final license submit result: it dismisses progress and checks the Boolean. When
 * true, it leaves the upload screen, opens the agency order page for orderNum in a web view
 * flagged wzOrder, and shows a success toast. When false, it shows a failure toast.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.util.Log;

import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.util.AppUtils;

class UploadResultCallback implements BaseAsyncTask.ResultListener {
    final WzImageUploadActivity activity;
    UploadResultCallback(WzImageUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String messages) {

    }

    @Override
    public void onResult(Object results, Boolean isSuccess, String error) {
        this.activity.dismissProgressDialog();
        Log.d("driverInfo", "isSuccess="+isSuccess);
        if(isSuccess){
            // When the task itself failed, only the progress dialog is dismissed.
            Boolean bool = (Boolean)results;
            Log.d("driverInfo", "bool="+bool);
            if(bool){
                Log.d("weixin", "url="+ AppUtils.appendCommonParams("http://app.autoservice.example/wz/agencyOrderGet.do?orderNum="+activity.orderNum+"&returnStr=uploadphoto"));
                Bundle bundle = new Bundle();
                bundle.putString("url", AppUtils.appendCommonParams("http://app.autoservice.example/wz/agencyOrderGet.do?orderNum="+activity.orderNum+"&returnStr=uploadphoto"));
                bundle.putBoolean("wzOrder", true);
                // The upload screen finishes before the order page starts, both with animation, so
                // back from the order page does not return here.
                this.activity.finishWithAnim();
                activity.startActivityWithAnim(WebViewActivity.class, bundle);
                AppUtils.showToast(activity.context, "图片上传成功");
            }else{
                AppUtils.showToast(activity.context, "图片上传失败!!");
            }

        }
    }
}
