/*
 * Shows system messages with a read or unread icon, the content rendered from HTML and the send
 * time as a relative age, reusing recycled row views through a tagged holder.
 */
package com.dorlera.caronline.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.model.SystemMessage;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 消息列表Adapter
 */
public class MessageListAdapter extends BaseListAdapter2<SystemMessage> {

	/**
	 * 站内信holder
	 */
	class MessageHolder {

		/**
		 * 是否阅读 0：未阅读,1：已阅读
		 */
		TextView readIcon;

		/**
		 * 消息内容
		 */
		TextView content;

		/**
		 * 发送时间
		 */
		TextView date;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MessageHolder holder = null;
		// A new row view is inflated only when none is recycled; otherwise the holder stored in
		// its tag is reused.
		if (convertView == null) {
			holder = new MessageListAdapter.MessageHolder();
			convertView = inflater.inflate(R.layout.message_list_item, null);
			holder.content = (TextView) convertView.findViewById(R.id.message_item_content);
			holder.readIcon = (TextView) convertView.findViewById(R.id.message_isread_icon);
			holder.date = (TextView) convertView.findViewById(R.id.message_item_date);
			convertView.setTag(holder);
		} else {
			holder = (MessageListAdapter.MessageHolder) convertView.getTag();
		}
		
		SystemMessage message = items.get(position);
		// 0：未阅读,1：已阅读
		if (message.flag == 1) {
			holder.readIcon.setBackgroundResource(R.drawable.msg_read);
		} else {
			holder.readIcon.setBackgroundResource(R.drawable.msg_unread);
		}

		holder.content.setText(Html.fromHtml(message.content));
		// 信息发送时间
		long d = Long.valueOf(message.createTime);
		long currenttimer = System.currentTimeMillis() / 1000;

		long diff_time = currenttimer - d;
		String date = "";
		// Ages over 432000 seconds (five days) are formatted as a date. Shorter ages show a whole
		// count of days, hours, minutes or seconds; 7200 seconds, for example, gives 2. Ages of
		// one second or less, including a time ahead of the clock, show 刚刚.
		if (diff_time > 432000) {
			SimpleDateFormat sdf = new SimpleDateFormat("");
			 date = sdf.format(new Date(d * 1000));
		}else if (diff_time >= 86400) {
			date = (int)(diff_time/86400) + "";
		} else if (diff_time >= 3600) {
			date = (int)(diff_time/3600) + "";
		} else if (diff_time >= 60) {
			date = (int)(diff_time/60) + "";
		} else if (diff_time > 1) {
			date = (int)diff_time + "";
		} else {
			date = "刚刚";
		}
		
		holder.date.setText(date);

		return convertView;
	}

}
