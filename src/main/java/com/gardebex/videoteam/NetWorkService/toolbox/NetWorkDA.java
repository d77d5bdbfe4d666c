/*
 * Reports failed network requests as custom analytics events through the BehaviorCollector
 * singleton. Both public overloads turn the throwable into stack-trace text with AppUtils and pass
 * it, with the URL and parameters, to one private builder. That builder fills a CustomEvent with
 * fixed names and attaches the request details.
 */
package com.gardebex.videoteam.NetWorkService.toolbox;

import com.gardebex.bfc.mobile.sdk.behavior.BehaviorCollector;
import com.gardebex.bfc.mobile.sdk.behavior.entity.CustomEvent;
import com.gardebex.bfc.mobile.sdk.behavior.share.EventAttr;
import com.gardebex.videoteam.utils.AppUtils;
import com.gardebex.videoteam.utils.StringUtils;

import java.util.Map;

public class NetWorkDA {

    private static final String ACTIVITY_NAME = "NetWorkRequest";

    private static final String EVENT_NAME = "请求异常";
    private static final String MODULE_NAME = "名师辅导班网络请求日志";


    public static void netWorkException(String errorTitle,
                                        String allFinalUrl, Map<String, String> params, Throwable throwable) {
        // The title comes first and the stack trace starts on the next line, so both travel as one
        // text block.
        addExceptionEvent(allFinalUrl, params, errorTitle + "\n" + AppUtils.formatStackTrace(throwable));
    }


    public static void netWorkException(String allFinalUrl, Map<String, String> params, Throwable throwable) {
        addExceptionEvent(allFinalUrl, params, AppUtils.formatStackTrace(throwable));
    }


    /**
     * Despite its name, errorTitle receives the whole message text, with or without a leading
     * title.
     */
    private static void addExceptionEvent(String allFinalUrl, Map<String, String> params, String errorTitle) {
        CustomEvent customEvent = new CustomEvent();
        customEvent.eventType = EventAttr.EType.CUSTOM.getCode();
        customEvent.activity = ACTIVITY_NAME;
        customEvent.eventName = EVENT_NAME;
        // The same constant is reused as the function name.
        customEvent.functionName = EVENT_NAME;
        customEvent.moduleDetail = MODULE_NAME;
        NetWorkException networkException = new NetWorkException();
        networkException.setExceptionString(errorTitle);
        networkException.setUrl(allFinalUrl);
        networkException.setParams(params);
        // NetWorkException gathers the text, URL and parameters into JSON, which StringUtils turns
        // into the map stored as the event's extended data.
        customEvent.extend = StringUtils.getMap(networkException.toJsonString());
        BehaviorCollector.getInstance().customEvent(customEvent);
    }


}
