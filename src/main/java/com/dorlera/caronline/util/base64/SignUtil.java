package com.dorlera.caronline.util.base64;

import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Policy and signature of the image store's form upload.
 */
public class SignUtil {

	/**
	 * The upload policy: Base64 of {"bucket", "expiration", "save-key"}, where save-key is the
	 * path the image is stored under.
	 */
	public static String buildUploadUrl(String saveKey, long expiration, String bucket) throws JSONException {
		JSONObject policy = new JSONObject();
		policy.put("bucket", bucket);
		policy.put("expiration", expiration);
		policy.put("save-key", saveKey);
		return Base64Codec.encodeString(policy.toString());
	}

	/** MD5 hex of text. */
	public static String sign(String text) throws Exception {
		byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : hash) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
