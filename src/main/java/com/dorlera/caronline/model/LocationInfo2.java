/*
 * Copies the fields of a Baidu BDLocation fix into a serializable model, and turns such a model
 * into Baidu map MyLocationData for showing the current position. fromBDLocation copies city,
 * district, province, address, coordinates, radius, direction and street details. toMyLocationData
 * uses only radius, latitude and longitude.
 */
package com.dorlera.caronline.model;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MyLocationData;

/**
 * 
 * 
 * 百度地图定位所得信息
 * 
 */
public class LocationInfo2 extends BaseResponse {

    private static final long serialVersionUID = 1L;

    /** 城市 */
    public String city;
    /** 区县 */
    public String district;
    /** 省 */
    public String province;
    /** 详细地址信息 */
    public String addrStr;
    /** 经度 */
    public double longitude;
    /** 纬度 */
    public double latitude;
    /** 精度 */
    public float radius;
    /** 方向 */
    public float direction;
    /** 道路名 */
    public String street;
    /** 门牌号 */
    public String streetNumber;

    /**
     * Each field is copied directly from the matching BDLocation getter with no checks, so
     * bdLocation must not be null.
     */
    public static LocationInfo2 fromBDLocation(BDLocation bdLocation) {
        LocationInfo2 locationInfo = new LocationInfo2();
        locationInfo.city = bdLocation.getCity();
        locationInfo.province = bdLocation.getProvince();
        locationInfo.district = bdLocation.getDistrict();
        locationInfo.addrStr = bdLocation.getAddrStr();
        locationInfo.longitude = bdLocation.getLongitude();
        locationInfo.latitude = bdLocation.getLatitude();
        locationInfo.radius = bdLocation.getRadius();
        locationInfo.direction = bdLocation.getDirection();
        locationInfo.street = bdLocation.getStreet();
        locationInfo.streetNumber = bdLocation.getStreetNumber();
        return locationInfo;
    }

    /**
     * A null info yields location data at latitude 0 and longitude 0, with accuracy 0 and
     * direction 0. Otherwise accuracy comes from radius, and direction is set to 100 instead of
     * being taken from info.direction.
     */
    public static MyLocationData toMyLocationData(LocationInfo2 info) {
        if (info == null) {
            return new MyLocationData.Builder().accuracy(0)
                    // 设置定位数据的精度信息，单位：米
                    .direction(0)
                    // 方向信息，顺时针0-360
                    .latitude(0).longitude(0).build();
        } else {
            return new MyLocationData.Builder()
                    .accuracy(info.radius)
                    // 设置定位数据的精度信息，单位：米
                    .direction(100)
                    // 方向信息，顺时针0-360
                    .latitude(info.latitude).longitude(info.longitude).build();
        }
    }

}
