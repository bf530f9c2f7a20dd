package com.dorlera.caronline.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlera.caronline.R;

/**
 * An empty string marks a divider row. Any other string is a text row.
 */
public class IndividualChildAdapter extends BaseListAdapter2<String> {

	private TextView textView;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The row layout is chosen when a row is first inflated or when a recycled row has the other layout.
		String str = items.get(position);
		int wantedId = str.equals("") ? R.id.ind_child_line : R.id.ind_child_text;
		if (convertView == null || ((View) convertView.getTag()).getId() != wantedId) {

			if (!str.equals("")) {
				convertView = inflater.inflate(
						R.layout.individual_list_child_one, null);

				textView = (TextView) convertView
						.findViewById(R.id.ind_child_text);

				textView.setText(str);

			} else {
				// an empty string stands for a divider line
				convertView = inflater.inflate(
						R.layout.individual_list_child_two, null);

				textView = (TextView) convertView
						.findViewById(R.id.ind_child_line);
			}

			convertView.setTag(textView);
		} else {
			textView = (TextView) convertView.getTag();
			if (wantedId == R.id.ind_child_text) {
				textView.setText(str);
			}
		}

		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		String str = items.get(position);

		// Divider rows cannot be clicked. Items must not be null, because equals is called on
		// them.
		if (str.equals("")) {
			return false;
		}

		return super.isEnabled(position);
	}

}
