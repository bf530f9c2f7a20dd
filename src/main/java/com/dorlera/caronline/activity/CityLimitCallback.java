/*
 * After user info loads, fills the main screen's driving-restriction strip, the common-issue text
 * and the certification status from MyApplication.getUserInfo(). The restriction numbers come from
 * the comma-separated limitline field. The strip's visibility depends on both these numbers and
 * the city text that MyMainLocationCallback sets, so whichever callback runs last decides it. A
 * failed result changes nothing.
 */
package com.dorlera.caronline.activity;

import android.util.Log;
import android.view.View;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.List;

class CityLimitCallback implements BaseAsyncTask.ResultListener {

	final MyMainActivity activity;

	CityLimitCallback(MyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String message) {

	}

	@Override
	public void onResult(Object result, Boolean success, String msg) {
		if (success) {
			String limitlineNumStr = MyApplication.getUserInfo().limitline;
			String limitlineNumStrArray[] = limitlineNumStr.split(",");
			Log.d("caronline", "limitlineNumStr.length=" + limitlineNumStr.length());
			// An empty limitline hides the strip with GONE, which frees its space.
			if (limitlineNumStr != null && limitlineNumStr.length() > 0) {
				String numstr = "";
				Log.d("caronline", "limitline_city.getText()=" + activity.limitlineCity.getText());
				// A single value is shown as it is, while several are joined with "/"; for example
				// "2,7" becomes "2/7".
				if (limitlineNumStrArray.length <= 1) {
					numstr = limitlineNumStr;
				} else {// 别的城市
					for (int i = 0; i < limitlineNumStrArray.length; i++) {
						if (i == 0)
							numstr += limitlineNumStrArray[i];
						else
							numstr += "/" + limitlineNumStrArray[i];
					}
				}

				activity.limitlineNum.setText(numstr);

				// Visible only when the city text, set by MyMainLocationCallback, is also non-empty.
				// Otherwise the layout is invisible, keeping its space.
				if (activity.limitlineCity.getText() != null
						&& activity.limitlineCity.getText().length() > 0
						&& activity.limitlineNum.getText() != null
						&& activity.limitlineNum.getText().length() > 0) {
					Log.d("caronline", "limitline_city.getText()=" + activity.limitlineCity.getText());
					activity.limitlineLayout.setVisibility(View.VISIBLE);
				} else
					activity.limitlineLayout.setVisibility(View.INVISIBLE);
			} else
				activity.limitlineLayout.setVisibility(View.GONE);

			List<String> faultConsultationTextList = MyApplication.getUserInfo().commonIssueTitles;
			String faultConsultationText = "";
			if (faultConsultationTextList != null) {
				// Puts a tab after each title, so ["A","B"] gives "A\tB\t"; a null list leaves the
				// text empty.
				for (int i = 0; i < faultConsultationTextList.size(); i++)
					faultConsultationText += faultConsultationTextList.get(i) + "\t";
			}
			activity.faultConsultationText.setText(faultConsultationText);

			activity.refreshCertStatus();
		}
	}

}
