/*
 * Holds outgoing messages and releases them to a poller as the connection state allows. Responses
 * go straight to the ready queue. Requests needing auth wait in noAuthWaiting until beginAuth; the
 * rest wait in noConnectWaiting until beginPolling, unless polling is already set, in which case
 * they go straight to the ready queue. Each begin call drains its list into the ready queue and
 * sets a volatile flag so later messages skip the wait. While authing is set, auth-requiring
 * messages are routed by the polling check like any others. wakeIfEmpty inserts a sentinel that
 * poll turns into null, which unblocks a waiting poller.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Queue of {@link unnamed.Message2} that prepare to send.
 */
public class RequestQueue2 {

    /**
     * Just a empty message that do nothing
     */
    private static final Message2 emptyRequest = ApiRequest.ofUrl("");

    /**
     * Read without a lock as a fast path and rechecked under connectLock, so a message arriving
     * during beginPolling lands either in the list before it is drained or directly in the ready
     * queue.
     */
    private volatile boolean polling = false;
    /**
     * Same double check as polling, paired with authLock and beginAuth.
     */
    private volatile boolean authing = false;

    Logger2 logger = LoggerRegistry.getLogger();

    /**
     * Methods that take both locks always take authLock first and connectLock second. The begin
     * methods take only one lock each, so lock order cannot invert.
     */
    final ReentrantLock connectLock = new ReentrantLock();
    final ReentrantLock authLock = new ReentrantLock();

    private BlockingQueue<Message2> readyQueue;
    private List<Message2> noAuthWaiting;
    private List<Message2> noConnectWaiting;

    /**
     * URL prefixes that bypass the auth wait.
     */
    private Set<String> noAuthUrls;

    public RequestQueue2() {
        readyQueue = new LinkedBlockingQueue<Message2>();
        noAuthWaiting = new ArrayList<Message2>();
        noConnectWaiting = new ArrayList<Message2>();
        noAuthUrls = new HashSet<String>();
        // Matching is by prefix, so "/r/LwpLog" also covers the pre and fragment log uploads.
        noAuthUrls.add("/!");
        noAuthUrls.add("/reg");
        noAuthUrls.add("/auth");
        noAuthUrls.add("/subscribe");
        noAuthUrls.add("/r/LwpLog");
    }

    public void addNoAuthUrls(List<String> list) {
        if (list != null) {
            noAuthUrls.addAll(list);
        }
    }

    public void clearQueues() {
        authLock.lock();
        connectLock.lock();
        try {
            readyQueue.clear();
            noAuthWaiting.clear();
            noConnectWaiting.clear();
        } finally {
            connectLock.unlock();
            authLock.unlock();
        }
    }

    public void enqueue(Message2 message) {
        // Responses skip both waiting lists and the auth check.
        if (message instanceof CodeResponse) {
            readyQueue.add(message);
        } else if (!authing && requiresAuth(message)) {
            try {
                authLock.lock();
                // authing may have been set between the unlocked check and taking the lock, in
                // which case the message goes straight to the ready queue.
                if (authing) {
                    logger.info(String.format("[Pending] concurrent auth put %s %s", message.payload, message.getIdString()));
                    readyQueue.add(message);
                } else {
                    logger.info(String.format("[Pending] put in noAuthWaiting %s %s", message.payload, message.getIdString()));
                    noAuthWaiting.add(message);
                }
            } finally {
                authLock.unlock();
            }
        } else if (polling) {
            logger.info(String.format("[Pending] put in polling %s %s", message.payload, message.getIdString()));
            readyQueue.add(message);
        } else {
            try {
                connectLock.lock();
                // Rechecked under the lock for the same reason as authing above.
                if (polling) {
                    logger.info(String.format("[Pending] concurrent connect put %s %s", message.payload, message.getIdString()));
                    readyQueue.add(message);
                } else {
                    logger.info(String.format("[Pending] put in noConnectedWaiting %s %s", message.payload, message.getIdString()));
                    noConnectWaiting.add(message);
                }
            } finally {
                connectLock.unlock();
            }
        }
    }

    /**
     * Returns null on timeout, on interrupt, or when the wake sentinel is taken; otherwise it
     * returns the next ready message.
     */
    public Message2 poll(long timeout) {
        try {
            Message2 request = readyQueue.poll(timeout, TimeUnit.MILLISECONDS);
            // Identity comparison against the shared sentinel instance.
            if (request != emptyRequest) {
                return request;
            }
        } catch (InterruptedException e) {
            //unimportant
        }
        return null;
    }

    public boolean remove(Message2 message) {
        authLock.lock();
        connectLock.lock();
        try {
            // The non-short-circuit | makes removal run on all three collections. The result is
            // true if any of them held the message.
            return readyQueue.remove(message) | noAuthWaiting.remove(message) | noConnectWaiting.remove(message);
        } finally {
            connectLock.unlock();
            authLock.unlock();
        }
    }

    public boolean isIdle() {
        authLock.lock();
        connectLock.lock();
        try {
            return noAuthWaiting.isEmpty() && readyQueue.isEmpty() && noConnectWaiting.isEmpty();
        } finally {
            connectLock.unlock();
            authLock.unlock();
        }
    }

    /**
     * Moves waiting messages to the ready queue without checking polling. Only authLock is held,
     * so the polling list is untouched.
     */
    public void beginAuth() {
        try {
            authLock.lock();
            authing = true;
            for (Message2 message : noAuthWaiting) {
                logger.info(String.format("[Pending] auth put polling %s %s", message.payload, message.getIdString()));
                readyQueue.add(message);
            }
            noAuthWaiting.clear();
        } finally {
            authLock.unlock();
        }
    }

    /**
     * No lock is taken. Messages enqueued afterwards that need auth go back to noAuthWaiting.
     */
    public void endAuth() {
        authing = false;
    }

    public void beginPolling() {
        try {
            connectLock.lock();
            polling = true;
            for (Message2 message : noConnectWaiting) {
                logger.info(String.format("[Pending] connected put polling %s %s", message.payload, message.getIdString()));
                readyQueue.add(message);
            }
            noConnectWaiting.clear();
        } finally {
            connectLock.unlock();
        }
    }

    public void endPolling() {
        polling = false;
    }

    /**
     * After the sentinel is added the queue is non-empty, so a second call made before it is
     * polled adds nothing.
     */
    public void wakeIfEmpty() {
        if (readyQueue.isEmpty()) {
            readyQueue.add(emptyRequest);
        }
    }

    /**
     * Assumes every message that is not a CodeResponse is an ApiRequest; any other type throws
     * ClassCastException on the cast.
     */
    private boolean requiresAuth(Message2 request) {
        if (request instanceof CodeResponse) {
            return false;
        }
        String url = ((ApiRequest) request).getUrl();
        for (String check : noAuthUrls) {
            // Plain prefix test: "/r/LwpLog/frag" matches "/r/LwpLog", and "/authx" would also
            // match "/auth".
            if (url.startsWith(check)) {
                return false;
            }
        }
        return true;
    }
}
