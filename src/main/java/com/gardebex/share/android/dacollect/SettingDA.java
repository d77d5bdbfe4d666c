/*
 * Reports clicks on the settings and feedback pages through DACollect.clickEvent, with the two
 * labels choosing the page. No event here uses a DataAttr. Any extra data is passed as JSON text
 * from a bean.
 */
package com.gardebex.share.android.dacollect;

import android.content.Context;

import com.gardebex.share.android.dacollect.bean.RingExtend;
import com.gardebex.share.android.dacollect.bean.VersionNameExtend;
import com.gardebex.share.android.util.DACollect;

/**
 * 功能描述：设置页面
 */

public class SettingDA {

    private static final String SETTING = "设置页面";
    private static final String FEEDBACK = "意见反馈页面";

    /**
     * 方法功能描述：成功提交反馈
     */
    public static void clickFeedback(Context context) {
        // Filed under the feedback page label rather than the settings one.
        DACollect.clickEvent("成功提交反馈", FEEDBACK, context.getClass().getName());
    }

    /**
     * 方法功能描述：消息铃声开关
     */
    public static void clickRing(Context context, boolean ringState) {
        RingExtend ringExtend = new RingExtend();
        ringExtend.setRingState(ringState);
        // The new ringState travels inside the JSON extend, so turning the ring on and turning it
        // off produce the same event name.
        DACollect.clickEvent("消息铃声", SETTING, context.getClass().getName(), ringExtend.toJsonString());
    }

    /**
     * 方法功能描述：清理缓存
     */
    public static void clickClearCache(Context context) {
        DACollect.clickEvent("清理缓存", SETTING, context.getClass().getName());
    }

    /**
     * 方法功能描述：关于我们
     */
    public static void clickAboutUs(Context context) {
        DACollect.clickEvent("点击关于我们", SETTING, context.getClass().getName());
    }

    /**
     * Sends the version name, network type and operator exactly as the caller gives them, all in
     * one JSON extend.
     */
    public static void clickUpgrade(Context context, String versionName, String internetType, String internetOperator) {
        VersionNameExtend versionNameExtend = new VersionNameExtend();
        versionNameExtend.setCurVersionName(versionName);
        versionNameExtend.setInternetType(internetType);
        versionNameExtend.setInternetOperator(internetOperator);

        DACollect.clickEvent("点击版本更新", SETTING, context.getClass().getName(), versionNameExtend.toJsonString());
    }
}
