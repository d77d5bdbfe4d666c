package com.gardebex.bfc.mobile.sdk.behavior.share;

import android.content.ContentValues;

/**
 * 日志中 数据 字段
 */
public class DataAttr implements DBOperator {
    private String dataId = ""; //数据id
    private String dataTitle = ""; //数据标题
    private String dataExtend = ""; //数据扩展
    private String dataGrade = ""; //年级
    private String dataSubject = ""; //科目
    private String dataPublisher = ""; //出版社

    public DataAttr setDataId(String dataId) {
        this.dataId = dataId;
        return this;
    }

    public DataAttr setDataTitle(String dataTitle) {
        this.dataTitle = dataTitle;
        return this;
    }

    public DataAttr setDataExtend(String dataExtend) {
        this.dataExtend = dataExtend;
        return this;
    }

    public DataAttr setDataGrade(String dataGrade) {
        this.dataGrade = dataGrade;
        return this;
    }

    public DataAttr setDataSubject(String dataSubject) {
        this.dataSubject = dataSubject;
        return this;
    }

    public DataAttr setDataPublisher(String dataPublisher) {
        this.dataPublisher = dataPublisher;
        return this;
    }

    @Override
    public void insert(ContentValues values) {
        values.put("dataId", dataId);
        values.put("dataTitle", dataTitle);
        values.put("dataExtend", dataExtend);
        values.put("dataGrade", dataGrade);
        values.put("dataSubject", dataSubject);
        values.put("dataPublisher", dataPublisher);
    }
}
