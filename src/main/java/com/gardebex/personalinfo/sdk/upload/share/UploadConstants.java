/*
 * Shared codes and keys for upload tasks: task types, status flags, priority levels, broadcast
 * actions, intent extra names, and the provider column names.
 */
package com.gardebex.personalinfo.sdk.upload.share;

public interface UploadConstants {

    int TASK_FTP = 1;           // ftp transmission
    int TASK_HTTP = 2;          // http transmission
    int TASK_MULTI_CLOUD = 4;   // 多路云

    /**
     * Each status is its own bit, so states can be combined in a mask, e.g. STATUS_PENDING |
     * STATUS_RUNNING = 3.
     */
    int STATUS_PENDING = 1 << 0;    // 等待状态，等待被执行
    int STATUS_RUNNING = 1 << 1;    // 正在传输
    int STATUS_PAUSED = 1 << 2;     // 暂停状态
    int STATUS_SUCCESSFUL = 1 << 3; // 传输成功
    int STATUS_FAILED = 1 << 4;     // 传输失败

    /**
     * Request.toContentValues keeps priorities in the inclusive range PRIORITY_LOW to
     * PRIORITY_HIGH and stores 0 for anything outside it.
     */
    int PRIORITY_LOW = 0;
    int PRIORITY_NORMAL = 1;      // 普通优先级
    int PRIORITY_HIGH = 2;

    String ACTION_NOTIFICATION_CLICKED = "android.intent.action.UPLOAD_NOTIFICATION_CLICKED";
    String ACTION_UPLOAD_COMPLETE = "android.intent.action.UPLOAD_COMPLETE";

    String EXTRA_UPLOAD_ID = "extra_upload_id";
    String EXTRA_NOTIFICATION_CLICK_UPLOAD_IDS = "extra_click_upload_ids";

    boolean LOGD = true;
    /**
     * The column that used to underlying UploadProvider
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
            "overWrite"
    };
}
