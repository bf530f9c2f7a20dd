/*
 * Opens the city list for the province tapped in ProvinceActivity's address list.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dorlera.caronline.model.Province;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {

    final ProvinceActivity activity;

    ProvinceItemClickListener(ProvinceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The row must be a Province; its id and name go to GetCityActivity under the keys
        // provinceId and provinceName.
        Province province = (Province) activity.addressList
                .getItemAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putString("provinceId", province.provinceId);
        bundle.putString("provinceName", province.provinceName);
        activity.startActivityWithAnim(GetCityActivity.class, bundle);
    }

}
