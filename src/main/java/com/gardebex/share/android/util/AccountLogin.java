/*
 * Reads the login state string from the account SDK and treats any value other than "not_login" as
 * logged in. enterLogin also opens the SDK login screen when the state is "not_login" and returns
 * false, so callers can stop their own flow. clearCache reads the internal cache size, sets a
 * preference flag, empties the internal cache and the CacheManager cache, then broadcasts
 * CLEAR_CACHE_ACTION to registered receivers.
 */
package com.gardebex.share.android.util;

import android.content.Context;
import android.content.Intent;

import com.gardebex.personalinfo.sdk.intents.IntentType;
import com.gardebex.personalinfo.sdk.querys.QueryType;
import com.gardebex.personalinfo.sdk.services.AccountSdkLoader;
import com.gardebex.videoteam.NetWorkService.cache.CacheManager;
import com.gardebex.videoteam.utils.CacheUtils;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;
import com.gardebex.videoteam.utils.UserPreferences;

/**
 * 自动判断是否登录账号，没有登录自动跳转进登录界面
 */

public class AccountLogin {

    /**
     * Returns true without side effects when logged in. A null state also counts as logged in,
     * because equals is called on the literal, so a null from the SDK cannot throw here.
     */
    public static boolean enterLogin(Context context) {
        boolean isSucceed = true;
        Object obj = AccountSdkLoader.getInstance(context).doQuery(QueryType.QUERY_GET_LOGINSTATE, null);
        // The SDK result is cast straight to String, so any other non-null result type throws
        // ClassCastException.
        String state = (String) obj;
        if ("not_login".equals(state)) {
            L.d("xsh", "cc 跳转");
            AccountSdkLoader.getInstance(context)
                    .doIntent(IntentType.INTENT_LOGIN, context);
            isSucceed = false;
        }

        return isSucceed;
    }

    /*
     * 判断是否已经登录
     */
    public static boolean isLogin(Context context) {
        Object obj = AccountSdkLoader.getInstance(context).doQuery(QueryType.QUERY_GET_LOGINSTATE, null);
        String state = (String) obj;
        return !"not_login".equals(state);
    }

    public static void clearCache(Context context) {
        // The size is read before cleaning, so the message reports what was removed rather than
        // what is left.
        String cacheSize = CacheUtils.getInternalCacheSize(context);
        UserPreferences.saveBoolean(context, "PREFERENCE_JUST_CLEAR_CACHE", true);
        CacheUtils.cleanInternalCache(context);
        CacheManager.getInstance(context).resetCache(context);
        T.getInstance(context).s("成功清除" + cacheSize + "缓存");
        // The broadcast is sent last, after both caches have been reset.
        Intent intent = new Intent();//发送广播
        intent.setAction("CLEAR_CACHE_ACTION");
        context.sendBroadcast(intent);
    }
}
