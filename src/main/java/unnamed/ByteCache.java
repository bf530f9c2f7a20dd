/*
 * Holds byte arrays in one shared static map keyed by path; get returns null for a path never
 * stored.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ByteCache {
    public static Map<String, byte[]> entries = new HashMap<String, byte[]>();

    public static byte[] get(String path)
            throws Exception {
        return entries.get(path);
    }
}
