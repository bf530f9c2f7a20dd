/*
 * Contract for the image artifact, which loads images by URL into views. It caches images in
 * memory and on disk and controls downloads while a list scrolls.
 */
package com.alibaba.doraemon.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

public interface ImageMagician {
    /**
     * Name to pass to Doraemon.getArtifact. It must match the name part of the manifest metadata
     * key that registers the image fetcher.
     */
    public static final String IMAGE_ARTIFACT = "IMAGE";

    /**
     * 将图片填充到缓存中去
     */
    public void fillImage2Cache(final Bitmap asyncImage, final byte[] localImageFile, final String url,
                                final String redoUrl);

    /**
     * 清理内存 cache
     */
    public void clearMemoryCache();

    /**
     * 清理当前下载的某张图片
     */
    public void removeImageDiskCache(final String url);



    /**
     * 对listview设置下载图片的控制流
     * </p>
     * 如果是快速滑动，则暂停下载, 缓慢滚动列表时，则开始下载图片
     */
    public void setFastScrollEnabled(AbsListView listView, boolean fastScrollEnabled);

    public void setImageDrawable(ImageView imageView, String url, AbsListView listView);

    public void setImageBackground(View view, String url, AbsListView listView);

    public void setRequestListener(Context context, RequestListener listener);

    public void setUrlParser(Context context, UrlParser urlParser);

    /**
     * 设置自定义解码器
     */
    public void setDecoder(Context context, ImageDecoder decoder);

    /**
     * Takes the same pair of URLs, imgUrl and redoUrl, as fillImage2Cache takes as url and
     * redoUrl.
     */
    public void preDownloadImage(String imgUrl, String redoUrl);
}
