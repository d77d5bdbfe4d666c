package com.gardebex.bfc.sdk.downloadmanager;

import com.gardebex.bfc.sdk.download.share.DownloadConstants;

import java.util.HashMap;

/**
 * 下载任务
 */
public class DownloadTask implements ITask {
    protected long mId = -1;
    protected String mUrl;
    protected String mFileName;
    protected String mFileExtension;
    protected String mSavePath;
    protected long mFileSize;
    protected long mLoadedSize;
    protected int mState;
    protected int mOriginState;
    protected int mPriority = DownloadConstants.PRIORITY_NORMAL;
    protected String mSpeed;
    protected String mNeedtime;
    protected String mMD5;
    protected String mReserver;
    protected int mNotificationVisibility;
    protected boolean mAllowAdjustSavePath;
    protected boolean mNeedQueue = true;
    protected int mReasonCode;
    protected int mNetworkTypes = DownloadController.DEFAULT_NETWORK_TYPES;
    protected HashMap<String, String> mExtrasMap = new HashMap<String, String>();

    public DownloadTask() {
    }

    public DownloadTask(String url, String fileName, String savePath) {
        mUrl = url;
        mFileName = fileName;
        mSavePath = savePath;
    }

    public DownloadTask(String url, String fileName, long fileSize, String fileExtension, String md5) {
        mUrl = url;
        mFileName = fileName;
        mFileSize = fileSize;
        mFileExtension = fileExtension;
        mMD5 = md5;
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
    public int getState() {
        return mState;
    }

    @Override
    public void setState(int state) {
        mState = state;
    }

    @Override
    public long getLoadedSize() {
        return mLoadedSize;
    }

    @Override
    public void setLoadedSize(long loadedSize) {
        mLoadedSize = loadedSize;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public String getRealUrl() {
        return mUrl;
    }

    @Override
    public String getFileName() {
        return mFileName;
    }

    @Override
    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    @Override
    public String getFileExtension() {
        return mFileExtension;
    }

    @Override
    public void setFileExtension(String fileExtension) {
        mFileExtension = fileExtension;
    }

    @Override
    public String getSavePath() {
        return mSavePath;
    }

    @Override
    public void setSavePath(String savePath) {
        mSavePath = savePath;
    }

    @Override
    public boolean hasAllowAdjustSavePath() {
        return mAllowAdjustSavePath;
    }

    @Override
    public void setAllowAdjustSavePath(boolean allowAdjustSavePath) {
        mAllowAdjustSavePath = allowAdjustSavePath;
    }

    @Override
    public int getPriority() {
        return mPriority;
    }

    @Override
    public void setPriority(int priority) {
        mPriority = priority;
    }

    @Override
    public String getSpeed() {
        return mSpeed;
    }

    @Override
    public void setSpeed(String speed) {
        mSpeed = speed;
    }

    @Override
    public String getNeedtime() {
        return mNeedtime;
    }

    @Override
    public void setNeedtime(String needtime) {
        mNeedtime = needtime;
    }

    @Override
    public String getMD5() {
        return mMD5;
    }

    @Override
    public void setMD5(String MD5) {
        mMD5 = MD5;
    }

    @Override
    public long getFileSize() {
        return mFileSize;
    }

    @Override
    public void setFileSize(long fileSize) {
        mFileSize = fileSize;
    }

    @Override
    public String getReserver() {
        return mReserver;
    }

    @Override
    public void setReserver(String reserver) {
        mReserver = reserver;
    }

    @Override
    public void putExtra(String key, String value) {
        mExtrasMap.put(key, value);
    }

    @Override
    public String getStringExtra(String key) {
        return mExtrasMap.get(key);
    }

    @Override
    public void putExtra(String key, boolean value) {
        mExtrasMap.put(key, String.valueOf(value));
    }

    @Override
    public boolean getBooleanExtra(String key, boolean defaultValue) {
        String value = mExtrasMap.get(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    @Override
    public void putExtra(String key, int value) {
        mExtrasMap.put(key, String.valueOf(value));
    }

    @Override
    public int getIntExtra(String key, int defaultValue) {
        try {
            return Integer.parseInt(mExtrasMap.get(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public void putExtra(String key, float value) {
        mExtrasMap.put(key, String.valueOf(value));
    }

    @Override
    public float getFloatExtra(String key, float defaultValue) {
        try {
            return Float.parseFloat(mExtrasMap.get(key));
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    @Override
    public void putExtra(String key, double value) {
        mExtrasMap.put(key, String.valueOf(value));
    }

    @Override
    public double getDoubleExtra(String key, double defaultValue) {
        try {
            return Double.parseDouble(mExtrasMap.get(key));
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    @Override
    public void putExtra(String key, byte value) {
        mExtrasMap.put(key, String.valueOf(value));
    }

    @Override
    public byte getByteExtra(String key, byte defaultValue) {
        try {
            return Byte.parseByte(mExtrasMap.get(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public void putExtra(String key, short value) {
        mExtrasMap.put(key, String.valueOf(value));
    }

    @Override
    public short getShortExtra(String key, short defaultValue) {
        try {
            return Short.parseShort(mExtrasMap.get(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public void putExtra(String key, char value) {
        mExtrasMap.put(key, String.valueOf(value));
    }

    @Override
    public char getCharExtra(String key, char defaultValue) {
        String value = mExtrasMap.get(key);
        return value == null || value.length() != 1 ? defaultValue : value.charAt(0);
    }

    @Override
    public void putExtra(String key, byte[] value) {
        mExtrasMap.put(key, value == null ? null : android.util.Base64.encodeToString(value, android.util.Base64.NO_WRAP));
    }

    @Override
    public byte[] getByteArrayExtra(String key) {
        String value = mExtrasMap.get(key);
        return value == null ? null : android.util.Base64.decode(value, android.util.Base64.NO_WRAP);
    }

    @Override
    public void addExtras(String key, String value) {
        mExtrasMap.put(key, value);
    }

    @Override
    public HashMap<String, String> getExtras() {
        return mExtrasMap;
    }

    @Override
    public void setExtras(HashMap<String, String> extras) {
        mExtrasMap = extras;
    }

    @Override
    public void setNetworkTypes(int networkTypes) {
        mNetworkTypes = networkTypes;
    }

    @Override
    public int getNetworkTypes() {
        return mNetworkTypes;
    }

    @Override
    public boolean getNeedQueue() {
        return mNeedQueue;
    }

    @Override
    public void setNeedQueue(boolean needQueue) {
        mNeedQueue = needQueue;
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
    public void setOriginState(int originState) {
        mOriginState = originState;
    }

    @Override
    public int getOriginState() {
        return mOriginState;
    }

    @Override
    public int getReasonCode() {
        return mReasonCode;
    }

    @Override
    public void setReasonCode(int reasonCode) {
        mReasonCode = reasonCode;
    }

    @Override
    public String toString() {
        return "DownloadTask [mId=" + mId + ", mUrl=" + mUrl + ", mFileName=" + mFileName + ", mSavePath=" + mSavePath
                + ", mState=" + mState + ", mLoadedSize=" + mLoadedSize + ", mFileSize=" + mFileSize + ", mExtrasMap="
                + mExtrasMap + "]";
    }
}
