package com.dorlera.caronline.util.base64;

import com.dorlera.caronline.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds and signs the policy of a form upload to the image store.
 */
public class SignUtil {

	/**
	 * The upload policy: Base64 of {"bucket", "expiration" (seconds since the epoch), "save-key"
	 * (the path the file is stored under)}.
	 */
	public static String buildUploadUrl(String saveKey, long expiration, String bucket) throws JSONException {
		JSONObject policy = new JSONObject();
		policy.put("bucket", bucket);
		policy.put("expiration", expiration);
		policy.put("save-key", saveKey);
		try {
			return new String(Base64Codec.encodeToCharArray(policy.toString().getBytes("UTF-8")));
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The signature of a policy: MD5 hex of policy + "&" + form secret. */
	public static String sign(String text) {
		return AppUtils.digest(text);
	}
}
