/*
 * Singleton that turns lifecycle and caller events into flat ContentValues records and sends each
 * one to immediate upload or to local storage for a later file upload. Public event methods build
 * an EventAttr, whose type defaults per kind when it is 0, together with a DataAttr and an
 * OtherAttr. The OtherAttr carries the current session id, data version and Wi-Fi BSSID. All of
 * them go into insert, which stamps the trigger time, adds getter and user attributes, and asks
 * ReportStrategy whether the event is real-time. init must run first: it supplies the context and
 * registers the lifecycle callbacks that drive appLaunch and page timing. Without a context,
 * insert drops every event.
 */
package com.gardebex.bfc.mobile.sdk.behavior;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.gardebex.bfc.mobile.sdk.behavior.data.DBUtil;
import com.gardebex.bfc.mobile.sdk.behavior.entity.ClickEvent;
import com.gardebex.bfc.mobile.sdk.behavior.entity.CountEvent;
import com.gardebex.bfc.mobile.sdk.behavior.entity.CustomEvent;
import com.gardebex.bfc.mobile.sdk.behavior.entity.ExceptionInfo;
import com.gardebex.bfc.mobile.sdk.behavior.entity.MonitorURLEvent;
import com.gardebex.bfc.mobile.sdk.behavior.entity.SearchEvent;
import com.gardebex.bfc.mobile.sdk.behavior.entity.UserInfo;
import com.gardebex.bfc.mobile.sdk.behavior.share.DataAttr;
import com.gardebex.bfc.mobile.sdk.behavior.share.EventAttr;
import com.gardebex.bfc.mobile.sdk.behavior.share.OtherAttr;
import com.gardebex.bfc.mobile.sdk.behavior.strategy.ReportStrategy;
import com.gardebex.bfc.mobile.sdk.behavior.task.ReportFileTask;
import com.gardebex.bfc.mobile.sdk.behavior.task.ReportJsonstrTask;
import com.gardebex.bfc.mobile.sdk.behavior.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User behavior collection center.<br>
 *
 */
public final class BehaviorCollector implements ICollector {
    private static final String TAG = "BehaviorCollector";
    /**Behavior data version V0.2*/
    public static final String DA_VER = "V0.2";
    /**
     * Global upload switch, also written by BCLifeCycleCallback from stored config. When it is
     * false, insert drops events and checkNeedReport does nothing.
     */
    public static boolean EnableUpload = true;
    /**
     * Read by BCLifeCycleCallback to decide whether CheckService starts with the first activity.
     */
    public static boolean CheckService = true;
    private static BehaviorCollector sInstance = null;
    private IGetter mGetter = null;
    /**
     * Static and replaced on each appLaunch. It is null until appLaunch first runs.
     */
    private static String sessionId;
    private UserInfo userInfo;
    /**
     * Gap in milliseconds from pause to resume after which a resume counts as a new launch. The
     * default is 30000.
     */
    private long sessionTimeout = 30000;
    private boolean ActivityDurationTrack = true;
    private Context mContext = null;
    /**
     * Start times keyed by page name. pageEnd reads an entry without removing it, so a repeated
     * pageEnd measures again from the same begin time.
     */
    private HashMap<String, Long> PagbeginTimehashMap = new HashMap<String, Long>();

    private BehaviorCollector() {

    }

    public static BehaviorCollector getInstance() {
        if (null == sInstance) {
            sInstance = new BehaviorCollector();
        }
        return sInstance;
    }

    /**
     * Initializes the BehaviorCollector; must be called before it is used.<br>
     *
     * @param app the Application
     */
    public void init(Application app) {
        mContext = app;
        // Build.VERSION.SDK is a numeric string parsed here. Activity lifecycle callbacks exist
        // from API 14 on. Below that, nothing in this class records launches or page timing on its
        // own.
        if (Integer.valueOf(android.os.Build.VERSION.SDK) >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            app.registerActivityLifecycleCallbacks(new BCLifeCycleCallback(mContext, this));
        }

    }

    /**
     * Returns the global context of the BehaviorCollector.<br>
     *
     * @return the global context
     */
    public Context getContext() {
        return this.mContext;
    }

