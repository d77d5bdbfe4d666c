/*
 * Returns Build.SERIAL, or a new dash-free random UUID when that is empty, so such calls differ
 * each time.
 */
package com.gardebex.bfc.sdk.account;

import android.os.Build;
import android.text.TextUtils;

import java.util.UUID;

public class Readsn {

    /**
     * 获取设备的sn号，为空时返回随机生成的字符串
     *
     * @return SN号
     */
    public static String getSn() {
        String snNum = Build.SERIAL;
        if (TextUtils.isEmpty(snNum)) {
            snNum = UUID.randomUUID().toString().replace("-", "");
        }
        return snNum;
    }
}
