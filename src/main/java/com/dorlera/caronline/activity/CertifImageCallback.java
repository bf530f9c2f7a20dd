/*
 * Result listener for loading the two stored license photos on the upload screen. It shows the
 * progress dialog on start and dismisses it on any result. On success it reads a string map and
 * displays the image under drivinglicense in certifPhoto and the one under driversLicense in
 * driverLicensePhoto.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.util.AppUtils;

import java.util.Map;

class CertifImageCallback implements BaseAsyncTask.ResultListener {
    final WzImageUploadActivity activity;
    CertifImageCallback(WzImageUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String messages) {
        this.activity.showProgressDialog();
    }

    @Override
    public void onResult(Object results, Boolean isSuccess, String error) {
        this.activity.dismissProgressDialog();
        if(isSuccess){
            Map<String, String> map = (Map<String, String>) results;
            System.out.println("map=" + map.toString());
            if (map != null) {
                String certif = (String) map.get("drivinglicense");
                System.out.println("certif=" + certif);
                String driver = (String) map.get("driversLicense");
                System.out.println("driver=" + driver);
                // Each image is checked separately, so an empty or missing URL leaves only that
                // photo view unchanged.
                if (!AppUtils.isEmpty(certif)) {
                    activity.imageLoader.displayImage(certif, activity.certifPhoto);
                }
                if (!AppUtils.isEmpty(driver)) {
                    activity.imageLoader.displayImage(driver, this.activity.driverLicensePhoto);
                }
            }
        }

    }
}
