package com.gardebex.share.android.util;

import com.gardebex.bfc.mobile.sdk.behavior.BehaviorCollector;
import com.gardebex.bfc.mobile.sdk.behavior.entity.ClickEvent;
import com.gardebex.bfc.mobile.sdk.behavior.share.DataAttr;
import com.gardebex.videoteam.utils.StringUtils;

/**
 * 数据采集工具类共用方法
 *
 */
public class DACollect {
    /**
     * 私有化构造函数
     */
    private DACollect(){}

    /**
     * 数据采集----点击事件
     *
     * @param functionName dahb的顺序
     * @param moduleDetail accinfo的顺序
     * @param activity 模块名称【动作（功能对应）】
     * @param dataAttr 数据对象
     * @param extend 界面属性
     */
    public static void clickEvent(String functionName, String moduleDetail, String activity, DataAttr dataAttr, String extend) {
        // Each call builds a fresh event. Fields not assigned here keep ClickEvent's own defaults.
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.dataAttr = dataAttr;
        clickEvent.activity = activity;
        // The extend string reaches the collector as a map produced by StringUtils.getMap, not as
        // raw text.
        clickEvent.extend = StringUtils.getMap(extend);
        clickEvent.functionName = functionName;
        clickEvent.moduleDetail = moduleDetail;
        BehaviorCollector.getInstance().clickEvent(clickEvent);
    }

    /**
     * 数据采集----点击事件
     *
     * @param functionName dahb的顺序
     * @param moduleDetail accinfo的顺序
     * @param activity 模块名称【动作（功能对应）】
     * @param dataAttr 数据对象
     */
    public static void clickEvent(String functionName, String moduleDetail, String activity, DataAttr dataAttr) {
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.dataAttr = dataAttr;
        clickEvent.activity = activity;
        clickEvent.functionName = functionName;
        clickEvent.moduleDetail = moduleDetail;
        BehaviorCollector.getInstance().clickEvent(clickEvent);
    }

    /**
     * 数据采集----点击事件
     *
     * @param functionName dahb的顺序
     * @param moduleDetail accinfo的顺序
     * @param activity 模块名称【动作（功能对应）】
     * @param extend 界面属性
     */
    public static void clickEvent(String functionName, String moduleDetail, String activity, String extend) {
        // Same as the overloads above but without dataAttr. Only the four fields below are set.
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.activity = activity;
        clickEvent.extend = StringUtils.getMap(extend);
        clickEvent.functionName = functionName;
        clickEvent.moduleDetail = moduleDetail;
        BehaviorCollector.getInstance().clickEvent(clickEvent);
    }

    /**
     * 数据采集----点击事件
     *
     * @param functionName dahb的顺序
     * @param moduleDetail accinfo的顺序
     * @param activity 模块名称【动作（功能对应）】
     */
    public static void clickEvent(String functionName, String moduleDetail, String activity) {
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.activity = activity;
        clickEvent.functionName = functionName;
        clickEvent.moduleDetail = moduleDetail;
        BehaviorCollector.getInstance().clickEvent(clickEvent);
    }

    /**
     * 数据采集----页面开始事件
     *
     * @param functionName dahb的顺序
     * @param moduleDetail accinfo的顺序
     * @param activity 模块名称【动作（功能对应）】
     */
    public static void pageBegin(String functionName, String moduleDetail,String activity) {
        // The collector takes activity first, while these wrappers take it third. Keep the
        // argument order in mind when editing any of these forwards.
        BehaviorCollector.getInstance().pageBegin(activity, functionName, moduleDetail);
    }

    /**
     * 数据采集----页面结束事件
     *
     * @param functionName dahb的顺序
     * @param moduleDetail accinfo的顺序
     * @param activity 模块名称【动作（功能对应）】
     * @param dataAttr 数据对象
     * @param extend 界面属性
     */
    public static void pageEnd(String functionName, String moduleDetail, String activity, DataAttr dataAttr, String extend) {
        BehaviorCollector.getInstance().pageEnd(activity, functionName, moduleDetail, dataAttr, extend);
    }

    /**
     * 数据采集----页面结束事件
     *
     * @param functionName dahb的顺序
     * @param moduleDetail accinfo的顺序
     * @param activity 模块名称【动作（功能对应）】
     * @param dataAttr 数据对象
     */
    public static void pageEnd(String functionName, String moduleDetail, String activity, DataAttr dataAttr) {
        // Passes an empty string, not null, for extend when no extend is given.
        BehaviorCollector.getInstance().pageEnd(activity, functionName, moduleDetail, dataAttr,"");
    }

    /**
     * 数据采集----页面结束事件
     *
     * @param functionName dahb的顺序
     * @param moduleDetail accinfo的顺序
     * @param activity 模块名称【动作（功能对应）】
     * @param extend 界面属性
     */
    public static void pageEnd(String functionName, String moduleDetail, String activity, String extend) {
        // With no dataAttr, null is passed in its place.
        BehaviorCollector.getInstance().pageEnd(activity, functionName, moduleDetail, null,extend);
    }

    /**
     * 数据采集----页面结束事件
     *
     * @param functionName dahb的顺序
     * @param moduleDetail accinfo的顺序
     * @param activity 模块名称【动作（功能对应）】
     */
    public static void pageEnd(String functionName, String moduleDetail, String activity) {
        // Uses the collector's three-argument pageEnd instead of the five-argument form with empty
        // values.
        BehaviorCollector.getInstance().pageEnd(activity, functionName, moduleDetail);
    }
}
