// Stand-in for the Baidu Map SDK's OverlayOptions (com.baidu.mapapi.map): what BaiduMap.addOverlay builds from.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay build();
}
