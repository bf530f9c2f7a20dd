/*
 * Task that LogManager submits when it is created. For each file logger, it collects the files in
 * that logger's directory last modified before now minus three days, deletes them and logs each
 * name through that same logger.
 */
package unnamed;

import java.io.File;
import java.util.Calendar;
import java.util.List;

class DeleteTask extends TaskExecutor.Task {
    final LogManager manager;

    DeleteTask(LogManager manager, String tag, long delayTime, boolean ignored) {
        super(tag, delayTime, ignored);
        this.manager = manager;
    }

    /**
     * Deletes every file in each logger's directory last modified over three days ago.
     */
    @Override
    public void run() {
        // delete files more than 3 days before
        Calendar cal = Calendar.getInstance();
        // The cutoff keeps the current time of day, so a file modified at 10:00 three days earlier
        // survives a run at 09:59 and is removed by a run at 10:01.
        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) - 3);
        for (FileLogger3 logFile : manager.logFiles) {
            List<File> toDeleted = logFile.filesOlderThan(cal.getTime().getTime());
            if (toDeleted != null && !toDeleted.isEmpty()) {
                for (File file : toDeleted) {
                    try {
                        // File.delete signals failure by returning false rather than throwing, so
                        // the warning is logged even if the file remains. The catch only sees
                        // thrown exceptions.
                        file.delete();
                        logFile.warn("[Log] delete2daysBefore " + file.getName());
                    } catch (Exception e) {
                        logFile.errorWithCause("[Log] delete2daysBefore error", e);
                    }
                }
            }
        }
    }
}
