/*
 * Shows a flat list of DictItem entries. Entries also found in units act as disabled group
 * headers, and the rest are enabled child rows.
 */
package com.dorlera.caronline.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.model.DictItem;

import java.util.List;

/**
 * 车型列表
 * 
 */
public class CarModelAdapter extends ArrayAdapter<DictItem> {
	private TextView name;
	private List<DictItem> units;
	protected LayoutInflater inflater; 

	public CarModelAdapter(List<DictItem> models, List<DictItem> units) {
		super(MyApplication.appContext, 0, models);
		
		this.units = units;

		inflater = LayoutInflater.from(MyApplication.appContext);
	}

	@Override
	public boolean isEnabled(int position) {
		// Membership is tested with List.contains, so it depends on DictItem equality; a header is
		// disabled whatever the base rule says.
		return this.units.contains(this.getItem(position)) ? false : super.isEnabled(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		
		// Header and child layouts both contain carmodels_list_item, so the text is filled the
		// same way. A new view is inflated on every call.
		if (this.units.contains(this.getItem(position))) {
			view = inflater.inflate(R.layout.carmodels_list_parent, null);
		} else {
			view = inflater.inflate(R.layout.carmodels_list_child, null);
		}
		this.name = (TextView) view.findViewById(R.id.carmodels_list_item);
		this.name.setText(this.getItem(position).text);

		return view;
	}
}
