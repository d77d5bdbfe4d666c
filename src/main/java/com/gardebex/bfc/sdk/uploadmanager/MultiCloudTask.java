/*
 * Concrete CloudTask with type code 4, created empty or restored from a cursor row.
 */
package com.gardebex.bfc.sdk.uploadmanager;

import android.database.Cursor;

public class MultiCloudTask extends CloudTask {

    public MultiCloudTask() {
        super(4);
    }

    public MultiCloudTask(Cursor cursor) {
        super(cursor);
    }
}
