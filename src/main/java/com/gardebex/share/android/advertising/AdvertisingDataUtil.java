/*
 * Reads and writes the per-account advertisement list kept in the network cache as serialized
 * PortalPageJson, and picks ads from it. saveAdvertisingDatas writes the list and a per-account
 * has-ads flag. getSingleAdvertisingData finds an ad by id, and getCurShowAdvertisingData picks
 * the first ad that is both unused, per AdvertisingPreferences, and within its date window.
 */
package com.gardebex.share.android.advertising;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.gardebex.share.android.bean.app.PortalPojo;
import com.gardebex.share.android.bean.net.PortalPageJson;
import com.gardebex.videoteam.NetWorkService.cache.CacheManager;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.UserPreferences;

import java.util.List;

/**
 * 广告消息辅助类
 */

public class AdvertisingDataUtil {

    private static final String ADVERTISING_TYPE = "advertising";
    private static final String SEPARATOR = "_";

    /**
     * Cache key: a fixed prefix plus "advertising_" and the account id, so each account's list is
     * stored separately.
     */
    private static String getAdvertisingKey(String accountId) {
        return "http://t-end.imoo.com/operation-gardebex/operation/portal_" + ADVERTISING_TYPE + SEPARATOR + accountId;
    }

    private static String getHasAdvertisingKey(String accountId) {
        return "PREFERENCE_HAS_ADVERTISING" + SEPARATOR + accountId;
    }

    /**
     * Any exception from the cache is logged and treated like a missing entry, so callers only
     * have to handle a null return.
     */
    public synchronized static List<PortalPojo> getAdvertisingDatas(Context context, String accountId) {
        PortalPageJson advertisingJson = null;
        try {
            CacheManager cacheManager = CacheManager.getInstance(context);
            advertisingJson = cacheManager.getObject(getAdvertisingKey(accountId), PortalPageJson.class);
        } catch (Exception e) {
            L.e(e);
        }

        if(advertisingJson == null || advertisingJson.getData() == null) {
            return null;
        }

        return advertisingJson.getData().getPortalPojos();
    }

    /**
     * Serialized with fastjson under the same key that getAdvertisingDatas reads; a payload
     * without data is dropped and the flag is left unset.
     */
    public synchronized static void saveAdvertisingDatas(Context context, String accountId, PortalPageJson advertisingJson) {
        if(advertisingJson == null) {
            return ;
        }

        if(advertisingJson.getData() == null) {
            return ;
        }

        CacheManager cacheManager = CacheManager.getInstance(context);
        String json = JSON.toJSONString(advertisingJson);

        Log.d("lisi", "advertising json data:" + json);
        cacheManager.saveString(getAdvertisingKey(accountId), json);

        //记录个标志
        UserPreferences.saveBoolean(context, getHasAdvertisingKey(accountId), true);
    }

    //根据传过来的id来判断此id的广告是否还在的逻辑。
    //此广告如果下架了,则此id对应的广告会找不到
    public synchronized static PortalPojo getSingleAdvertisingData(Context context, String accountId, String advertisingId) {
        if(TextUtils.isEmpty(advertisingId)) {
            return null;
        }

        List<PortalPojo> advertisingDataList = getAdvertisingDatas(context, accountId);
        if(advertisingDataList == null || advertisingDataList.isEmpty()) {
            return null;
        }

        for(PortalPojo portalPojo : advertisingDataList) {
            if(advertisingId.equals(portalPojo.getId()+"")) { //如果找到了此id对应的广告，则返回这个广告
                return portalPojo;
            }
        }

        return null;
    }

    /**
     * Not synchronized itself, but the cache read goes through the synchronized
     * getAdvertisingDatas. List order decides priority: the first match is returned.
     */
    public static PortalPojo getCurShowAdvertisingData(Context context, String accountId) {
        List<PortalPojo> advertisingDatas = getAdvertisingDatas(context, accountId);
        if(advertisingDatas == null || advertisingDatas.isEmpty()) {
            L.d("lisi", "advertisingData is null");
            return null;
        }

        List<String> curIds = AdvertisingPreferences.getAdvertisingIds(context);

        //由于有时间定制，很有可能时间过期了, 所以应该弹出时间没有过期的。
        long curTime = System.currentTimeMillis();
        for(PortalPojo priorPojo : advertisingDatas) {
            if (isValidAdvertisingId(curIds, priorPojo.getId()) && isValidDate(curTime, priorPojo.getStartDate(), priorPojo.getEndDate())) {
                return priorPojo;
            }
        }

        return null;
    }

    /**
     * Both bounds are inclusive and compared with System.currentTimeMillis(). With start "1000"
     * and end "2000", a time of 2000 is valid and 2001 is not.
     */
    private static boolean isValidDate(long curTime, String startTime, String endTime) {
        long startTimeNum = Long.parseLong(startTime);
        long endTimeNum = Long.parseLong(endTime);

        return curTime >= startTimeNum && curTime <= endTimeNum;
    }

    /**
     * True when the ad has not been used yet: id 7 against the stored ids ["3","7"] gives false.
     */
    private static boolean isValidAdvertisingId(List<String> ids, int id) {
        return !ids.contains(id+"");
    }

}
