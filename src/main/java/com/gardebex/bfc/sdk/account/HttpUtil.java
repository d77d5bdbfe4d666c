package com.gardebex.bfc.sdk.account;

/**
 * 账户服务器地址
 */
public class HttpUtil {
    static final String BASE_URL = "https://account.example/bfcaccount";

    public static String getUrlFormPath(String path) {
        return BASE_URL + path;
    }
}
