package com.gardebex.personalinfo.sdk.uploadmanage.uploadmanager;

import java.util.HashMap;

/**
 * 上传任务
 */
public interface ITask {
    void addFile(String fileName, String filePath);

    /**
     * 上传成功后为文件的地址，之前为本地路径
     */
    String getFileUri(String fileName);

    HashMap<String, String> getFilesMap();

    /**
     * 1等待 2上传中 4暂停 8成功 16失败
     */
    int getState();

    long getId();

    void putExtra(String key, String value);

    String getStringExtra(String key);

    void setFileName(String fileName);

    String getFileName();

    void setNotificationVisibility(int visibility);

    int getNotificationVisibility();

    int getTaskType();

    void setOverWrite(boolean overWrite);

    boolean getOverWrite();

    long getFileSize();

    long getUploadedSize();

    String getRemoteFilePath();

    void setRemoteFilePath(String pRemoteFilePath);

    String getRemoteFileName();

    void setRemoteFileName(String pRemoteFileName);

    String getUserName();

    void setUserName(String pUserName);

    String getPassword();

    void setPassword(String pPassword);

    String getServerAddress();

    void setServerAddress(String pServerAddress);

    int getServerPort();

    void setServerPort(int pServerPort);
}
