/*
 * Packs bytes big-endian into a long, masking sign extension; {0x01, 0x02} yields 0x0102.
 */
package unnamed;

public class ByteUtil {

    static long bytesToLong(byte[] bytes) {
        long r = 0;
        for (int i = 0; i < bytes.length; i++) {
            r |= ((long) bytes[i] << (8 * (bytes.length - 1 - i))) & (0xffL << (8 * (bytes.length - 1 - i)));
        }
        return r;
    }
}
