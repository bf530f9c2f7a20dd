// Stand-in for the Baidu Location SDK's LocationClient (com.baidu.location), a device (GPS/cell positioning):
// reports the place named by the app's src/main/assets/settings.properties (location.* keys) to the registered
// listeners, posted on the main looper, once per start() or requestLocation().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener))
            listeners.add(listener);
    }

    /**
     * The option is kept but never read, so scanSpan brings no repeated fixes and openGps changes
     * nothing, unlike Baidu's client.
     */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        deliver();
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    /** 0 when a fix is on its way, 1 when the client is not started. */
    public int requestLocation() {
        if (!started)
            return 1;
        deliver();
        return 0;
    }

    private void deliver() {
        final BDLocation location = readSettings();
        // With no usable settings the listeners hear nothing, whereas Baidu's client reports a
        // failed fix to them.
        if (location == null)
            return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started)
                    return;
                for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
                    l.onReceiveLocation(location);
            }
        });
    }

    private BDLocation readSettings() {
        Properties p = new Properties();
        try (InputStream in = context.getAssets().open("settings.properties")) {
            p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w("LocationClient", "no settings.properties, no location", e);
            return null;
        }
        String lat = p.getProperty("location.latitude");
        String lng = p.getProperty("location.longitude");
        if (lat == null || lng == null) {
            Log.w("LocationClient", "settings.properties names no location.latitude/longitude");
            return null;
        }
        BDLocation location = new BDLocation();
        location.latitude = Double.parseDouble(lat.trim());
        location.longitude = Double.parseDouble(lng.trim());
        location.province = p.getProperty("location.province");
        location.city = p.getProperty("location.city");
        location.district = p.getProperty("location.district");
        location.street = p.getProperty("location.street");
        location.streetNumber = p.getProperty("location.streetNumber");
        location.addrStr = p.getProperty("location.address");
        return location;
    }
}
