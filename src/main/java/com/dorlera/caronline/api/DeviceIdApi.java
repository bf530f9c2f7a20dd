/*
 * Sends a signed request to the device-id upload endpoint with no fields of its own and ignores
 * the reply. The only failure signal is an `AppException`.
 */
package com.dorlera.caronline.api;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;

public class DeviceIdApi extends BaseApi{
	
	public void uploadDeviceId() throws AppException
	{
		String url = MyApplication.appContext.getString(R.string.url_UploadDeviceId);
		params.clear();
		signer.sign(params);
		request(url);
	}

}
