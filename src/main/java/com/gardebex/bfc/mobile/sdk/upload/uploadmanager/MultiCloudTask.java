package com.gardebex.bfc.mobile.sdk.upload.uploadmanager;

import android.database.Cursor;

/**
 * 多路云上传任务(类型 4)
 */
public class MultiCloudTask extends CloudTask {

    public MultiCloudTask() {
        super(4);
    }

    public MultiCloudTask(Cursor cursor) {
        super(cursor);
    }
}
