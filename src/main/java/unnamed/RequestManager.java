/*
 * Lazily built singleton that creates the request machinery: an HTTP fetcher, a cache store, a
 * default listener, a byte pool, a disk cache and a RequestQueue. The constructor starts the
 * queue's dispatcher thread and yields until that thread has made its executor, so callers can
 * enqueue as soon as getInstance returns. If the dispatcher thread dies with an uncaught
 * exception, RestartHandler starts a new one from the main thread.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;

@SuppressLint({"NewApi"})
public class RequestManager {
    private static int memoryCacheSize = 102400;
    private static RequestManager instance = null;
    private final int diskCacheSize = 20971520;
    private CacheManager diskCache;
    private final DoraemonCacheStore requestParser;
    private final RequestListener2 listener;
    private final ByteArrayPool memoryCache;
    private final RequestQueue requestQueue;
    private final NetworkFetcher transport;

    protected RequestManager(Context context) {
        // Below level 8, HTTP keep-alive is turned off for the whole process via a system
        // property.
        HttpStack stack = new UrlConnectionStack();
        if (Build.VERSION.SDK_INT < 8) {
            System.setProperty("http.keepAlive", "false");
        }
        this.transport = new HttpNetworkFetcher(stack, context);
        this.requestParser = new DoraemonCacheStore();
        this.requestParser.setCacheDir("cache/request");
        this.listener = new DefaultRequestListener();
        this.memoryCache = new ByteArrayPool(memoryCacheSize);
        this.requestQueue = new RequestQueue();
        File cacheDir;
        long size;
        try {
            cacheDir = context.getExternalCacheDir();
            if (cacheDir != null) {
                String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
                StatFs st = new StatFs(sdcard);
                if (Build.VERSION.SDK_INT >= 18) {
                    size = st.getBlockCountLong() * st.getBlockSizeLong();
                } else {
                    // The long cast comes before the multiply, so a large block count times block
                    // size cannot overflow int.
                    size = st.getBlockCount() * (long) st.getBlockSize();
                }
                // Disk cache limit is external storage capacity divided by 204, but never below
                // 20971520 bytes. Example: a 17179869184-byte card gives 84215045 bytes, about 80
                // MiB.
                size /= 204;
                if (size < 20971520) {
                    size = 20971520;
                }
                File file = new File(cacheDir.getAbsoluteFile() + "/request/file");
                file.mkdirs();
                this.diskCache = CacheManager.open(file, 1, 1, size);
            } else {
                cacheDir = context.getCacheDir();
                if (cacheDir != null) {
                    File file = new File(cacheDir.getAbsoluteFile() + "/request/file");
                    file.mkdirs();
                    // Without an external cache directory, the internal one is used with a fixed
                    // 31457280-byte limit; if neither exists, diskCache stays null.
                    this.diskCache = CacheManager.open(file, 1, 1, 31457280);
                }
            }
        } catch (IOException e) {
            // An IOException also leaves diskCache null, and construction still goes on to start
            // the dispatcher.
            e.printStackTrace();
        }
        startDispatcherThread();
        // The queue's executor exists once its thread has prepared the looper.
        while (this.requestQueue.executor == null) {
            Thread.yield();
        }
    }

    final void startDispatcherThread() {
        Thread thread = new Thread(this.requestQueue);
        thread.setUncaughtExceptionHandler(new RestartHandler(this));
        // Priority 10 is Thread.MAX_PRIORITY.
        thread.setPriority(10);
        thread.start();
    }

    // Only the first caller's context builds the instance; contexts passed later are ignored.
    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager(context);
                }
            }
        }
        return instance;
    }

    public NetworkFetcher getTransport() {
        return this.transport;
    }

    public CacheStore getRequestParser() {
        return this.requestParser;
    }

    public RequestListener2 getListener() {
        return this.listener;
    }

    public RequestQueue getRequestQueue() {
        return this.requestQueue;
    }

    public ByteArrayPool getMemoryCache() {
        return this.memoryCache;
    }

    public CacheManager getDiskCache() {
        return this.diskCache;
    }
}
