/*
 * Process-wide settings, with times in milliseconds: keep-alive 300000, reconnect delay 90000,
 * ping 120000, idle timeout 720000 and connect timeout 120000. LwpManager reads keepAliveInterval
 * only when init schedules the alarm, so a later change does not alter that alarm.
 */
package unnamed;

import android.annotation.TargetApi;

import java.util.concurrent.TimeUnit;

@TargetApi(9)
public class LwpConfig {
	public static long keepAliveInterval = TimeUnit.MINUTES.toMillis(5);
	public static long reconnectDelay = TimeUnit.SECONDS.toMillis(90);
	public static long pingInterval = TimeUnit.MINUTES.toMillis(2);
	public static long idleTimeout = TimeUnit.MINUTES.toMillis(12);
	public static long connectTimeout = TimeUnit.MINUTES.toMillis(2);
	public static Connection.IoType ioMode = Connection.IoType.BIO;
	public static boolean autoReconnect = true;
	public static FileLogger3.LogLevel logLevel = FileLogger3.LogLevel.INFO;
	public static boolean debugMode = false;
	public static boolean logToFile = false;
	public static String customHost = "";
	public static int defaultPort = 40000;
}
