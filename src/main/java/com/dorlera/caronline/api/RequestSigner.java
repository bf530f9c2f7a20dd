/*
 * Signs request parameter lists in place: it fills in identity fields the list lacks, drops any
 * old "sign", hashes a name-sorted copy and appends the new "sign" last.
 */
package com.dorlera.caronline.api;

import com.dorlera.caronline.MyApplication;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Adds the caller's identity to a request's params: userId (when logged in), deviceId, the last
 * known position, plat, system and timestamp, then "sign", the MD5 hex of the params sorted by
 * name and joined as name=value&amp;... A param the caller already set is kept.
 */
public class RequestSigner {

	public static void sign(List<NameValuePair> params) {
		int userId = MyApplication.getUserType();
		if (userId > 0) {
			add(params, "userId", String.valueOf(userId));
		}
		add(params, "deviceId", MyApplication.getPhoneDeviceId());
		if (MyApplication.session != null) {
			add(params, "latitude", String.valueOf(MyApplication.session.latitude));
			add(params, "longitude", String.valueOf(MyApplication.session.longitude));
		}
		add(params, "plat", "app");
		add(params, "system", "android");
		add(params, "timestamp", String.valueOf(System.currentTimeMillis()));
		// The old "sign" is removed before hashing so it never enters the hash and re-signing a
		// list leaves exactly one.
		for (int i = params.size() - 1; i >= 0; i--) {
			if ("sign".equals(params.get(i).getName())) {
				params.remove(i);
			}
		}
		// Sorting a copy keeps params in insertion order. Names compare by String.compareTo, so
		// uppercase sorts before lowercase; with no user and no session the text reads
		// deviceId=…&plat=app&system=android&timestamp=….
		List<NameValuePair> sorted = new ArrayList<NameValuePair>(params);
		Collections.sort(sorted, new Comparator<NameValuePair>() {
			public int compare(NameValuePair a, NameValuePair b) {
				return a.getName().compareTo(b.getName());
			}
		});
		StringBuilder text = new StringBuilder();
		for (NameValuePair pair : sorted) {
			if (text.length() > 0) {
				text.append('&');
			}
			text.append(pair.getName()).append('=').append(pair.getValue() == null ? "" : pair.getValue());
		}
		params.add(new BasicNameValuePair("sign", md5(text.toString())));
	}

	/**
	 * Only the first pair of a name counts; when the name is present the new value is dropped, so
	 * a caller's own value wins.
	 */
	private static void add(List<NameValuePair> params, String name, String value) {
		for (NameValuePair pair : params) {
			if (name.equals(pair.getName())) {
				return;
			}
		}
		params.add(new BasicNameValuePair(name, value));
	}

	private static String md5(String text) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : hash) {
				// Masking with 0xff keeps negative bytes to two hex digits, giving 32 lowercase
				// characters for the 16-byte hash.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
