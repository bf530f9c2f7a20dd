/*
 * Gives a ViewPager one ImageView per URL in the list passed to setImageUrls, loading each image
 * through an ImageLoader backed by a "thumbs" cache. Pages are added to the pager when
 * instantiated and removed when destroyed. getCount reads the URL list directly, so setImageUrls
 * must be called before the pager asks for its count.
 */
package com.dorlera.caronline.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.imageutil.ImageCache;
import com.dorlera.caronline.imageutil.ImageLoader;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    private ImageLoader imageLoader;
    private List<String>     imageUrls;

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;

    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is its own key object, so a view matches a key only when they are the same
        // instance.
        return view == (View) object;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ImageView imageView = new ImageView(MyApplication.appContext);
        // A new loader and cache config are built for every page, with a requested size of 400,
        // and each one replaces the one in the field.
        initImageLoader(400);
        String url = imageUrls.get(position);
        imageLoader.displayImage(url, imageView);
        ((ViewPager) container).addView(imageView, 0);
        return imageView;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);

    }

    public void initImageLoader(int imageSize) {
        ImageCache.CacheConfig config = new ImageCache.CacheConfig(MyApplication.appContext, "thumbs");
        config.setMemCacheSizePercent(0.25f);
        imageLoader = new ImageLoader(MyApplication.appContext, imageSize);
        imageLoader.setCacheConfig(config);
    }

}
