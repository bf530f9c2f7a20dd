/*
 * Gives a fragment an optional image loader and keeps it in step with the lifecycle.
 * initImageLoader must be called for any of this to act; until then imageLoader is null and the
 * three lifecycle hooks skip it.
 */
package com.dorlera.caronline.base;

import com.dorlera.caronline.imageutil.ImageCache;
import com.dorlera.caronline.imageutil.ImageLoader;

public class ImageFragment extends android.support.v4.app.e {
	
	public ImageLoader imageLoader;
	
	public void initImageLoader() {
		final ImageCache.CacheConfig cacheParams = new ImageCache.CacheConfig(getActivity(), "thumbs");
		cacheParams.setMemCacheSizePercent(0.25f);

		// The image size is fixed at 100 here, unlike ImageLoadFragment, where callers pass it in.
		imageLoader = new ImageLoader(getActivity(), 100);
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
