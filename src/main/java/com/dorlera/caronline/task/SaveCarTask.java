/*
 * Sends seven String params to AddressApi.addAddress and returns its boolean outcome.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.AddressApi;
import com.dorlera.caronline.base.BaseAsyncTask;

public class SaveCarTask extends BaseAsyncTask<String, Object, Boolean> {
	private AddressApi service = new AddressApi();

	public SaveCarTask(ResultListener resultListener) {
		super(resultListener);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// null here means the call was skipped because response was already set; false means the
		// call threw or addAddress returned false.
		if (response != null) {
			return null;
		} else {
			boolean result = false;
			try {
				result = service.addAddress(params[0], params[1], params[2],
						params[3], params[4], params[5], params[6]);
			} catch (AppException e) {
				result = false;
				e.printStackTrace();
			}

			return result;
		}
	}
}
