package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * File logger, log writes in local file storage
 */
public class FileLogger3 implements Logger2 {

    List<LogEntry> pending;
    boolean enabled;

    Logger2 delegate;

    FileOutputStream stream;
    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private final String lineSeparator;
    private final String fieldSeparator = "\u0001";

    String prefix;
    SimpleDateFormat hourFormat;
    File dir;

    public FileLogger3(File dir, String prefix) {
        pending = new ArrayList<LogEntry>();
        enabled = false;

        hourFormat = new SimpleDateFormat("yyyyMMdd_HH");
        lineSeparator = System.getProperty("line.separator");

        this.prefix = prefix;
        if (dir != null && dir.exists()) {
            this.enabled = true;
            this.dir = dir;
        }
    }

    public void setDelegate(Logger2 logger) {
        this.delegate = logger;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void debug(String formatString) {
        log(LogLevel.DEBUG, formatString, null);
        if (delegate != null) {
            delegate.debug(formatString);
        }
    }

    @Override
    public void debugFormat(String formatString, Object... args) {
        debug(String.format(formatString, args));
    }

    @Override
    public void warn(String formatString) {
        log(LogLevel.WARN, formatString, null);
        if (delegate != null) {
            delegate.warn(formatString);
        }
    }

    @Override
    public void info(String formatString) {
        log(LogLevel.INFO, formatString, null);
        if (delegate != null) {
            delegate.info(formatString);
        }
    }

    @Override
    public void error(String formatString) {
        log(LogLevel.ERROR, formatString, null);
        if (delegate != null) {
            delegate.error(formatString);
        }
    }

    @Override
    public void errorWithCause(String formatString, Throwable tr) {
        log(LogLevel.ERROR, formatString, tr);
        if (delegate != null) {
            delegate.errorWithCause(formatString, tr);
        }
    }

    private void log(LogLevel level, String message, Throwable tr) {
        if (!enabled || level.ordinal() < LwpConfig.logLevel.ordinal()) {
            return;
        }

        pending.add(new LogEntry(level, message, tr));
        if (pending.size() > 20) {
            flush();
        }
    }

    /**
     * write pending log entries to file stream
     */
    public void flush() {
        if (pending.isEmpty()) {
            return;
        }
        List<LogEntry> entries = new ArrayList<LogEntry>(pending);
        pending.clear();
        try {
            // create file if necessary
            ensureStream();

            // still null, we failed
            if (stream == null) {
                disable();
                return;
            }

            // write pending entries
            for (LogEntry entry : entries) {
                if (entry != null) {
                    stream.write(entry.toLine().toString().getBytes());
                }
            }

            // sync fs
            stream.flush();
        } catch (Exception ignored) {}
    }

    public File fileFor(Date date) {
        return new File(dir, String.format("%s_%s.log", prefix, hourFormat.format(date)));
    }

    public List<File> filesOlderThan(long timestamp) {
        List<File> files = new ArrayList<File>();
        if (dir != null && dir.exists()) {
            for (File f : dir.listFiles()) {
                if (f.lastModified() < timestamp) {
                    files.add(f);
                }
            }
        }
        return files;
    }

    //----------------------------------------------------

    private boolean ensureStream() {
        boolean completelyNew = false;

        File f = fileFor(new Date());

        if (!f.exists()) {
            try {
                if (!f.getParentFile().exists()) {
                    f.getParentFile().mkdirs();
                }

                f.createNewFile();
                if (stream != null) {
                    stream.close();
                    stream = null;
                }
            } catch (IOException e) {
                disable();
                return completelyNew;
            }
        }

        if (stream == null) {
            try {
                stream = new FileOutputStream(f, true);
                completelyNew = true;
            } catch (FileNotFoundException ignored) {}
        }

        return completelyNew;
    }

    private void disable() {
        enabled = false;
    }

    //----------------------------------------------------

    public enum LogLevel {
        DEBUG,
        INFO,
        WARN,
        ERROR
    }

    class LogEntry {

        LogLevel level;
        long timeMillis;
        String message;
        Throwable throwable;

        LogEntry(LogLevel level, String message, Throwable throwable) {
            this.level = level;
            timeMillis = System.currentTimeMillis();
            this.message = message;
            this.throwable = throwable;
        }

        public StringBuilder toLine() {
            StringBuilder sb = new StringBuilder();
            sb.append(timeFormat.format(new Date(timeMillis))).append(fieldSeparator);
            sb.append(android.os.Process.myPid()).append(fieldSeparator);
            sb.append(level.name()).append(fieldSeparator);
            sb.append(message);
            if (throwable != null) {
                sb.append(fieldSeparator);
                if (throwable.getMessage() == null) {
                    sb.append(throwable.getClass().getName());
                } else {
                    sb.append(throwable.getMessage());
                }
            }
            sb.append(lineSeparator);
            if (throwable != null && LwpConfig.debugMode) {
                PrintWriter writer = null;
                try {
                    StringWriter w = new StringWriter();
                    writer = new PrintWriter(w);
                    throwable.printStackTrace(writer);
                    sb.append(w.toString());
                } catch (Throwable tt) {
                    //ignore
                } finally {
                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (Exception ignored) {}
                    }
                }
            }
            return sb;
        }
    }

}
