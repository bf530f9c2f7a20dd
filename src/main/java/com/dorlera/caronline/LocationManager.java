/*
 * Lazily created singleton around the Baidu LocationClient. startLocation stops any running
 * client, builds a new one with GPS on, full address data and bd09ll coordinates, attaches the
 * shared inner listener and starts it. Each non-null fix then goes to the callback passed in most
 * recently.
 */
package com.dorlera.caronline;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationManager {

	private static LocationManager instance;
	/**
	 * One listener instance is registered on every client this class creates, so fixes always
	 * route through the current callback field.
	 */
	private LocationListenerImpl locationListener = new LocationListenerImpl();
	private LocationClient client;
	private LocationCallback callback;
	private int scanSpan = 0;

	public static LocationManager getInstance() {
		if (instance == null)
			instance = new LocationManager();

		return instance;
	}

	public void startLocation(LocationCallback callback) {
		// Stops the earlier client before a new one replaces it in the field.
		if (client != null) {
			client.stop();
		}
		client = new LocationClient(MyApplication.appContext);
		
		// Replacing the callback means an earlier caller receives no further fixes.
		this.callback = callback;
		this.client = new LocationClient(MyApplication.appContext);
		client.registerLocationListener(locationListener);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all"); // 返回的定位结果包含地址信息
		option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
		option.setScanSpan(0); // 设置发起定位请求的间隔时间
		client.setLocOption(option);

		client.start();
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	/**
	 * startLocation must have run first, because client is null until then.
	 */
	public void requestLocation() {
		client.requestLocation();
	}

	public void stopLocation() {
		if (client != null)
			client.stop();
	}

	public interface LocationCallback {
		public void onLocation(BDLocation bdLoaction);
	}

	class LocationListenerImpl implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation bdLoaction) {
			// Null fixes are dropped, and so are fixes that arrive before any callback is set.
			if (bdLoaction != null && callback != null) {
				callback.onLocation(bdLoaction);
			}
		}
	}
}
