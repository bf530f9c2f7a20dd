// Stand-in for the Baidu Map SDK v2 OverlayItem (com.baidu.mapapi.map): one item of an ItemizedOverlay.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class OverlayItem {

    protected final GeoPoint mPoint;
    protected final String mTitle;
    protected final String mSnippet;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        this.mPoint = point;
        this.mTitle = title;
        this.mSnippet = snippet;
    }
}
