package com.gardebex.videoteam.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str) || TextUtils.isEmpty(str.trim());
    }

    /**
     * A JSON object as a map (for the analytics "extend" field); null or bad JSON gives an empty
     * map.
     */
    public static Map<String, Object> getMap(String json) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(json)) {
            try {
                map.putAll(JSON.parseObject(json));
            } catch (Exception e) {
                L.e("StringUtils", "getMap " + e.toString());
            }
        }
        return map;
    }

    /** A count-down in milliseconds as "mm:ss". */
    public static String formatCountTimeStr(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
