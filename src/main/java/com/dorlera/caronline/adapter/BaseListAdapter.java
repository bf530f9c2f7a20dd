/*
 * Generic list adapter base that keeps an ordered item list, lets callers add, merge or remove
 * items, and builds rows from caller-supplied layouts. Each mutating method changes the list,
 * calls the onDataChanged hook and then notifyDataSetChanged, so the hook sees the new list before
 * the view refreshes. getView inflates a layout only for a new row and passes every row through
 * the subclass's createHolder and bindHolder.
 */
package com.dorlera.caronline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Indexed by getItemViewType; BaseAdapter returns type 0 by default, so one layout id suffices
	 * unless a subclass overrides the view types.
	 */
	private int[] layoutIds;
	protected List<T> items = new ArrayList<T>();

	public BaseListAdapter(Context context, int... layoutIds) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutIds = layoutIds;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	public void onDataChanged() {

	}

	public void addAll(List<T> list) {
		if (list == null || list.size() == 0) {
			return;
		}
		// Duplicates are judged by equals, so [A,B] plus [B,C] gives [A,B,C]; the adapter still
		// refreshes when nothing was added.
		for (T object : list) {
			if (!items.contains(object)) {
				items.add(object);
			}
		}
		onDataChanged();
		notifyDataSetChanged();
	}

	public void addOrUpdateAll(List<T> list) {
		if (list == null || list.size() == 0) {
			return;
		}
		for (T object : list) {
			// Each element triggers its own refresh, because addOrUpdate notifies on every call.
			addOrUpdate(object);

		}
	}

	/**
	 * 
	 * Mandatory requirement to implement equals and hcode
	 * 
	 */
	public void addOrUpdate(T object) {
		if (object == null) {
			return;
		}
		if (items.size() > 0) {
			int index = 0;
			boolean isExists = false;
			// Finds the first equal item; with [A,B] and an object equal to B, index stops at 1
			// and B is replaced in place, otherwise the object is appended.
			for (T item : items) {
				if (item.equals(object)) {
					isExists = true;
					break;
				}
				index++;
			}
			if (isExists) {
				items.set(index, object);
			} else {
				items.add(object);
			}
		} else {
			items.add(object);
		}
		onDataChanged();
		notifyDataSetChanged();
	}

	public void removeAll(List<T> list) {
		if (list == null || list.size() == 0) {
			return;
		}
		for (T object : list) {
			if (items.contains(object)) {
				items.remove(object);
			}
		}
		onDataChanged();
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(layoutIds[getItemViewType(position)], null);
		}
		ViewHolder holder = createHolder(convertView);
		T temp = getItem(position);
		bindHolder(holder, temp);
		return convertView;
	}

	public abstract ViewHolder createHolder(View v);

	public abstract void bindHolder(ViewHolder holder, T temp);

	public abstract class ViewHolder {

	}

}
