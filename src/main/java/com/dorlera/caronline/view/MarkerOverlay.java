/*
 * Map overlay of PoiItem markers that, on a tap, builds a Bundle describing the tapped item and
 * sends it to the handler given by setHandler. An item may carry a maintain id, driver details or
 * a route map. The Bundle is built from whichever of these are present, and each later kind
 * replaces the one before. The shops and summaries lists are only stored and returned by their
 * accessors; onTap does not read them.
 */
package com.dorlera.caronline.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.dorlera.caronline.bean.DriverInfo;
import com.dorlera.caronline.bean.MaintainCombo2;
import com.dorlera.caronline.bean.ShopInfo;

import java.util.List;
import java.util.Map;

/**
 * 地图标注覆盖物，点击标注后通过Handler发送标注信息
 * 
 */
public class MarkerOverlay extends ItemizedOverlay<PoiItem> {

	public MarkerOverlay(Drawable marker, MapView mapView) {
		super(marker, mapView);
		this.mapView = mapView;
	}

	private MapView mapView;
	private List<ShopInfo> shops;
	private List<MaintainCombo2> summaries;// 套餐列表
	private Handler handler;

	@Override
	protected boolean onTap(int index) {
		PoiItem poiItem = super.getAllItem().get(index);
		if (poiItem != null) {
			Bundle extras = null;
			// A maintain id above zero marks a 4S shop item. Zero or below adds nothing, so extras
			// stays null unless a later branch applies.
			if (poiItem.getMaintainId() > 0) {
				// 表示去4s店
				extras = new Bundle();
				extras.putBoolean("4Sshop", true);
				extras.putString("maintainId", "" + poiItem.getMaintainId());
			}
			// Each branch makes a fresh Bundle. For an item with both a maintain id and driver
			// info, only the driver fields are sent.
			if (poiItem.getDriverInfo() != null) {
				Log.d("driverInfo", "foursshopover");
				DriverInfo driverInfo = poiItem.getDriverInfo();
				extras = new Bundle();
				extras.putBoolean("aidaijiamap", true);
				extras.putString("photo", driverInfo.photo);
				extras.putString("name", driverInfo.name);
				extras.putString("status", driverInfo.status);
				// Numeric driver fields go through String.valueOf, so the receiver reads them with
				// getString.
				extras.putString("goodrate", String.valueOf(driverInfo.goodRate));
				extras.putString("jiguan", driverInfo.nativePlace);
				extras.putString("certif", driverInfo.certificate);
				extras.putString("jialin", String.valueOf(driverInfo.drivingYears));
				extras.putString("cishu", String.valueOf(driverInfo.serviceCount));
				extras.putString("juli", String.valueOf(driverInfo.distance));
				extras.putString("uid", String.valueOf(driverInfo.uid));
				extras.putString("phone", driverInfo.phone);
			}
			// A route item replaces any earlier Bundle. Each value is whatever routeMap returns
			// for that key, and mode is fixed to driving.
			if (poiItem.getRouteMap() != null) {
				Map<String, String> routeMap = poiItem.getRouteMap();
				extras = new Bundle();
				extras.putString("origin", routeMap.get("origin"));
				extras.putString("originlat", routeMap.get("originlat"));
				extras.putString("originlng", routeMap.get("originlng"));
				extras.putString("destinationlat",
						routeMap.get("destinationlat"));
				extras.putString("destinationlng",
						routeMap.get("destinationlng"));
				extras.putString("destination", routeMap.get("destination"));
				extras.putString("mode", "driving");
				extras.putString("title", routeMap.get("title"));
				extras.putString("content", routeMap.get("content"));
			}

			Log.d("driverInfo", "handler:" + handler);
			if (handler != null) {
				// message.obj is null when no branch matched, so the handler still gets a message
				// for a plain marker.
				Message message = Message.obtain();
				message.obj = extras;
				handler.sendMessage(message);
			}

		}
		return true;

	}

	public List<ShopInfo> getShops() {
		return shops;
	}

	public void setShops(List<ShopInfo> shops) {
		this.shops = shops;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public List<MaintainCombo2> getSummaries() {
		return summaries;
	}

	public void setSummaries(List<MaintainCombo2> summaries) {
		this.summaries = summaries;
	}

}
