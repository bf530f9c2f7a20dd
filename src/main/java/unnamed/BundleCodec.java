/*
 * Converts Message2 objects to and from Android Bundles. The first line, the headers, the optional
 * payload and four boolean attributes each go under fixed keys. split breaks a large body into
 * several bundles that share a random id. The first bundle carries the full headers, and the later
 * ones carry only id, sequence and payload. BundleAssembler is the receiving-side holder that
 * counts those chunks until the total is reached.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BundleCodec implements Protocol {

    public static String REGISTER_KEY = "REQUEST_IS_REGISTER";
    public static String MEDIA_KEY = "MEDIA";
    public static String REMOTE_KEY = "REMOTE";

    public static Message2 fromBundle(Bundle bundle) {
        Message2 message;
        // A "url" key marks a request. Without it the bundle is read as a CodeResponse, and getInt
        // yields 0 if "status" is absent.
        if (bundle.containsKey("url")) {
            message = new ApiRequest(bundle.getString("url"));
        } else {
            message = new CodeResponse(bundle.getInt("status"));
        }
        Bundle headers = bundle.getBundle("headers");
        for (String key : headers.keySet()) {
            List<String> values = headers.getStringArrayList(key);
            // Each header key maps to a string list, and every value is appended, so multi-valued
            // headers survive the round trip.
            if (values != null && !values.isEmpty()) {
                for (String value : values) {
                    message.addHeader(key, value);
                }
            }
        }

        byte[] byteArray = bundle.getByteArray("payload");
        if (byteArray != null) {
            message.setBody(byteArray);
        }

        // Attributes are set only when their key is present, so a missing flag stays unset rather
        // than becoming false.
        if (bundle.containsKey("retry")) {
            message.getAttribute(RequestKeys.retry).set(bundle.getBoolean("retry"));
        }
        if (bundle.containsKey(REGISTER_KEY)) {
            message.getAttribute(RequestKeys.register).set(bundle.getBoolean(REGISTER_KEY));
        }
        if (bundle.containsKey(MEDIA_KEY)) {
            message.getAttribute(RequestKeys.slaver).set(bundle.getBoolean(MEDIA_KEY));
        }
        if (bundle.containsKey(REMOTE_KEY)) {
            message.getAttribute(RequestKeys.remote).set(bundle.getBoolean(REMOTE_KEY));
        }
        return message;
    }

    public static Bundle toBundle(Message2 message) {
        // The payload is added only here and not in buildBundle, because split needs the same
        // header bundle without the full body.
        Bundle bundle = buildBundle(message);
        if (message.getBody() != null) {
            bundle.putByteArray("payload", message.getBody());
        }
        return bundle;
    }

    private static Bundle buildBundle(Message2 message) {
        Bundle bundle = new Bundle();

        // first line
        if (message instanceof ApiRequest) {
            bundle.putString("url", ((ApiRequest) message).getPayload());
        } else {
            bundle.putInt("status", ((CodeResponse) message).getPayload());
        }
        Bundle headers = new Bundle();
        // headers
        Map<String, List<String>> map = message.getHeaders();
        // This writes into the message's own header map, so after encoding the message itself
        // carries a "mid" header built from getId().
        if (!map.containsKey("mid")) {
            map.put("mid", Arrays.asList(message.getId().toString()));
        }
        Set<String> headerKeys = map.keySet();
        for (String headerKey : headerKeys) {
            // Each list is copied into an ArrayList, because putStringArrayList needs that type
            // and the bundle should not share the message's list.
            headers.putStringArrayList(headerKey, new ArrayList<String>(map.get(headerKey)));
        }
        bundle.putBundle("headers", headers);
        if (message.contains(RequestKeys.retry)) {
            bundle.putBoolean("retry", (Boolean) message.getAttribute(RequestKeys.retry).get());
        }
        if (message.contains(RequestKeys.register)) {
            bundle.putBoolean(REGISTER_KEY, (Boolean) message.getAttribute(RequestKeys.register).get());
        }
        if (message.contains(RequestKeys.slaver)) {
            bundle.putBoolean(MEDIA_KEY, (Boolean) message.getAttribute(RequestKeys.slaver).get());
        }
        if (message.contains(RequestKeys.remote)) {
            bundle.putBoolean(REMOTE_KEY, (Boolean) message.getAttribute(RequestKeys.remote).get());
        }


        return bundle;
    }

    public static List<Bundle> split(Message2 message) {
        List<Bundle> bundles = new ArrayList<Bundle>();
        byte[] byteArray = message.getBody();

        // LwpConfig.defaultPort is used here as the chunk size in bytes. A body no longer than
        // that goes out as a single ordinary bundle without any bundle-id.
        if (byteArray != null && byteArray.length > LwpConfig.defaultPort) { // need split
            String id = UUID.randomUUID().toString();
            Bundle bundle = buildBundle(message);
            // With a chunk size of 1000 and a 2500-byte body, splits is 2500/1000+1 = 3, giving
            // chunks of 1000, 1000 and 500 bytes.
            int splits = byteArray.length / LwpConfig.defaultPort + 1;

            byte[] body = new byte[LwpConfig.defaultPort];
            System.arraycopy(byteArray, 0, body, 0, LwpConfig.defaultPort);
            bundle.putByteArray("payload", body);
            // Only the first chunk gets bundle-total and the headers. Later chunks carry just
            // bundle-id, bundle-seq and payload.
            bundle.putString("bundle-id", id);
            bundle.putInt("bundle-seq", 0);
            bundle.putInt("bundle-total", splits);
            bundles.add(bundle);
            for (int i = 1; i < splits; i++) {
                bundle = new Bundle();
                bundle.putString("bundle-id", id);
                bundle.putInt("bundle-seq", i);
                int start = i * LwpConfig.defaultPort;
                int len = LwpConfig.defaultPort;
                // The last chunk is cut to the bytes that remain.
                if (byteArray.length - start < LwpConfig.defaultPort) {
                    len = byteArray.length - start;
                }
                body = new byte[len];
                System.arraycopy(byteArray, start, body, 0, len);

                bundle.putByteArray("payload", body);
                bundles.add(bundle);
            }
        } else {
            Bundle bundle = toBundle(message);
            bundles.add(bundle);
        }

        return bundles;
    }

    /**
     * Receiver-side state for one split message. The caller fills bundle and total from the seq-0
     * chunk and feeds every chunk through addChunk.
     */
    public static class BundleAssembler {

        public Bundle bundle;
        public int total;
        public int received;
        public Map<Integer, byte[]> chunks = new HashMap<Integer, byte[]>();

        /**
         * Chunks are keyed by seq, but received counts calls, so a repeated seq replaces the
         * stored chunk and still raises the count.
         */
        public void addChunk(int seq, byte[] chunk) {
            received++;
            chunks.put(seq, chunk);
        }

        public boolean isIncomplete() {
            // The assembler stays incomplete while total is unknown (zero or less) or until
            // exactly total chunks have been added.
            return total <= 0 || total != received;
        }
    }
}
