/*
 * Routes messages between callers and server connections. send puts each message on the master or
 * slave queue, and records requests in pendingRequests with a timeout task. Each connection pulls
 * its next message through nextMessage. One master connection carries registration and
 * subscription, and up to three slave connections serve messages marked slaver. Connection
 * callbacks open and end queue polling and auth, put unanswered requests back or fail them, and
 * start reconnects, while listeners are told of state changes through tasks on the shared
 * executor.
 */
package unnamed;

import com.selrovel.protocol.android.AidlAgent;
import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.android.NetworkListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Wraps all the internal components used for connection management.
 * <p/>
 * 1. It manages request queues: slaver and master request queues
 * 2. It manages master/slaver connections, the master connection is used for registration / authentication / subscription,
 * while slavers serve the requests marked for them.
 * <p/>
 * 3. It gets the server to connect to from its resolver.
 * 4. It manages life cycle of connections, connect to server when necessary while disconnect when network unavailable.
 */
public class ConnectionManager implements RequestKeys, Connection.ConnectionListener, Connection.MessageListener, Reconnector.KeepAliveListener, CommandReceiver.CommandHandler {

    /**
     * initConnect caps slave connections at SLAVER.limit, 3; the master is held in one field.
     */
    public static enum Role {
        MASTER(1), SLAVER(3);
        int limit;

        Role(int limit) {
            this.limit = limit;
        }
    }

    /**
     * Connection factory for the current IO mode; initIo swaps it when the mode changes, and send
     * calls its stop after each enqueue.
     */
    ConnectionFactory io;

    /**
     * Set by initConnect and set to null when the master disconnects or fails to connect; volatile
     * because it is read outside the synchronized methods.
     */
    volatile Connection master;

    /**
     * Holds at most Role.SLAVER.limit connections; onDisconnect and onConnectFailed remove
     * entries.
     */
    volatile List<Connection> slaves;

    TaskExecutor executor;

    /**
     * Null until onNetworkChanged first runs, and while null every wifiOnly request is cancelled
     * and no failed-attempt count is kept.
     */
    NetworkStates.NetworkState networkState;

    List<NetworkListener> networkListeners;

    Reconnector reconnector;

    Logger2 log = LoggerRegistry.getLogger();

    LwsServerResolver dispatcher;

    /**
     * Master messages wait here until the master connection polls them in pollMaster.
     */
    RequestQueue2 masterQueue = new RequestQueue2();

    /**
     * Messages marked slaver wait here for any slave connection to poll them.
     */
    RequestQueue2 slaverQueue = new RequestQueue2();

    /**
     * Requests sent and not yet answered, keyed by id string; a response and the timeout task each
     * answer only if their own remove finds the entry, so at most one of them answers.
     */
    final Map<String, ApiRequest> pendingRequests = new ConcurrentHashMap<String, ApiRequest>();

    /**
     * Shared fixed-id ping that MayDieTask writes straight to a connection, bypassing both queues
     * and pendingRequests.
     */
    ApiRequest pingRequest = ApiRequest.create("/!", new MessageId("0", 0));


    Extension extension;

    /**
     * Both queues get the same no-auth URLs from the extension's registration; no connection is
     * made until ensureConnected or send runs.
     */
    public ConnectionManager(TaskExecutor executor, Extension extension, FileStore fileStore) {
        this.extension = extension;
        this.slaves = new LinkedList<Connection>();
        this.executor = executor;
        networkListeners = new ArrayList<NetworkListener>();
        reconnector = new Reconnector(executor, this);
        dispatcher = new LwsServerResolver(extension, executor, fileStore);
        ByteCache.entries = extension.pubkeys();
        masterQueue.addNoAuthUrls(extension.registration().noAuthUrls());
        slaverQueue.addNoAuthUrls(extension.registration().noAuthUrls());
    }

    /**
     * connect and reconnect differ only in the exception the connections are closed with. Both
     * answer every queued and pending request with NETWORK_BROKEN.
     */
    public void connect() {
        failAll(Connection.disconnected);
    }

    public void reconnect() {
        failAll(Connection.codecError);
    }

