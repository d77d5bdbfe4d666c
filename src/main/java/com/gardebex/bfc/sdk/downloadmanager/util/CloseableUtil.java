package com.gardebex.bfc.sdk.downloadmanager.util;

import android.database.Cursor;

/**
 * 关闭游标
 */
public class CloseableUtil {

    public static void close(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
