package com.gardebex.bfc.mobile.sdk.upload.uploadmanager;

import android.database.Cursor;

import com.gardebex.bfc.mobile.sdk.upload.share.Request;
import com.gardebex.bfc.util.converter.ExtrasConverter;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * 上传任务的基类, 可由上传任务表的一行恢复
 */
public abstract class UploadTask implements ITask {

    protected long mId = -1;
    protected int mTaskType;
    protected String mFileName;
    protected long mFileSize;
    protected long mUploadedSize;
    protected int mState;
    protected int mNotificationVisibility;
    protected HashMap<String, String> mExtras = new HashMap<String, String>();
    protected HashMap<String, String> mFiles = new HashMap<String, String>();

    UploadTask(int taskType) {
        mTaskType = taskType;
    }

    public UploadTask(Cursor cursor) {
        mId = cursor.getLong(cursor.getColumnIndex("_id"));
        mTaskType = cursor.getInt(cursor.getColumnIndex("task_type"));
        mFileName = cursor.getString(cursor.getColumnIndex("file_name"));
        mFileSize = cursor.getLong(cursor.getColumnIndex("file_size"));
        mUploadedSize = cursor.getLong(cursor.getColumnIndex("current_bytes"));
        mState = cursor.getInt(cursor.getColumnIndex("status"));
        mNotificationVisibility = cursor.getInt(cursor.getColumnIndex("visibility"));
        try {
            mExtras = ExtrasConverter.decode(cursor.getString(cursor.getColumnIndex("extras")));
            mFiles = ExtrasConverter.decode(cursor.getString(cursor.getColumnIndex("extrafiles")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成插入上传任务表的请求
     */
    Request toRequest() {
        String filePath = mTaskType == 1 && !mFiles.isEmpty() ? mFiles.values().iterator().next() : null;
        Request request = new Request(filePath).setTaskType(mTaskType)
                .setNotificationVisibility(mNotificationVisibility).setExtras(mExtras).setFiles(mFiles)
                .setOverWrite(getOverWrite());
        if (mFileName != null) {
            request.setFileName(mFileName);
        }
        if (mTaskType == 1) {
            request.setServerAddress(getServerAddress()).setServerPort(getServerPort()).setUserName(getUserName())
                    .setPassword(getPassword()).setRemoteFilePath(getRemoteFilePath())
                    .setRemoteFileName(getRemoteFileName());
        }
        return request;
    }

    @Override
    public long getId() {
        return mId;
    }

    @Override
    public void setId(long id) {
        mId = id;
    }

    @Override
    public int getTaskType() {
        return mTaskType;
    }

    @Override
    public void putExtra(String key, String value) {
        mExtras.put(key, value);
    }

    @Override
    public String getStringExtra(String key) {
        return mExtras.get(key);
    }

    @Override
    public HashMap<String, String> getExtras() {
        return mExtras;
    }

    @Override
    public void addFileBody(String key, String filePath) {
        mFiles.put("F:" + key, filePath);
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
        mNotificationVisibility = visibility;
    }

    @Override
    public int getNotificationVisibility() {
        return mNotificationVisibility;
    }

    @Override
    public int getState() {
        return mState;
    }

    @Override
    public HashMap<String, String> getFilesMap() {
        return mFiles;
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
    public void setOverWrite(boolean overWrite) {
    }

    @Override
    public boolean getOverWrite() {
        return false;
    }

    public String getRemoteFilePath() {
        return null;
    }

    public void setRemoteFilePath(String pRemoteFilePath) {
    }

    public String getRemoteFileName() {
        return null;
    }

    public void setRemoteFileName(String pRemoteFileName) {
    }

    public String getUserName() {
        return null;
    }

    public void setUserName(String pUserName) {
    }

    public String getPassword() {
        return null;
    }

    public void setPassword(String pPassword) {
    }

    public String getServerAddress() {
        return null;
    }

    public void setServerAddress(String pServerAddress) {
    }

    public int getServerPort() {
        return 0;
    }

    public void setServerPort(int pServerPort) {
    }

    @Override
    public String toString() {
        return "UploadTask [mId=" + mId + ", mTaskType=" + mTaskType + ", mFileName=" + mFileName + ", mState="
                + mState + ", mExtras=" + mExtras + ", mFiles=" + mFiles + "]";
    }
}