    /**
     * Every queued or pending request is answered locally with NETWORK_BROKEN. pendingRequests is
     * empty before the close task runs, so retryRequests finds nothing to put back.
     */
    private void failAll(IOException why) {
        masterQueue.clearQueues();
        slaverQueue.clearQueues();
        // A copy is iterated because onLocalResponse removes each entry from the map being read.
        for (ApiRequest request : new ArrayList<ApiRequest>(this.pendingRequests.values()))
            onLocalResponse(request, Protocol.StatusCode.NETWORK_BROKEN);
        closeAll(why);
    }

    // ping pong to keep connection alive
    public void keepAlive() {
        // A missing master is recreated first, but the ping itself is skipped until that master
        // reports connected.
        ensureConnected();
        sendPing();
    }

    private void sendPing() {
        try {
            if (master != null && master.connected) {
                // The ping's timeout equals the reconnect delay, so a missing pong ends in
                // REQUEST_TIMEOUT; the heartBeat flag keeps that timeout from queuing a
                // MayDieTask.
                ApiRequest ping = ApiRequest.createWithTimeout("/!", new MessageId("0", 0), (int) LwpConfig.reconnectDelay);
                ping.getAttribute(RequestKeys.heartBeat).set(true);
                ping.setReply(new PingReply(this));
                send(ping);
            } else {
                log.info("[Ping] master not connected");
            }
        } catch (Exception e) {
            log.errorWithCause("[Ping] error", e);
        }
    }

    /**
     * Creates the master if it is absent, and one more slave whenever the slave queue has work;
     * initConnect stops slave growth at three.
     */
    private synchronized void ensureConnected() {
        if (master == null) {
            initConnect(LwpConfig.ioMode, Role.MASTER);
        }
        if (!slaverQueue.isIdle()) {
            initConnect(LwpConfig.ioMode, Role.SLAVER);
        }
    }

    /**
     * The master gets a RegistrationSession only when an extension is set; with three slaves
     * present, client stays null and no connect task is scheduled.
     */
    synchronized void initConnect(Connection.IoType type, Role role) {
        initIo(type);
        Connection client = null;
        if (role == Role.MASTER) {
            RegistrationSession session = extension == null ? null : new RegistrationSession(this, extension);
            client = master = io.create(this, session);
        } else {
            if (slaves.size() < Role.SLAVER.limit) {
                client = io.create(this, null);
                slaves.add(client);
            }
        }
        log.info(String.format("[Connection] init connect %s %s %s", type, role, client == null ? "null" : client.describe()));
        if (client != null) scheduleConnect(client);
    }

    void initIo(Connection.IoType type) {
        // A factory of the requested kind is kept as is, and a different one is cleared and
        // replaced; failures are logged and not rethrown, so the caller goes on with whatever io
        // then holds.
        if (type == Connection.IoType.NIO) {
            try {
                if (io != null) {
                    if (io instanceof NioDispatcher) {
                        return;
                    }
                    io.clear();
                }
                io = new NioDispatcher(executor, this);
                io.init();
            } catch (Exception e) {
                log.errorWithCause("[IO] nio poll error", e);
            }
        }
        if (type == Connection.IoType.BIO) {
            try {
                if (io != null) {
                    if (io instanceof BioConnectionFactory) {
                        return;
                    }
                    io.clear();
                }
                io = new BioConnectionFactory(executor, this);
                io.init();
            } catch (Exception e) {
                log.errorWithCause("[IO] bio poll error", e);
            }
        }
    }

    private void scheduleConnect(Connection client) {
        // The timeout task fires 60 s after scheduling and acts only on a client still neither
        // connected nor closed.
        executor.execute(new ConnectTask(this, "connect", client));
        executor.execute(new ConnectTimeoutTask(this, "connect-timeout", 60000, client));
    }

    public void send(Message2 message) {
        if (message instanceof ApiRequest) {
            ApiRequest request = (ApiRequest) message;
            // The id is assigned first because pendingRequests is keyed by the id string.
            if (request.getId() == null) {
                request.setId(MessageId.generate());
            }
            request.setStartTime(System.currentTimeMillis());
            pendingRequests.put(request.getIdString(), request);
            // Each request gets its own timeout task, delayed by request.getTimeout().
            executor.execute(new RequestTimeoutTask(request));
        }
        // A message marked slaver starts a slave connection when none exists, and is queued either
        // way.
        if (message.contains(slaver)) {
            if (slaves.isEmpty()) {
                initConnect(LwpConfig.ioMode, Role.SLAVER);
            }
            slaverQueue.enqueue(message);
        } else {
            masterQueue.enqueue(message);
        }
        if (io != null) {
            io.stop();
        }
    }

