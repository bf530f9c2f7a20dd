/*
 * Drives an expandable list of common issues in which each CommonIssue is a group showing
 * issueTitle with exactly one child showing issueContent. Groups arrive only through addGroups,
 * which appends and refreshes. The group row swaps its right-hand icon and hides its divider while
 * expanded, using two icons loaded once in the constructor from the application context. getGroup
 * and getChild return null, so issue data is reached only inside the two view methods.
 */
package com.dorlera.caronline.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.model.CommonIssue;

import java.util.ArrayList;
import java.util.List;

public class IssueExpandableAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	private Drawable collapsedIcon;
	private Drawable expandedIcon;
	private List<CommonIssue> groups;

	public IssueExpandableAdapter(LayoutInflater inflater) {
		this.inflater = inflater;
		this.groups = new ArrayList<CommonIssue>();
		
		collapsedIcon = MyApplication.appContext.getResources().getDrawable(R.drawable.icon_off);
		
		expandedIcon = MyApplication.appContext.getResources().getDrawable(R.drawable.icon_on);
	}

	/**
	 * The argument must not be null, since its elements are copied with addAll; groups keep
	 * insertion order.
	 */
	public void addGroups(List<CommonIssue> groups) {
		this.groups.addAll(groups);
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each issue has a single child, its content, so childPosition is always 0 in the child
		// methods.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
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
		// Ids are plain positions rather than values tied to an issue.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		IssueGroupHolder groupHolder;

		if (convertView == null) {
			groupHolder = new IssueGroupHolder();
			convertView = inflater.inflate(R.layout.issue_list_parent_item, null);

			groupHolder.textView = (TextView) convertView.findViewById(R.id.issue_list_parent_item_text);

			groupHolder.dividerView = convertView.findViewById(R.id.parent_divider);

			convertView.setTag(groupHolder);
		} else {
			groupHolder = (IssueGroupHolder) convertView.getTag();
		}

		// Both branches set divider and icon, so a recycled group row never keeps the other state.
		if (isExpanded) {
			groupHolder.dividerView.setVisibility(View.GONE);
			groupHolder.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, expandedIcon, null);
		} else {
			groupHolder.dividerView.setVisibility(View.VISIBLE);
			groupHolder.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, collapsedIcon, null);
		}

		CommonIssue issue = groups.get(groupPosition);

		// A null issue leaves the previous title on a recycled row.
		if (issue != null) {
			groupHolder.textView.setText(issue.issueTitle);
		}

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		IssueChildHolder holder;

		if (convertView == null) {
			holder = new IssueChildHolder();

			convertView = inflater.inflate(R.layout.issue_list_child_item, null);

			holder.textView = (TextView) convertView.findViewById(R.id.issue_list_child_item_text);

			convertView.setTag(holder);
		} else {
			holder = (IssueChildHolder) convertView.getTag();
		}

		// The child row reads the same CommonIssue as its group and ignores childPosition.
		CommonIssue issue = groups.get(groupPosition);

		if (issue != null) {
			holder.textView.setText(issue.issueContent);
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	class IssueGroupHolder {
		TextView textView;
		View dividerView;
	}

	class IssueChildHolder {
		TextView textView;
	}
}
