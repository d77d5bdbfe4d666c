package com.gardebex.share.android.homework.exercises;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardebex.videoteam.utils.L;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 通过 HTTP GET 下载图片并解码为 Bitmap
 */
public class InputStreamBitmapUtil {

    private static final String TAG = "InputStreamBitmapUtil";

    /**
     * @return 解码后的图片，失败时为 null
     */
    public Bitmap downloadInputStreamToBitmap(String url) {
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            in = conn.getInputStream();
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            L.e(TAG, "download " + url + " failed: " + e);
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
