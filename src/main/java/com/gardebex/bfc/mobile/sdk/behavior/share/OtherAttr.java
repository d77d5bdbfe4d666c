/*
 * Carries the log's "other" section (session id, extend, daVer and router MAC) and writes it into
 * ContentValues in insert. Only extend has a default, "", so the other three are written as null
 * until they are set.
 */
package com.gardebex.bfc.mobile.sdk.behavior.share;

import android.content.ContentValues;

/**
 * 日志中　other 字段
 */
public class OtherAttr implements DBOperator {
    private String sessionId; //会话id
    private String extend;  //扩展
    private String daVer; //da 版本号
    private String routerMac; //Router's MAC

    public OtherAttr() {
        this.extend = "";
    }

    public String getDaVer() {
        return daVer;
    }

    public void setDaVer(String daVer) {
        this.daVer = daVer;
    }

    public String getRouterMac() {
        return routerMac;
    }

    public void setRouterMac(String routerMac) {
        this.routerMac = routerMac;
    }

    public String getExtend() {
        return extend;
    }

    /**
     * setExtend and setSessionId return this for chaining, unlike the other two setters.
     */
    public OtherAttr setExtend(String extend) {
        this.extend = extend;
        return this;
    }

    public OtherAttr setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    @Override
    public void insert(ContentValues values) {
        values.put("sessionId", sessionId);
        values.put("extend", extend);
        values.put("daVer", daVer);
        values.put("routerMac", routerMac);
    }
}
