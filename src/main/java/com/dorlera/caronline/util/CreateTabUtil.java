/*
 * Builds one tab label view by inflating the shared tab layout and writing the given title into
 * its text field.
 */
package com.dorlera.caronline.util;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;

/**
 *
 * 创建tab选项卡的View
 *
 */
public class CreateTabUtil {

    /**
     * Each call inflates a new parentless view from the application context, so every tab gets its
     * own view.
     */
    public static View createTabView(String tabTitle){
        View view = LayoutInflater.from(MyApplication.appContext).inflate(R.layout.basicsmaintain_tab, null);
        ((TextView)view.findViewById(R.id.basics_tabs)).setText(tabTitle);
        return view;
    }
}