    /**
     * Returns the IGetter instance.<br>
     *
     * @return the IGetter instance
     */
    public IGetter getGetter() {
        return this.mGetter;

    }

    /**
     * Sets the IGetter instance.<br>
     *
     * @param mGetter the IGetter instance
     */
    public void setGetter(IGetter mGetter) {
        this.mGetter = mGetter;
    }

    /**
     * Switches page duration tracking.<br>
     *
     * @param  activityDurationTrack whether page durations are tracked
     */
    public void openActivityDurationTrack(boolean activityDurationTrack) {
        this.ActivityDurationTrack = activityDurationTrack;
    }

    public boolean GetActivityDurationTrack() {
        return ActivityDurationTrack;
    }

    /**
     * Sets the session timeout in milliseconds.<br>
     */
    public void setsessionTimeout(long sessiontimeout) {

        this.sessionTimeout = sessiontimeout;

    }

    public long GetsessionTimeout() {

        return sessionTimeout;
    }

    /**Enables or disables uploading.<br>
     *
     * @param enableUpload whether uploading is enabled*/
    public void EnableUpload(boolean enableUpload) {
        BehaviorCollector.EnableUpload = enableUpload;
    }

    /**
     * Starts a new session and records the app launch.<br>
     */
    @Override
    public void appLaunch() {
        // The id is the epoch millis, an underscore and 32 hex chars, such as "<millis>_<32 hex>".
        // The new id is set before the launch event is built, so that event already carries it.
        sessionId = System.currentTimeMillis() + "_" + getUUID();
        insert(new EventAttr(EventAttr.EType.APP_IN.getCode()).setEventName("APP调出前台事件"), null, updateOtherAttr());
    }

