/*
 * Serializable copy of a Baidu map PoiInfo: address, city and name as given, with the point's
 * latitude and longitude stored as strings via String.valueOf.
 */
package com.dorlera.caronline.model;

import com.baidu.mapapi.search.core.PoiInfo;

import java.io.Serializable;

public class LocationInfo implements Serializable {
	public String address;

	public String city;

	public String name;

	public String latitude;

	public String longitude;

	public LocationInfo(PoiInfo poi) {
		super();
		this.address = poi.address;
		this.city = poi.city;
		this.name = poi.name;
		this.latitude = String.valueOf(poi.location.latitude);
		this.longitude = String.valueOf(poi.location.longitude);
	}
}
