/*
 * Sums the "money" values of a successful, non-empty result list and stores the total in shared
 * preferences under "moneycount". A failed or empty result leaves the stored value unchanged.
 */
package com.dorlera.caronline.activity;

import android.content.SharedPreferences;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.List;
import java.util.Map;

class MoneyCountCallback implements BaseAsyncTask.ResultListener {

	final MyMainActivity activity;

	MoneyCountCallback(MyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String tag) {

	}

	@Override
	public void onResult(Object result, Boolean success, String msg) {
		if (success) {
			List<Map<String, String>> list = (List<Map<String, String>>) result;
			if(list != null && list.size()>0){
				long money = 0;
				for(int i=0;i<list.size();i++){
					// An entry whose money is missing or not an integer is skipped, so the values
					// "5", "x" and "7" sum to 12.
					try {
						Map<String, String> moneyInfo = list.get(i);
						money += Integer.valueOf(moneyInfo.get("money"));
					}catch (Exception e){

					}
				}
				SharedPreferences.Editor editor = MyApplication.prefs.edit();
				editor.putLong("moneycount", money);
				editor.commit();
			}
		}
	}

}
