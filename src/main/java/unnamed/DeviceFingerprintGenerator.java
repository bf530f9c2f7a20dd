/*
 * Supplies a device identifier for CipherGenerator by hashing several Build hardware fields with
 * MD5 and returning the digest as lowercase hex. generate has no state of its own: each call
 * rebuilds the "/"-joined device string and hashes it again.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;

import com.alibaba.bee.CipherGenerator;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceFingerprintGenerator implements CipherGenerator {
    @Override
    public String generate() {
        return computeFingerprint();
    }

    private static String computeFingerprint() {
        String info = deviceInfo();
        // Stays empty if MD5 is unavailable, so callers get an empty string rather than an
        // exception.
        String fingerprint = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset.
            digest.update(info.getBytes());
            fingerprint = toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
        }
        return fingerprint;
    }

    @TargetApi(8)
    private static String deviceInfo() {
        StringBuilder builder = new StringBuilder();
        // Joins MODEL, CPU_ABI, BOARD, HARDWARE and DEVICE with "/" in a fixed order; changing the
        // order or the separator changes every fingerprint.
        builder.append(Build.MODEL).append("/")
                .append(Build.CPU_ABI).append("/")
                .append(Build.BOARD).append("/")
                .append(Build.HARDWARE).append("/")
                .append(Build.DEVICE);
        return builder.toString();
    }

    private static String toHex(byte[] raw) {
        if (raw == null || raw.length <= 0) {
            return "";
        }
        StringBuilder hex = new StringBuilder(2 * raw.length);
        for (byte b : raw) {
            // Masks the signed byte to 0..255; values below 0x10 get a leading zero, e.g. 0x0A
            // becomes "0a", so each byte takes exactly two characters.
            int v = b & 0xFF;
            if (v < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(v));
        }
        return hex.toString();
    }
}
