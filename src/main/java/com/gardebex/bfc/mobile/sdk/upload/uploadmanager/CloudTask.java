/*
 * Adds to UploadTask an overwrite flag that defaults to false, can be set through setOverWrite,
 * and is restored from a cursor's overWrite column.
 */
package com.gardebex.bfc.mobile.sdk.upload.uploadmanager;

import android.database.Cursor;

/**
 * 上传到云的抽象类
 *
 */

public abstract class CloudTask extends UploadTask {

    /** 是否覆盖服务器上的同名文件 */
    protected boolean mOverWrite = false;

    CloudTask(int pTaskType) {
        super(pTaskType);
    }

    public CloudTask(Cursor cursor) {
        super(cursor);
        // Any nonzero column value, such as 1 or 2, restores true.
        mOverWrite = cursor.getInt(cursor.getColumnIndex("overWrite")) != 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public void setOverWrite(boolean overWrite) {
        mOverWrite = overWrite;
    }

    @Override
    public boolean getOverWrite() {
        return mOverWrite;
    }

}
