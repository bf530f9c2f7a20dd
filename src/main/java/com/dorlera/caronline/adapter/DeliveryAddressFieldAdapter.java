package com.dorlera.caronline.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.activity.DeliveryAddressActivity;

/**
 * Builds the rows of a delivery address form, one EditText per field key in items. Keys such as
 * "city", "street", "name", "phone" and "zipcode" each set a hint. "city" is made non-focusable
 * and opens a picker through ProvinceClickListener. "phone" is prefilled with the logged-in user's
 * phone.
 */
public class DeliveryAddressFieldAdapter extends BaseListAdapter2<String>{
	DeliveryAddressActivity activity;
	public DeliveryAddressFieldAdapter(DeliveryAddressActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Holds the EditText of the row most recently passed to getView, replaced on each call.
	 */
	private EditText editText;
	
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		String str = items.get(position);
		// Hints, the prefill and the listener are set only when a row is first inflated. A
		// recycled row is returned as it is, with its EditText taken from the tag. An unknown key
		// gets a plain field with no hint.
		if(view == null){
			view = inflater.inflate(R.layout.delivery_address_item, null);
			editText = (EditText) view.findViewById(R.id.deli_edit);
			if("city".equals(str)){
				editText.setHint(R.string.city_hint_str);
				editText.setFocusable(false);
				editText.setOnClickListener(new ProvinceClickListener(this));
			}else if("street".equals(str)){
				editText.setHint(R.string.street_hint_str);
			}else if("name".equals(str)){
				editText.setHint(R.string.name_hint_str);
			}else if("phone".equals(str)){
				editText.setHint(R.string.phone_hint_str);
				editText.setText(MyApplication.getUserInfo().phone);
			}else if("zipcode".equals(str)){
				editText.setHint(R.string.zipcode_hint_str);
			}
			view.setTag(editText);
		}else {
			editText = (EditText) view.getTag();
		}
		return view;
	}
}
