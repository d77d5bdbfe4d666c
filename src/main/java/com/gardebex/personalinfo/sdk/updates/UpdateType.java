package com.gardebex.personalinfo.sdk.updates;

/**
 * 跨应用信息更新广播的类型，下标即update_type
 * 0 包名列表  8 退出登录  9 地址（这三种单独处理）
 */
public class UpdateType {
    public static final String[] UPD_COLUMNS = {"pkgNameList", "headPortrait", "userAlias", "sex", "school",
            "grade", "qq", "birthday", "loginState", "province"};
}
