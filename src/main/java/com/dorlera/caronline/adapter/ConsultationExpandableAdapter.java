/*
 * Feeds an expandable list of consultation articles grouped by date string. Each group has one
 * child row, and that row stacks views for all of the group's article maps. Each article view gets
 * a click listener that opens the article's "url" in WebViewActivity through the activity kept
 * here. The image loader fills in article images.
 */
package com.dorlera.caronline.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.activity.ConsultationActivity;
import com.dorlera.caronline.imageutil.ImageLoader;
import com.dorlera.caronline.util.DateUtil;
import com.dorlera.caronline.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConsultationExpandableAdapter extends BaseExpandableListAdapter{
	private LayoutInflater inflater;
	private List<String> groups;
	private List<List<Map<String, String>>> children;
	private ImageLoader imageLoader;
	/**
	 * Package-private so the click listeners in this package can call startActivityWithAnim on it.
	 */
	ConsultationActivity activity;
	
	public ConsultationExpandableAdapter(LayoutInflater inflater, ImageLoader imageLoader,ConsultationActivity activity){
		this.inflater = inflater;
		this.imageLoader = imageLoader;
		this.activity = activity;
		groups = new ArrayList<String>();
		children = new ArrayList<List<Map<String, String>>>();
	}
	
	/**
	 * Copies the outer lists into new ArrayLists, so later add or remove calls on the caller's
	 * outer lists do not reach the adapter. The inner per-group lists and maps are still shared.
	 */
	public void setData(List<String> groupList,
			List<List<Map<String, String>>> childList) {
		this.groups = new ArrayList<String>();
		this.children = new ArrayList<List<Map<String, String>>>();
		groups.addAll(groupList);
		children.addAll(childList);
		this.notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return this.groups.size();
	}

	/**
	 * Always reports one child, whatever the group size. getChildView then draws the whole group's
	 * list inside that single child.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Since only childPosition 0 is requested, this returns the first map of the group.
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		convertView = inflater.inflate(R.layout.consultation_parent, null);
		TextView text = (TextView) convertView.findViewById(R.id.consultation_parent_text);
		text.setText(groups.get(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		// A new container is inflated on every call. The tag is the child position, which is
		// always 0 here.
		if(children!=null){
			convertView = inflater.inflate(R.layout.consultation_item_layout, null);
			LinearLayout mLayout = (LinearLayout) convertView.findViewById(R.id.consultation_item_layout);
			convertView.setTag(childPosition);
			List<Map<String, String>> list = children.get(groupPosition);
			Log.d("MyMain", "LinearLayout");
			if(list!=null){
				// One article gets the full card layout with title, date, image and content. Two
				// or more articles get a large top view for the first map and compact rows for the
				// rest. For an empty list, only the empty container is returned.
				if (list.size()==1) {
					final Map<String, String> map = list.get(0);
					View one = inflater.inflate(R.layout.consultation_item_one_layout, null);
					RelativeLayout oneLayout = (RelativeLayout) one.findViewById(R.id.consultation_item_one_layout);
					CustomTextView title=(CustomTextView) one.findViewById(R.id.consultation_item_one_title);
					TextView date=(TextView) one.findViewById(R.id.consultation_item_one_date);
					ImageView img=(ImageView) one.findViewById(R.id.consultation_item_one_img);
					CustomTextView content=(CustomTextView) one.findViewById(R.id.consultation_item_one_content);
					oneLayout.setOnClickListener(new SingleItemClickListener(this,map));
					title.setText(map.get("title"));
					// Reformats the group's date string with DateUtil.format, using "yyyy-MM-dd"
					// as the first pattern and the card's display pattern as the second.
					date.setText(DateUtil.format(groups.get(groupPosition),"yyyy-MM-dd", "M\u6708dd\u65e5"));
					// The card's image URL has "?id=800" appended. The top and compact rows load
					// "imageurl" unchanged.
					imageLoader.displayImage(map.get("imageurl")+"?id="+800,img);
					content.setText(map.get("content"));
					mLayout.addView(one);
				} else {
					// For three maps, i=0 builds the top view, and i=1 and i=2 build compact rows.
					// Only the i=2 row hides its separator line.
					for(int i = 0;i<list.size();i++){
						final Map<String, String> map = list.get(i);
						if (i==0) {
							View top = inflater.inflate(R.layout.consultation_item_top, null);
							RelativeLayout topimgLayout = (RelativeLayout) top.findViewById(R.id.consultation_item_top_img_layout);
							ImageView img=(ImageView) top.findViewById(R.id.consultation_item_top_img);
							CustomTextView title=(CustomTextView) top.findViewById(R.id.consultation_item_top_title);
							View line=(View) top.findViewById(R.id.consultation_top_line);
							topimgLayout.setOnClickListener(new TopItemClickListener(this,map));
							Log.d("MyMain", "list.get("+i+").get(image)="+list.get(i).get("image"));
							Log.d("MyMain", "list.get("+i+").get(title)="+list.get(i).get("title"));
							imageLoader.displayImage(list.get(i).get("imageurl"),img);
							title.setText(list.get(i).get("title"));
							mLayout.addView(top);
						}else {
							View qtb = inflater.inflate(R.layout.consultation_item_qt, null);
							RelativeLayout qtbContent = (RelativeLayout) qtb.findViewById(R.id.consultation_item_qt_content);
							TextView content=(TextView) qtb.findViewById(R.id.consultation_item_qt_text);
							View qtLine=(View) qtb.findViewById(R.id.consultation_qt_line);
							ImageView qtImg=(ImageView) qtb.findViewById(R.id.consultation_item_qt_img);
							// Hides the separator under the last compact row, so no line follows
							// the final article.
							if (i==list.size()-1) {
								qtLine.setVisibility(View.GONE);
							}
							qtbContent.setOnClickListener(new QtItemClickListener(this,map));
							imageLoader.displayImage(list.get(i).get("imageurl"), qtImg);
							Log.d("MyMain", "list.get("+i+").get(image)="+list.get(i).get("image"));
							Log.d("MyMain", "list.get("+i+").get(title)="+list.get(i).get("title"));
							content.setText(list.get(i).get("title"));
							mLayout.addView(qtb);
						}
					}
				}
			}
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

}
