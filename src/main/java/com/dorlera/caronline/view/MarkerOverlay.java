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
		// index refers to the list returned by getAllItem().
		PoiItem poiItem = super.getAllItem().get(index);
		if (poiItem != null) {
			Bundle localBundle = null;
			// The three checks run in order and each one replaces the bundle. So a route map wins
			// over driver info, which wins over maintainId. If none applies, the message carries a
			// null obj.
			if (poiItem.getMaintainId() > 0) {
				// 表示去4s店
				localBundle = new Bundle();
				localBundle.putBoolean("4Sshop", true);
				// maintainId is sent as a String.
				localBundle.putString("maintainId", "" + poiItem.getMaintainId());
			}
			if (poiItem.getDriverInfo() != null) {
				Log.d("driverInfo", "foursshopover");
				DriverInfo driverInfo = poiItem.getDriverInfo();
				localBundle = new Bundle();
				localBundle.putBoolean("aidaijiamap", true);
				localBundle.putString("photo", driverInfo.photo);
				localBundle.putString("name", driverInfo.name);
				localBundle.putString("status", driverInfo.status);
				// Numeric driver fields are converted to String, so the receiver reads every value
				// with getString.
				localBundle.putString("goodrate", String.valueOf(driverInfo.goodRate));
				localBundle.putString("jiguan", driverInfo.nativePlace);
				localBundle.putString("certif", driverInfo.certificate);
				localBundle.putString("jialin", String.valueOf(driverInfo.drivingYears));
				localBundle.putString("cishu", String.valueOf(driverInfo.serviceCount));
				localBundle.putString("juli", String.valueOf(driverInfo.distance));
				localBundle.putString("uid", String.valueOf(driverInfo.uid));
				localBundle.putString("phone", driverInfo.phone);
			}
			if (poiItem.getRouteMap() != null) {
				Map<String, String> routeMap = poiItem.getRouteMap();
				localBundle = new Bundle();
				// A key missing from routeMap puts null into the bundle.
				localBundle.putString("origin", routeMap.get("origin"));
				localBundle.putString("originlat", routeMap.get("originlat"));
				localBundle.putString("originlng", routeMap.get("originlng"));
				localBundle.putString("destinationlat",
						routeMap.get("destinationlat"));
				localBundle.putString("destinationlng",
						routeMap.get("destinationlng"));
				localBundle.putString("destination", routeMap.get("destination"));
				// The mode is always "driving".
				localBundle.putString("mode", "driving");
				localBundle.putString("title", routeMap.get("title"));
				localBundle.putString("content", routeMap.get("content"));
			}

			Log.d("driverInfo", "handler:" + handler);
			if (handler != null) {
				// The message's what is left at 0. Receivers tell the kind apart by the bundle
				// keys "4Sshop", "aidaijiamap" or "origin".
				Message localMessage = Message.obtain();
				localMessage.obj = localBundle;
				handler.sendMessage(localMessage);
			}

		}
		// Always returns true, so the tap counts as handled even without an item or a handler.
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
