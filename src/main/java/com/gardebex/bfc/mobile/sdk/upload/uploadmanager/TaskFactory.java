/*
 * Maps a stored task type code to the task class that restores itself from the cursor row: 1 is
 * FTP, 2 is HTTP and 4 is multi-cloud.
 */
package com.gardebex.bfc.mobile.sdk.upload.uploadmanager;

import android.database.Cursor;

public class TaskFactory {

    public static ITask create(int pTaskType, Cursor cursor){
        ITask task = null;
        switch (pTaskType) {
            case 1:
                task = new FtpTask(cursor);
                break;
            case 2:
                task = new HttpTask(cursor);
                break;
            case 4:
                task = new MultiCloudTask(cursor);
                break;
            // Any other code yields null.
            default:
                break;
        }
        return task;
    }

}
