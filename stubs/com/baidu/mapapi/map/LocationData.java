// Stand-in for the Baidu Map SDK v2 LocationData (com.baidu.mapapi.map): the data of MyLocationOverlay.
package com.baidu.mapapi.map;

public class LocationData {

    public double latitude;
    public double longitude;
}
