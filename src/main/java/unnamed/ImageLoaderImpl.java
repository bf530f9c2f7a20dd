/*
 * Loads images from URLs into ImageView drawables or view backgrounds on the main thread. It tries
 * three sources in turn: decoded drawables in memory, raw bytes kept in memory (decoded again on
 * the spot), and finally a disk-cached request whose response ResponseHandler decodes and posts to
 * a main-looper handler for ResultHandler to apply. Each view keeps its current key and its
 * current request or TrackedDrawable in view tags, and pendingViews groups every view waiting on
 * one key so a single request serves them all. Requests join groups keyed by activity or list
 * view, so lifecycle callbacks and list scrolling can pause, resume or cancel them together.
 * Per-activity parsers, decoders and listeners override the defaults and are dropped when their
 * activity is destroyed.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.cache.Cache;
import com.alibaba.doraemon.image.ImageDecoder;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.image.RequestListener;
import com.alibaba.doraemon.image.UrlParser;
import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompat;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.request.ResponseReceiver;
import com.alibaba.doraemon.utils.CommonUtils;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressLint("NewApi")
public class ImageLoaderImpl extends ActivityLifecycleCallbacksCompat implements ImageMagician {

	/**
	 * Set in onActivityResumed; ResultHandler only hands a cached drawable to views whose context
	 * is this activity and passes null for the rest.
	 */
	private Activity activity; //the current resumed activity

	/**
	 * Holds decoded drawables and, per key, an optional entry of raw bytes plus extension that
	 * applyImage can decode again without a request.
	 */
	private MemoryCache memoryCache;

	private Handler handler;

	/**
	 * Set as the cache client on every request this class starts.
	 */
	private ImageCacheClient diskCache;

	/**
	 * One receiver shared by all requests; it converts each finished response into a message for
	 * handler.
	 */
	private ResponseHandler responseReceiver;

	private Resources resources;

	/**
	 * Holds listViewKey strings of list views flagged through setFastScrollEnabled; applyImage
	 * passes membership as the fast-scroll flag to memoryCache.hasCachedData.
	 */
	private List<String> fastScrollKeys = new ArrayList<String>(); // a list use string to identify a view

	private UrlParser defaultUrlParser = new UrlKeyParser(); //default url parser

	private Map<String, UrlParser> urlParsers = new HashMap<String, UrlParser>();//each activiy may has it's own urlparser

	private ImageDecoder defaultDecoder = new BitmapImageDecoder();//default image decoder

	private Map<String, ImageDecoder> decoders = new HashMap<String, ImageDecoder>(); //each activity may has it's own decoder

	/**
	 * Maps an activity's contextKey to the listViewKey of every list view whose scroll listener
	 * was wrapped, so lifecycle callbacks can pause, resume or cancel those request groups along
	 * with the activity's own group.
	 */
	private Map<String, List<String>> activityRequestGroups = new HashMap<String, List<String>>();

	/**
	 * Views that received an observer tag, keyed by contextKey of their context; lifecycle
	 * callbacks and reportLeaks walk these lists.
	 */
	private Map<String, List<View>> activityViews = new HashMap<String, List<View>>();

	/**
	 * A non-null list under a cache key means a request for that key is in flight and these views
	 * wait for it; ResultHandler removes the entry on completion, and releaseTag removes it once
	 * the last view leaves.
	 */
	private Map<String, List<View>> pendingViews = new HashMap<String, List<View>>();

	/**
	 * Requests started by preDownloadImage, by cache key; applyImage removes and adopts one
	 * instead of starting a second request for the same key.
	 */
	private Map<String, Request> pendingRequests = new HashMap<String, Request>();

	/**
	 * Reflective handle to the list view's private scroll-listener field, or null when it could
	 * not be found, in which case no scroll listener is ever wrapped.
	 */
	private Field scrollListenerField;

	private Map<String, RequestListener> requestListeners = new HashMap<String, RequestListener>(); //each activity may has it's own request listener

	private RequestListener defaultRequestListener = new EmptyRequestListener(this); //default request listener

	/**
	 * Registers this object for activity lifecycle callbacks through the LIFECYCLE artifact, so
	 * every activity's resume, stop and destroy reach the methods below.
	 */
	public ImageLoaderImpl(Context context) {
		ActivityLifecycleCallbacksCompat callback = (ActivityLifecycleCallbacksCompat) this;
		((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).registerActivityLifecycleCallbacks(callback);
		memoryCache = new MemoryCache(context);
		memoryCache.setMemoryWatcher(new MemoryListener());
		// Bound to the main looper so ResultHandler updates views on the UI thread whatever thread
		// ResponseHandler is called on.
		handler = new Handler(Looper.getMainLooper(), new ResultHandler());
		diskCache = new ImageCacheClient();
		responseReceiver = new ResponseHandler();
		resources = context.getResources();
		try {
			// The existing listener is read through this field so ScrollListenerWrapper can
			// forward to it instead of replacing it.
			scrollListenerField = (Field) AbsListView.class.getDeclaredField("mOnScrollListener");
			if (scrollListenerField == null) {
				// Fallback scan over the declared fields; if several match, the last one matched
				// wins.
				Field[] fields = AbsListView.class.getDeclaredFields();
				for (Field field : fields) {
					if (field.getType().isAssignableFrom(AbsListView.OnScrollListener.class)) {
						scrollListenerField = field;
					}
				}
			}
			// Without the field, scroll-based pausing of list requests is skipped, but images
			// still load.
			if (scrollListenerField == null) {
				Log.w("ImageMagicianImpl", "ImageMagician can not listen listview's scroll state and will loss the listview's performace feature");
			} else {
				// Needed because the field is not public; later reads in bindScrollListener rely
				// on it.
				scrollListenerField.setAccessible(true);
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setImageDrawable(ImageView imageView, String url, AbsListView listView) {
		applyImage(imageView, url, false, listView);
	}

	@Override
	public void setImageBackground(View view, String url, AbsListView listView) {
		applyImage(view, url, true, listView);
	}

	@Override
	public void setFastScrollEnabled(AbsListView absListView, boolean enabled) {
		if (absListView == null) {
			return;
		}
		// Keys are the list view's hash code as a string, and the contains check keeps one entry
		// per list view.
		String key = listViewKey(absListView);
		if (enabled) {
			if (!fastScrollKeys.contains(key)) {
				fastScrollKeys.add(key);
			}
		} else {
			fastScrollKeys.remove(key);
		}
	}

	@Override
	public void preDownloadImage(String url, String key) {

		// Returns without work when the key is already decoded in memory, has raw bytes in memory,
		// or is waiting in either pending map, so repeated calls start at most one request per
		// key.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
			return;
		}

		// Throws off the main thread, because the pending maps are plain HashMaps also changed by
		// ResultHandler on the main looper.
		CommonUtils.throwExceptionNotMainThread();

		//is in memory cache
		if (memoryCache.contains(key)) {
			return;
		} 

		//has cached data for this key
		if (memoryCache.hasCachedData(key, false)) {
			return;
		}

		//is in pendding
		if (pendingRequests.get(key) != null) {
			return;
		} 

		//is in pendding
		if (pendingViews.get(key) != null) {
			return;
		} 

		//now create a request to download url
		Request request = (Request) Doraemon.getArtifact("REQUEST");
		//save ths request to map
		pendingRequests.put(key, request);
		// No decoder tag is set here; applyImage sets it when it adopts this request, and
		// ResponseHandler only decodes when that tag is present.
		request.setCacheKey(key)
		.setTag(537920277, fileExtension(url))
		.setCacheClient(diskCache).setRequestUrl(url)
		.setPriority(Priority.LOW)
		.setResponseReceiver(responseReceiver)
		.setRequestListener(new ThreadedRequestListener(this));
		request.start();
	}

	@Override
	public void removeImageDiskCache(String key) {
		//remove disk cache
		((Cache) Doraemon.getArtifact("IMAGECACHE")).remove(key);
	}

	@Override
	public void clearMemoryCache() {
		memoryCache.clear();
	}

	/**
	 * Prefers the parser registered for the view's activity and falls back to the default; a null
	 * key is logged and makes applyImage return without changes.
	 */
	private String resolveKey(View view, String url) {
		String key = null;
		Context context = view.getContext();
		UrlParser parser = urlParsers.get(contextKey(context));
		if (parser != null) {
			key = parser.url2Key(view, url);
		} else {
			if (defaultUrlParser != null) {
				key = defaultUrlParser.url2Key(view, url);
			}
		}
		if (key == null) {
			Log.e("ImageMagicianImpl", "url 2 key result is null,urlparser: " + parser + " | " + defaultUrlParser);
		}
		return key;
	}

	@SuppressWarnings("deprecation")
	private void applyImage(View view, String url, boolean isBackground, AbsListView absListView) {

		// A null view is logged and ignored; a null url below is a cancel rather than an error.
		if (view == null) {
			Log.i("ImageMagicianImpl", "setImageDrawable has null param: " + url);
			return;
		} 

		Object trash = null;

		//is cancel request, will cancel request and release drawable
		if (url == null) {
			// Cancel path: clears the key tag and the request-or-drawable tag of the chosen slot
			// and the shown drawable, then releaseTag either releases the old TrackedDrawable or
			// detaches the view from its pending request, cancelling it when no other view waits.
			if (isBackground) {
				trash = view.getTag(428216579);
				//clear tags
				view.setTag(538052376, null);
				view.setTag(428216579, null);
				//clear background
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					view.setBackground(null);
				} else {
					view.setBackgroundDrawable(null);
				}
			} else {
				trash = view.getTag(427951653);

				//clear tags
				view.setTag(427951653, null);
				view.setTag(425070865, null);

				//clear image view's drawable
				if (view instanceof ImageView) {
					((ImageView) view).setImageDrawable(null);
				}
			}

			//release the old request or drawable
			releaseTag(trash, view);
			return;
		} 

		// Same main-thread rule as preDownloadImage, since the code below reads and changes the
		// shared maps.
		CommonUtils.throwExceptionNotMainThread();

		//now get the key of this url
		String key = resolveKey(view, url);

		//return is key is null
		if (key == null) {
			return;
		}

		// The background slot uses tag 538052376 for the key and 428216579 for the request or
		// drawable; the image slot uses 425070865 and 427951653.
		String tempUrlKey = null;

		Object tempTag = null;

		if (isBackground) {
			tempTag = view.getTag(428216579);
			tempUrlKey = (String) view.getTag(538052376);
		} else {
			tempUrlKey = (String) view.getTag(425070865);
			tempTag = view.getTag(427951653);
		}

		// If the slot already holds this key with a live drawable or an in-flight request, nothing
		// new is started; for example a list row rebound to the same url returns here.
		if (key.equals(tempUrlKey) && (tempTag instanceof TrackedDrawable || tempTag instanceof Request)) {
			//use cache drawable
			if (tempTag instanceof TrackedDrawable) {
				// Reattaches the tracked drawable only if the view currently shows something else,
				// such as after its drawable was replaced outside this class.
				if (tempTag != (isBackground ? view.getBackground() : ((ImageView) view).getDrawable())) {
					//check drawable equals
					if (isBackground) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							view.setBackground((TrackedDrawable) tempTag);
						} else {
							view.setBackgroundDrawable((TrackedDrawable) tempTag);
						}
					} else {
						((ImageView) view).setImageDrawable((TrackedDrawable) tempTag);
					}
				}
			}
			return;
		}

		//binding listener
		bindScrollListener(view, absListView);

		// bindScrollListener has just given the view its observer tag, which decides the request
		// group further down; the key tag is written before any loading so the same-key check
		// above works on the next call.
		if (isBackground) {
			view.setTag(538052376, key);
		} else {
			view.setTag(425070865, key);
		}

		// Memory hit: the drawable is wrapped and shown at once, with no request.
		BitmapDrawable bitmapDrawable = memoryCache.get(key);

		//is cache memory
		if (bitmapDrawable != null) {
			if (isBackground) {
				showBackgroundDrawable(bitmapDrawable, view, url, key);
			} else {
				showImageDrawable(bitmapDrawable, view, url, key);
			}
			return;
		} 

		// The observer tag is either the list view or the context set by bindScrollListener; only
		// a list view can be in fast-scroll mode.
		Object observer = view.getTag(425071122);
		boolean isFastScroll = false;
		//save some cpu cycle
		if (observer instanceof AbsListView) {
			//check is fast scoll
			isFastScroll = fastScrollKeys.contains(listViewKey((AbsListView) observer));
			if (Doraemon.getDebugMode()) {
				Log.i("ImageMagicianImpl", "  listview=" + listViewKey((AbsListView) observer) + "  listview isFastScroll=" + isFastScroll);
			}
		} 


		// Raw bytes in memory are decoded on this thread; the decoder is chosen from the view tag,
		// then the activity's decoder, then the default.
		if (memoryCache.hasCachedData(key, isFastScroll)) {
			//decode the cached data and put the result into memory cache
			MemoryCache.CacheEntry entry = memoryCache.getEntry(key);

			ImageDecoder decoder = (ImageDecoder) view.getTag(538183687);
			if (decoder == null) {
				decoder = decoders.get(contextKey(view.getContext()));
			}
			if (decoder == null) {
				decoder = defaultDecoder;
			}

			if (entry != null) {
				BitmapDrawable tempDrawable = decoder.decode(ReusableInputStream.fromStream(new ByteArrayInputStream(entry.data), entry.data.length), 
						resources, url, entry.extension, key);
				if (tempDrawable != null) {
					// The drawable is stored and read back so the view shows the instance the
					// cache holds; if the key appeared in the meantime or the read returns null,
					// the code falls through to the request path.
					if (!memoryCache.contains(key)) {
						memoryCache.put(key, tempDrawable, null);
						tempDrawable = memoryCache.get(key);
						if (tempDrawable != null) {
							if (isBackground) {
								showBackgroundDrawable(tempDrawable, view, url, key);
							} else {
								showImageDrawable(tempDrawable, view, url, key);
							}
							return;
						}
					}
				} 
			} 
		}

		// A null list means no request serves this key yet; otherwise this view joins the existing
		// request.
		List<View> views = pendingViews.get(key);

		Request request = null;

		if (views == null) {

			ImageDecoder decoder = (ImageDecoder) view.getTag(538183687);
			if (decoder == null) {
				decoder = decoders.get(contextKey(view.getContext()));
			}
			if (decoder == null) {
				decoder = defaultDecoder;
			}

			// Adopting a preloaded request gives it the decoder it lacked and puts it in this
			// view's group, so lifecycle pausing now covers it.
			request = pendingRequests.remove(key);

			if (request != null) {
				request.setTag(538183191, decoder);
				//binding to group
				if (observer instanceof Context) {
					request.addReqest2Group(contextKey((Context) observer));
				} else { //maybe is listview
					request.addReqest2Group(listViewKey((AbsListView) observer));
				}
			} else {
				//make a read disk cache request
				request = (Request) Doraemon.getArtifact("REQUEST");
				// New request: disk cache client, extension and decoder tags, low priority, shared
				// receiver, and a listener that reports progress and state.
				request.setCacheKey(key)
				.setTag(537920277, fileExtension(url))
				.setTag(538183191, decoder)
				.setCacheClient(diskCache).setRequestUrl(url)
				.setPriority(Priority.LOW)
				.setResponseReceiver(responseReceiver)
				.setRequestListener(new ImageRequestListener(this));

				//binding to group
				if (observer instanceof Context) {
					request.addReqest2Group(contextKey((Context) observer));
				} else { //maybe is listview
					request.addReqest2Group(listViewKey((AbsListView) observer));
				}

				request.start(); // start request

			} 

			// The empty list marks the key as in flight; the current view is added at the end.
			views = new ArrayList<View>();
			pendingViews.put(key, views);
		} else {
			// The first waiting view may hold the request in its background slot or its image
			// slot, so the background tag is used only when it is a Request for the same key.
			Object pendingTag = views.get(0).getTag(428216579);
			request = pendingTag instanceof Request ? (Request) pendingTag : null;
			if (request == null || !key.equals(request.getCacheKey())) {
				request = (Request) views.get(0).getTag(427951653);
			}
			//binding to group
			if (observer instanceof Context) {
				request.addReqest2Group(contextKey((Context) observer));
			} else { //maybe is listview
				request.addReqest2Group(listViewKey((AbsListView) observer));
			}
		}

		// Releasing the slot's previous drawable or request membership before storing the new
		// request keeps the old request from delivering to this view.
		if (isBackground) {
			trash = view.getTag(428216579);
			releaseTag(trash, view);
			view.setTag(428216579, request);
		} else {
			trash = view.getTag(427951653);
			releaseTag(trash, view);
			view.setTag(427951653, request);
		}

		// Checked so a view waits at most once in the list even when the call repeats.
		if (!views.contains(view)) {
			views.add(view);
		}
	}

	/**
	 * Reports progress to every view waiting on the request's key, through the view activity's
	 * listener or the default.
	 */
	void notifyProgress(Request request, int progress) {
		String key = request.getCacheKey();
		List<View> views = pendingViews.get(key);
		if (views != null) {
			for (View v : views) {
				//get request listener
				RequestListener rl = requestListeners.get(contextKey(v.getContext()));
				if (rl != null) {
					rl.onProgressListener(v, progress);
				} else {
					defaultRequestListener.onProgressListener(v, progress);
				}
			}
		}
	}

	/**
	 * Same fan-out as notifyProgress, for request state changes.
	 */
	final void notifyRequestState(Request request, int state) {
		String key = request.getCacheKey();
		List<View> views = pendingViews.get(key);
		if (views != null) {
			for (View v : views) {
				//get request listener
				RequestListener rl = requestListeners.get(contextKey(v.getContext()));
				if (rl != null) {
					rl.onRequestStateListener(v, state);
				} else {
					defaultRequestListener.onRequestStateListener(v, state);
				}
			}
		}
	}

	/**
	 * A TrackedDrawable is released; a Request loses this view, and when its list empties the
	 * pending entry is removed and the request is cancelled with false.
	 */
	private void releaseTag(Object tag, View view) {
		if (tag != null) {
			if (tag instanceof TrackedDrawable) {
				((TrackedDrawable) tag).release();
			} else if (tag instanceof Request) {
				List<View> views = pendingViews.get(((Request) tag).getCacheKey());
				if (views != null) {
					views.remove(view);
					if (views.size() == 0) {
						pendingViews.remove(((Request) tag).getCacheKey());
						//cacel request
						((Request) tag).cancel(false);
					} 
				}
			}
		}
	}

	/**
	 * Passing an application context replaces the default decoder; any other context registers a
	 * decoder for that activity, removed again in onActivityDestroyed.
	 */
	@Override
	public void setDecoder(Context context, ImageDecoder decoder) {
		if (context == null) {
			return;
		}
		if (decoder == null) {
			return;
		}
		CommonUtils.throwExceptionNotMainThread();
		if (context.getApplicationContext() == context) {
			defaultDecoder = decoder;
		} else {
			decoders.put(contextKey(context), decoder);
		}
	}

	/**
	 * Same scoping as setDecoder: application context sets the default listener, other contexts
	 * set a per-activity one.
	 */
	@Override
	public void setRequestListener(Context context, RequestListener requestListener) {
		if (context == null) {
			return;
		}
		if (requestListener == null) {
			return;
		}
		CommonUtils.throwExceptionNotMainThread();
		if (context.getApplicationContext() == context) {
			defaultRequestListener = requestListener;
		} else {
			requestListeners.put(contextKey(context), requestListener);
		}
	}


	/**
	 * Same scoping as setDecoder, for the parser resolveKey uses.
	 */
	@Override
	public void setUrlParser(Context context, UrlParser parser) {
		if (context == null) {
			return;
		}
		if (parser == null) {
			return;
		}
		CommonUtils.throwExceptionNotMainThread();
		if (context.getApplicationContext() == context) {
			defaultUrlParser = parser;
		} else {
			urlParsers.put(contextKey(context), parser);
		}
	}

	/**
	 * Wraps the list view's previous scroll listener, forwarding both callbacks to it before its
	 * own work.
	 */
	class ScrollListenerWrapper implements AbsListView.OnScrollListener {

		/**
		 * Updated on every scroll callback; the ScrollIdleTask built with this wrapper is given
		 * the wrapper itself.
		 */
		String scrollKey = null;
		private Runnable scrollRunnable =  new ScrollIdleTask(this);
		private AbsListView.OnScrollListener delegate;

		public ScrollListenerWrapper(AbsListView.OnScrollListener l) {
			this.delegate = l;
		}

		/**
		 * Each scroll event pauses this list view's request group, using a fresh request as a
		 * handle to the group, and pushes the idle task back to 50 ms after the latest event;
		 * removeCallbacks keeps only one pending task.
		 */
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (delegate != null) {
				delegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}

			scrollKey = listViewKey(view);

			//pause requests binding to listview
			Request requestInGroup = (Request) Doraemon.getArtifact("REQUEST");
			requestInGroup.addReqest2Group(scrollKey);
			requestInGroup.pauseGroupRequset();

			handler.removeCallbacks(scrollRunnable);

			handler.postDelayed(scrollRunnable, 50);

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (delegate != null) {
				delegate.onScrollStateChanged(view, scrollState);
			}
		}

	}

	/**
	 * The first call for a view fixes its observer: the list view if one is given, else the view's
	 * context, and records the view under its activity; later calls keep that observer even if
	 * another list view is passed.
	 */
	private void bindScrollListener(View view, AbsListView absListView) {
		Context context = view.getContext();
		Object observerObj = view.getTag(425071122);
		AbsListView listView = absListView;
		if (observerObj == null) {
			//save the observer to view
			if (listView != null) {
				observerObj = listView;
			} else {
				observerObj = context;
			}
			view.setTag(425071122, observerObj);
			//save the map
			String key = contextKey(context);
			List<View> views = activityViews.get(key);
			if (views == null) {
				views = new ArrayList<View>();
				activityViews.put(key, views);
			}
			views.add(view);
		}
		if (observerObj instanceof AbsListView) {
			AbsListView.OnScrollListener listener = null;
			if (scrollListenerField != null) {
				try {
					listener = (AbsListView.OnScrollListener) scrollListenerField.get(observerObj);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				// Wrapping happens only when the current listener is not already a wrapper, so
				// repeated binding never nests wrappers; the list view's key is then added to the
				// activity's groups.
				if (listener == null || !(listener instanceof ScrollListenerWrapper)) {    
					((AbsListView) observerObj).setOnScrollListener(new ScrollListenerWrapper(listener));

					String key = contextKey(context);
					List<String> listviews = activityRequestGroups.get(key);
					if (listviews == null) {
						listviews = new ArrayList<String>();
						activityRequestGroups.put(key, listviews);
					}
					String listViewKey = listViewKey((AbsListView) observerObj);
					if (!listviews.contains(listViewKey)) {
						listviews.add(listViewKey);
					}
				}
			}
		}
	}

	/**
	 * Class name followed by hash code, e.g. a MainActivity instance with hash 12345 gives its
	 * full class name ending in MainActivity12345; used for per-activity maps and request groups.
	 */
	private String contextKey(Context context) {
		return context.getClass().getName() + context.hashCode();
	}

	/**
	 * The list view's hash code as decimal text, used as its request-group name and fast-scroll
	 * key.
	 */
	private String listViewKey(AbsListView listView) {
		return String.valueOf(listView.hashCode());
	}

	protected Drawable getCachedDrawable(String key) {
		return memoryCache.get(key);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

	}

	@Override
	public void onActivityStarted(Activity activity) {

	}

	/**
	 * Records the resumed activity, redraws its hardware-accelerated views, then resumes request
	 * groups for its list views and for the activity itself.
	 */
	@Override
	public final void onActivityResumed(Activity activity) {
		this.activity = activity;
		String activityKey = contextKey(activity);

		//resume views
		List<View> views = activityViews.get(activityKey);
		if (views != null) {
			for (View view : views) {
				// isHardwareAccelerated exists only from API level 11, hence the version check.
				if (Build.VERSION.SDK_INT >= 11) {
					if(view.isHardwareAccelerated()) {
						view.invalidate();
					}
				}
			}
		}

		//resume gourp
		List<String> group = activityRequestGroups.get(activityKey);
		if (group != null) {
			for(String groupName : group) {
				Request requestInGroup = (Request) Doraemon.getArtifact("REQUEST");
				requestInGroup.addReqest2Group(groupName);
				//resume requests binding to listview
				requestInGroup.resumeGroupRequest();
			}
		}

		Request requestInGroup = (Request) Doraemon.getArtifact("REQUEST");
		requestInGroup.addReqest2Group(activityKey);
		//resume requests binding to activity
		requestInGroup.resumeGroupRequest();
	}

	@Override
	public void onActivityPaused(Activity activity) {

	}

	/**
	 * Stops every TrackedDrawable shown in this activity's views, in backgrounds and image
	 * drawables, then pauses the list-view groups and the activity group.
	 */
	@Override
	public final void onActivityStopped(Activity activity) {

		String activityKey = contextKey(activity);

		List<View> views = activityViews.get(activityKey);
		if (views != null) {
			for (View view : views) {
				Drawable drawable = view.getBackground();
				if (drawable != null) {
					if (drawable instanceof TrackedDrawable) {
						((TrackedDrawable) drawable).stop();
					}
				}
				if (view instanceof ImageView) {
					drawable = ((ImageView) view).getDrawable();
					if (drawable != null && drawable instanceof TrackedDrawable) {
						((TrackedDrawable) drawable).stop();
					}
				}
			}
		}


		List<String> group = activityRequestGroups.get(activityKey);
		if (group != null) {
			for(String groupName : group) {
				Request requestInGroup = (Request) Doraemon.getArtifact("REQUEST");
				requestInGroup.addReqest2Group(groupName);
				//pause requests binding to listview
				requestInGroup.pauseGroupRequset();
			}
		}

		Request requestInGroup = (Request) Doraemon.getArtifact("REQUEST");
		requestInGroup.addReqest2Group(activityKey);
		//pause requests binding to activity
		requestInGroup.pauseGroupRequset();
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

	}

	/**
	 * Drops the activity's overrides, releases and clears every tracked slot of its views, cancels
	 * its request groups with true, and forgets its groups and views.
	 */
	@Override
	public final void onActivityDestroyed(Activity activity) {
		String key = contextKey(activity);

		urlParsers.remove(key);

		decoders.remove(key);

		requestListeners.remove(key);

		//views
		List<View> views = activityViews.get(key);
		// Releasing before clearing detaches each view from pending requests, which cancels those
		// requests no other view waits on.
		if (views != null) {
			Object tag = null;
			for (View view : views) {
				//background
				tag = view.getTag(428216579);
				releaseTag(tag, view);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					view.setBackground(null);
				} else {
					view.setBackgroundDrawable(null);
				}

				//imageview
				if (view instanceof ImageView) {
					tag = view.getTag(427951653);
					releaseTag(tag, view);
					((ImageView) view).setImageDrawable(null);
				}

				//background
				view.setTag(428216579, null);
				//imageview
				view.setTag(427951653, null);

				view.setTag(425070865, null);
				view.setTag(538052376, null);
			}
		}

		List<String> group = activityRequestGroups.get(key);
		if (group != null) {
			for(String groupName : group) {
				Request requestInGroup = (Request) Doraemon.getArtifact("REQUEST");
				requestInGroup.addReqest2Group(groupName);
				//cancel requests binding to listview
				requestInGroup.cancelGroupRequest(true);
			}
		}

		Request requestInGroup = (Request) Doraemon.getArtifact("REQUEST");
		requestInGroup.addReqest2Group(key);
		//cancel requests binding to activity
		requestInGroup.cancelGroupRequest(true);

		//release activity gourp
		activityRequestGroups.remove(key);

		//release observers
		activityViews.remove(key);


		// Clears fast-scroll keys of every list view, not only those of this activity.
		fastScrollKeys.clear();
	}

	protected void cacheDrawable(String key, BitmapDrawable drawable) {
		memoryCache.put(key, drawable, null);
	}

	/**
	 * Returns the text after the last dot, e.g. a url ending in photo.png gives png, or null when
	 * the url has no dot.
	 */
	private String fileExtension(String url) {
		String extension = null;
		int index = url.lastIndexOf('.');
		if (index != -1) {
			extension = url.substring(index + 1, url.length());
		}
		return extension;
	}

	/**
	 * For each activity, collects views whose image or background tag holds a TrackedDrawable not
	 * yet released, logs them under an activity header, and empties the list before the next
	 * activity.
	 */
	protected void reportLeaks() {
		Set<Map.Entry<String, List<View>>> entrys = activityViews.entrySet();
		Object tag = null;
		List<String> log = new ArrayList<String>();
		for (Map.Entry<String, List<View>> entry : entrys) {
			List<View> views = entry.getValue();
			for (View view : views) {
				tag = view.getTag(427951653);
				if (tag instanceof TrackedDrawable && !((TrackedDrawable) tag).isReleased()) {
					log.add("leak drawable, memory size: " + ((TrackedDrawable) tag).getMemorySize() + " url: " + ((TrackedDrawable) tag).getUrl() + " view: " + view.hashCode());
				}
				tag = view.getTag(428216579);
				if (tag instanceof TrackedDrawable && !((TrackedDrawable) tag).isReleased()) {
					log.add("leak background, memory size: " + ((TrackedDrawable) tag).getMemorySize() + " url: " + ((TrackedDrawable) tag).getUrl() + " view: " + view.hashCode());
				}
			}
			if (log.size() > 0) {
				Log.w("image_memory_state", "Activity :" + entry.getKey());
				for(String aLog : log) {
					Log.w("image_memory_state", aLog);
				}
				log.clear();
			}
		}
	}

	/**
	 * An existing TrackedDrawable is not passed on as the old drawable; the old slot tag is
	 * released before the new one is stored so the slot never points at two drawables.
	 */
	private void showImageDrawable(Drawable drawable, View view, String url, String key) {
		//has a old drawable
		Drawable oldDrawable = ((ImageView) view).getDrawable();
		if (oldDrawable instanceof TrackedDrawable) {
			oldDrawable = null;
		}
		TrackedDrawable trackedDrawable = TrackedDrawable.create(drawable, url, this, oldDrawable, view, key);
		releaseTag(view.getTag(427951653), view); //release last tag in view
		view.setTag(427951653, trackedDrawable); //save new tag
		((ImageView) view).setImageDrawable(trackedDrawable);
	}

	/**
	 * Background version of showImageDrawable, with the same order of create, release, store, plus
	 * the API 16 split between setBackground and setBackgroundDrawable.
	 */
	@SuppressWarnings("deprecation")
	private void showBackgroundDrawable(Drawable drawable, View view, String url, String key) {
		//has a old drawable
		Drawable oldDrawable = view.getBackground();
		if (oldDrawable instanceof TrackedDrawable) {
			oldDrawable = null;
		}
		TrackedDrawable trackedDrawable = TrackedDrawable.create(drawable, url, this, oldDrawable, view, key);
		releaseTag(view.getTag(428216579), view); //release last tag in view
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackground(trackedDrawable);
		} else {
			view.setBackgroundDrawable(trackedDrawable);
		}
		view.setTag(428216579, trackedDrawable);
	}

	/**
	 * Caches the bitmap as a BitmapDrawable with its raw bytes and extension when the key is
	 * absent.
	 */
	@Override
	public void fillImage2Cache(Bitmap bitmap, byte[] data, String key, String extension) {
		if (bitmap != null) {
			if (!memoryCache.contains(key)) {
				MemoryCache.CacheEntry entry = new MemoryCache.CacheEntry();
				entry.key = key;
				entry.extension = extension;
				entry.data = data;
				memoryCache.put(key, new BitmapDrawable(resources, bitmap), entry);
			}
		}

		// Data under 102400 bytes is also handed to a FillCacheTask on a thread from the THREAD
		// artifact.
		if (data.length < 102400) {
			//do record async
			((com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD")).start(new FillCacheTask(this, key, data, extension));
		}
	}

	/**
	 * Runs on the main looper for each result message; always returns false.
	 */
	class ResultHandler implements Handler.Callback {

		@SuppressLint("NewApi")
		@Override
		public boolean handleMessage(Message msg) {
			boolean ret = false;
			ResultHolder result = (ResultHolder) msg.obj;
			// The waiting views are read before the pending entries are removed, so later
			// applyImage calls for this key start afresh.
			List<View> views = pendingViews.get(result.cacheKey);
			//save to memory cache firstly
			if (result.drawable != null) {
				if (!memoryCache.contains(result.cacheKey)) {
					memoryCache.put(result.cacheKey, result.drawable, result.cacheEntry);
				}
			}
			pendingViews.remove(result.cacheKey);
			pendingRequests.remove(result.cacheKey);

			//deliver the result
			if (views != null) {
				// Success is message code 6553 with a drawable; every other case goes to the error
				// branch.
				if(msg.what == 6553 && result.drawable != null) {

					//notify request success
					for (View v : views) {
						BitmapDrawable d = null;
						// Views whose context is not the current activity get a null drawable.
						if (v.getContext() == activity) {
							d = memoryCache.get(result.cacheKey);
						}
						// A matching image key tag means the view waited in its image slot;
						// otherwise it waited in its background slot.
						if (result.cacheKey.equals(v.getTag(425070865))) {
							showImageDrawable(d, v, result.url, result.cacheKey);
						} else {
							showBackgroundDrawable(d, v, result.url, result.cacheKey);
						}
						RequestListener rl = requestListeners.get(contextKey(v.getContext()));
						if (rl != null) {
							rl.onRequestStateListener(v, 3);
						} else {
							defaultRequestListener.onRequestStateListener(v, 3);
						}
					}
				} else {
					//notify request failued
					for (View v : views) {

						// Clearing the slot tags on failure keeps the same-key check in applyImage
						// from skipping the next attempt for this key.
						if (result.cacheKey.equals(v.getTag(425070865))) {
							v.setTag(425070865, null);
							v.setTag(427951653, null);
						} else {
							v.setTag(538052376, null);
							v.setTag(428216579, null);
						}
						RequestListener rl = requestListeners.get(contextKey(v.getContext()));
						if (rl != null) {
							rl.onRequestErrorListener(v, result.errorDescription);
						} else {
							defaultRequestListener.onRequestErrorListener(v, result.errorDescription);
						}
					}
				}
			} 
			result.drawable = null;
			return ret;
		}
	}

	/**
	 * Builds a ResultHolder from a finished request and posts it to handler; all view work is left
	 * to ResultHandler.
	 */
	class ResponseHandler implements ResponseReceiver {


		@Override
		public void onRequestFinsh(Request request, Response response) {

			String key = request.getCacheKey();
			Message msg = Message.obtain();
			ResultHolder resultHolder = new ResultHolder();
			boolean succ = false;
			// Success needs a successful response, status 200, a decoder tag, a body and a
			// non-null decoded drawable; anything else becomes code 8208 with the response's error
			// text.
			if (response.isSuccess() && response.getStatusCode() == 200) {

				ImageDecoder decoder = (ImageDecoder) request.getTag(538183191);
				BitmapDrawable drawable = null;
				MemoryCache.CacheEntry entry = null;
				if (decoder != null) {
					//get content type
					String type = response.getResponseHeader("Content-Type");
					// An empty Content-Type header falls back to the extension tag set when the
					// request was built.
					if (android.text.TextUtils.isEmpty(type)) {
						type = (String) request.getTag(537920277);
					}
					//if response body as byte array, check it only use once
					if (response.getResponseBody() != null) {
						byte[] bytes = response.getResponseBody().toBytes();
						drawable = decoder.decode(response.getResponseBody(), resources, request.getRequestUrl(), type, request.getCacheKey());

						//data to keep with the memory cache entry
						String url = request.getRequestUrl();
						// Takes the text after the last dot of the url, or the whole url when
						// there is none, since an index of -1 plus one is 0.
						String extension = request.getRequestUrl().substring(url.lastIndexOf('.') + 1, url.length());
						byte[] data = memoryCache.toCacheData(drawable, bytes, extension);
						if (data != null) {
							entry = new MemoryCache.CacheEntry();
							entry.key = key;
							entry.extension = extension;
							entry.data = data;
							// Size in pixels, e.g. a 100 by 50 bitmap gives 5000.
							entry.size = drawable.getBitmap().getWidth() * drawable.getBitmap().getHeight();
						}
					} 

				}
				if (drawable != null) {
					succ = true;
					resultHolder.drawable = drawable;
					resultHolder.cacheEntry = entry;
				}

			}
			if (succ) {
				msg.what = 6553;
				resultHolder.errorDescription = null;
			} else {
				msg.what = 8208;
				resultHolder.drawable = null;
				resultHolder.cacheEntry = null;
				resultHolder.errorDescription = response.getErrorDescription();
			}
			resultHolder.url = request.getRequestUrl();
			resultHolder.cacheKey = key;
			msg.obj = resultHolder;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Carries one result from ResponseHandler to ResultHandler inside the message object.
	 */
	class ResultHolder {
		public MemoryCache.CacheEntry cacheEntry;
		public BitmapDrawable drawable;
		public String cacheKey;
		public String url;
		public String errorDescription;
	}

	/**
	 * Every memory change reported by memoryCache triggers reportLeaks; the max and free values
	 * are not read.
	 */
	class MemoryListener implements MemoryWatcher {

		@Override
		public void onMemoryChanged(long max, long free) {
			reportLeaks();
		}

	}

}
