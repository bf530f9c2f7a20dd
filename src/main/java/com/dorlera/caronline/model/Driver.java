/*
 * Maps a driver JSON object onto public fields, and a JSON array onto a list of drivers. The keys
 * uid, jialin, cishu, xinji and goodrate are read as ints with AppUtils.getInt. Every other key,
 * including lng and lat, is kept as the string received.
 */
package com.dorlera.caronline.model;

import java.util.ArrayList;
import java.util.List;

import com.dorlera.caronline.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Driver extends BaseResponse {

    private static final long serialVersionUID = 1L;
    private static String logTag = "driverInfo";

    public int uid;
    public String name;
    public String phone;
    public String pic;
    public int jialin;
    public int cishu;
    public int xinji;
    public String state;
    public String juli;
    public String jiguan;
    public String idcode;
    public String lng;
    public String lat;
    public int goodrate;

    /**
     * Each key is spelled exactly like its field, so adding a field means adding one matching
     * getString or getInt line with the same key.
     */
    public static Driver fromJson(JSONObject json) {
        Driver driver = new Driver();
        driver.uid = AppUtils.getInt(json, "uid");
        driver.name = AppUtils.getString(json, "name");
        driver.phone = AppUtils.getString(json, "phone");
        driver.pic = AppUtils.getString(json, "pic");
        driver.jialin = AppUtils.getInt(json, "jialin");
        driver.cishu = AppUtils.getInt(json, "cishu");
        driver.xinji = AppUtils.getInt(json, "xinji");
        driver.state = AppUtils.getString(json, "state");
        driver.juli = AppUtils.getString(json, "juli");
        driver.jiguan = AppUtils.getString(json, "jiguan");
        driver.idcode = AppUtils.getString(json, "idcode");
        driver.lng = AppUtils.getString(json, "lng");
        driver.lat = AppUtils.getString(json, "lat");
        driver.goodrate = AppUtils.getInt(json, "goodrate");
        return driver;
    }

    /**
     * Entries are parsed in array order. A JSONException on one entry ends the loop, and the list
     * holds only the drivers read before it. A null array is not checked.
     */
    public static List<Driver> fromJsonArray(JSONArray array) {
        List<Driver> drivers = new ArrayList<Driver>();
        try {
            for (int i = 0; i < array.length(); i++) {
                drivers.add(fromJson(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return drivers;
    }

}
