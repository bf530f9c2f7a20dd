/*
 * Parses a maintenance detail reply from its "data" object into a shop detail and, in one branch,
 * its comments. A non-empty "order" object takes priority. Otherwise the shop comes from
 * "carMaintainBase" and the comments are parsed too.
 */
package com.dorlera.caronline.model;

import com.dorlera.caronline.util.AppUtils;

import java.util.List;

import org.json.JSONObject;

/*
 * 订单详情
 */
public class MaintainDetail extends BaseResponse {
	private static final long serialVersionUID = 1L;
	public MaintainShopDetail maintainShop;
	public List<Comment> comments;
	
	public static MaintainDetail parse(JSONObject json) {
		MaintainDetail orderDetail = new MaintainDetail();
		JSONObject jsonData = AppUtils.getJSONObject(json, "data");
		JSONObject order = AppUtils.getJSONObject(jsonData, "order");
		// An empty "order" object counts as absent, and comments stays null whenever an order is
		// used.
		if (order != null && order.length() > 0) {
			orderDetail.maintainShop = MaintainShopDetail.parse(order);
		} else {
			orderDetail.maintainShop = MaintainShopDetail.parse(AppUtils.getJSONObject(jsonData, "carMaintainBase"));
			orderDetail.comments = Comment.fromJsonArray(AppUtils.getJSONArray(jsonData, "comments"));
		}
		
		return orderDetail;

	}

	
}
