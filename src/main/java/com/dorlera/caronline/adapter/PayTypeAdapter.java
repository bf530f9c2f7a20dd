/*
 * Shows payment options as rows with an icon, the option name and a radio button. The row at the
 * static selectedIndex is drawn checked with the selected drawable, and every other row unchecked.
 * Because selectedIndex is static, every instance shares it, and a new value shows once the rows
 * are bound again.
 */
package com.dorlera.caronline.adapter;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorlera.caronline.R;

public class PayTypeAdapter extends BaseListAdapter2<String> {

    /**
     * Starts at 0, so the first option shows as selected until the index changes.
     */
    public static int selectedIndex = 0;

	private Resources resources;

    public PayTypeAdapter(Resources r) {
        super();
        resources = r;

    }
    
    
    @Override
    @SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
        PayTypeHolder holder = new PayTypeHolder();

        String item = items.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.payinfo_child_item, null);
            holder.iconView = (TextView) convertView.findViewById(R.id.payinfo_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.payinfo_name);
            holder.radioButton = (RadioButton)convertView.findViewById(R.id.payinfo_select);
            convertView.setTag(holder);
        } else {
            holder = (PayTypeHolder) convertView.getTag();
        }
        
        // The icon is picked by comparing the option name with fixed strings. With no match the
        // drawable stays null, which clears the icon background.
        Drawable drawable = null ;
		if ("".equals(item)) {
			drawable = resources.getDrawable(R.drawable.pay_kuaijie);
		}else if("".equals(item)){
			drawable = resources.getDrawable(R.drawable.pay_yinlian);
		}else if("".equals(item)){
			drawable = resources.getDrawable(R.drawable.pay_zhifubao);
		}
		
		// The check state and button drawable are set on every bind because a recycled row still
		// holds the state of the row it showed before.
		Drawable buttonDrawable = position==selectedIndex
                ? resources.getDrawable(R.drawable.order_selected)
                : resources.getDrawable(R.drawable.order_select);
		
		if(position == selectedIndex){
			holder.radioButton.setChecked(true);
		}else {
			holder.radioButton.setChecked(false);
		}
		holder.iconView.setBackgroundDrawable(drawable);
		holder.nameText.setText(item);
		holder.radioButton.setButtonDrawable(buttonDrawable);
		
        
        return convertView;
    }

    class PayTypeHolder {
    	 TextView iconView;		//支付方式图标
    	 TextView nameText;		//支付方式名称
    	 RadioButton radioButton;
    }
}