    /**
     * Generates a UUID without dashes.<br>
     *
     * @return the UUID string<br>
     */
    public static String getUUID() {
        // A random UUID string has 36 chars, and removing its four dashes leaves 32.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Sets the user info attached to recorded events.<br>
     *
     * @param userInfo the user info
     */
    @Override
    public void initUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Returns the user info.<br>
     *
     * @return the user info<br>
     */
    public UserInfo GetUserInfo() {
        return userInfo;
    }

    /**
     * Starts page timing.<br>
     * Records the page start time for page duration statistics.<br>
     *
     * @param page page name<br>
     */
    public void pageBegin(String page) {
        PagbeginTimehashMap.put(page, System.currentTimeMillis());
    }

    /**
     * Ends page timing.<br>
     *
     * @param page page name, the same as passed to pageBegin<br>
     */
    public void pageEnd(String page) {
        // With no matching pageBegin the call silently records nothing.
        Long pageBegin = PagbeginTimehashMap.get(page);
        if (pageBegin == null) {
            return;
        } else {
            // Example: a begin at 5000 ms and an end at 7500 ms record trigValue "2500".
            long duaring = System.currentTimeMillis() - pageBegin;
            insert(new EventAttr(EventAttr.EType.ACTIVITY_OUT.getCode()).setEventName("页面切出事件").setTrigValue(String.valueOf(duaring)).setPage
                    (page), null, updateOtherAttr());
        }

    }
    /**
     * Starts page timing.<br>
     * Records the page start time for page duration statistics.<br>
     *
     * @param activityName page name<br>
     * @param functionName function name<br>
     * @param moduleDetail module name<br>
     */
    public void pageBegin(String activityName, String functionName, String moduleDetail) {
        // Example: ("Main", "Pay", "Card") gives the key "Main_Pay_Card". The matching pageEnd
        // must pass the same three values to find the start time.
        String page = activityName + "_" + functionName + "_" + moduleDetail;
        PagbeginTimehashMap.put(page, System.currentTimeMillis());
    }

    /**
     * Ends page timing.<br>
     *
     * @param activityName page name<br>
     * @param functionName function name<br>
     * @param moduleDetail module name<br>
     */
    public void pageEnd(String activityName, String functionName, String moduleDetail) {
        String page = activityName + "_" + functionName + "_" + moduleDetail;
        Long pageBegin = PagbeginTimehashMap.get(page);
        if (pageBegin == null) {
            return;
        } else {
            long duaring = System.currentTimeMillis() - pageBegin;
            // The event's page holds only activityName. The function and module names go into
            // their own fields rather than the joined key.
            insert(new EventAttr(EventAttr.EType.ACTIVITY_OUT.getCode()).setEventName("页面切出事件").setTrigValue(String.valueOf(duaring)).setPage
                    (activityName).setModuleDetail(moduleDetail).setFunctionName(functionName), null, updateOtherAttr());
        }

    }

    /**
     * Ends page timing.<br>
     * @param activityName page name<br>
     * @param functionName function name<br>
     * @param moduleDetail module name<br>
     * @param dataAttr     data attributes<br>
     * @param extend       extension field<br>
     */
    @Deprecated
    public void pageEnd(String activityName, String functionName, String moduleDetail, DataAttr dataAttr, String extend) {
        String page = activityName + "_" + functionName + "_" + moduleDetail;
        Long pageBegin = PagbeginTimehashMap.get(page);
        if (pageBegin == null) {
            return;
        }
        long duaring = System.currentTimeMillis() - pageBegin;
        // The string extend is stored as given, while the Map overload below serializes it with
        // Gson first.
        insert(new EventAttr(EventAttr.EType.ACTIVITY_OUT.getCode()).setEventName("页面切出事件").setTrigValue(String.valueOf(duaring))
                .setPage(activityName).setModuleDetail(moduleDetail).setFunctionName(functionName), dataAttr, updateOtherAttr().setExtend(extend));
    }
    /**
     * Ends page timing.<br>
     * @param activityName page name<br>
     * @param functionName function name<br>
     * @param moduleDetail module name<br>
     * @param dataAttr     data attributes<br>
     * @param extend       extension name-value pairs
     */
    public void pageEnd(String activityName, String functionName, String moduleDetail, DataAttr dataAttr, Map extend) {
        String page = activityName + "_" + functionName + "_" + moduleDetail;
        Long pageBegin = PagbeginTimehashMap.get(page);
        if (pageBegin == null) {
            return;
        } else {
            long duaring = System.currentTimeMillis() - pageBegin;
            insert(new EventAttr(EventAttr.EType.ACTIVITY_OUT.getCode()).setEventName("页面切出事件").setTrigValue(String.valueOf(duaring)).setPage
                    (activityName).setModuleDetail(moduleDetail).setFunctionName(functionName), dataAttr, updateOtherAttr().setExtend(hashMapToJson(extend)));
        }

    }

    /**Converts a map to a JSON string.<br>
     *
     * @param map extend
     * @return JSON string<br>
     */
    private String hashMapToJson(Map map) {

        // Used for each event's extend map. Gson writes a null map as the text "null".
        Gson gson = new Gson();
        return gson.toJson(map);

    }


    /**
     * Records a click event.<br>
     */
    @Override
    public void clickEvent(ClickEvent clickEvent) {
        // An eventType of 0 counts as unset and is replaced with the CLICK code. The change is
        // written into the caller's object.
        if (clickEvent.eventType == 0) {
            clickEvent.eventType = EventAttr.EType.CLICK.getCode();
        }
        clickEvent(new EventAttr(
                clickEvent.eventType).setPage(
                clickEvent.activity).setFunctionName(clickEvent.functionName).setModuleDetail(clickEvent.moduleDetail),
                clickEvent.dataAttr, updateOtherAttr().setExtend(hashMapToJson(clickEvent.extend)));
    }

    /**
     * Records a count event.<br>
     */
    @Override
    public void countEvent(CountEvent countEvent) {
        // As with clicks, 0 means unset and becomes the COUNT code on the caller's object.
        if (countEvent.eventType == 0) {
            countEvent.eventType = EventAttr.EType.COUNT.getCode();
        }
        countEvent(new EventAttr(
                        countEvent.eventType).setPage(countEvent.activity).setFunctionName(countEvent.functionName)
                        .setModuleDetail(countEvent.moduleDetail).setTrigValue(countEvent.trigValue), countEvent.dataAttr,
                updateOtherAttr().setExtend(hashMapToJson(countEvent.extend)));

    }

    /**
     * Records a custom event.<br>
     */
    @Override
    public void customEvent(CustomEvent customEvent) {
        // 0 means unset and becomes the CUSTOM code on the caller's object.
        if (customEvent.eventType == 0) {
            customEvent.eventType = EventAttr.EType.CUSTOM.getCode();
        }
        customEvent(new EventAttr(customEvent.eventType).setPage(
                customEvent.activity).setFunctionName(customEvent.functionName)
                        .setModuleDetail(customEvent.moduleDetail).setTrigValue(customEvent.trigValue), customEvent.dataAttr,
                updateOtherAttr().setExtend(hashMapToJson(customEvent.extend)));
    }

    /**
     * Records a search event.<br>
     */
    @Override
    public void searchEvent(SearchEvent searchEvent) {
        if (searchEvent.eventType == 0) {
            searchEvent.eventType = EventAttr.EType.SEARCH.getCode();
        }
        // The search keyword becomes the trigValue, and the result count goes into extend as a
        // JSON object with one "resultCount" property.
        searchEvent(new EventAttr(searchEvent.eventType)
                        .setPage(searchEvent.activity).setFunctionName(searchEvent.functionName)
                        .setModuleDetail(searchEvent.moduleDetail).setTrigValue(searchEvent.keyWrod), searchEvent.dataAttr,
                updateOtherAttr().setExtend(toJsonstr(searchEvent.resultCount)));
    }

    /**
     * Reports application exception info.<br>
     *
     * @param exceptionInfo application exception info<br>
     */
    @Override
    public void exceptionEvent(ExceptionInfo exceptionInfo) {
        // The exception fields are packed into one JSON object that becomes the trigValue. A
        // JSONException is only logged, so the event is still recorded with whatever fields were
        // put before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("stack", exceptionInfo.stack);
            jsonObject.put("sysLog", exceptionInfo.sysLog);
            jsonObject.put("diskTotal", exceptionInfo.diskTotal);
            jsonObject.put("diskUsage", exceptionInfo.diskUsage);
            jsonObject.put("sdTotal", exceptionInfo.sdTotal);
            jsonObject.put("sdUsage", exceptionInfo.sdUsage);
            jsonObject.put("memTotal", exceptionInfo.memTotal);
            jsonObject.put("memUsage", exceptionInfo.memUsage);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Exception events carry no DataAttr, and insert substitutes a default one.
        exceptionEvent(new EventAttr(
                EventAttr.EType.EXCEPTION.getCode()).setTrigValue(jsonObject.toString()), updateOtherAttr());
    }

    /**
     * Reports URL monitoring info.<br>
     *
     * @param monitorurlevent URL monitoring info
     */
    @Override
    public void MonitorURLEvent(MonitorURLEvent monitorurlevent) {
        // Only the module detail and trigValue are taken from the caller. The name and function
        // name are fixed in the private overload.
        MonitorURLEvent(new EventAttr(
                EventAttr.EType.MONITORURL.getCode()).setModuleDetail(
                monitorurlevent.moduleDetail).setTrigValue(
                monitorurlevent.trigValue));
    }

    private void MonitorURLEvent(EventAttr eventAttr) {
        eventAttr.setEventName("URL监控事件");
        eventAttr.setFunctionName("URL监控");
        insert(eventAttr, null, updateOtherAttr());

    }

    /**
     * Returns an empty string rather than JSON when the count is null or empty.
     */
    private String toJsonstr(String str) {
        String jsonstr = "";
        if (!TextUtils.isEmpty(str)) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("resultCount", str);
            jsonstr = jsonObject.toString();
        }

        return jsonstr;
    }

