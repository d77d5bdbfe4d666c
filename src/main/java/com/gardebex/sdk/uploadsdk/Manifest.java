package com.gardebex.sdk.uploadsdk;

public final class Manifest {

    /**
     * These names use the com.gardebex.personalinfo.sdk prefix. com.gardebex.share.android.Manifest
     * repeats the first two values, so a change here must be made there too.
     */
    public static final class permission {

        /**
         * Allows an application to access BBK's upload manager and to perform
         * uploads.
         */
        public static final String ACCESS_BBK_UPLOAD_MANAGER =
                "com.gardebex.personalinfo.sdk.permission.ACCESS_BBK_UPLOAD_MANAGER";

        /**
         * Allows a package to launch uploads and manage them without
         * notification.
         */
        public static final String BBK_UPLOAD_WITHOUT_NOTIFICATION =
                "com.gardebex.personalinfo.sdk.permission.BBK_UPLOAD_WITHOUT_NOTIFICATION";
    }
}
