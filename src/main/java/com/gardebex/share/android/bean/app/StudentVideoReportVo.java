package com.gardebex.share.android.bean.app;

/**
 * 学生视频作业报告.
 */
public class StudentVideoReportVo {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
