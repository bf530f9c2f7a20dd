/*
 * Static helpers for lenient number parsing, conversion between flat JSON objects and maps,
 * null-to-zero unboxing, MD5 hex digests, API-level checks and insertion into an ascending list.
 * The parsing and JSON helpers catch parse errors instead of throwing, so callers get 0, null or a
 * partly filled map. PrefsTools relies on isCompatibleApiLevel, and UserDB relies on toJson for
 * the ext column.
 */
package com.alibaba.wukong.im.utils;

import android.os.Build;
import android.text.TextUtils;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    /**
     * @param apiLevel The level required to perform a specific operation
     * @return True if the system is at equal to or above the given API level,
     * false if it is not.
     */
    public static boolean isCompatibleApiLevel(int apiLevel) {
        return (Build.VERSION.SDK_INT >= apiLevel);
    }

    /**
     * Returns 0 for null, empty or unparseable text. For example, "12a" gives 0, "-7" gives -7,
     * and "2147483648" overflows int and also gives 0.
     */
    public static int toInt(String value) {
        int a = 0;

        if (!TextUtils.isEmpty(value)) {
            try {
                a = Integer.parseInt(value);
            } catch (NumberFormatException e) {}
        }

        return a;
    }

    /**
     * Works like toInt for long; text outside the long range also gives 0.
     */
    public static long toLong(String value) {
        long a = 0;

        if (!TextUtils.isEmpty(value)) {
            try {
                a = Long.parseLong(value);
            } catch (NumberFormatException e) {}
        }

        return a;
    }

    /**
     * Null or empty input returns null. Malformed JSON prints the error and returns the map filled
     * so far, often empty; each value is read with getString.
     */
    public static Map<String, String> fromJson(String json) {
        Map<String, String> data = null;

        if (!TextUtils.isEmpty(json)) {
            data = new HashMap<String, String>();

            try {
                JSONObject object = new JSONObject(json);
                Iterator<String> keys = object.keys();

                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = object.getString(key);
                    data.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return data;
    }

    /**
     * A null or empty map returns null. Keys are written with toString() and null keys are
     * skipped; when two keys have the same text, the last one put wins. For example, {1:"a"}
     * becomes {"1":"a"}.
     */
    public static <K, V> String toJson(Map<K, V> map) {
        String json = null;

        if (null != map && !map.isEmpty()) {
            JSONObject object = new JSONObject();
            try {
                Set<Map.Entry<K, V>> entrySet = map.entrySet();

                for (Map.Entry<K, V> entry : entrySet) {
                    K key = entry.getKey();

                    if (null != key) {
                        object.put(key.toString(), entry.getValue());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            json = object.toString();
        }

        return json;
    }

    public static int intValue(Integer value) {
        return null == value ? 0 : value.intValue();
    }

    public static long longValue(Long value) {
        return null == value ? 0 : value.longValue();
    }

    /**
     * Hashes the bytes of origin in the platform default charset and returns 32 lowercase hex
     * characters. A missing MD5 provider becomes an IllegalStateException.
     */
    public static String md5(final String origin) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] digest = messageDigest.digest(origin.getBytes());
            return toHexString(digest);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Security exception", e);
        }
    }

    private static String toHexString(byte[] bytes) {
        String string = null;
        if (null != bytes && bytes.length > 0) {
            StringBuilder builder = new StringBuilder(bytes.length << 1);
            for (byte single_byte : bytes) {
                // Pads values below 16 with a leading zero so that each byte takes two characters;
                // 0x0A becomes "0a", not "a".
                if (0 <= (single_byte & 0x000000FF) && (single_byte & 0x000000FF) < 16) {
                    builder.append('0');
                }
                builder.append(Integer.toHexString(single_byte & 0x000000FF));
            }
            string = builder.toString();
        }
        return string;
    }

    /**
     * Inserts element into a list already sorted ascending and keeps it sorted, with equal
     * elements placed after the existing ones. A null list or null element does nothing.
     */
    public static <E extends Comparable<? super E>> void sortAdd(List<E> list, E element) {
        if (list == null || element == null) {
            return;
        }

        if (list.isEmpty()) {
            list.add(element);
            return;
        }

        // Scans from the end down to index 1 for the last item not greater than element. Adding 4
        // to [1,3,5] stops at 3 and inserts at index 2.
        for (int i = list.size() - 1; i > 0; --i) {
            E left = list.get(i);

            if (element.compareTo(left) >= 0) {
                list.add(i + 1, element);
                return;
            }
        }

        // Reached when element is below every item from index 1 on: it goes first if it is also
        // below item 0, and right after item 0 otherwise. Adding 2 to [1,3,5] gives [1,2,3,5].
        if (element.compareTo(list.get(0)) < 0) {
            list.add(0, element);
        } else {
            list.add(1, element);
        }
    }

    /**
     * Works like fromJson, but keys are parsed as longs and entries whose key is not a valid long
     * are dropped. For example, {"12":"a","x":"b"} gives {12="a"}.
     */
    public static Map<Long, String> stringToMap(final String json) {
        Map<Long, String> data = null;

        if (!TextUtils.isEmpty(json)) {
            data = new HashMap<Long, String>();

            try {
                JSONObject object = new JSONObject(json);
                Iterator<String> keys = object.keys();

                while (keys.hasNext()) {
                    String key = keys.next();
                    Long longKey = null;

                    try {
                        longKey = Long.parseLong(key);
                    } catch (NumberFormatException e) {
                        longKey = null;
                    }

                    if (null != longKey) {
                        String value = object.getString(key);
                        data.put(longKey, value);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return data;
    }
}
