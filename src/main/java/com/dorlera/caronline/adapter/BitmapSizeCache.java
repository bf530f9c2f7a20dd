/*
 * LRU bitmap cache for the recommendations adapter whose capacity is counted in bytes of pixel
 * data rather than in number of entries.
 */
package com.dorlera.caronline.adapter;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapSizeCache extends LruCache<String, Bitmap> {
    final TodayRecommendedAdapter adapter;

    public BitmapSizeCache(TodayRecommendedAdapter todayrecommendedadapter, int maxSize)
    {
        super(maxSize);
        adapter = todayrecommendedadapter;
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap)
    {
        return bitmapSize(key, bitmap);
    }

    public int bitmapSize(String key, Bitmap bitmap)
    {
        // Weight is bytes per row times the number of rows; e.g. a bitmap 100 pixels high with
        // 400-byte rows counts 40,000 against the byte budget.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
