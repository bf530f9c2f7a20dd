/*
 * Sends form-encoded POST requests and parses the JSON reply. request, fetchObject and fetchJson
 * send the shared params list that subclasses clear and fill; doRequest sends a signed copy of the
 * list held by httpClient. Every path goes through send, which throws AppException on network or
 * parse failure; request also rejects replies that are not a JSON object, and fetchJson turns that
 * exception into a result object.
 */
package com.dorlera.caronline.api;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Base of the api classes. Every request is a UTF-8 form POST of name/value pairs, answered with
 * JSON. The scheme://host[:port] of each URL is replaced by the "server.url" setting.
 */
public class BaseApi {
	/**
	 * Shared by every call on this instance and not cleared anywhere here, so callers clear it
	 * before filling it.
	 */
	protected List<NameValuePair> params = new ArrayList<NameValuePair>();
	protected RequestSigner signer = new RequestSigner();
	protected HttpClient httpClient = new HttpClient();

	/** Holds the params that doRequest sends. */
	protected static class HttpClient {
		private List<NameValuePair> params = new ArrayList<NameValuePair>();

		public void setParams(List<NameValuePair> params) {
			this.params = params;
		}
	}

	/**
	 * Appends without removing pairs already present, so a name can end up in the list twice.
	 */
	public void addParams(Map<String, String> map) {
		for (Map.Entry<String, String> entry : map.entrySet()) {
			params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
	}

	/** Sends params as they are. */
	public JSONObject request(String url) throws AppException {
		return request(url, params);
	}

	public JSONObject request(String url, List<NameValuePair> body) throws AppException {
		Object json = send(url, body);
		// A JSON array or a bare value from nextValue is rejected the same way as unreadable JSON.
		if (!(json instanceof JSONObject)) {
			throw new AppException("服务器返回数据有误");
		}
		return (JSONObject) json;
	}

	public JSONObject requestForm(String url, List<NameValuePair> body) throws AppException {
		return request(url, body);
	}

	/** Sends the params given to httpClient, with the caller's identity added. */
	public JSONObject doRequest(String url) throws AppException {
		// Copying lets sign add its fields without altering the list httpClient holds.
		List<NameValuePair> body = new ArrayList<NameValuePair>(httpClient.params);
		RequestSigner.sign(body);
		return request(url, body);
	}

	/** Like request, but a failure comes back as a "fail" result carrying the message. */
	public JSONObject fetchJson(String url) {
		try {
			return request(url);
		} catch (AppException e) {
			JSONObject fail = new JSONObject();
			try {
				fail.put("ret", "fail");
				// For example, a failed connection ends as an object with "ret" "fail", the
				// exception's code and "errordesc" "网络连接失败".
				fail.put("errorcode", e.getErrorCode());
				fail.put("errordesc", e.getMessage());
			} catch (JSONException ignored) {
			}
			return fail;
		}
	}

	/** Returns the reply as parsed: a JSONObject or a JSONArray. */
	public Object fetchObject(String url) throws AppException {
		return send(url, params);
	}

	private Object send(String url, List<NameValuePair> body) throws AppException {
		String target = AppUtils.serverUrl(url);
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			for (NameValuePair pair : body) {
				if (form.length() > 0) {
					form.append('&');
				}
				// A null value is sent as empty: pairs a="x y" and b=null encode to "a=x+y&b=".
				form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
				if (pair.getValue() != null) {
					form.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
				}
			}
			byte[] out = form.toString().getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(target).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// The body is fully built first so its byte length can be declared and streamed in
			// fixed-length mode.
			conn.setFixedLengthStreamingMode(out.length);
			OutputStream os = conn.getOutputStream();
			os.write(out);
			os.close();
			// Status 400 or above reads the error stream, so a JSON error body is still parsed; a
			// null stream throws with the status code.
			InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
			if (in == null) {
				throw new AppException(conn.getResponseCode(), "网络连接失败");
			}
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				text.write(buf, 0, n);
			}
			in.close();
			// An empty reply makes nextValue throw JSONException, which is reported as bad server
			// data.
			return new JSONTokener(text.toString("UTF-8")).nextValue();
		} catch (JSONException e) {
			throw new AppException("服务器返回数据有误", e);
		} catch (IOException e) {
			throw new AppException("网络连接失败", e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
