/*
 * Shows car series in a PageListView whose adapter and item click listener may be supplied before
 * or after the view exists. Each setter stores its value in a field and, if the list is already
 * inflated, applies it at once. onCreateView applies whichever fields are already set, so the
 * adapter and listener end up attached whichever order the calls come in.
 */
package com.dorlera.caronline.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.CarSeriesAdapter;
import com.dorlera.caronline.base.BaseFragment;
import com.dorlera.caronline.util.LogUtil;

public class CarSeriesListFragment extends BaseFragment {

    public CarSeriesAdapter getSeriesAdapter() {
        return seriesAdapter;
    }

    /**
     * Binds the adapter only if the list exists and has no adapter yet. A later call with a
     * different adapter updates the field but leaves the list showing the first one.
     */
    public void setSeriesAdapter(CarSeriesAdapter seriesAdapter) {
        this.seriesAdapter = seriesAdapter;

        if (carListView != null && carListView.getAdapter() == null && seriesAdapter != null) {
            carListView.setAdapter(seriesAdapter);
            seriesAdapter.notifyDataSetChanged();
        }
    }

    private AdapterView.OnItemClickListener itemClickListener;
    private PageListView carListView;
    private CarSeriesAdapter seriesAdapter;

    public CarSeriesListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the returned layout is the fragment's view.
        View layout = inflater.inflate(R.layout.car_series_list, null);
        carListView = (PageListView) layout.findViewById(R.id.carseries_list);
        // 这里可以重设adapter
        if (carListView != null && carListView.getAdapter() == null && seriesAdapter != null) {
            carListView.setAdapter(seriesAdapter);
            seriesAdapter.notifyDataSetChanged();
            LogUtil.log("onCreateView", "notifyDataSetChanged");
        }
        if (carListView != null && itemClickListener != null) {
            carListView.setOnItemClickListener(itemClickListener);
        }
        LogUtil.log("onCreateView", "createView");
        return layout;
    }

    /**
     * Stored so onCreateView can attach it later; applied now if the list already exists.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
        if (carListView != null)
            carListView.setOnItemClickListener(this.itemClickListener);
    }
}
