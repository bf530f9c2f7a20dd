// Stand-in for the Baidu Map SDK v2 MKMapViewListener (com.baidu.mapapi.map): told when the map has moved.
package com.baidu.mapapi.map;

public interface MKMapViewListener {

    default void onMapMoveFinish() {
    }
}
