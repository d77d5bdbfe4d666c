package com.gardebex.share.android.util;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * MD5 摘要工具.
 */
public class MD5FileUtil {

    /**
     * MD5 of the string's bytes in the charset, as 32 lowercase hex digits; null when the charset
     * is unknown.
     */
    public static String getMD5String(String s, String charsetName) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(charsetName));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return null;
        }
    }
}
