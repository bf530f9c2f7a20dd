/*
 * Runs when the call button in the confirmation dialog is pressed. It closes the dialog, saves the
 * chosen driver's details to shared preferences and then dials the driver's phone.
 */
package com.dorlera.caronline.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.util.AppUtils;
import com.dorlera.caronline.util.base64.Base64Codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

class CallConfirmOkListener implements View.OnClickListener {
    final CallConfirmClickListener owner;

    CallConfirmOkListener(CallConfirmClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.dialog.dismiss();
        // Several map keys differ from the intent extras they are read from: "pic" comes from
        // "photo", "chishu" from "cishu" and "idcode" from "certif".
        Map<String, String> driverInfo = new HashMap<String, String>();
        driverInfo.put("uid", owner.activity.intent.getStringExtra("uid"));
        driverInfo.put("pic", owner.activity.intent.getStringExtra("photo"));
        driverInfo.put("name", owner.activity.intent.getStringExtra("name"));
        driverInfo.put("jialin", owner.activity.intent.getStringExtra("jialin"));
        driverInfo.put("chishu", owner.activity.intent.getStringExtra("cishu"));
        driverInfo.put("goodrate", owner.activity.intent.getStringExtra("goodrate"));
        driverInfo.put("juli", owner.activity.intent.getStringExtra("juli"));
        driverInfo.put("phone", owner.activity.intent.getStringExtra("phone"));
        driverInfo.put("idcode", owner.activity.intent.getStringExtra("certif"));
        // The map is stored through Java serialization and Base64 text because SharedPreferences
        // only holds primitives and strings; whoever reads "driverInfo" must decode it and
        // deserialize it as a HashMap.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        // If writing throws an IOException it is ignored, and whatever bytes reached baos are
        // encoded and stored anyway.
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(driverInfo);
        } catch (IOException e) {
        }
        String base64Info = new String(Base64Codec.encodeToCharArray(baos.toByteArray()));
        SharedPreferences.Editor editor = MyApplication.prefs.edit();
        editor.putString("driverInfo", base64Info);
        // commit() writes synchronously, so the record is saved before the dialer takes over.
        editor.commit();
        AppUtils.callPhone(owner.activity.activity, owner.activity.intent.getStringExtra("phone"));
    }
}
