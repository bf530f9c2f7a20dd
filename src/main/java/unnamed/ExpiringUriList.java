/*
 * Read-only list view over URL strings that turns each one into a URI on access, adding an expiry
 * query parameter when expireTime is positive.
 */
package unnamed;

import java.net.URI;
import java.util.AbstractList;
import java.util.List;

class ExpiringUriList extends AbstractList {

    final LwsServerResolver owner;
    final List uris;
    final long expireTime;

    ExpiringUriList(LwsServerResolver owner, List uris, long expire) {
        this.owner = owner;
        this.uris = uris;
        this.expireTime = expire;
    }

    @Override
    public Object get(int location) {
        return uriAt(location);
    }

    public URI uriAt(int index) {
        String url = (String) uris.get(index);
        if (expireTime > 0) {
            if (url.contains("?")) {
                url += "&expired=" + expireTime;
            } else {
                url += "?expired=" + expireTime;
            }
        }
        return URI.create(url);
    }

    @Override
    public int size() {
        return uris.size();
    }
}