    /**
     * Built fresh for each event, so each record carries the session id and BSSID current at the
     * moment it is created.
     */
    private OtherAttr updateOtherAttr() {
        OtherAttr otherAttr = new OtherAttr();
        otherAttr.setSessionId(sessionId);
        otherAttr.setDaVer(DA_VER);
        otherAttr.setRouterMac(GetRouterMac());

        return otherAttr;

    }

    /**
     * Returns the BSSID of the connected access point. It returns "" when there is no context, no
     * WifiManager, or Wi-Fi is off.
     */
    private String GetRouterMac() {
        String netMac = "";
        if (mContext != null) {
            WifiManager mWifi = (WifiManager) mContext
                    .getSystemService(mContext.WIFI_SERVICE);
            if (mWifi != null) {
                if (mWifi.isWifiEnabled()) {
                    WifiInfo wifiInfo = mWifi.getConnectionInfo();
                    netMac = wifiInfo.getBSSID();
                }
            }
        }
        return netMac;
    }

    private void exceptionEvent(EventAttr eventAttr, OtherAttr otherAttr) {
        eventAttr.setEventName("App异常事件");
        insert(eventAttr, null, otherAttr);
    }

    private void clickEvent(EventAttr eventAttr, DataAttr dataAttr, OtherAttr otherAttr) {
        eventAttr.setEventName("计次事件");
        insert(eventAttr, dataAttr, otherAttr);
    }

