/*
 * Signs an order submission with MD5. Selected SubmitOrderParam fields become strings in a map,
 * with dates as epoch milliseconds and prices from Double.toString. mapToStr joins the pairs with
 * non-empty values in sorted key order as key=value separated by commas. That text, a colon and
 * the key are then hashed as UTF-8.
 */
package com.gardebex.share.android.util;

import com.gardebex.share.android.bean.app.SubmitOrderParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签名工具类.
 */
public class ClientSignUtil {

    /**
     * 签名.
     *
     * @param submitOrderParam 参数.
     * @param key key.
     * @return 签名字符串.
     */
    public static String signSubmitOrderParam(SubmitOrderParam submitOrderParam, String key){
        Date date;
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", submitOrderParam.getUserId());
        params.put("machineId", submitOrderParam.getMachineId());
        Integer coursePackageId = submitOrderParam.getCoursePackageId();
        // A null id maps to a null value, which mapToStr drops, so the field is left out of the
        // signed text rather than signed as "null".
        params.put("coursePackageId", coursePackageId != null ? coursePackageId.toString() : null);
        date = submitOrderParam.getPutAwayTime();
        params.put("putAwayTime", date != null ? Long.toString(date.getTime()) : null);
        // Double.toString decides the signed text, so a price of 99 is signed as "99.0", not "99".
        params.put("coursePackageMarkPrice", Double.toString(submitOrderParam.getCoursePackageMarkPrice()));
        params.put("coursePackageTruePrice", Double.toString(submitOrderParam.getCoursePackageTruePrice()));
        Integer validPeriod = submitOrderParam.getValidPeriod();
        params.put("validPeriod", validPeriod != null ? validPeriod.toString() : null);
        date = submitOrderParam.getExpireStartDate();
        params.put("expireStartDate", date != null ? Long.toString(date.getTime()) : null);
        date = submitOrderParam.getExpireEndDate();
        params.put("expireEndDate", date != null ? Long.toString(date.getTime()) : null);
        date = submitOrderParam.getTimeStamp();
        // Unlike the other dates, the timestamp is read without a null check, so a null timestamp
        // throws NullPointerException.
        params.put("timeStamp", Long.toString(date.getTime()));
        // The signed input has the form "coursePackageId=5,...,validPeriod=30:" followed by the
        // key.
        return MD5FileUtil.getMD5String(String.format("%s:%s", mapToStr(params), key), "UTF-8");
    }

    private static String mapToStr(Map<String, String> params) {
        List<String> keys = new ArrayList<String>(params.keySet());
        // Keys are sorted by String natural order, giving coursePackageId, coursePackageMarkPrice,
        // coursePackageTruePrice, expireEndDate, expireStartDate, machineId, putAwayTime,
        // timeStamp, userId, validPeriod.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        int length = keys.size();
        for(int i = 0; i < length; i++){
            String key = keys.get(i);
            String value = params.get(key);
            // Pairs with a null or empty value are skipped entirely, so they add neither text nor
            // a separator of their own.
            if(value != null && !"".equals(value)){
                sb.append(key).append('=').append(value);
                if(i < length - 1){
                    sb.append(',');
                }
            }
        }
        System.out.println(sb.toString());
        return sb.toString();
    }

}
