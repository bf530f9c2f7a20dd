/*
 * Click handler that opens WebViewActivity with a page URL and title; the URL carries
 * MyApplication's user type as its userId parameter and sets pageType to mine.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;

import com.dorlera.caronline.MyApplication;

class CarWashCertifWebClickListener implements View.OnClickListener {
	final CarWashCertifActivity owner;
	CarWashCertifWebClickListener(CarWashCertifActivity owner){this.owner=owner;}
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("url", "http://app.service.example:8080/removeboxstepone.do?userId=" + MyApplication.getUserType() + "&pageType=mine");
		bundle.putString("title", "活动详情");
		owner.startActivityWithAnim(WebViewActivity.class, bundle);
	}
}
