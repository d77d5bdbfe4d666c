/*
 * Abstract upload task that carries an overwrite flag, false by default when created from a type
 * code and loaded from the "overWrite" column when restored from a cursor row.
 */
package com.gardebex.bfc.sdk.uploadmanager;

import android.database.Cursor;

public abstract class CloudTask extends UploadTask {

    protected boolean mOverWrite = false;

    CloudTask(int type) {
        super(type);
    }

    public CloudTask(Cursor cursor) {
        super(cursor);
        int columnIndex = cursor.getColumnIndex("overWrite");
        // Any nonzero stored value counts as true.
        mOverWrite = cursor.getInt(columnIndex) != 0;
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
