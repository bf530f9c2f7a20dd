/*
 * Adapts Logger2 to Android's Log API under the tag "lwp". Each method writes only when
 * Log.isLoggable reports VERBOSE for that tag, so nothing is printed unless the device raises that
 * tag's log level.
 */
package unnamed;

import android.util.Log;

public class AndroidLogger implements Logger2 {

    /**
     * Only the loggability check reads this field. The write calls pass the literal "lwp", so a
     * new tag must be set in both places.
     */
    static String tag = "lwp";

    private boolean isEnabled() {
        return Log.isLoggable(tag, Log.VERBOSE);
    }

    @Override
    public void debug(String message) {
        if (isEnabled()) {
            Log.d("lwp", message);
        }
    }

    @Override
    public void debugFormat(String formatString, Object... args) {
        // The message is formatted before debug checks whether logging is on, so the formatting
        // cost is paid even when nothing is written.
        debug(String.format(formatString, args));
    }

    @Override
    public void warn(String message) {
        if (isEnabled()) {
            Log.w("lwp", message);
        }
    }

    @Override
    public void info(String message) {
        if (isEnabled()) {
            android.util.Log.i("lwp", message);
        }

    }

    @Override
    public void error(String message) {
        if (isEnabled()) {
            android.util.Log.e("lwp", message);
        }
    }

    @Override
    public void errorWithCause(String message, Throwable e) {
        if (isEnabled()) {
            android.util.Log.e("lwp", message, e);
        }
    }
}
