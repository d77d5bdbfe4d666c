package com.gardebex.personalinfo.sdk;

/**
 * Holds the three account permission names (read, update, receive update notices) as constants, so
 * code can refer to one shared string for each.
 */
public final class Manifest {
    public static final class permission {
        //读取账号信息权限
        public static final String access_account_info = "com.gardebex.sdk.accountsdk.permission.access_account_info";

        //更新账号信息权限
        public static final String update_account_info = "com.gardebex.sdk.accountsdk.permission.update_account_info";

        //监听账号信息修改行为
        public static final String receive_update_account_info = "com.gardebex.sdk.accountsdk.permission.receive_update_account_info";
    }
}
