package com.obsarex.util.contract;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests for the contract link's msg_digest: MD5 (hashText) and SHA-1 (digestText) as upper-case
 * hex of the UTF-8 text, and Base64 (encode).
 */
public class CryptoUtils {

    private CryptoUtils() {
    }

    /**
     * MD5 of the text, e.g. "abc" gives 900150983CD24FB0D6963F7D28E17F72.
     */
    public static String hashText(String text) {
        return hex(digest("MD5", text));
    }

    /**
     * SHA-1 of the text, e.g. "abc" gives A9993E364706816ABA3E25717850C26C9CD0D89D.
     */
    public static String digestText(String text) {
        return hex(digest("SHA-1", text));
    }

    /**
     * Base64 of the bytes, without line breaks.
     */
    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    private static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // MD5 and SHA-1 are present on every Java platform
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
