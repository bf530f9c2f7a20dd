package unnamed;

/**
 * Tagged lines for the SDK's log (LoggerRegistry), which goes to the log file once LWP has
 * installed it. The name of the log a line belongs to is kept in front of it.
 */
public class FileLogger2 {

    public static void log(String tag, String message) {
        LoggerRegistry.getLogger().debug("[" + tag + "] " + message);
    }

    public static void info(String tag, String message, Throwable cause, boolean toFile, String logName) {
        String line = prefix(toFile, logName) + "[" + tag + "] " + message;
        if (cause != null) {
            LoggerRegistry.getLogger().errorWithCause(line, cause);
        } else {
            LoggerRegistry.getLogger().info(line);
        }
    }

    public static void error(String tag, String message, Throwable cause, boolean toFile, String logName) {
        String line = prefix(toFile, logName) + "[" + tag + "] " + message;
        if (cause != null) {
            LoggerRegistry.getLogger().errorWithCause(line, cause);
        } else {
            LoggerRegistry.getLogger().error(line);
        }
    }

    private static String prefix(boolean toFile, String logName) {
        return toFile && logName != null ? "<" + logName + "> " : "";
    }
}