    /**
     * Answers without a server round trip. It removes the request from pendingRequests.
     * Remote requests hand the built response to AidlAgent.
     */
    private void onLocalResponse(ApiRequest request, Protocol.StatusCode reason) {
        pendingRequests.remove(request.getIdString());
        try {
            CodeResponse response = CodeResponse.builder(request, reason).build();

            request.setLastUpdateTime(System.currentTimeMillis());
            logAccess(request, response);
            if (request.getBoolean(RequestKeys.remote)) {
                AidlAgent.onReceive(response);
            } else if (request.getReply() != null)
                request.getReply().on(response);
        } catch (Exception e) {
            log.errorWithCause("[Request] local response error ", e);
        }
    }

    @Override
    public void onMessage(Connection connection, Message2 msg) {
        // Removing the response's id from pendingRequests and the connection's ack map first means
        // a reply arriving after its timeout is only logged.
        if (msg instanceof CodeResponse) {
            String id = msg.getIdString();
            ApiRequest request = pendingRequests.remove(id);
            connection.getAckMap().remove(id);
            if (request == null) {
                log.warn(String.format("[Request] Receive response after timeout %s %s", ((CodeResponse) msg).getPayload(), msg.getIdString()));
            } else {
                request.setLastUpdateTime(System.currentTimeMillis());

                CodeResponse response = (CodeResponse) msg;
                logAccess(request, response);
                handleSubscribe(request, response);
                // Remote requests pass the raw message to AidlAgent; a local request without a
                // reply only logs an error.
                if (request.getBoolean(RequestKeys.remote)) {
                    AidlAgent.onReceive(msg);
                } else {
                    if (request.getReply() == null) {
                        log.error("[Request] Reply is null " + request.getPayload());
                    } else {
                        request.getReply().on(response);
                    }
                }
            }
        } else {
            // anything that is not a response is a push
            ApiRequest push = (ApiRequest) msg;
            int headerSize = (Integer) push.getAttribute(RequestKeys.headerSize).get();
            int bodySize = (Integer) push.getAttribute(RequestKeys.bodySize).get();
            // The header and body sizes are summed, e.g. header 10 and body 100 log as 110.
            log.info(String.format("[Push] receive %s %s %s", push.getPayload(), push.getIdString(), headerSize + bodySize));
            log.debugFormat("[Push] size %s %s", headerSize, bodySize);
            // "/push/lwp" is always routed locally, other pushes go through aidl when it is enabled
            if (push.getPayload().matches("/push/lwp") || !LWP.aidl) {
                // The PushReply sends the handler's answer back by queuing it on the master queue.
                push.setReply(new PushReply(this, push));
                RequestRouter.route(push);
            } else {
                AidlAgent.onReceive(msg);
            }
        }
    }

    private void handleSubscribe(ApiRequest request, CodeResponse response) {
        // String.matches tests the whole payload, so only an exact "/subscribe" counts.
        if (request.getPayload().matches("/subscribe")) {
            String token = request.getHeader("token");
            // The subscribe reply goes to the master's registrar with the token that was sent;
            // AuthCallback then marks the master registered.
            master.registrar.onReply(new AuthCallback(this), token, response);
        }
    }

    private boolean isSubscribe(ApiRequest request) {
        if (request.getPayload().matches("/subscribe")) {
            String token = request.getHeader("token");
            // True only when the token header equals the registrar's current token, in which case
            // nextMessage answers OK locally instead of sending.
            return master.registrar.getToken() != null && master.registrar.getToken().equals(token);
        }
        return false;
    }

