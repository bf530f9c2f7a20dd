/*
 * Mutable record of one MediaType connection: whether it is connected, a retry count and limit,
 * and a last-time stamp.
 */
package unnamed;

public class ConnState {
    private MediaType connection;

    /**
     * Starts false. retryCount, maxRetries and lastTime start at Java's default of zero, so a
     * limit check made before setMaxRetries sees a limit of zero.
     */
    private boolean connected;

    private int retryCount;

    private int maxRetries;

    private long lastTime;

    public ConnState(MediaType connection) {
        connected = false;
        this.connection = connection;
    }

    public MediaType getConnection() {
        return connection;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }
}
