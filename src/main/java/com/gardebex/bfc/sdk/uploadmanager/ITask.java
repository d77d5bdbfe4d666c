package com.gardebex.bfc.sdk.uploadmanager;

import java.util.HashMap;

/**
 * 上传任务
 */
public interface ITask {

    long getId();

    void setId(long id);

    int getTaskType();

    void putExtra(String key, String value);

    String getStringExtra(String key);

    HashMap<String, String> getExtras();

    /** 要上传的文件: 文件名 -> 路径 */
    void addFile(String fileName, String filePath);

    void setFileName(String fileName);

    String getFileName();

    void setNotificationVisibility(int visibility);

    int getNotificationVisibility();

    /** 1 等待, 2 上传中, 4 暂停, 8 成功, 16 失败 */
    int getState();

    /** 文件表: 上传完成后值为文件的url */
    HashMap<String, String> getFilesMap();

    long getFileSize();

    long getUploadedSize();

    void setOverWrite(boolean overWrite);

    boolean getOverWrite();
}
