/*
 * Receives the driver list task's result for DriveActivity. New drivers are appended to the
 * activity's drivers and pendingDrivers. A driver saved in preferences under "driverInfo", as a
 * Base64 string holding a serialized map, is then rebuilt and merged with any matching fresh
 * entry. The adapter gets a list whose head holds that driver between two null rows, and a photo
 * load starts for each non-null row.
 */
package com.dorlera.caronline.activity;

import android.widget.ImageView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.Driver;
import com.dorlera.caronline.util.AppUtils;
import com.dorlera.caronline.util.base64.Base64Codec;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.List;
import java.util.Map;

/**
 * Loads drivers, puts the cached driver from preferences at the top, and refreshes the list.
 */
class DriverListCallback implements BaseAsyncTask.ResultListener {

    DriverListCallback(DriveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String s)
    {
        // The loading dialog is created only while loaded is true; DriveReloadTask clears that
        // flag, so a pull refresh shows no dialog.
        if(activity.loaded)
        {
            activity.progressDialog = AppUtils.createLoadingDialog(activity.activity);
        }
    }

    @Override
    public void onResult(Object obj, Boolean success, String s)
    {
        if(activity.progressDialog != null)
        {
            activity.progressDialog.dismiss();
        }
        if(success.booleanValue())
        {
            List<Driver> list = (List)obj;
            if(list != null && list.size() > 0)
            {
                // Entries are added to the activity lists before the merge below changes this
                // list.
                activity.drivers.addAll(list);
                activity.pendingDrivers.addAll(list);
                String cachedDriverInfo = MyApplication.prefs.getString("driverInfo", null);
                if(cachedDriverInfo != null && cachedDriverInfo.length() > 0)
                {
                    // The stored string is decoded to bytes and read back with ObjectInputStream
                    // as a map from string keys to string values.
                    byte serializedDriver[] = Base64Codec.decodeToBytes(cachedDriverInfo);
                    ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(serializedDriver);
                    try
                    {
                        ObjectInputStream objectinputstream = new ObjectInputStream(bytearrayinputstream);
                        Map<String,String> map = (Map)objectinputstream.readObject();
                        Driver driver = new Driver();
                        driver.pic = (String)map.get("pic");
                        driver.name = (String)map.get("name");
                        // Numeric fields are stored as strings and parsed with Integer.valueOf; a
                        // missing or non-numeric value throws, and the catch below then skips the
                        // whole cached entry.
                        driver.jialin = Integer.valueOf((String)map.get("jialin"));
                        driver.cishu = Integer.valueOf((String)map.get("chishu"));
                        driver.goodrate = Integer.valueOf((String)map.get("goodrate"));
                        driver.phone = (String)map.get("phone");
                        driver.idcode = (String)map.get("idcode");
                        driver.juli = (String)map.get("juli");
                        driver.state = "\u7A7A\u95F2\u4E2D";
                        for(int i = 0; i < list.size(); i++)
                        {
                            // A fresh entry with the cached uid supplies the live distance,
                            // position and state, and is removed so the driver is not listed
                            // twice.
                            if(list.get(i).uid == Integer.valueOf((String)map.get("uid")).intValue())
                            {
                                driver.juli = list.get(i).juli;
                                driver.lat = list.get(i).lat;
                                driver.lng = list.get(i).lng;
                                driver.state = list.get(i).state;
                                list.remove(i);
                            }
                        }

                        // When no fresh entry matches, the fresh entries [A, B] become [null,
                        // cached, null, A, B].
                        list.add(0, null);
                        list.add(1, driver);
                        list.add(2, null);
                    }
                    catch(Exception exception)
                    {
                        // An unreadable cached driver entry is ignored
                    }
                }
            }
            // The list is checked again because it may be null or empty when nothing arrived; in
            // that case the toast is shown instead.
            if(list != null && list.size() > 0)
            {
                activity.driveAdapter.setList(list);
                for(int j = 0; j < list.size(); j++)
                {
                    // The cached driver is wrapped by null separator entries
                    if(list.get(j) == null)
                    {
                        continue;
                    }
                    ImageView imageview = new ImageView(activity.context);
                    // Each photo URL gets "?id=" plus the row index, so row 3 loads pic + "?id=3"
                    // and the same picture at two rows gives two distinct URLs.
                    StringBuilder stringbuilder = (new StringBuilder()).append(list.get(j).pic).append("?id=");
                    String index = String.valueOf(j);
                    activity.imageLoader.loadImage(stringbuilder.append(index).toString(), imageview);
                }

            } else
            {
                AppUtils.showToast(activity.context, "\u4EB2\uFF0C\u76EE\u524D\u6682\u65E0\u53F8\u673A\u4E3A\u4F60\u670D\u52A1\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5!");
            }
            // The refresh time is updated after any successful result, even when no drivers came
            // back.
            activity.updateRefreshTime();
        }
    }

    final DriveActivity activity;
}
