/*
 * Logger2 that discards every message. LoggerRegistry uses it as the default until another logger
 * is set, so callers can log before any setup.
 */
package unnamed;

final class NoOpLogger implements Logger2 {
    @Override
    public void debug(String message) {
        //ignore
    }

    @Override
    public void errorWithCause(String message, Throwable tr) {
        //ignore
    }

    @Override
    public void warn(String message) {
        //ignore
    }

    @Override
    public void error(String message) {
        //ignore
    }

    @Override
    public void info(String message) {
        //ignore
    }

    @Override
    public void debugFormat(String formatString, Object... args) {
        //ignore
    }
}
