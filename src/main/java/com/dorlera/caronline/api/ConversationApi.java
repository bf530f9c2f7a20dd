/*
 * Posts a signed conversation message built from the caller's map and reports whether
 * `BaseResponse.checkResult` accepted the reply. A null map sends only what signing adds to the
 * cleared `params`.
 */
package com.dorlera.caronline.api;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.model.BaseResponse;

import java.util.Map;

import org.json.JSONObject;

public class ConversationApi extends BaseApi{

	public boolean sendConversation(Map<String, String> param) throws AppException {
		String url = "http://app.autoservice.example/jiaxiao/sendConversation.do";
		params.clear();
		if (param != null) {
			addParams(param);
		}
		signer.sign(params);
		JSONObject response = request(url);
		boolean isOk = BaseResponse.checkResult(response);

		return isOk;
	}
}
