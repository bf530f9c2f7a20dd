/*
 * Abstract fragment base that builds an image loader of a caller-chosen size, with a cache named
 * thumbs, and drives it from the lifecycle. onResume clears exit-early, onPause sets it and
 * flushes the cache, and onDestroy closes the cache. Each hook does nothing until initImageLoader
 * has run.
 */
package com.dorlera.caronline.base;

import android.support.v4.app.Fragment;

import com.dorlera.caronline.imageutil.ImageCache;
import com.dorlera.caronline.imageutil.ImageLoader;

public abstract class ImageLoadFragment extends Fragment {
	
	public ImageLoader imageLoader;
	
	public void initImageLoader(int imageSize) {
		final ImageCache.CacheConfig cacheParams = new ImageCache.CacheConfig(getActivity(), "thumbs");
		cacheParams.setMemCacheSizePercent(0.25f);

		imageLoader = new ImageLoader(getActivity(), imageSize);
		imageLoader.addImageCache(cacheParams);
	}

	@Override
	public void onResume() {
		super.onResume();
		if(imageLoader != null){
			imageLoader.setExitTasksEarly(false);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		if(imageLoader != null){
			imageLoader.setPauseWork(false);
			imageLoader.setExitTasksEarly(true);
			imageLoader.flushCache();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(imageLoader != null){
			imageLoader.closeCache();
		}
	}
}
