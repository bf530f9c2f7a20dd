/*
 * Performs the VIP lookup for LwsServerResolver on the executor thread and then releases the latch
 * that getServerUri waits on.
 */
package unnamed;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CountDownLatch;

class ServerLookupTask extends TaskExecutor.Task  {
  final LwsServerResolver resolver;
  final int timeoutMillis;
  final CountDownLatch latch;

  ServerLookupTask(LwsServerResolver resolver, String name,
                       long delayMillis, boolean repeated,
                       int timeoutMillis, CountDownLatch latch) {
    super(name, delayMillis, repeated);
    this.resolver = resolver;
    this.timeoutMillis = timeoutMillis;
    this.latch = latch;
  }

  @Override
  public void run() {
    try {
      resolver.logger.debug("lookup lws uris from " + resolver.vipUri);
      List<URI> uris = resolver.fetchServerList(resolver.vipUri, timeoutMillis);
      resolver.logger.debug("get lws uris  " + uris);
      // An empty result keeps the previous server list.
      if (uris != null && uris.size() > 0) {
        resolver.serverUris = uris.toArray(new URI[uris.size()]);
      }
      // Saves whatever list is now current, either the new one or the previous one.
      resolver.saveServerList(resolver.serverUris);
    } catch (Exception e) {
      resolver.logger.errorWithCause("load from server error", e);
    } finally {
      // Runs on success and failure alike, so the waiting caller is always released.
      latch.countDown();
    }
  }
}
