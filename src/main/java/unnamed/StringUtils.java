/*
 * Null-safe emptiness checks and a separator join over an iterator.
 */
package unnamed;

import java.util.Iterator;

public class StringUtils {

    /**
     * 判断 字符串是否为空
     *
     * @param str -
     * @return true 为空 false 不为空
     */
    public static boolean isEmpty(String str) {
        // A string made only of whitespace counts as not empty.
        return (str == null || str.length() == 0);
    }

    /**
     * 判断 字符串是否不为空
     *
     * @param str -
     * @return true 不为空 false 为空
     */
    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }


    /**
     * Joins the remaining elements with the separator, writing a null element as empty text but
     * keeping its separators. Example: a, null, b with ',' gives "a,,b"; a single null element
     * gives "", an empty iterator gives "" and a null iterator gives null. The iterator is used
     * up.
     */
    public static String join(Iterator iterator, char separator) {

        if (iterator != null && iterator.hasNext()) {
            Object first = iterator.next();
            if (!iterator.hasNext()) {
                String result = first == null?"":first.toString();
                return result;
            } else {
                StringBuffer buf = new StringBuffer(256);
                if (first != null) {
                    buf.append(first);
                }

                while(iterator.hasNext()) {
                    buf.append(separator);
                    Object obj = iterator.next();
                    if (obj != null) {
                        buf.append(obj);
                    }
                }

                return buf.toString();
            }
        } else {
            return iterator == null?null:"";
        }
    }
}
