package unnamed;

/**
 * Interface that log a message to any stream
 */
public interface Logger2 {

    /**
     * Simple output
     */
    void debug(String message);

    /**
     * Arguments are formatted with String.format. NoOpLogger discards them without formatting.
     */
    void debugFormat(String formatString, Object... args);

    /**
     * Information that maybe help developer solve problem
     */
    void warn(String message);

    /**
     * Overview of the library
     */
    void info(String message);

    /**
     * Log interval error
     */
    void error(String message);

    /**
     * Log interval error with Throwable
     */
    void errorWithCause(String message, Throwable tr);
}
