/*
 * Feeds an expandable chat list in which each group is a time string and each child is a message
 * map. Callers supply both lists through setData, which keeps the caller's lists by reference and
 * refreshes the view. Groups show the formatted time. Each child is drawn as an incoming or
 * outgoing bubble, chosen by the map's type value.
 */
package com.dorlera.caronline.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.util.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatListAdapter extends BaseExpandableListAdapter{
	private LayoutInflater inflater;
	private List<String> groups;
	/**
	 * children.get(i) holds the messages of groups.get(i), so both lists must keep the same order
	 * and length.
	 */
	private List<List<Map<String, String>>> children;
	
	public ChatListAdapter(LayoutInflater inflater){
		this.inflater = inflater;
		groups = new ArrayList<String>();
		children = new ArrayList<List<Map<String, String>>>();
	}
	
	/**
	 * Keeps the given lists themselves rather than copies, so later changes to them by the caller
	 * show up on the next redraw.
	 */
	public void setData(List<String> groupList,
			List<List<Map<String, String>>> childList) {
		this.groups = groupList;
		this.children = childList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return this.groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		Log.d("MyMain", "childlist.get(groupPosition).size()="+children.get(groupPosition).size());
		return children.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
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
		// A new group row is inflated on every call and convertView is never reused.
		convertView = inflater.inflate(R.layout.consultation_parent, null);
		TextView text = (TextView) convertView.findViewById(R.id.consultation_parent_text);
		// The group string is passed through DateUtil.format with the pattern "yyyy-MM-dd
		// HH:mm:ss" before display.
		text.setText(DateUtil.format(groups.get(groupPosition), "yyyy-MM-dd HH:mm:ss"));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		Log.d("MyMain", "childlist.size()="+children.size());
		if(children!=null){
			Map<String, String> map = children.get(groupPosition).get(childPosition);
			Log.d("MyMain", "map.get(type)="+map.get("type"));
			// Each message map must hold a "type" entry, or the equals call throws. A value of "0"
			// gives the chat_from_item layout, and any other value gives chat_to_item. Either way
			// the map's "content" becomes the text.
			if (map.get("type").equals("0")) {
				convertView = inflater.inflate(R.layout.chat_from_item, null);
				TextView text = (TextView) convertView.findViewById(R.id.chat_from_text);
				text.setText(map.get("content"));
			}else {
				convertView = inflater.inflate(R.layout.chat_to_item, null);
				TextView text = (TextView) convertView.findViewById(R.id.chat_to_text);
				text.setText(map.get("content"));
			}
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

}
