/*
 * Small blocking stream helpers: copy moves bytes through a 4 KB buffer until end of stream and
 * returns the count, readAll uses it to collect a stream into a byte array, and the closeQuietly
 * overloads close a stream while ignoring null and any IOException. The read and write helpers
 * never close the streams they are given.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

    public static void write(byte[] bytes, OutputStream out) throws IOException {
        out.write(bytes);
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        long count = 0;
        for (int n; (n = in.read(buffer)) != -1; count += n) {
            out.write(buffer, 0, n);
        }
        return count;
    }

    public static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }

    public static void closeQuietly(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
            }
        }
    }

}
