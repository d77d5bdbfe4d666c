package com.gardebex.bfc.util.converter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 附加字段与数据库字符串的转换: key=value&key=value, key 与 value 都做 UTF-8 的 URL 编码
 */
public class ExtrasConverter {

    public static String encode(HashMap<String, String> map) throws UnsupportedEncodingException {
        if (map == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(encode(entry.getKey()));
            if (entry.getValue() != null) {
                builder.append('=').append(encode(entry.getValue()));
            }
        }
        return builder.toString();
    }

    public static String encode(String key, String value) throws UnsupportedEncodingException {
        return encode(key) + "=" + encode(value);
    }

    public static HashMap<String, String> decode(String str) throws UnsupportedEncodingException {
        HashMap<String, String> map = new HashMap<String, String>();
        if (str == null || str.length() == 0) {
            return map;
        }
        for (String pair : str.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                map.put(URLDecoder.decode(pair, "UTF-8"), null);
            } else {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static String encode(String s) throws UnsupportedEncodingException {
        return URLEncoder.encode(s, "UTF-8");
    }
}
