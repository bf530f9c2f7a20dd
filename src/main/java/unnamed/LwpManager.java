/*
 * Process-wide singleton that starts and tears down the push connection. init wires the context
 * and loggers, builds a ConnectionManager with the configured extension and a host file, and
 * builds a LogManager on top of that connection. It then registers the connectivity and alarm
 * receivers, schedules the repeating alarm and subscribes a CommandReceiver. destroy undoes the
 * receivers and the alarm and clears the singleton.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.android.LWPAgent;

import java.io.File;
import java.lang.reflect.Constructor;

@TargetApi(9)
public class LwpManager {
	private static LwpManager instance;
	/**
	 * The alarm Intent and the alarm receiver's filter both use this action, so the two must
	 * match.
	 */
	public static String tickAction = "tick";
	ConnectionManager connection;
	private Context context;
	private LogManager pushManager;
	private AlarmManager alarmManager;
	private Logger2 logger;
	private volatile boolean initialized = false;

	BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
	public BroadcastReceiver alarmReceiver = new AlarmReceiver(this);

	private LwpManager() {
	}

	public static synchronized LwpManager getInstance() {
		if (instance == null) {
			instance = new LwpManager();
		}
		return instance;
	}

	public void init(Context context) {
		if (initialized) {
			throw new RuntimeException("LWP initialized");
		}
		DeviceInfo.setContext(context);
		this.context = context;
		alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		LoggerRegistry.setLogger(new AndroidLogger());
		FileLogger3 fileLogger = new FileLogger3(context.getExternalFilesDir("logs"), "sdk");
		LoggerRegistry.installFileLogger(fileLogger);
		HandlerExecutor runner = new HandlerExecutor();
		logger = LoggerRegistry.getLogger();
		// Runs after context and logger are set, because readMetaData needs the context and
		// createExtension logs failures through logger.
		connection = new ConnectionManager(runner, createExtension(context),
				new HostFileStore(this, new File(context.getFilesDir(), "hosts.txt")));
		pushManager = new LogManager(runner, connection);
		pushManager.addLogFile(fileLogger);
		LWPAgent.setTransmission(connection);
		// The receivers are registered only after connection exists, because both of them reach it
		// when they fire.
		context.registerReceiver(connectivityReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
		context.registerReceiver(alarmReceiver, new IntentFilter(tickAction));
		scheduleKeepAlive();
		LWP.subscribe("/push/lwp", new CommandReceiver(runner));
		CommandReceiver.register("log", pushManager);
		logger.error("[Init] LWP created");
	}

	public void stop() {
		connection.keepAlive();
		pushManager.schedule();
	}

	/*
	 * 先从AndroidManifest.xml的MetaData中读取extension类名并实例化, 失败时使用默认实现.
	 */
	private Extension createExtension(Context context) {
		try {
			// get Extension
			String className = readMetaData("lwp.extension");
			// A missing key gives null and leads to the fallback. A missing meta-data bundle makes
			// readMetaData throw NullPointerException, which the catch below also turns into the
			// fallback. The configured class needs a public constructor that takes a Context.
			if (className != null) {
				Class c = Class.forName(className);
				Constructor cons = c.getConstructor(Context.class);
				return (Extension) cons.newInstance(context);
			}
		} catch (Exception e) {
			if (logger != null)
				logger.errorWithCause("[Init] get extension error", e);
		}
		return new FallbackExtension(this, context);
	}

	private String readMetaData(String key) {
		String value = null;
		try {
			value = context
					.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
					.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return value;
	}

	private void scheduleKeepAlive() {
		try {
			Intent tick = new Intent(tickAction);
			PendingIntent pi = PendingIntent.getBroadcast(context, 0, tick, 0);
			// The first alarm fires one interval from now and then repeats every interval. With
			// the default of 300000 ms that is every five minutes, and each alarm wakes the
			// device.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
					+ LwpConfig.keepAliveInterval, LwpConfig.keepAliveInterval, pi);
		} catch (Exception e) {
			if (logger != null)
				logger.errorWithCause("[KeepAlive] start error", e);
		}
	}

	private void cancelKeepAlive() {
		try {
			// An Intent with the same action and request code 0 matches the PendingIntent made in
			// scheduleKeepAlive, so cancel removes that alarm.
			Intent tick = new Intent(tickAction);
			PendingIntent pi = PendingIntent.getBroadcast(context, 0, tick, 0);
			alarmManager.cancel(pi);
		} catch (Exception e) {
			if (logger != null)
				logger.errorWithCause("[KeepAlive] stop error", e);
		}
	}

	public void destroy() {
		// connect() closes every connection as a deliberate disconnect, as LWPAgent.logout does.
		if (connection != null)
			connection.connect();
		// The null checks let destroy run even if init never ran.
		if (context != null) {
			cancelKeepAlive();
			context.unregisterReceiver(connectivityReceiver);
			context.unregisterReceiver(alarmReceiver);
		}
		// Clearing the singleton makes the next getInstance create a fresh, uninitialized manager.
		instance = null;
	}

	public ConnectionManager getConnection() {
		return connection;
	}
}
