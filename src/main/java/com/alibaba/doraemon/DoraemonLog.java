/*
 * Static logging front end that forwards the caller's tag and message to a TagLogger created for
 * the tag "doraemon". Each leveled method compares sLogLevel with the Android Log priority. It
 * returns 0 without logging when the call is below the threshold, and otherwise returns the
 * logger's result. The wtf methods skip the check.
 */
package com.alibaba.doraemon;

import android.util.Log;

import unnamed.TagLogger;

public class DoraemonLog {
    private static TagLogger sLogger = TagLogger.forTag("doraemon");
    /**
     * Threshold compared against Log priorities, from VERBOSE 2 up to ERROR 6. sLogLevel is only
     * set here, and at VERBOSE every leveled call passes. Raising it to Log.WARN would make d and
     * i return 0, since 5 <= 3 and 5 <= 4 are false.
     */
    private static int sLogLevel = Log.VERBOSE;

    public static int d(String tag, String msg) {
        if (sLogLevel <= Log.DEBUG) {
            return sLogger.debug(tag, msg);
        }
        return 0;
    }

    public static int d(String tag, String msg, Throwable tr) {
        if (sLogLevel <= Log.DEBUG) {
            return sLogger.debug(tag, msg, tr);
        }
        return 0;
    }

    public static int e(String tag, String msg) {
        if (sLogLevel <= Log.ERROR) {
            return sLogger.error(tag, msg);
        }
        return 0;
    }

    public static int e(String tag, String msg, Throwable tr) {
        if (sLogLevel <= Log.ERROR) {
            return sLogger.error(tag, msg, tr);
        }
        return 0;
    }

    public static int i(String tag, String msg) {
        if (sLogLevel <= Log.INFO) {
            return sLogger.info(tag, msg);
        }
        return 0;
    }

    public static int i(String tag, String msg, Throwable tr) {
        if (sLogLevel <= Log.INFO) {
            return sLogger.info(tag, msg, tr);
        }
        return 0;
    }

    public static int v(String tag, String msg) {
        if (sLogLevel <= Log.VERBOSE) {
            return sLogger.verbose(tag, msg);
        }
        return 0;
    }

    public static int v(String tag, String msg, Throwable tr) {
        if (sLogLevel <= Log.VERBOSE) {
            return sLogger.verbose(tag, msg, tr);
        }
        return 0;
    }

    public static int w(String tag, String msg) {
        if (sLogLevel <= Log.WARN) {
            // The two-argument form passes a null throwable to the logger's three-argument warn.
            return sLogger.warn(tag, msg, null);
        }
        return 0;
    }

    public static int w(String tag, String msg, Throwable tr) {
        if (sLogLevel <= Log.WARN) {
            return sLogger.warn(tag, msg, tr);
        }
        return 0;
    }

    /**
     * The wtf methods are not gated by sLogLevel, so these calls always reach the logger.
     */
    public static int wtf(String tag, String msg) {
        return sLogger.wtf(tag, msg);
    }

    public static int wtf(String tag, Throwable tr) {
        return sLogger.wtf(tag, tr);
    }

    public static int wtf(String tag, String msg, Throwable tr) {
        return sLogger.wtf(tag, msg, tr);
    }

    private static final String WRITE_TO_FILE_LOG_V = "[V]";
    private static final String WRITE_TO_FILE_LOG_D = "[D]";
    private static final String WRITE_TO_FILE_LOG_I = "[I]";
    private static final String WRITE_TO_FILE_LOG_W = "[W]";
    private static final String WRITE_TO_FILE_LOG_E = "[E]";
}
