package com.gardebex.bfc.mobile.sdk.behavior;

import com.gardebex.bfc.mobile.sdk.behavior.entity.ClickEvent;
import com.gardebex.bfc.mobile.sdk.behavior.entity.CountEvent;
import com.gardebex.bfc.mobile.sdk.behavior.entity.CustomEvent;
import com.gardebex.bfc.mobile.sdk.behavior.entity.ExceptionInfo;
import com.gardebex.bfc.mobile.sdk.behavior.entity.MonitorURLEvent;
import com.gardebex.bfc.mobile.sdk.behavior.entity.SearchEvent;
import com.gardebex.bfc.mobile.sdk.behavior.entity.UserInfo;

/**
 * 行为收集器接口
 */
public interface ICollector {

    void appLaunch();

    void initUserInfo(UserInfo userInfo);

    void clickEvent(ClickEvent clickEvent);

    void countEvent(CountEvent countEvent);

    void customEvent(CustomEvent customEvent);

    void searchEvent(SearchEvent searchEvent);

    void exceptionEvent(ExceptionInfo exceptionInfo);

    void MonitorURLEvent(MonitorURLEvent monitorurlevent);
}
