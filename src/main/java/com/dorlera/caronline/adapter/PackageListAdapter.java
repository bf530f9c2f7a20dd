/*
 * Lists MaintainCombo entries, one row each showing the combo type, the service, the member price
 * and the market price. The four text views are looked up once, when the row is first inflated,
 * and kept in a holder stored as the row's tag.
 */
package com.dorlera.caronline.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.model.MaintainCombo;

public class PackageListAdapter extends
        BaseListAdapter2<MaintainCombo> {
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    PackageHolder holder = new PackageHolder();
    MaintainCombo item = items.get(position);
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.package_list_item, null);
      holder.typeText = (TextView) convertView.findViewById(R.id.pag_item_type);
      holder.serviceText = (TextView) convertView.findViewById(R.id.pag_item_service);
      holder.memberPriceText = (TextView) convertView.findViewById(R.id.pag_item_memberprice);
      holder.marketPriceText = (TextView) convertView.findViewById(R.id.pag_item_marketprice);
      convertView.setTag(holder);
    } else {

      holder = (PackageHolder) convertView.getTag();
    }
    holder.typeText.setText(item.comboType);
    holder.serviceText.setText(item.service);
    // Concatenating with "" makes the price a String whatever its declared type, so setText never
    // treats it as a resource id.
    holder.marketPriceText.setText(""+item.marketPrice);
    holder.memberPriceText.setText(""+item.memberPrice);
    return convertView;
  }

  class PackageHolder {
    TextView typeText;
    TextView serviceText;
    TextView memberPriceText;
    TextView marketPriceText;
  }
}
