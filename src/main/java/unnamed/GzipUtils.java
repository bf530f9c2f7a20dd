/*
 * Compresses and decompresses whole byte arrays with GZIP entirely in memory, copying through an 8
 * KB buffer; each call returns a new array.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {
    /**
     * 字节数组的压缩
     *
     * @param bytes 待压缩的字节数组
     * @return 返回压缩后的字节数组
     * @throws IOException 异常
     */
    public static byte[] compress(byte[] bytes) throws IOException {
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gout = new GZIPOutputStream(out);

        byte[] buffer = new byte[8 * 1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            gout.write(buffer, 0, read);
        }
        // The GZIP trailer must be written before out is read; reading the bytes earlier would
        // give a stream that decompress cannot complete.
        gout.finish();
        gout.close();

        return out.toByteArray();
    }

    /**
     * 字节数组的解压缩
     *
     * @param bytes 待解压缩的字节数组
     * @return 返回解压缩后的字节数组
     * @throws IOException 异常
     */
    public static byte[] decompress(byte[] bytes) throws IOException {
        // The GZIPInputStream constructor reads the GZIP header at once, so input that is not GZIP
        // throws IOException here, before the loop; the finally block closes the stream if a later
        // read fails.
        GZIPInputStream gin = new GZIPInputStream(new ByteArrayInputStream(bytes));
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        byte[] buffer = new byte[8 * 1024];
        int read;
        try {
            while ((read = gin.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            gin.close();
        }

        return out.toByteArray();
    }
}
