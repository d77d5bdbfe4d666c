package com.gardebex.bfc.util.coder;

import android.util.Base64;

/**
 * BASE64编码
 */
public class BASE64Coder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
