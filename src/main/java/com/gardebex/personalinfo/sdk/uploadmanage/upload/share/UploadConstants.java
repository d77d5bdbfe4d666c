/*
 * Collects shared upload constants: broadcast actions, intent extra keys, status values, task
 * types, priorities and the list of stored column names.
 */
package com.gardebex.personalinfo.sdk.uploadmanage.upload.share;

public interface UploadConstants {

    boolean LOGD = true;

    String ACTION_UPLOAD_COMPLETE = "android.intent.action.UPLOAD_COMPLETE";

    String ACTION_NOTIFICATION_CLICKED = "android.intent.action.UPLOAD_NOTIFICATION_CLICKED";

    String EXTRA_UPLOAD_ID = "extra_upload_id";
    String EXTRA_NOTIFICATION_CLICK_UPLOAD_IDS = "extra_click_upload_ids";

    /**
     * Each status has its own bit (1, 2, 4, 8, 16).
     */
    int STATUS_PENDING = 1;
    int STATUS_RUNNING = 2;
    int STATUS_PAUSED = 1 << 2;
    int STATUS_SUCCESSFUL = 1 << 3;
    int STATUS_FAILED = 1 << 4;

    /**
     * These are the values that Request.toContentValues switches on, and any other value makes it
     * throw.
     */
    int TASK_FTP = 1;
    int TASK_HTTP = 2;
    int TASK_MULTI_CLOUD = 4;

    /**
     * Request.putIfInRange uses these as inclusive bounds.
     */
    int PRIORITY_LOW = 0;
    int PRIORITY_NORMAL = 1;
    int PRIORITY_HIGH = 2;

    /**
     * The list includes the keys Request.toContentValues writes for files, servers and options, as
     * well as the progress columns that Worker.reportProgress updates.
     */
    String[] UNDERLYING_COLUMNS = new String[] {
            "_id",
            "remoteFileName",
            "remoteFilePath",
            "userName",
            "password",
            "serverAddress",
            "serverPort",
            "url",
            "task_type",
            "output",
            "file_name",
            "file_path",
            "status",
            "extras",
            "extrafiles",
            "current_speed",
            "current_bytes",
            "file_size",
            "lastmod",
            "priority",
            "visibility",
            "overWrite",
            "notificationpackage"
    };
}
