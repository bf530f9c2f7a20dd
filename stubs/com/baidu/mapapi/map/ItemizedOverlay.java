// Stand-in for the Baidu Map SDK v2 ItemizedOverlay (com.baidu.mapapi.map): a list of items; draws nothing.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<T extends OverlayItem> extends Overlay {

    private final List<T> items = new ArrayList<T>();

    public ItemizedOverlay(Drawable marker, MapView mapView) {
    }

    public void addItem(T item) {
        items.add(item);
    }

    public List<T> getAllItem() {
        return items;
    }

    protected boolean onTap(int index) {
        return false;
    }
}
