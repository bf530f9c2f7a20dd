/*
 * Handles the violation query result for DBActivity. A map with a "list" and a non-negative
 * "errorcode" opens IllegalPaymentActivity. That screen gets the list, the optional message,
 * "hphm", and the "ordermap" wrapped in a ParamsHolder. Any other non-null map falls back to
 * DBActivity.openWzQuery, while a failed task or a null map does nothing after the dialog closes.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;

import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ParamsHolder;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

class IllegalPaymentCallback implements BaseAsyncTask.ResultListener {

    IllegalPaymentCallback(DBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String s)
    {
        activity.showProgressDialog();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(Object obj, Boolean boolean1, String s)
    {
        activity.dismissProgressDialog();
        if(!boolean1.booleanValue())
        {
            return;
        }
        Object obj1 = (Map)obj;
        if(obj1 != null)
        {
            List<Map<String,String>> arraylist = (List)((Map<?,?>)obj1).get("list");
            // i stays -1 when the list or errorcode is missing, which forces the fallback.
            // Errorcode "0" gives 0 and opens payment, while "-1" goes to openWzQuery.
            int i = -1;
            if(arraylist != null)
            {
                if(((Map<?,?>)obj1).get("errorcode") == null)
                {
                    i = -1;
                } else
                {
                    // errorcode may be of any type, since its toString is parsed; a non-numeric
                    // value throws NumberFormatException.
                    i = Integer.valueOf(((Map<?,?>)obj1).get("errorcode").toString()).intValue();
                }
            }
            if(arraylist != null && i >= 0)
            {
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) arraylist);
                if(((Map<?,?>)obj1).get("message") != null)
                {
                    bundle.putString("message", ((Map<?,?>)obj1).get("message").toString());
                }
                bundle.putString("hphm", ((Map<?,?>)obj1).get("hphm").toString());
                Map<String,String> map1 = (Map<String,String>)((Map<?,?>)obj1).get("ordermap");
                // ParamsHolder lets the order map travel in the bundle as a single Serializable.
                ParamsHolder paramsholder = new ParamsHolder();
                paramsholder.setParams(map1);
                bundle.putSerializable("ordermap", paramsholder);
                activity.startActivityWithAnim(IllegalPaymentActivity.class, bundle);
            } else
            {
                activity.openWzQuery();
            }
        }
    }

    final DBActivity activity;
}
