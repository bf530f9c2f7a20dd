package unnamed;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Request id carried in the "mid" header as "<id> <retry>". The id string pairs a response with its
 * request; the retry count grows each time the request is sent again.
 */
public class MessageId {

    private static final String PREFIX = Integer.toString(new Random().nextInt(Integer.MAX_VALUE), 36);
    private static final AtomicInteger COUNTER = new AtomicInteger();

    private final String id;
    private int retry;

    public MessageId(String id, int retry) {
        this.id = id;
        this.retry = retry;
    }

    public static MessageId create() {
        return generate();
    }

    public static MessageId generate() {
        return new MessageId(PREFIX + Integer.toString(COUNTER.incrementAndGet(), 36), 0);
    }

    public String getIdString() {
        return id;
    }

    public void reset() {
        retry++;
    }

    @Override
    public String toString() {
        return id + " " + retry;
    }
}
