/*
 * Hosts a paged list inside a fragment and lets callers hand it an adapter and an item-click
 * listener either before or after its view exists. Both setters store the value in a field and
 * also apply it to the list if onCreateView has already found it, while onCreateView applies
 * whatever was stored earlier. An adapter is attached only while the list has none, so a later
 * adapter is kept in the field but not shown.
 */
package com.dorlera.caronline.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.CarNameAdapter;
import com.dorlera.caronline.base.ImageLoadFragment;
import com.dorlera.caronline.util.LogUtil;

public class CarSeriesFragment extends ImageLoadFragment {

    private CarNameAdapter adapter;

    private AdapterView.OnItemClickListener itemClickListener;

    private PageListView listView;

    public CarSeriesFragment() {

    }

    public CarNameAdapter getAdapter() {
        return adapter;
    }

    /**
     * The early return covers the time before onCreateView: the adapter is only stored, and
     * attaching happens once the list is found.
     */
    public void setAdapter(CarNameAdapter adapter) {
        this.adapter = adapter;
        if (listView == null) {
            return;
        }
        if (listView != null && listView.getAdapter() == null && adapter != null) {
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout parameters are not
        // resolved against the container.
        View view = inflater.inflate(R.layout.car_series_list, null);
        // The list field is replaced on every view creation, so both setters always act on the
        // current view's list.
        listView = (PageListView) view.findViewById(R.id.carseries_list);
        if (listView != null && listView.getAdapter() == null && adapter != null) {
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            LogUtil.log("onCreateView", "notifyDataSetChanged");
        }
        if (listView != null && itemClickListener != null) {
            listView.setOnItemClickListener(itemClickListener);
        }
        LogUtil.log("onCreateView", "createView");
        return view;
    }

    /**
     * As with the adapter, the listener is kept in a field so a view created later still receives
     * it.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        if (listView != null) {
            listView.setOnItemClickListener(this.itemClickListener);
        }

    }


}
