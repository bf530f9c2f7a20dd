// Stand-in for the Baidu Map SDK's PoiSearch (com.baidu.mapapi.search.poi), whose real work happens on Baidu's
// servers: this one searches the POI file it ships (pois.json beside it) by keyword (a substring of the name or
// keywords), city and radius, and answers on the main looper.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    private static List<JSONObject> pois;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        final LatLng centre = option.location;
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        // A null centre yields an empty not-found result, whereas Baidu's search throws when the
        // location is missing.
        if (centre != null) {
            for (JSONObject poi : pois()) {
                PoiInfo info = toInfo(poi);
                if (matches(poi, option.keyword) && distance(centre, info.location) <= option.radius)
                    found.add(info);
            }
        }
        Collections.sort(found, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(distance(centre, a.location), distance(centre, b.location));
            }
        });
        deliver(found, option.pageCapacity);
        return true;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        for (JSONObject poi : pois()) {
            PoiInfo info = toInfo(poi);
            if (matches(poi, option.keyword) && sameCity(info.city, option.city))
                found.add(info);
        }
        deliver(found, option.pageCapacity);
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private void deliver(List<PoiInfo> found, int pageCapacity) {
        // The result is always the first page, because these stub options have no pageNum, which
        // Baidu's options use to fetch later pages.
        int pageSize = Math.max(0, Math.min(pageCapacity, found.size()));
        final PoiResult result = new PoiResult(new ArrayList<PoiInfo>(found.subList(0, pageSize)), found.size());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onGetPoiResult(result);
            }
        });
    }

    private static boolean matches(JSONObject poi, String keyword) {
        // A null keyword matches nothing, so the search answers not-found, whereas Baidu's SDK
        // throws when the keyword is null.
        if (keyword == null || keyword.trim().isEmpty())
            return false;
        String k = keyword.trim();
        return poi.optString("name").contains(k) || poi.optString("keywords").contains(k);
    }

    /** "北京" and "北京市" name the same city. */
    private static boolean sameCity(String poiCity, String city) {
        if (city == null || city.isEmpty() || poiCity == null)
            return false;
        return poiCity.startsWith(city) || city.startsWith(poiCity);
    }

    private static PoiInfo toInfo(JSONObject poi) {
        PoiInfo info = new PoiInfo();
        info.name = poi.optString("name");
        info.address = poi.optString("address");
        info.city = poi.optString("city");
        info.location = new LatLng(poi.optDouble("lat"), poi.optDouble("lng"));
        return info;
    }

    /** Great-circle distance in metres (haversine). */
    static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    private static synchronized List<JSONObject> pois() {
        if (pois == null) {
            try (InputStream in = PoiSearch.class.getResourceAsStream("pois.json")) {
                if (in == null)
                    throw new IllegalStateException("pois.json is not on the class path");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) != -1; )
                    out.write(buf, 0, n);
                JSONArray array = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
                List<JSONObject> list = new ArrayList<JSONObject>();
                for (int i = 0; i < array.length(); i++)
                    list.add(array.getJSONObject(i));
                pois = list;
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("cannot read pois.json", e);
            }
        }
        return pois;
    }
}
