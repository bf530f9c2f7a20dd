package unnamed;

import android.util.Base64;

/**
 * Turns bytes into a URL-safe string and back: each byte is XORed with the key, then Base64
 * (URL-safe, no padding).
 */
public class ByteCodec {

    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    public static String encode(byte[] data, int key) {
        return Base64.encodeToString(xor(data, key), FLAGS);
    }

    public static byte[] decode(String text, int key) {
        return xor(Base64.decode(text, FLAGS), key);
    }

    private static byte[] xor(byte[] data, int key) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key);
        }
        return out;
    }
}
