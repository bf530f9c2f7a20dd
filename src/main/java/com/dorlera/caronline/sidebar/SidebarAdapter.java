/*
 * Feeds SidebarItem rows to a list and shows a header with the initial above the first row of each
 * initial. A section number is the character code of the initial's first character, and the header
 * row is found by a linear scan for the first item starting with that code. Rows reuse inflated
 * views through a ViewHolder stored in the view's tag.
 */
package com.dorlera.caronline.sidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dorlera.caronline.R;

import java.util.List;

public class SidebarAdapter extends BaseAdapter implements SectionIndexer {
	private Context context = null;
	private List<SidebarItem> items = null;

	public SidebarAdapter(Context context, List<SidebarItem> items) {
		super();
		this.context = context;
		this.items = items;
	}

	public void setItems(List<SidebarItem> items) {
		this.items = items;
		// Swaps the list reference and asks the list to redraw.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when items change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		SidebarItem item = items.get(position);
		if(convertView == null) {
			viewHolder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.sidebar_item, null);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
			viewHolder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// to get the section by position
		int section = getSectionForPosition(position);
		// to get the first position of the section
		int nthPosition = getPositionForSection(section);
		// Example: initials "A","A","B" give sections 65, 65, 66; the scans return 0, 0, 2, so
		// headers show on rows 0 and 2. Equal initials must sit together, since a later run of the
		// same initial gets no header.
		if(position == nthPosition) {
			viewHolder.catalogView.setVisibility(View.VISIBLE);
			viewHolder.catalogView.setText(item.getInitial());
		} else {
			// GONE also hides a header left on a recycled view.
			viewHolder.catalogView.setVisibility(View.GONE);
		}
		viewHolder.titleView.setText(items.get(position).getName());
		return convertView;
	}

	static final class ViewHolder {
		TextView catalogView;
		TextView titleView;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Uses the raw first character, so initial "B" is section 66; an empty initial throws.
		return items.get(position).getInitial().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		for(int i = 0; i < this.getCount(); i++) {
			// Uppercases before comparing, so headers appear only for initials whose first
			// character is already uppercase or has no case.
			if (items.get(i).getInitial().toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Trims, uppercases the first character and returns it when it is A to Z, else "#": " zoe"
	 * gives "Z", "3d" gives "#"; a blank string makes substring throw.
	 */
	private String toSectionLetter(String originStr) {
		String letter = "#";
		originStr = originStr.trim().substring(0, 1).toUpperCase();
		if(originStr.matches("[A-Z]"))
			letter = originStr;
		return letter;
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
