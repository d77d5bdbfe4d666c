package com.gardebex.videoteam.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * 判断是否能上网的工具类，实际上是判断 Setting 中是否有此权限
 */
public class AccessInternetUtil {
    /**
     * Key and value are stored as a string in system settings; changing either one means entries
     * written earlier no longer match.
     */
    private static String ACCESS_INTERNET_KEY = "COM_GARDEBEX_VTRAINING_ACCESS_INTERNET";//键名请不要随便改动
    private static String ACCESS_INTERNET_VALUE = "com.gardebex.share.android";//值名请不要随便改动

    /**
     * 判断是否有上网权限
     * @param context
     * */
    public static boolean isCanAccessInternet(Context context){
        //判断当前 setting 是否有指定键名为 ACCESS_INTERNET_KEY 的 value 为 ACCESS_INTERNET_VALUE
        String accessInternet = Settings.System.getString(context.getContentResolver(), ACCESS_INTERNET_KEY);
        // A missing key or any value other than this exact string means no access.
        if(accessInternet != null && ACCESS_INTERNET_VALUE.equals(accessInternet)){
            return true;
        }
        return false;
    }

    /**
     * 建立上网权限路径
     * @param context
     * */
    public static void createAccessInternetPath(Context context){
        //建立一个键名为 ACCESS_INTERNET_KEY 值为 ACCESS_INTERNET_VALUE 的字符串
        Settings.System.putString(context.getContentResolver(), ACCESS_INTERNET_KEY, ACCESS_INTERNET_VALUE);
    }
}
