/*
 * Formats the message with String.format and logs it at error level with the throwable, under the
 * "doraemon-request" tag.
 */
package unnamed;

import com.alibaba.doraemon.DoraemonLog;

class Logger {
    static void error(Throwable tr, String format, Object... args) {
        DoraemonLog.e("doraemon-request", String.format(format, args), tr);
    }
}
