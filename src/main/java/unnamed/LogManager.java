/*
 * Coordinates file logging for the registered FileLogger3 instances, using the TaskExecutor for
 * all work. When it is created, it queues deletion of files older than three days. Each schedule
 * call queues a flush; at most once per 30-minute window it also queues an upload of the previous
 * hour's files (only if LwpConfig.logToFile is set) and a clean of the hourly file from three days
 * back. handle accepts text commands that upload a chosen hour or toggle LwpConfig flags. All
 * uploads share one LogUploader built from the ConnectionManager.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class LogManager implements CommandReceiver.CommandHandler {

    TaskExecutor scheduler;
    ConnectionManager config;
    LogUploader uploader;

    /**
     * Captured when the field is initialised. A file logger installed in LoggerRegistry later is
     * not seen here.
     */
    Logger2 logger = LoggerRegistry.getLogger();

    TaskExecutor.Task flushTask;
    TaskExecutor.Task cleanTask;
    TaskExecutor.Task deleteTask;
    UploadTask uploadTask;

    SimpleDateFormat dateFormat;

    long uploadIntervalMillis;
    long lastUploadTime;

    List<FileLogger3> logFiles;

    public LogManager(TaskExecutor scheduler, ConnectionManager config) {
        logFiles = new ArrayList<FileLogger3>();
        // Periodic upload: a null date means the previous hour, with no deletion on pre-upload
        // failure and no callback. silent is passed as the uploader's allowRemote, so false here
        // marks every request wifi-only, while command uploads pass true.
        uploadTask = new UploadTask(null, false, null, false);
        flushTask = new FlushTask(this, "flush-log");
        cleanTask = new CleanTask(this, "clean-log");
        // The third and fourth arguments go to TaskExecutor.Task unchanged.
        deleteTask = new DeleteTask(this, "delete-2day-before", 0, true);
        // Parses the hour argument of an upload command: a day and a 24-hour hour joined by an
        // underscore, matching the hourly file naming.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH");

        uploadIntervalMillis = TimeUnit.MINUTES.toMillis(30);
        lastUploadTime = 0L;
        this.config = config;
        this.scheduler = scheduler;
        uploader = new LogUploader(config);

        // Submitted before any addLogFile call, so the task only sees loggers added by the time
        // the executor actually runs it.
        this.scheduler.execute(deleteTask);
    }

    public void addLogFile(FileLogger3 logFile) {
        logFiles.add(logFile);
    }

    /**
     * Meant to be called repeatedly. lastUploadTime starts at 0, so the first call passes the
     * interval check; later calls pass only when more than 30 minutes have elapsed since the last
     * passing call.
     */
    public void schedule() {
        // flush pending files
        scheduler.execute(flushTask);

        // uploading?
        if (System.currentTimeMillis() - lastUploadTime > uploadIntervalMillis) {
            // Updated even when logToFile is off, so the clean still runs and the next upload
            // waits a full window.
            lastUploadTime = System.currentTimeMillis();
            if (LwpConfig.logToFile) {
                scheduler.execute(uploadTask);
            }

            // clean old files
            scheduler.execute(cleanTask);
        }
    }

    /**
     * Upload task that upload the log file to server side
     */
    class UploadTask extends TaskExecutor.Task {
        Date date;
        boolean deleteAfter;
        Callback2<String> callback;
        boolean silent;

        UploadTask(Date date, boolean deleteAfter, Callback2<String> callback, boolean silent) {
            super("upload-log");
            this.date = date;
            this.deleteAfter = deleteAfter;
            this.callback = callback;
            this.silent = silent;
        }

        @Override
        public void run() {
            Calendar current = Calendar.getInstance();
            boolean canUpload;
            Date target = date;

            // Calendar is lenient, so at hour 0 subtracting one gives 23:00 of the previous day.
            // The previous hour's file is complete, so it is always allowed to finish and be
            // deleted.
            if (target == null) {
                // last hour
                current.set(Calendar.HOUR_OF_DAY, current.get(Calendar.HOUR_OF_DAY) - 1);
                target = current.getTime();
                canUpload = true;
            } else {
                // only upload old files
                Calendar fileDate = Calendar.getInstance();
                fileDate.setTime(target);
                // canUpload is false only for the hour matching the current month, day and hour,
                // that is, the file still being written. The year is not compared. canUpload
                // becomes the uploader's finish argument, which lets the fragment replies delete
                // the file after the last fragment succeeds.
                canUpload = fileDate.get(Calendar.MONTH) != current.get(Calendar.MONTH) ||
                        fileDate.get(Calendar.DAY_OF_MONTH) != current.get(Calendar.DAY_OF_MONTH) ||
                        fileDate.get(Calendar.HOUR_OF_DAY) != current.get(Calendar.HOUR_OF_DAY);
            }

            // The callback receives this prefix followed by each existing file name and a
            // semicolon, or just the prefix if no logger has a file for that hour.
            StringBuilder files = new StringBuilder("upload files:");
            for (FileLogger3 logFile : logFiles) {
                File logUpload = logFile.fileFor(target);
                if (logUpload != null && logUpload.exists()) {
                    files.append(logUpload.getName()).append(";");
                    // Argument mapping: canUpload becomes finish, deleteAfter becomes force
                    // (delete on exit if the pre request fails), and silent becomes allowRemote.
                    uploader.upload(logUpload, canUpload, deleteAfter, silent);
                }
            }
            if (callback != null) {
                callback.apply(files.toString());
            }
        }
    }

    @Override
    public void handle(String command, Callback2<String> callback) {
        try {
            // check user input
            if (StringUtils.isEmpty(command)) {
                // An empty command gets an explanatory reply and nothing is scheduled.
                callback.apply("required body command");
                return;
            }

            // execute command
            if (command.startsWith("upload")) {
                // "upload" alone uploads the previous hour; "upload <hour>" parses the second
                // token with dateFormat, and extra tokens are ignored. A parse failure reaches the
                // catch, which replies "log command error" with the parser's message.
                String[] params = command.split(" ");
                if (params.length == 1) {
                    // default upload
                    scheduler.execute(new UploadTask(null, false, callback, true));
                } else {
                    Date date = dateFormat.parse(params[1]);
                    scheduler.execute(new UploadTask(date, false, callback, true));
                }
            } else {
                // Only exact matches toggle a flag. Unknown commands still get the "execute done"
                // reply.
                if ("openUploadLog".equals(command)) {
                    LwpConfig.logToFile = true;
                } else if ("closeUploadLog".equals(command)) {
                    LwpConfig.logToFile = false;
                } else if ("openErrorStack".equals(command)) {
                    LwpConfig.debugMode = true;
                } else if ("closeErrorStack".equals(command)) {
                    LwpConfig.debugMode = false;
                } else if (command.startsWith("setLevel ")) {
                    // The remainder must be an exact enum name such as WARN. Any other value makes
                    // valueOf throw, and the catch reports it.
                    LwpConfig.logLevel = FileLogger3.LogLevel.valueOf(command.replace("setLevel ", ""));
                }
                callback.apply(command + " execute done");
            }
        } catch (Exception e) {
            callback.apply("log command error " + e.getMessage());
            logger.error("[Log] command error");
        }
    }
}
