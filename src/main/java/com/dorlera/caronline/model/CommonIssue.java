/*
 * Turns a JSON array of frequently asked questions into items with id, title and content. The
 * single-item parse is private, so callers always go through parseList.
 */
package com.dorlera.caronline.model;

import com.dorlera.caronline.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonIssue extends BaseResponse {
	private static final long serialVersionUID = 1L;

	public int id;// 咨询ID
	public String issueTitle;// 咨询标题
	public String issueContent;// 咨询内容

	private static CommonIssue parse(JSONObject json) {
		CommonIssue issue = new CommonIssue();
		issue.id = AppUtils.getInt(json, "id");
		issue.issueTitle = AppUtils.getString(json, "issueTitle");
		issue.issueContent = AppUtils.getString(json, "issueContent");

		return issue;
	}

	/**
	 * The array must not be null, since length() is called on it directly. The length is read once
	 * before the loop. How an element that is not an object is handled depends on
	 * AppUtils.getJSONObjectAt.
	 */
	public static List<CommonIssue> parseList(JSONArray jsonArray) {
		List<CommonIssue> list = new ArrayList<CommonIssue>();
		for (int i = 0, length = jsonArray.length(); i < length; i++) {
			list.add(CommonIssue.parse(AppUtils.getJSONObjectAt(jsonArray, i)));
		}

		return list;
	}
}
