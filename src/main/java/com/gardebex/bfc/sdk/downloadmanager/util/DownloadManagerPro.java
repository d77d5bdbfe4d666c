package com.gardebex.bfc.sdk.downloadmanager.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * url 编解码及速度、时间的显示格式
 */
public class DownloadManagerPro {

    /**
     * 对 url 中非 ASCII 字符及空格做 UTF-8 编码, 已有的 url 结构字符保持不变
     */
    public static String encodeUTF8(String url) {
        if (url == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c == ' ') {
                builder.append("%20");
            } else if (c > 0x7f) {
                try {
                    builder.append(URLEncoder.encode(String.valueOf(c), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    builder.append(c);
                }
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    public static String decodeUTF8(String url) {
        if (url == null) {
            return null;
        }
        try {
            return URLDecoder.decode(url.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return url;
        }
    }

    /**
     * @param speed 字节/秒
     */
    public static String getSpeedString(int speed) {
        if (speed >= 1024 * 1024) {
            return String.format("%.1fMB/s", speed / (1024f * 1024f));
        } else if (speed >= 1024) {
            return String.format("%.1fKB/s", speed / 1024f);
        }
        return speed + "B/s";
    }

    /**
     * @param seconds 剩余秒数
     */
    public static String timeFormat(long seconds) {
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        }
        return String.format("%02d:%02d", minute, second);
    }
}
