/*
 * Keeps a process-wide registry of named ArtifactFetcher objects, each returning an artifact on
 * request. init stores the application context once and builds fetchers from manifest metadata.
 * registerArtifactFetcher adds or replaces entries, and getArtifact looks one up by name and
 * throws if init has not run. The registry, context and debug flag are static and guarded by the
 * class lock, except for getContext and the public sContext field.
 */
package com.alibaba.doraemon;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Doraemon {
    static class MetaData {
        public String key;
        public int priority;
    }

    public static final String build_version = "1.3.0";
    public static final int version = 1;

    private static boolean sIsDebug = false;

    public static synchronized void setDebugMode(boolean isDebug) {
        sIsDebug = isDebug;
    }

    public static synchronized boolean getDebugMode() {
        return sIsDebug;
    }

    private static final Map<String, ArtifactFetcher> sArtifacts = new HashMap<String, ArtifactFetcher>();

    /**
     * A null fetcher is ignored, and a repeated name replaces the earlier fetcher. The fetcher is
     * initialized with whatever sContext holds at the time of the call.
     */
    public static synchronized void registerArtifactFetcher(String name, ArtifactFetcher fetcher) {
        if (fetcher != null) {
            fetcher.init(sContext);
            sArtifacts.put(name, fetcher);
        }
    }

    /**
     * Returns null when no fetcher is registered under name.
     */
    public static synchronized Object getArtifact(String name) {
        if (sContext == null) {
            throw new RuntimeException("please call Doraemon init method first");
        }
        ArtifactFetcher fetcher = sArtifacts.get(name);
        if (fetcher != null) {
            return fetcher.getArtifact();
        }
        return null;
    }

    public static Context sContext;
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new NullPointerException("use null to init doraemon");
        }
        // Only the first call does any work, and later calls return at once, even with another
        // context. A NameNotFoundException also leaves sContext set, so init is not retried.
        if (sContext == null) {
            sContext = context.getApplicationContext();
            try {
                ApplicationInfo app = sContext.getPackageManager()
                    .getApplicationInfo(sContext.getPackageName(),
                        PackageManager.GET_META_DATA | PackageManager.GET_SHARED_LIBRARY_FILES);
                Set<String> keys = app.metaData.keySet();
                List<MetaData> fetchers = new ArrayList<MetaData>(10);
                for (String key : keys) {
                    // Only keys of the form name:className with exactly one colon are taken, and
                    // the class name must contain the framework package. The int value is the
                    // priority, with 0 as the default.
                    String[] splits = key.split(":");
                    if (splits != null && splits.length == 2 && splits[1].contains("com.alibaba.doraemon")) {
                        /** it is our artifact */
                        MetaData metaData = new MetaData();
                        metaData.key = key;
                        metaData.priority = app.metaData.getInt(key, 0);
                        fetchers.add(metaData);
                    }
                }
                /**
                 * start to sort
                 */
                Collections.sort(fetchers, new Comparator<MetaData>() {
                    public int compare(MetaData lhs, MetaData rhs) {
                        return comparePriority(lhs, rhs);
                    }

                    // Compares with branches rather than subtraction, so extreme priorities cannot
                    // overflow.
                    public int comparePriority(MetaData lhs, MetaData rhs) {
                        int p1 = lhs.priority;
                        int p2 = rhs.priority;
                        if (p1 > p2) {
                            return 1;
                        } else if (p1 < p2) {
                            return -1;
                        }
                        return 0;
                    }
                });
                /** register fetcher */
                for (MetaData metaData : fetchers) {
                    String[] splits = metaData.key.split(":");
                    try {
                        Class<? extends ArtifactFetcher> fetcherClazz = (Class<? extends ArtifactFetcher>)Class
                            .forName(splits[1]);
                        ArtifactFetcher fetcher = fetcherClazz.newInstance();
                        // registerArtifactFetcher calls init on the fetcher again with the same
                        // context.
                        fetcher.init(sContext);
                        registerArtifactFetcher(splits[0], fetcher);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public static Context getContext() {
        return sContext;
    }
}
