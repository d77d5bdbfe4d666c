package com.gardebex.share.android;

/**
 * Holds permission name strings. The first two equal those in the upload SDK Manifest, and
 * changing only one copy makes them name different permissions. The account names join the
 * com.gardebex.sdk.accountsdk prefix by concatenation. The _PHONE names use the com.gardebex.bfc prefix.
 */
public final class Manifest {

    /**
     * The Class permission.
     */
    public static final class permission {

        /**
         * Allows an application to access BBK's upload manager and to perform uploads.
         */
        public static final String ACCESS_BBK_UPLOAD_MANAGER =
                "com.gardebex.personalinfo.sdk.permission.ACCESS_BBK_UPLOAD_MANAGER";

        /**
         * Allows a package to launch uploads and manage them without notification.
         */
        public static final String BBK_UPLOAD_WITHOUT_NOTIFICATION =
                "com.gardebex.personalinfo.sdk.permission.BBK_UPLOAD_WITHOUT_NOTIFICATION";


        /**
         * access_account_info.
         */
        public static final String access_account_info = "com.gardebex.sdk.accountsdk" +
                ".permission.access_account_info";
        /**
         * receive_update_account_info.
         */
        public static final String receive_update_account_info = "com.gardebex.sdk.accountsdk" +
                ".permission.receive_update_account_info";
        /**
         * update_account_info.
         */
        public static final String update_account_info = "com.gardebex.sdk.accountsdk" +
                ".permission.update_account_info";


        /**
         * com.gardebex.bfc.permission.ACCESS_BBK_UPLOAD_MANAGER_PHONE.
         */
        public static final String ACCESS_BBK_UPLOAD_MANAGER_PHONE =
                "com.gardebex.bfc.permission.ACCESS_BBK_UPLOAD_MANAGER_PHONE";


        /**
         * com.gardebex.bfc.permission.BBK_UPLOAD_WITHOUT_NOTIFICATION_PHONE.
         */
        public static final String BBK_UPLOAD_WITHOUT_NOTIFICATION_PHONE =
                "com.gardebex.bfc.permission.BBK_UPLOAD_WITHOUT_NOTIFICATION_PHONE";
    }
}
