/*
 * Holds the columns of one behavior event, fills them through chainable setters and copies them
 * under fixed column names in insert. recordTime and calcuDuring time a span keyed by
 * functionName. recordTime stores the current elapsedRealtime through SystemDBHelper only if no
 * start is already stored. calcuDuring returns the time since that start and removes the entry, so
 * the same name can be timed again only after calcuDuring has run.
 */
package com.gardebex.bfc.mobile.sdk.behavior.share;

import android.content.ContentValues;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.gardebex.bfc.mobile.sdk.behavior.util.LogUtil;

public class EventAttr implements DBOperator {

    /**
     * insert stores the explicit code, not the ordinal, so MONITORURL is written as 14.
     */
    public static enum EType {
        ACTIVITY_IN(1),
        ACTIVITY_OUT(2),
        APP_IN(3),
        APP_OUT(4),
        CLICK(5),
        SEARCH(6),
        CUSTOM(7),
        COUNT(8),
        EXCEPTION(9),
        MONITORURL(14);

        private EType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        private int code;
    }

    String eventName = ""; //事件名称
    String functionName = ""; //功能名称
    int eventType = 0; //事件类型
    String trigTime = ""; //触发时间
    String trigValue = ""; //触发值
    String page = ""; //页面
    String moduleDetail = ""; //模块详情

    /**
     * Only the type is set; every string field keeps its "" default.
     */
    public EventAttr(int type) {
        this.eventType = type;
    }

    public EventAttr(String eventName, String functionName, EType eventType, String trigTime, String trigValue, String page, String moduleDetail) {
        this.eventName = eventName;
        this.functionName = functionName;
        // A null EType throws NullPointerException here.
        this.eventType = eventType.getCode();
        this.trigTime = trigTime;
        this.trigValue = trigValue;
        this.page = page;
        this.moduleDetail = moduleDetail;
    }

    public int GetEventtype() {
        return eventType;
    }

    public EventAttr setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public String GetFunctionName() {
        return functionName;
    }

    public EventAttr setFunctionName(String functionName) {
        this.functionName = functionName;
        return this;
    }

    public EventAttr setTrigTime(String trigTime) {
        this.trigTime = trigTime;
        return this;
    }

    public EventAttr setTrigValue(String trigValue) {
        this.trigValue = trigValue;
        return this;
    }

    public String GetPage() {
        return page;
    }

    public EventAttr setPage(String page) {
        this.page = page;
        return this;
    }

    public EventAttr setModuleDetail(String moduleDetail) {
        this.moduleDetail = moduleDetail;
        return this;
    }

    public String GetModuleDetail() {
        return moduleDetail;
    }

    @Override
    public void insert(ContentValues values) {
        values.put("eventName", eventName);
        values.put("functionName", functionName);
        values.put("eventType", eventType);
        values.put("trigTime", trigTime);
        values.put("trigValue", trigValue);
        values.put("page", page);
        values.put("moduleDetail", moduleDetail);
    }

    /**
     * 记录当前时间到应用私有存储中
     *
     * @param context
     */
    public boolean recordTime(Context context) {
        boolean result = false;
        if (TextUtils.isEmpty(functionName)) {
            LogUtil.e("recordTime", "The functionName is empty!");
        } else {
            try {
                SystemDBHelper systemDBHelper = new SystemDBHelper(context);
                // -1 marks "no start recorded"; elapsedRealtime is never negative, so a real start
                // cannot look like -1.
                if (systemDBHelper.getLong(functionName, -1) == -1) {
                    systemDBHelper.putLong(functionName, SystemClock.elapsedRealtime());
                    result = true;
                } else {
                    LogUtil.e("recordTime", "The functionName has record !!!!");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }


    /**
     * 计算时长并删除相应记录的值
     *
     * @param context
     * @return
     */
    public long calcuDuring(Context context) {
        long result = 0l;
        try {
            long during = 0l;
            SystemDBHelper systemDBHelper = new SystemDBHelper(context);
            // Example: a start stored at 10,000 ms and a call at 25,000 ms give 15,000 and clear
            // the key. An empty name or no stored start returns 0.
            if (!TextUtils.isEmpty(functionName) && systemDBHelper.getLong(functionName, -1) != -1) {
                during = SystemClock.elapsedRealtime() - systemDBHelper.getLong(functionName, 0l);
                result = during;
                systemDBHelper.delete(functionName);
            } else {
                LogUtil.e("recordTime", "The functionName: " + functionName + " is empty or the map don't containsKey!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