    /**
     * Each skipped request gets a local response, then the next message is polled by recursion. A
     * wifiOnly request is cancelled while networkState is unset. Returns null on timeout or error.
     */
    @Override
    public Message2 nextMessage(Connection client, long timeout) {
        Message2 request = null;
        try {
            // Slave connections poll the slave queue unfiltered; only master messages go through
            // the subscribe and wifiOnly checks.
            if (client == master) {
                request = pollMaster(client, timeout);
                if (request instanceof ApiRequest) {
                    if (isSubscribe((ApiRequest) request)) {
                        onLocalResponse((ApiRequest) request, Protocol.StatusCode.OK);
                        // Two skipped requests in a row, e.g., make two nested calls, each polling
                        // with the full timeout.
                        request = nextMessage(client, timeout);
                    } else if (request.getBoolean(wifiOnly)) {
                        if (networkState == null || networkState.type != NetworkStates.NetworkType.WIFI) {
                            onLocalResponse((ApiRequest) request, Protocol.StatusCode.REQUEST_CANCELLED);
                            request = nextMessage(client, timeout);
                        }
                    }
                }
            } else {
                request = slaverQueue.poll(timeout);
            }
        } catch (Exception e) {
            log.errorWithCause("[IO] poll message error", e);
        }
        return request;
    }

    @Override
    public void onRetry(Connection client, Message2 msg) {
        // A message handed back by a connection returns to the queue of that connection's role.
        log.info(String.format("[Request] put back %s %s", msg.getPayload(), msg.getIdString()));
        if (master == client) {
            masterQueue.enqueue(msg);
        } else {
            slaverQueue.enqueue(msg);
        }
    }

    @Override
    public void finish() {
        masterQueue.wakeIfEmpty();
    }

    @Override
    public void onSent(Message2 msg, Connection connection) {
        // The sending connection stored in sendBy is what RequestTimeoutTask later picks to probe
        // with a MayDieTask.
        if (msg instanceof ApiRequest) {
            ((ApiRequest) msg).setFinishTime(System.currentTimeMillis());
            msg.getAttribute(sendBy).set(connection);
        }
    }

    private Message2 pollMaster(Connection client, long timeout) throws InterruptedException {
        Message2 request = masterQueue.poll(timeout);
        // A message taken by a closed connection is put back on the master queue, and the caller
        // gets null.
        if (client.closed && request != null) {
            log.debug("[trace] " + client.describe() + " " + request.getPayload());
            masterQueue.enqueue(request);
            request = null;
        }
        return request;
    }

    public void onNetworkChanged(NetworkStates.NetworkState state) {
        log.info("[Network] network change " + state);
        this.networkState = state;
        // When the network is up, a connected master is probed by a MayDieTask allowing 30000 ms
        // of silence, then missing connections are made; when it is down, every connection is
        // closed with Connection.retry.
        if (state.connected) {
            if (master != null && master.connected) {
                executor.execute(new MayDieTask(master, (int) TimeUnit.SECONDS.toMillis(30)));
            }
            ensureConnected();
        } else {
            closeAll(Connection.retry);
        }
    }

    private void closeAll(IOException why) {
        executor.execute(new CloseTask(this, "close", why));
    }

    // a soft close leaves already connected connections open
    void closeConnection(Connection client, IOException why) {
        // Null clients are ignored; any exception that is not a SoftCloseException disconnects the
        // client whatever its state.
        if (client != null && (!(why instanceof Connection.SoftCloseException) || !client.connected)) {
            client.disconnect(why);
        }
    }

    @Override
    public void handle(String command, Callback2<String> reply) {
        // no commands are handled here
    }

    @Override
    public void onDisconnect(Connection client, Exception cause) {
        // Polling and auth on the master queue end before unanswered requests are put back, and
        // master is then cleared so ensureConnected can build a new one.
        if (client == master) {
            masterQueue.endPolling();
            masterQueue.endAuth();
            retryRequests(client);
            master = null;
            log.errorWithCause("[Connection] master disconnect " + client.describe(), cause);
            notifyDisconnected(cause);
            // Reconnect starts when autoReconnect is on, or otherwise for any cause that is not a
            // ConnectionException.
            if (LwpConfig.autoReconnect || !(cause instanceof Connection.ConnectionException)) {
                reconnector.start();
            }
        } else {
            log.errorWithCause("[Connection] slaver disconnect " + client.describe(), cause);
            slaves.remove(client);
            // Slave queue polling and auth end only when the last slave is gone; with work still
            // queued a new slave is started.
            if (slaves.isEmpty()) {
                slaverQueue.endPolling();
                slaverQueue.endAuth();
            }
            retryRequests(client);
            if (!slaverQueue.isIdle()) {
                initConnect(LwpConfig.ioMode, Role.SLAVER);
            }
        }
    }

