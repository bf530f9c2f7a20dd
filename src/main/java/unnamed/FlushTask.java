/*
 * Task that logs one debug line and then flushes the buffered entries of every file logger held by
 * the LogManager.
 */
package unnamed;

class FlushTask extends TaskExecutor.Task {
    final LogManager manager;

    FlushTask(LogManager manager, String tag) {
        super(tag);
        this.manager = manager;
    }

    @Override
    public void run() {
        // If the registry logger is itself a file logger, this line is buffered just before the
        // flush and is written by it.
        manager.logger.debug("[Log] flush log");
        for (FileLogger3 logFile : manager.logFiles) {
            logFile.flush();
        }
    }
}
