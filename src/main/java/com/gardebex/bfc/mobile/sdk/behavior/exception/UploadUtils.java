/*
 * Starts the app's upload service by action name, limited to the caller's own package, and
 * swallows any error from the start request.
 */
package com.gardebex.bfc.mobile.sdk.behavior.exception;

import android.content.Context;
import android.content.Intent;

public class UploadUtils {
    /**
     * Resolved by action name within the calling app's own package.
     */
    public static final String ACTION_UPLOAD_SERVICE = "com.gardebex.uploadservice.service.UploadService";

    private UploadUtils() {

    }

    /**
     * 启动上传服务
     *
     * @param context
     */
    public static final void startUploadService(Context context) {
        // A null context does nothing.
        if (null != context) {
            Intent intent = new Intent(ACTION_UPLOAD_SERVICE);
            intent.setPackage(context.getPackageName());
            // startService can throw, for example when newer Android versions refuse background
            // service starts; the exception is printed and the caller continues.
            try {
                context.startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
