/*
 * Checks the "ret" envelope of a server JSON reply and turns failures into AppException. Every
 * model here that extends this class inherits the two static checks and Serializable. checkResult
 * returns true only when "ret" is "ok". throwApiError throws in every case, including success.
 */
package com.dorlera.caronline.model;

import android.util.Log;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.util.AppUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A missing "ret" maps to the RET_MISSING code, and any "ret" other than "ok" throws with the
	 * server's errorcode and errordesc, so the method never returns false.
	 */
	public static boolean checkResult(JSONObject json) throws AppException {
		if (!json.has("ret")) {
			Log.d("driverInfo","ret=false");
			ApiResponse code = ApiResponse.fromCode(ApiResponse.RET_MISSING);
			throw new AppException(code.getCode(), code.getMessage());
		} else {
			Log.d("driverInfo","ret=ok");
			
			if (!"ok".equals(AppUtils.getString(json, "ret"))) {
				throw new AppException(AppUtils.getInt(json, "errorcode"),
						AppUtils.getString(json, "errordesc"));
			}
			Log.d("driverInfo","ret=true");
			return true;
			
		}
	}

	public static void throwApiError(JSONObject json) throws AppException {
		if (!json.has("ret")) {
			ApiResponse code = ApiResponse.fromCode(ApiResponse.RET_MISSING);
			throw new AppException(code.getCode(), code.getMessage());
		}

		// Even an "ok" reply is raised, as the RET_OK code, so a caller must catch the exception
		// to carry on.
		if ("ok".equals(AppUtils.getString(json, "ret"))) {
			ApiResponse code = ApiResponse.fromCode(ApiResponse.RET_OK);
			throw new AppException(code.getCode(), code.getMessage());
		} else {
			throw new AppException(AppUtils.getInt(json, "errorcode"),
					AppUtils.getString(json, "errordesc"));
		}
	}
}
