/*
 * Turns a seed string and a text into AES ciphertext written as hex, and back again. encrypt and
 * decrypt each derive the key from the seed through generateKey, run the cipher through
 * encryptBytes or decryptBytes, and carry the bytes as text through toHex and fromHex. Errors are
 * printed and end in a null result rather than being thrown.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    /**
     * Empty text or an empty seed skips encryption and hands the input back unchanged; any
     * exception during key derivation or encryption yields null.
     */
    public static String encrypt(String seed, String cleartext) {
        if (TextUtils.isEmpty(cleartext) || TextUtils.isEmpty(seed)) {
            return cleartext;
        }

        String encryResultStr = null;
        try {
            byte[] rawKey = generateKey(seed.getBytes());
            byte[] result = encryptBytes(rawKey, cleartext.getBytes());
            encryResultStr = toHex(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encryResultStr;
    }

    private static byte[] encryptBytes(byte[] keyData, byte[] clear) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(keyData, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(clear);
        return encrypted;
    }

    /**
     * Empty input or an empty seed gives null, unlike encrypt, which echoes its input; a hex or
     * cipher failure also ends in null through the catch.
     */
    public static String decrypt(String seed, String encrypted) {
        if (TextUtils.isEmpty(encrypted) || TextUtils.isEmpty(seed)) {
            return null;
        }
        String decryStr = null;
        try {
            byte[] rawKey = generateKey(seed.getBytes());
            byte[] enc = fromHex(encrypted);
            byte[] result = decryptBytes(rawKey, enc);
            decryStr = new String(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryStr;
    }

    private static byte[] decryptBytes(byte[] keyData, byte[] encrypted) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(keyData, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decrypted = cipher.doFinal(encrypted);
        return decrypted;
    }

    private static byte[] generateKey(byte[] seed) throws NoSuchAlgorithmException,
  NoSuchProviderException, InvalidKeySpecException {
        // Where the "Crypto" provider is gone (apps targeting Android N or later), the key is
        // derived with PBKDF2. Where it is there, the key stays as before, so stored entries read.
        if (Build.VERSION.SDK_INT >= 17 && Security.getProvider("Crypto") == null) {
            // The seed serves as both password and salt, run through 1000 iterations for a
            // 128-bit, that is 16-byte, key, so the same seed always gives the same key.
            PBEKeySpec spec = new PBEKeySpec(new String(seed).toCharArray(), seed, 1000, 128);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        }
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom sr = null;

        if (Build.VERSION.SDK_INT >= 17) {
            sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        } else {
            sr = SecureRandom.getInstance("SHA1PRNG");
        }
        // The seed is set before kgen.init draws any bytes from sr, so the generated key depends
        // on the seed.
        sr.setSeed(seed);
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        byte[] raw = skey.getEncoded();
        return raw;
    }

    private static String toHex(byte[] buf) {
        String sRet = "";
        if (buf != null && buf.length > 0) {
            StringBuilder sb = new StringBuilder(buf.length << 1);
            for (int i = 0; i < buf.length; i++) {
                // toHexString drops leading zeros, so a byte 0x0A would print as "a"; the added
                // "0" makes it "0a" and keeps every byte two characters wide.
                if ((buf[i] & 0xff) < 0x10) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(0xFF & buf[i]));
            }
            sRet = sb.toString();
        }
        return sRet;
    }

    private static byte[] fromHex(String hex) {
        byte[] encByte = null;
        if (hex != null && hex.length() > 0) {
            // Each pair of characters becomes one byte, e.g. "ff" gives 255, which byteValue wraps
            // to -1; an odd last character is dropped by the integer division, and null or empty
            // input returns null.
            encByte = new byte[hex.length() / 2];
            for (int i = 0; i < encByte.length; i++) {
                encByte[i] = Integer.valueOf(hex.substring(2 * i, 2 * i + 2), 16).byteValue();
            }
        }
        return encByte;
    }
}
