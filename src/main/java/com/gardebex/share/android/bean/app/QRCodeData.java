package com.gardebex.share.android.bean.app;

import java.io.Serializable;

/**
 * 二维码内容: 视频id, 名称, 开始和结束时间.
 */
public class QRCodeData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String qId;
    private String name;
    private String st;
    private String et;

    public String getqId() {
        return qId;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public String getEt() {
        return et;
    }

    public void setEt(String et) {
        this.et = et;
    }
}
