package com.gardebex.personalinfo.sdk.uploadmanage.uploadmanager;

import android.database.Cursor;

import com.gardebex.bfc.util.converter.ExtrasConverter;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * 上传任务基类：新建时只有类型，从provider的一行（经CursorTranslator）读出时带id、状态和进度
 */
public abstract class UploadTask implements ITask {
    private long mId = -1;
    private int mTaskType;
    private int mState;
    private String mFileName;
    private long mFileSize;
    private long mUploadedSize;
    private int mVisibility;
    private HashMap<String, String> mExtras = new HashMap<String, String>();
    private HashMap<String, String> mFiles = new HashMap<String, String>();

    UploadTask(int taskType) {
        mTaskType = taskType;
    }

    public UploadTask(Cursor c) {
        mId = c.getLong(c.getColumnIndex("_id"));
        mTaskType = c.getInt(c.getColumnIndex("task_type"));
        mState = c.getInt(c.getColumnIndex("status"));
        mFileName = c.getString(c.getColumnIndex("file_name"));
        mFileSize = c.getLong(c.getColumnIndex("file_size"));
        mUploadedSize = c.getLong(c.getColumnIndex("current_bytes"));
        mVisibility = c.getInt(c.getColumnIndex("visibility"));
        try {
            mExtras = ExtrasConverter.decode(c.getString(c.getColumnIndex("extras")));
            mFiles = ExtrasConverter.decode(c.getString(c.getColumnIndex("extrafiles")));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void addFile(String fileName, String filePath) {
        mFiles.put(fileName, filePath);
    }

    @Override
    public String getFileUri(String fileName) {
        return mFiles.get(fileName);
    }

    @Override
    public HashMap<String, String> getFilesMap() {
        return mFiles;
    }

    @Override
    public int getState() {
        return mState;
    }

    @Override
    public long getId() {
        return mId;
    }

    void setId(long id) {
        mId = id;
    }

    @Override
    public void putExtra(String key, String value) {
        mExtras.put(key, value);
    }

    @Override
    public String getStringExtra(String key) {
        return mExtras.get(key);
    }

    HashMap<String, String> getExtras() {
        return mExtras;
    }

    @Override
    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    @Override
    public String getFileName() {
        return mFileName;
    }

    @Override
    public void setNotificationVisibility(int visibility) {
        mVisibility = visibility;
    }

    @Override
    public int getNotificationVisibility() {
        return mVisibility;
    }

    @Override
    public int getTaskType() {
        return mTaskType;
    }

    @Override
    public void setOverWrite(boolean overWrite) {
    }

    @Override
    public boolean getOverWrite() {
        return false;
    }

    @Override
    public long getFileSize() {
        return mFileSize;
    }

    @Override
    public long getUploadedSize() {
        return mUploadedSize;
    }

    @Override
    public String getRemoteFilePath() {
        return null;
    }

    @Override
    public void setRemoteFilePath(String pRemoteFilePath) {
    }

    @Override
    public String getRemoteFileName() {
        return null;
    }

    @Override
    public void setRemoteFileName(String pRemoteFileName) {
    }

    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public void setUserName(String pUserName) {
    }

    @Override
    public String getPassword() {
        return null;
    }

    @Override
    public void setPassword(String pPassword) {
    }

    @Override
    public String getServerAddress() {
        return null;
    }

    @Override
    public void setServerAddress(String pServerAddress) {
    }

    @Override
    public int getServerPort() {
        return 0;
    }

    @Override
    public void setServerPort(int pServerPort) {
    }

    @Override
    public String toString() {
        return "UploadTask [mId=" + mId + ", mTaskType=" + mTaskType + ", mState=" + mState + ", mFileName="
                + mFileName + ", mFiles=" + mFiles + ", mExtras=" + mExtras + "]";
    }
}
