/*
 * Binds consultation maps to list rows: each row shows the item's image through the given
 * ImageLoader, its title and date, and its content cut to fit one computed width with "..."
 * appended. Row views are reused through a holder kept in the row's tag.
 */
package com.dorlera.caronline.adapter;

import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.imageutil.ImageLoader;
import com.dorlera.caronline.util.AppUtils;
import com.dorlera.caronline.view.CustomTextView;

import java.util.Map;

public class AllConsultationAdapter extends BaseListAdapter2<Map<String, String>> {

	private ImageLoader imageLoader;

	public AllConsultationAdapter(ImageLoader il) {
		this.imageLoader = il;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ConsultationViewHolder holder;

		// A new row inflates the layout and keeps its four views in a holder on the tag; a
		// recycled row reads them back, so findViewById runs once per row view.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.all_consultation_item, null);
			holder = new ConsultationViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.all_consultation_item_img);
			holder.title = (CustomTextView) convertView.findViewById(R.id.all_consultation_item_title);
			holder.date = (TextView) convertView.findViewById(R.id.all_consultation_item_date);
			holder.content = (TextView) convertView.findViewById(R.id.all_consultation_item_content);
			convertView.setTag(holder);
		} else {
			holder = (ConsultationViewHolder) convertView.getTag();
		}

		Map<String, String> consultationItem = items.get(position);

		// Concatenating "" turns a missing "imageurl" into the text "null" instead of passing
		// null.
		imageLoader.displayImage(consultationItem.get("imageurl") + "", holder.image);
		Log.d("MyMain", "imageurl:"+consultationItem.get("imageurl"));
		holder.title.setText(consultationItem.get("title"));
		holder.date.setText(consultationItem.get("date"));

		String text=consultationItem.get("content"); //获取内容

		// The width is the screen width less four dipToPx(10) and one dipToPx(50); e.g. a 1080 px
		// screen where those give 30 and 150 leaves 1080 − 120 − 150 = 810.
		float measuredWidth = MyApplication.appContext.getResources().getDisplayMetrics().widthPixels-AppUtils.dipToPx(10)*4-AppUtils.dipToPx(50);
		Log.d("MyMain", "measuredWidth="+holder.content.getMeasuredWidth());
		Paint paint = new Paint();
		paint.setTextSize(AppUtils.dipToPx(13));

		StringBuilder sb = new StringBuilder();
		// Each item needs a "content" value, since toCharArray is called on it directly.
		char[] charArray = text.toCharArray();
		float mUsedWidth = 0f;
		float measureText2 = 0f;
		for (int i = 0; i < charArray.length; i++) {
			// 长度累计，当长度超过当前TextView的宽度时，添加“...”
			float measureText = paint.measureText(charArray, i, 1);
			if (i < charArray.length - 1) {
				measureText2 = paint.measureText(charArray, i, 1);
			}
			// Text stops with "..." once the width left is below measureText plus measureText2;
			// measureText2 is the width of character i for every character but the last, which
			// keeps the previous value.
			if (measuredWidth - mUsedWidth < measureText + measureText2) {
				sb.append("...");
				break;
			} else {
				sb.append(charArray[i]);
			}
			mUsedWidth += measureText;
		}
		holder.content.setText(sb.toString());
		return convertView;

	}

	class ConsultationViewHolder {
		ImageView image;
		CustomTextView title;
		TextView date;
		TextView content;
	}
}
