// Stand-in for the Baidu Map SDK's BitmapDescriptor (com.baidu.mapapi.map): an icon image; nothing draws it.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

public final class BitmapDescriptor {

    final Bitmap bitmap;
    final View view;

    BitmapDescriptor(Bitmap bitmap, View view) {
        this.bitmap = bitmap;
        this.view = view;
    }
}
