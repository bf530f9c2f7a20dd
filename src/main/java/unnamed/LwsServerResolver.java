/*
 * Chooses a server URI for connections: a fixed URI from the extension wins, otherwise it rotates
 * round-robin through an in-memory server list. The list is filled lazily, first from the copy
 * cached in the FileStore and, if that yields nothing, by a blocking lookup against the VIP URI on
 * the TaskExecutor, which writes its result back to the store. The default URI is used when no
 * list can be had. The lock guards the lazy fill and the rotation counter.
 */
package unnamed;

import com.selrovel.protocol.android.Extension;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public class LwsServerResolver {
  URI[] serverUris;
  private final Object lock = new Object();
  URI vipUri;
  private URI defaultUri = null;
  private int rotationIndex;

  Logger2 logger = LoggerRegistry.getLogger();
  private Extension extension;

  public LwsServerResolver(Extension extension, TaskExecutor service, FileStore store) {
    this.extension = extension;
    this.service = service;
    this.store = store;
    if (extension != null) {
      defaultUri = extension.defaultServerURI();
      vipUri = extension.vipServerUri();
    }
  }

  private TaskExecutor service;
  private FileStore store;

  public URI getServerUri() {
    if (extension != null) {
      URI fixedServerURI = extension.fixedServerURI();
      if (fixedServerURI != null) {
        return fixedServerURI;
      }
    }
    synchronized (lock) {
      if (hasNoServers()) {
        loadCachedServerList();
        if (hasNoServers()) {
          // Blocks this caller until the lookup task finishes; the 1000 ms applies to both the
          // connect and the read timeout.
          refreshFromVip(1000);
        }
      }
      if (hasNoServers()) {
        return defaultUri;
      }
      // Round-robin: with three servers, rotationIndex 0, 1, 2, 3 picks indices 0, 1, 2, 0.
      // Math.abs keeps the index non-negative after the int counter overflows and the remainder
      // turns negative.
      return serverUris[Math.abs(rotationIndex++ % serverUris.length)];
    }

  }

  private boolean hasNoServers() {
    return serverUris == null || serverUris.length == 0;
  }

  /**
   * Does nothing without a VIP URI. The task releases the latch in its finally block, so await
   * returns whether the lookup succeeded or failed; an interrupt is logged.
   */
  private void refreshFromVip(int timeoutMillis) {
    if (vipUri != null) {
      try {
        CountDownLatch latch = new CountDownLatch(1);
        ServerLookupTask task = new ServerLookupTask(this, "lookup",
                0L, true, timeoutMillis, latch);
        service.execute(task);
        latch.await();
      } catch (Exception e) {
        logger.errorWithCause("failed to lookup lws uri", e);
      }
    }
  }

  List<URI> fetchServerList(URI vipUri, int timeoutMillis) throws Exception {
    HttpURLConnection connection = (HttpURLConnection) vipUri.toURL().openConnection();
    connection.setConnectTimeout(timeoutMillis);
    connection.setReadTimeout(timeoutMillis);
    try {
      return readServerList(connection);
    } finally {
      connection.disconnect();
    }
  }

  private List<URI> readServerList(HttpURLConnection connection) throws Exception {
    connection.setRequestMethod("GET");
    connection.setDoInput(true);
    connection.setUseCaches(false);

    connection.connect();
    int statusCode = connection.getResponseCode();
    // Any status other than 200 fails the whole lookup and leaves the previous list in place.
    if (statusCode != 200) {
      throw new IllegalStateException("Status code is " + statusCode);
    }

    long expiredAt = 0;
    // The "expired" header is read as milliseconds; an absent, non-numeric or non-positive value
    // leaves expiredAt at 0. For example, "60000" is raised to 3600000, so the list expires one
    // hour from now.
    String header = connection.getHeaderField("expired");
    if (header != null) {
      try {
        int ttl = Integer.valueOf(header);
        if (ttl > 0) {
          // never expire sooner than one hour
          if (ttl < 3600 * 1000) {
            ttl = 3600 * 1000;
          }
          expiredAt = System.currentTimeMillis() + ttl;
        }
      } catch (NumberFormatException ignored) {
      }
    }

    InputStream in = connection.getInputStream();
    try {
      return parseServerList(in, expiredAt);
    } finally {
      in.close();
    }
  }

  private List<URI> parseServerList(InputStream in, long expiredAt) throws IOException {
    BufferedReader reader = new BufferedReader(new InputStreamReader(in));

    // A HashSet drops duplicate lines, so the list order does not follow the order of the
    // response.
    Set<String> uris = new HashSet<String>();
    String line;
    while ((line = reader.readLine()) != null) {
      line = line.trim();
      if (!StringUtils.isEmpty(line)) {
        uris.add(line);
      }
    }

    return toUriList(new ArrayList<String>(uris), expiredAt);
  }


  private List<URI> toUriList(List<String> uris, long expiredAt) {
    return new ExpiringUriList(this, uris, expiredAt);
  }

  /**
   * Writes one URI per line, the same format that parseServerList reads back in
   * loadCachedServerList.
   */
  void saveServerList(URI[] serverUris) throws FileNotFoundException {
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    PrintStream out = new PrintStream(bout);
    for (URI uri : serverUris) {
      out.println(uri);
    }
    store.save(bout.toByteArray());
  }

  /**
   * A missing, unreadable or empty cache leaves serverUris unchanged.
   */
  private void loadCachedServerList() {
    try {
      byte[] content = store.load();
      if (content != null) {
        List<URI> uris = parseServerList(new ByteArrayInputStream(content), 60 * 60 * 1000);
        if (!uris.isEmpty()) {
          this.serverUris = uris.toArray(new URI[uris.size()]);
        }
      }
    } catch (IOException e) {
    }
  }

}
