/*
 * Keeps the ids of advertisements already used, per account, as one preference string joined with
 * "|", for example "3|7". saveUseAdvertisingId appends an id, removeUseAdvertisingId rewrites the
 * string without it, and getAdvertisingIds splits it back into a list. The account is read from
 * AppManager on each call, so the ids always belong to the current account.
 */
package com.gardebex.share.android.advertising;

import android.content.Context;
import android.text.TextUtils;

import com.gardebex.share.android.app.AppManager;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.UserPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告相关的Sp保存
 */

public class AdvertisingPreferences {

    private static final String SEPARATOR = "_";
    /**
     * Used to join ids when saving; ADVERTISING_REGULAR_EXPRESSION is its escaped form for split,
     * since a bare "|" in a regex is alternation.
     */
    private static final String ADVERTISING_SEPARATOR = "|";
    private static final String ADVERTISING_REGULAR_EXPRESSION = "\\|";

    /**
     * A null account id gives a key with an empty suffix instead of "null".
     */
    private static String getAdvertisingIdKey(String accountId) {
        if(accountId == null) {
            accountId = "";
        }
        return "PREFERENCES_ADVERTISING_ID" + SEPARATOR + accountId;
    }

    /**
     * 将已使用的广告id保存起来
     */
    public static void saveUseAdvertisingId(Context context, String id) {
        String advertisingIds = UserPreferences.loadString(context, getAdvertisingIdKey(AppManager.getAccountId(context)), "");
        if(advertisingIds == null) {
            advertisingIds = "";
        }

        if(!"".equals(advertisingIds)) {
            advertisingIds += ADVERTISING_SEPARATOR;
        }

        advertisingIds += id;

        L.d("advertisingIds="+advertisingIds);
        UserPreferences.saveString(context, getAdvertisingIdKey(AppManager.getAccountId(context)), advertisingIds);
    }

    /**
     * 将该广告的id从已经保存的id集合中移除
     */
    public static void removeUseAdvertisingId(Context context, String id) {
        // List.remove(Object) drops only the first matching entry, so with "3|7|3", removing "3"
        // leaves "7|3".
        if(TextUtils.isEmpty(id)) {
            return ;
        }

        List<String> advertisingIds = getAdvertisingIds(context);
        if(advertisingIds == null || advertisingIds.isEmpty()) {
            return ;
        }

        advertisingIds.remove(id);
        saveAdvertisingIds(context, advertisingIds);
    }

    /**
     * 将广告的所有id重新保存到缓存中
     */
    private static void saveAdvertisingIds(Context context, List<String> ids) {
        // An empty list writes an empty string, clearing the stored ids.
        if(ids == null) {
            return ;
        }

        String tmpAdvertisingIds = "";

        // The separator goes only between entries: ["3","7"] becomes "3|7".
        for(String tmpId : ids) {
            if(!"".equals(tmpAdvertisingIds)) {
                tmpAdvertisingIds += ADVERTISING_SEPARATOR;
            }

            tmpAdvertisingIds += tmpId;
        }

        L.d("tmpAdvertisingIds="+tmpAdvertisingIds);
        UserPreferences.saveString(context, getAdvertisingIdKey(AppManager.getAccountId(context)), tmpAdvertisingIds);
    }

    /**
     * 获取所有广告的Id列表
     */
    public static List<String> getAdvertisingIds(Context context) {
        List<String> advertisingIdLists = new ArrayList<String>();

        String advertisingIds = UserPreferences.loadString(context, getAdvertisingIdKey(AppManager.getAccountId(context)), "");

        L.d("advertisingIds="+advertisingIds);
        if(TextUtils.isEmpty(advertisingIds)) {
            return advertisingIdLists;
        }

        // split drops trailing empty strings, so "3|7|" yields ["3","7"].
        String[] result = advertisingIds.split(ADVERTISING_REGULAR_EXPRESSION);
        if(result == null || result.length == 0) {
            return advertisingIdLists;
        }

        for(String string : result) {
            advertisingIdLists.add(string);
        }

        return advertisingIdLists;
    }
}
