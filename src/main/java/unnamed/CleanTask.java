/*
 * Task that, for each file logger registered with the LogManager, deletes the log file named for
 * the current hour three days earlier.
 */
package unnamed;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

class CleanTask extends TaskExecutor.Task {
    final LogManager manager;

    CleanTask(LogManager manager, String tag) {
        super(tag);
        this.manager = manager;
    }

    @Override
    public void run() {
        // clean the file of the same hour 3 days before
        try {
            Calendar cal = Calendar.getInstance();
            // Calendar is lenient, so a day below 1 rolls into the previous month. For example,
            // day 2 minus 3 gives -1, which becomes the second-to-last day of the prior month.
            cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) - 3);
            Date date = cal.getTime();
            for (FileLogger3 logFile : manager.logFiles) {
                File toBeDeleted = logFile.fileFor(date);
                // Any failure, including one from fileFor or delete, is swallowed by the outer
                // catch, so the task stops quietly.
                if (toBeDeleted != null) {
                    if (toBeDeleted.exists()) {
                        // delete removes the file right away.
                        toBeDeleted.delete();
                    }
                }
            }
        } catch (Exception ignored) {}
    }
}