    @Override
    public void onConnectFailed(Connection client, Exception cause) {
        // Unanswered requests go back to their queue before the client is dropped.
        retryRequests(client);
        io.onClose(client);
        if (client == master) {
            if (networkState != null) {
                int attempts = networkState.increment();
                // An increment returning 4, e.g., tells listeners the network is unavailable,
                // while 3 does not; onStart resets the count.
                if (attempts > 3) {
                    notifyUnavailable();
                }
            }
            master = null;
            reconnector.refresh();
            notifyFailed(cause);
            log.info("[Connection] master connect failed " + client.describe());
        } else {
            if (slaves.remove(client)) {
                log.info("[Connection] slaver connect failed " + client.describe());
            } else {
                // A client that is neither the master nor a listed slave is only logged.
                log.error("[Connection] may master connect failed " + client.describe());
            }
        }
    }

    private synchronized void retryRequests(Connection client) {
        // The connection's pending message, if any, has its id reset and returns to its role's
        // queue.
        Message2 pong = client.getPending();
        if (pong != null) {
            pong.getId().reset();
            log.info("[Request] request wait buffer " + pong.getId());
            if (client == master) {
                masterQueue.enqueue(pong);
            } else {
                slaverQueue.enqueue(pong);
            }
        }

        if (client.getAckMap().isEmpty()) {
            return;
        }

        // Requests no longer pending, e.g. already timed out, are skipped; the rest are re-queued
        // with a reset id if retry is set, or answered NETWORK_BROKEN, and the ack map is cleared
        // afterwards.
        for (String key : new HashSet<String>(client.getAckMap().keySet())) {
            ApiRequest request = pendingRequests.get(key);
            if (request != null) {
                log.info("[Request] retry none response request " + key + " " + client.describe());
                if (!request.getBoolean(RequestKeys.retry)) {
                    onLocalResponse(request, Protocol.StatusCode.NETWORK_BROKEN);
                    continue;
                }
                request.getId().reset();
                if (client == master) {
                    masterQueue.enqueue(request);
                } else {
                    slaverQueue.enqueue(request);
                }
            }
        }

        client.getAckMap().clear();
    }

    @Override
    public void onStart(Connection client) {
        // Polling begins here, while auth on the queue opens later in onConnected; a successful
        // start also resets networkState's failure count.
        client.connected = true;
        if (client == master) {
            masterQueue.beginPolling();
        } else {
            slaverQueue.beginPolling();
        }
        if (networkState != null) {
            networkState.reset();
        }
        log.warn("[Connection] network connected " + client.describe());
    }

    @Override
    public void onFinished(Connection connection, Exception cause) {
        log.debug("[Connection] connection done " + connection.describe());
        connection.stats.finish(cause == null, connection.getHost());
    }

    @Override
    public void onConnected(Connection client) {
        client.ready = true;
        // Logged only once onNetworkChanged has set networkState.
        if (networkState != null) log.warn(String.format("[Stat] %s", client.stats.describe(networkState.type.label)));
        // For the master, auth opens on its queue, the reconnector is paused and listeners are
        // told it is connected.
        if (client == master) {
            masterQueue.beginAuth();
            reconnector.pause();
            log.warn("[Connection] master connected" + client.describe());
            notifyConnected();
        } else {
            slaverQueue.beginAuth();
            log.warn("[Connection] slaver connected" + client.describe());
        }
    }

    // the master's token was accepted: requests that wait for auth may go
    @Override
    public void notifyAuthenticated(Connection client) {
        masterQueue.beginAuth();
    }

    private void logAccess(ApiRequest request, CodeResponse response) {
        // Logs round-trip time as last update minus start, and total bytes as the four header and
        // body sizes summed, e.g. 10+50+8+200 gives 268.
        int reqStatSize = request.getInt(headerSize);
        int reqBodySize = request.getInt(bodySize);
        int resStatSize = response.getInt(headerSize);
        int resBodySize = response.getInt(bodySize);
        log.info(String.format("[Access] %s %s %s %s %s", request.getPayload(), request.getIdString(), response.getPayload(), (request.getLastUpdateTime() - request.getStartTime()), (reqStatSize + reqBodySize + resStatSize + resBodySize)));
        log.debugFormat("[Request] size %s %s response %s %s", reqStatSize, reqBodySize, resStatSize, resBodySize);
    }

