/*
 * Base message type carrying a generic payload, a multi-valued header map, an optional body, a
 * reply handler and a lazily resolved MessageId. Attributes come from AttributeHolder. Headers are
 * kept in insertion-independent lists per key: addHeader appends a value, while setHeader replaces
 * all values.
 */
package unnamed;

import com.selrovel.protocol.android.Reply;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Message2<T, R> extends AttributeHolder implements Protocol {

    protected byte[] body;
    protected Reply<R> reply;
    protected T payload;
    protected Map<String, List<String>> headers;
    protected MessageId id;

    public Message2(T payload) {
        this(payload, null);
    }

    protected Message2(T payload, MessageId id) {
        this.payload = payload;
        this.headers = new HashMap<String, List<String>>();
        this.id = id;
    }

    public MessageId getId() {
        // When no id was given, it is parsed once from the "mid" header as "<text> <int>". For
        // example, "abc 7" gives MessageId("abc", 7). Without that header the result stays null.
        if (id == null) {
            String midString = getHeader("mid");
            if (midString != null) {
                String[] parts = midString.split(" ");
                id = new MessageId(parts[0], Integer.valueOf(parts[1]));
            }
        }
        return id;
    }

    public String getIdString() {
        return getId().getIdString();
    }

    public void setId(MessageId id) {
        this.id = id;
    }

    public T getPayload() {
        return payload;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }


    public void setBody(byte[] byteArray) {
        this.body = byteArray;
    }

    
    public byte[] getBody() {
        return body;
    }

    /**
     * Returns only the first value when a key has several values.
     */
    public String getHeader(String key) {
        List<String> values = headers.get(key);
        if (values != null && !values.isEmpty()) {
            return values.get(0);
        }
        return null;
    }

    public List<String> getHeaderValues(String key) {
        List<String> values = headers.get(key);
        if (values == null) {
            // The empty list is immutable, so callers must not add to the result for a missing
            // key.
            values = Collections.emptyList();
        }
        return values;
    }


    public Message2 addHeader(String key, String value) {
        List<String> values = headers.get(key);
        if (values == null) {
            values = new ArrayList<String>();
            headers.put(key, values);
        }
        values.add(value);
        return this;
    }


    public Message2 setHeader(String key, String value) {
        List<String> values = new ArrayList<String>();
        values.add(value);
        headers.put(key, values);
        return this;
    }

    public Reply<R> getReply() {
        return reply;
    }

    public void setReply(Reply<R> reply) {
        this.reply = reply;
    }

}
