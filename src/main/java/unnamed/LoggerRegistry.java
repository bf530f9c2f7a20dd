/*
 * Holds the process-wide logger: a NoOpLogger until setLogger replaces it. Once an enabled
 * FileLogger3 is installed, getLogger returns that file logger, which forwards each message to the
 * logger current at install time.
 */
package unnamed;

public class LoggerRegistry {

    private static Logger2 logger = new NoOpLogger();
    private static FileLogger3 fileLogger;

    public static void setLogger(Logger2 logger) {
        LoggerRegistry.logger = logger;
    }

    public static void installFileLogger(FileLogger3 fileLogger) {
        // Only the first enabled file logger is installed; later calls, and disabled loggers, are
        // ignored.
        if (LoggerRegistry.fileLogger == null && fileLogger.isEnabled()) {
            // The delegate is fixed here, so a setLogger call made after installation does not
            // reach the file logger.
            fileLogger.setDelegate(logger);
            LoggerRegistry.fileLogger = fileLogger;
        }
    }

    public static Logger2 getLogger() {
        return fileLogger == null ? logger : fileLogger;
    }
}