    private void countEvent(EventAttr eventAttr, DataAttr dataAttr, OtherAttr otherAttr) {
        eventAttr.setEventName("计数事件");
        insert(eventAttr, dataAttr, otherAttr);
    }

    private void customEvent(EventAttr eventAttr, DataAttr dataAttr, OtherAttr otherAttr) {
        eventAttr.setEventName("自定义事件");
        insert(eventAttr, dataAttr, otherAttr);
    }

    private void searchEvent(EventAttr eventAttr, DataAttr dataAttr, OtherAttr otherAttr) {
        eventAttr.setEventName("搜索事件");
        insert(eventAttr, dataAttr, otherAttr);
    }


    private void insert(EventAttr eventAttr, DataAttr dataAttr, OtherAttr otherAttr) {
        // Events are dropped, not queued, while uploads are disabled or before init has set the
        // context.
        if ((EnableUpload == false) || mContext == null) {
            LogUtil.i(TAG, "EnableUpload=false,不需要上报");
            return;
        }

        ContentValues values = new ContentValues();
        if (eventAttr != null) {
            // The trigger time is local time with milliseconds, set here so each path into insert
            // gets one.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            String nowTime = sdf.format(new Date());
            eventAttr.setTrigTime(nowTime);
            eventAttr.insert(values);
        }

        // When no attributes object is passed, a new default instance is inserted in its place.
        if (dataAttr != null) {
            dataAttr.insert(values);
        } else {
            (new DataAttr()).insert(values);
        }

        if (otherAttr != null) {
            otherAttr.insert(values);
        } else {
            (new OtherAttr()).insert(values);
        }
        try {
            // setGetter must have been called before any event is recorded, because the getter is
            // dereferenced here and below. Only the application attributes step is inside the try,
            // so a failure there is logged and the record goes on.
            if (getGetter().getApplicationAttr() != null) {
                getGetter().getApplicationAttr().insert(values);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, e, e.getMessage());
        }

        if (getGetter().getMachineAttr() != null) {
            getGetter().getMachineAttr().insert(values);
        }

        // User info from initUserInfo is added only when it was set.
        if (this.userInfo != null) {
            userInfo.insert(values);
        }


        // Realtime events are sent at once, the rest are stored for a later file report
        if (needRealtimeReport(eventAttr)) {
            new ReportJsonstrTask().execute(values);
        } else {
            DBUtil.getInstance().insertRecord(values);
        }
        // Runs after every recorded event, real-time or stored, so the stored records are checked
        // for upload each time.
        checkNeedReport();

    }


    /**
     * Checks whether stored records need to be reported and commits a report task if so.
     */
    public void checkNeedReport() {
        // Nothing is checked or queued while uploads are disabled.
        if (EnableUpload) {
            if (needReport()) {
                LogUtil.i(TAG, "add a  ReportTask:)");
                commitAReportTask();
            } else {
                LogUtil.i(TAG, "文件不需要上传");
            }
        }
    }

    /**
     * Runs a file report task on the serial executor.
     */
    public void commitAReportTask() {
        // The serial executor runs file reports one at a time in the order they were submitted,
        // never at the same time.
        new ReportFileTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, getContext());
    }

    /**
     * Delegates the per-event real-time decision to the ReportStrategy singleton for this context.
     */
    protected boolean needRealtimeReport(EventAttr eventAttr) {
        return ReportStrategy.getInstance(getContext()).NeedRealtimeReport(eventAttr);
    }

    protected boolean needReport() {
        return ReportStrategy.getInstance(getContext()).needReport();
    }

}
