package com.gardebex.personalinfo.sdk.utils;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * okhttp网络请求（表单POST）
 */
public class HttpUtils {
    private static HttpUtils instance = null;
    private final OkHttpClient mClient;

    private HttpUtils() {
        mClient = new OkHttpClient();
        mClient.setConnectTimeout(15, TimeUnit.SECONDS);
        mClient.setReadTimeout(15, TimeUnit.SECONDS);
    }

    public static synchronized HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    public void post(String url, HashMap<String, String> params, Callback callback, String tag) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        Request request = new Request.Builder().url(url).post(builder.build()).tag(tag).build();
        mClient.newCall(request).enqueue(callback);
    }
}
