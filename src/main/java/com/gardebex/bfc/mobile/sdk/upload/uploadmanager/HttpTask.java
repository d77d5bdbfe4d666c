package com.gardebex.bfc.mobile.sdk.upload.uploadmanager;

import android.database.Cursor;

import com.gardebex.bfc.mobile.sdk.upload.share.Request;

/**
 * HTTP 表单上传任务(类型 2)
 */
public class HttpTask extends UploadTask {

    private String mUrl;

    public HttpTask(String url) {
        super(2);
        mUrl = url;
    }

    public HttpTask(Cursor cursor) {
        super(cursor);
        mUrl = cursor.getString(cursor.getColumnIndex("url"));
    }

    @Override
    Request toRequest() {
        return super.toRequest().setUrl(mUrl);
    }

    public String getUrl() {
        return mUrl;
    }
}
