/*
 * Deletes every row at Impl.CONTENT_URI whose notificationpackage and notificationclass both equal
 * the given values, using a parameterised selection. The private constructor prevents instances.
 */
package com.gardebex.bfc.sdk.downloadmanager;

import android.content.Context;

import com.gardebex.bfc.sdk.download.share.Impl;

/**
 * 描述: 由@Hide的Download相关类相关的
 */
public final class Downloads {

    private Downloads(){
    }

    private static final String QUERY_WHERE_CLAUSE = "notificationpackage=? AND notificationclass=?";


    public static void removeAllDownloadsByPackage(Context context, String notification_package,
            String notification_class) {
        context.getContentResolver().delete(Impl.CONTENT_URI, QUERY_WHERE_CLAUSE,
                new String[]{ notification_package, notification_class });
    }
}
