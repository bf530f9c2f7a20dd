/*
 * Opens the area screen when a city row is tapped, forwarding the province name this screen
 * received plus the tapped city's id and name.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dorlera.caronline.model.City;

class CityItemClickListener implements AdapterView.OnItemClickListener {

    final GetCityActivity activity;

    CityItemClickListener(GetCityActivity target) {
        activity = target;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        City city = (City) activity.cityList.getItemAtPosition(position);
        Bundle b = new Bundle();
        // provinceName and cityName are the keys AreaItemClickListener later reads back from the
        // area screen's intent.
        b.putString("provinceName", activity.intent.getStringExtra("provinceName"));
        b.putString("cityId", city.cityId);
        b.putString("cityName", city.cityName);
        activity.startActivityWithAnim(GetAreaActivity.class, b);
    }

}
