package com.gardebex.share.android.bean.app;

/**
 * 学生视频作业报告: the page's address and what the page reads back as JSON (desc, type, subjectName).
 */
public class StudentVideoReportVo {

    private ReportResultOne desc;
    private String type;
    private String subjectName;
    private String url;

    public ReportResultOne getDesc() {
        return desc;
    }

    public void setDesc(ReportResultOne desc) {
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
