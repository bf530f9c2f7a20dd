/*
 * Builds consultation rows from string maps. Each row inflates an outer layout and, when the map
 * is non-null, an inner item layout filled from the "title", "imageurl" and "content" entries. A
 * tap on the inner layout opens a web page through ConsultationClickListener, using the
 * QuestionsActivity passed in.
 */
package com.dorlera.caronline.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.activity.QuestionsActivity;
import com.dorlera.caronline.imageutil.ImageLoader;
import com.dorlera.caronline.view.CustomTextView;

import java.util.Map;

public class ConsultationAdapter extends BaseListAdapter2<Map<String,String>> {
	private ImageLoader imageLoader;
	QuestionsActivity activity;
	public ConsultationAdapter(ImageLoader imageLoader, QuestionsActivity activity) {
	  super();
	  this.imageLoader = imageLoader;
	  this.activity = activity;
	}
	
	@Override
	public boolean isEnabled(int position) {
		return false;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// convertView is ignored: both layouts are inflated again on every call.
		View v = inflater.inflate(R.layout.consultation_item_layout, null);
		LinearLayout layout = (LinearLayout)v.findViewById(R.id.consultation_item_layout);
		Map<String,String> row = items.get(position);
		// A null map gives an empty outer layout.
		if(row !=null){
			View view = inflater.inflate(R.layout.consultation_item_one_layout, null);
			RelativeLayout oneLayout = (RelativeLayout)view.findViewById(R.id.consultation_item_one_layout);
			CustomTextView titleText = (CustomTextView)view.findViewById(R.id.consultation_item_one_title);
			TextView dateText = (TextView)view.findViewById(R.id.consultation_item_one_date);
			ImageView imageView = (ImageView)view.findViewById(R.id.consultation_item_one_img);
			CustomTextView contentText = (CustomTextView)view.findViewById(R.id.consultation_item_one_content);
			titleText.setText(row.get("title"));
			oneLayout.setOnClickListener(new ConsultationClickListener(this, row));
			dateText.setVisibility(View.GONE);
			// Appending "" turns a missing image URL into the text "null" rather than passing null
			// to the loader.
			imageLoader.displayImage(row.get("imageurl")+"", imageView);
			contentText.setText(row.get("content"));
			layout.addView(view);
		}
        
		return v;
	}
	class ConsultationHolder{
		
		CustomTextView titleText;
		TextView  dateText;
		ImageView imageView;
		CustomTextView  contentText;
	}
}
