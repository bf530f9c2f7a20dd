/*
 * Wraps JCA ciphers for RSA signature checks and encryption with one public key, and for AES with
 * a supplied or generated key. initRsa or initRsaFromCertificate must run before verify and
 * rsaEncrypt, and setAesKey or generateAesKey before aesEncrypt and aesDecrypt, since those
 * methods use the cipher fields as set. aesEncrypt and aesDecrypt share a framing in which the
 * first plaintext byte counts the trailing filler bytes.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateFactory;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class CryptoHelper {

    public Cipher rsaCipher;
    public Cipher aesEncryptCipher;
    public Cipher aesDecryptCipher;
    public Signature signature;

    private byte[] aesKey;

    public boolean verify(byte[] msg, byte[] cipher) throws SignatureException {
        signature.update(msg);
        return signature.verify(cipher);
    }

    public byte[] rsaEncrypt(byte[] plain) throws GeneralSecurityException {
        return rsaCipher.doFinal(plain);
    }

    public byte[] aesEncrypt(byte[] data, int offset, int len) throws GeneralSecurityException {
        // NoPadding needs whole 16-byte blocks, so one count byte plus data plus filler is rounded
        // up: len 10 gives padding (16 - 11) % 16 = 5 and a 16-byte buffer.
        int padding = (16 - (len + 1) % 16) % 16;
        byte[] cipher = new byte[len + padding + 1];
        cipher[0] = (byte) padding;
        System.arraycopy(data, offset, cipher, 1, len);
        for (int i = len + 1; i < cipher.length; i++) {
            cipher[i] = 123;
        }
        return aesEncryptCipher.doFinal(cipher);
    }

    public byte[] aesDecrypt(byte[] cipher) throws GeneralSecurityException {
        byte[] data = aesDecryptCipher.doFinal(cipher);
        // Strips the count byte and the trailing filler; the count is at most 15, so reading it as
        // a signed byte is exact.
        int padding = data[0];
        byte[] result = new byte[data.length - 1 - padding];
        System.arraycopy(data, 1, result, 0, result.length);
        return result;
    }

    public void setAesKey(byte[] aesKey) throws Exception {
        SecretKeySpec key = new SecretKeySpec(aesKey, "AES");
        aesDecryptCipher = Cipher.getInstance("AES/ECB/NoPadding");
        aesDecryptCipher.init(Cipher.DECRYPT_MODE, key);
        aesEncryptCipher = Cipher.getInstance("AES/ECB/NoPadding");
        aesEncryptCipher.init(Cipher.ENCRYPT_MODE, key);
    }

    public void initRsa(PublicKey key) throws GeneralSecurityException {
        signature = Signature.getInstance("MD5withRSA");
        signature.initVerify(key);
        rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
        rsaCipher.init(Cipher.ENCRYPT_MODE, key);
    }

    public void initRsaFromCertificate(byte[] certificate) throws GeneralSecurityException {
        CertificateFactory factory = CertificateFactory.getInstance("X509");
        initRsa(factory.generateCertificate(new ByteArrayInputStream(certificate)).getPublicKey());
    }

    /**
     * Keeps the encoded 256-bit key so getAesKey can hand it out, then initializes both AES
     * ciphers with it.
     */
    public void generateAesKey() throws Exception {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        aesKey = generator.generateKey().getEncoded();
        setAesKey(aesKey);
    }

    public byte[] getAesKey() {
        return this.aesKey;
    }

}
