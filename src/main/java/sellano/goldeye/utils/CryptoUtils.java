/*
 * Hashes a string with MD5 and hex-encodes the digest.
 */
package sellano.goldeye.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码摘要：密码以 MD5（UTF-8，32 位小写十六进制）发送，不发送明文。
 */
public class CryptoUtils {

    public static String encrypt(String text) {
        // Null maps to "", not to any digest.
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking to 0–255 gives exactly two hex digits per byte, so the 16-byte digest
                // becomes 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
