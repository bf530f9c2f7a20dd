// Stand-in for the Baidu Map SDK's MapView (com.baidu.mapapi.map), v3 API plus the v2 calls three screens make:
// an empty FrameLayout that owns a BaiduMap, the v2 controller and overlay list; draws no map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();
    private final MapController controller = new MapController(this);
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private MKMapViewListener mapViewListener;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
    }

    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.dispatchTouch(event);
        return true;
    }

    // ---- v2 API ----

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public void refresh() {
    }

    public void destroy() {
    }

    public void setBuiltInZoomControls(boolean on) {
    }

    public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
        this.mapViewListener = listener;
    }

    void moved() {
        if (mapViewListener != null)
            mapViewListener.onMapMoveFinish();
    }

    public void onSaveInstanceState(Bundle outState) {
        MapStatus status = map.getMapStatus();
        outState.putFloat("mapview.zoom", status.zoom);
        if (status.target != null) {
            outState.putDouble("mapview.latitude", status.target.latitude);
            outState.putDouble("mapview.longitude", status.target.longitude);
        }
    }

    public void onRestoreInstanceState(Bundle state) {
        if (state == null || !state.containsKey("mapview.zoom"))
            return;
        map.setMapStatus(MapStatusUpdateFactory.zoomTo(state.getFloat("mapview.zoom")));
        if (state.containsKey("mapview.latitude"))
            map.setMapStatus(MapStatusUpdateFactory.newLatLng(
                    new LatLng(state.getDouble("mapview.latitude"), state.getDouble("mapview.longitude"))));
    }
}
