/*
 * Builds DriverRecord objects with five string fields from JSON, and logs each incoming array
 * before parsing it into a list.
 */
package com.dorlera.caronline.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import com.dorlera.caronline.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DriverRecord {

    public String uid;
    public String name;
    public String info;
    public String plState;
    public String addTime;

    public static DriverRecord fromJson(JSONObject json) {
        DriverRecord driverRecord = new DriverRecord();
        driverRecord.uid = AppUtils.getString(json, "uid");
        driverRecord.name = AppUtils.getString(json, "name");
        // Keys do not all match field names: "Info", "plstate" and "addtime" differ in case from
        // info, plState and addTime, so the exact spelling matters.
        driverRecord.info = AppUtils.getString(json, "Info");
        driverRecord.plState = AppUtils.getString(json, "plstate");
        driverRecord.addTime = AppUtils.getString(json, "addtime");
        return driverRecord;
    }

    public static List<DriverRecord> fromJsonArray(JSONArray array) {
        List<DriverRecord> records = new ArrayList<DriverRecord>();
        // The whole array is logged under the "driverInfo" tag before the try block, so a null
        // array throws here instead of being caught.
        Log.d("driverInfo", array.toString());
        try {
            for (int i = 0; i < array.length(); i++) {
                records.add(fromJson(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return records;
    }

}
