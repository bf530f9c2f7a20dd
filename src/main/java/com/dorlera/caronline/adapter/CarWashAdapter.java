/*
 * Displays the user's coupons as ticket-style rows, choosing the artwork from each item's
 * couponType and status. Rows are recycled through CarWashViewHolder. Every bound field is
 * rewritten on each call, so nothing from the previous item remains. Item maps are read for
 * message, startTime, endTime, couponType, status and moneyDesc.
 */
package com.dorlera.caronline.adapter;

import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.util.DateUtil;

import java.util.Map;

public class CarWashAdapter extends BaseListAdapter2<Map<String, String>> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CarWashViewHolder holder;
		// A row is inflated only when there is no view to recycle; otherwise the holder in its tag
		// gives the child views without new lookups.
		if (convertView == null) {
			holder = new CarWashViewHolder();

			convertView = inflater.inflate(R.layout.carwash_list_item, null);
			holder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.carwash_item_left_layout);
			holder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.carwash_item_right_layout);
			holder.titleText = (TextView) convertView.findViewById(R.id.carwash_item_title);
			holder.dateText = (TextView) convertView.findViewById(R.id.carwash_item_date);
			holder.leftIcon = (ImageView) convertView.findViewById(R.id.left_up_icon);
			holder.rightText = (TextView) convertView.findViewById(R.id.carwash_right_text);

			convertView.setTag(holder);
		} else {
			holder = (CarWashViewHolder) convertView.getTag();
		}

		Map<String, String> bean = this.items.get(position);
		// The message is rendered as HTML; a missing message sets empty text, so a recycled row
		// does not keep the old title.
		if (bean.get("message") != null) {
			Log.d("weixin", bean.get("message"));
			holder.titleText.setText(Html.fromHtml(bean.get("message")));
		}else{
			holder.titleText.setText("");
		}

		// Both ends of the validity period are reformatted to yyyy.MM.dd and joined after a
		// small-font label.
		String start = DateUtil.formatDate(bean.get("startTime"), "yyyy.MM.dd");
		String end = DateUtil.formatDate(bean.get("endTime"), "yyyy.MM.dd");

		holder.dateText.setText(Html.fromHtml("<small>有效期</small>" + start + "-" + end));
		
		// couponType and status must both be present, since equals is called on them directly.
		// Type "1", type "3" and all other types each have their own left icon. Status "0" selects
		// the coloured backgrounds, and any other status selects the gray ones.
		if (bean.get("couponType").equals("1")) {
			if (bean.get("status").equals("0")) {
				holder.leftLayout.setBackgroundResource(R.drawable.center_coupon_left_bg);
				holder.rightLayout.setBackgroundResource(R.drawable.center_coupon_right_bg);
				holder.leftIcon.setImageDrawable(MyApplication.appContext.getResources().getDrawable(
						R.drawable.center_carwash_coupon_left_up));
			} else {
				holder.leftLayout.setBackgroundResource(R.drawable.center_coupon_left_gray_bg);
				holder.rightLayout.setBackgroundResource(R.drawable.center_coupon_right_gray_bg);
				holder.leftIcon
						.setImageDrawable(MyApplication.appContext.getResources().getDrawable(R.drawable.center_xcq_left_gray));
			}
		} else if (bean.get("couponType").equals("3")) {
			if (bean.get("status").equals("0")) {
				holder.leftLayout.setBackgroundResource(R.drawable.center_coupon_left_bg);
				holder.rightLayout.setBackgroundResource(R.drawable.center_coupon_right_bg);
				holder.leftIcon
						.setImageDrawable(MyApplication.appContext.getResources().getDrawable(R.drawable.center_djq_left_up));
			} else {
				holder.leftLayout.setBackgroundResource(R.drawable.center_coupon_left_gray_bg);
				holder.rightLayout.setBackgroundResource(R.drawable.center_coupon_right_gray_bg);
				holder.leftIcon
						.setImageDrawable(MyApplication.appContext.getResources().getDrawable(R.drawable.center_djq_left_gray));
			}
		} else {
			if (bean.get("status").equals("0")) {
				holder.leftLayout.setBackgroundResource(R.drawable.center_coupon_left_bg);
				holder.rightLayout.setBackgroundResource(R.drawable.center_coupon_right_bg);
				holder.leftIcon
						.setImageDrawable(MyApplication.appContext.getResources().getDrawable(R.drawable.center_yhq_left_up));
			} else {
				holder.leftLayout.setBackgroundResource(R.drawable.center_coupon_left_gray_bg);
				holder.rightLayout.setBackgroundResource(R.drawable.center_coupon_right_gray_bg);
				holder.leftIcon
						.setImageDrawable(MyApplication.appContext.getResources().getDrawable(R.drawable.center_yhq_left_gray));
			}
		}

		Log.d("weixin", "moneyDesc" + bean.get("moneyDesc"));
		// moneyDesc is also rendered as HTML in the right-hand panel.
		holder.rightText.setText(Html.fromHtml(bean.get("moneyDesc")));
		return convertView;
	}

	/**
	 * Caches the child views of one row so recycled rows skip findViewById.
	 */
	class CarWashViewHolder {
		RelativeLayout leftLayout, rightLayout;
		TextView titleText, dateText;
		ImageView leftIcon;
		TextView rightText;
	}
}