    @Override
    public void onIdle() {
        // An idle signal from the reconnector recreates a missing master and adds a slave when
        // slave work waits.
        ensureConnected();
    }

    public void addNetworkListener(NetworkListener l) {
        networkListeners.add(l);
    }


    enum ConnectionState {
        CONNECTED, DISCONNECTED, UNAVAILABLE, FAILED
    }

    /**
     * Runs listener callbacks on the executor instead of inside connection callbacks; every
     * listener gets the one state this task carries.
     */
    class StateNotifyTask extends TaskExecutor.Task {

        Exception cause;

        ConnectionState state;

        StateNotifyTask(ConnectionState state, Exception cause) {
            super("notify");
            this.cause = cause;
            this.state = state;
        }

        @Override
        public void run() {
            for (NetworkListener nl : networkListeners) {
                switch (state) {
                    case CONNECTED:
                        nl.onConnected();
                        break;
                    case DISCONNECTED:
                        nl.onDisconnected(cause);
                        break;
                    case UNAVAILABLE:
                        nl.onNetworkUnavailable();
                        break;
                    case FAILED:
                        nl.onConnectFailed(cause);
                        break;
                    default:
                }
            }
        }
    }

    private void notifyConnected() {
        executor.execute(new StateNotifyTask(ConnectionState.CONNECTED, null));
    }

    private void notifyDisconnected(Exception cause) {
        executor.execute(new StateNotifyTask(ConnectionState.DISCONNECTED, cause));
    }

    private void notifyFailed(Exception cause) {
        executor.execute(new StateNotifyTask(ConnectionState.FAILED, cause));
    }

    private void notifyUnavailable() {
        executor.execute(new StateNotifyTask(ConnectionState.UNAVAILABLE, null));
    }

    /**
     * Fires after the request's timeout and acts only if the request is still pending. It then
     * drops the request from whichever queue holds it and answers REQUEST_TIMEOUT. Unless the
     * request is a heartbeat, its sending connection is also probed if not already marked mayDie.
     */
    class RequestTimeoutTask extends TaskExecutor.Task {

        ApiRequest request;

        RequestTimeoutTask(ApiRequest request) {
            super("timeout-" + request.getIdString(), request.getTimeout());
            this.request = request;
        }

        @Override
        public void run() {
            if (pendingRequests.remove(request.getIdString()) != null) {
                // The || skips the slave queue once the master queue removal succeeds; a logged
                // hit means the request timed out before it was sent.
                if (masterQueue.remove(request) || slaverQueue.remove(request)) {
                    log.warn(String.format("[Request] not send and timeout %s %s", request.getPayload(), request.getIdString()));
                }
                onLocalResponse(request, Protocol.StatusCode.REQUEST_TIMEOUT);

                Connection sender = (Connection) request.getAttribute(sendBy).get();
                if (!request.getBoolean(RequestKeys.heartBeat) && sender != null &&
                        !sender.getBoolean(RequestKeys.mayDie)) {
                    executor.execute(new MayDieTask(sender));
                }
            }
        }
    }

    /**
     * Probes a connection suspected dead by writing the shared ping straight to it and marking it
     * mayDie so no second probe is queued. It then hands a DieCheckTask its timeout, by default
     * the reconnect delay, as the longest silence since the last read.
     */
    class MayDieTask extends TaskExecutor.Task {
        final ConnectionManager manager = ConnectionManager.this;
        int timeout = (int) LwpConfig.reconnectDelay;
        Connection client;

        MayDieTask(Connection connection) {
            super("may-die");
            this.client = connection;
        }

        MayDieTask(Connection connection, int timeout) {
            this(connection);
            this.timeout = timeout;
        }

        @Override
        public void run() {
            try {
                log.warn("[Connection] write may die ping " + client.describe());
                client.send(pingRequest);
                io.stop();
            } catch (IOException e) {
                log.errorWithCause("[Connection] die write error", e);
                // A failed write returns before the mayDie mark, so a later timeout can queue a
                // new probe.
                return;
            }
            client.getAttribute(RequestKeys.mayDie).set(true);
            executor.execute(new DieCheckTask(this, "die"));
        }
    }

}
