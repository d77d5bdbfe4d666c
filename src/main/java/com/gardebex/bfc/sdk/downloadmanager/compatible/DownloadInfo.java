/*
 * Carries resource metadata (module name, middle flag, resource id, grade, subject and publisher)
 * as string entries in the inherited extras map, keyed by the COLUMN_ constants. An instance is
 * either copied from any ITask or built from resource details; in the latter case an archive
 * extension gives the task a fresh BaseReserver JSON as its reserver.
 */
package com.gardebex.bfc.sdk.downloadmanager.compatible;

import com.gardebex.bfc.sdk.downloadmanager.DownloadTask;
import com.gardebex.bfc.sdk.downloadmanager.ITask;
import com.gardebex.bfc.sdk.downloadmanager.util.FileExtractorUtils;

public class DownloadInfo extends DownloadTask {
    public static final String COLUMN_RES_GRADE = "resGrade";
    public static final String COLUMN_RES_PUBLISHER = "resPublisher";
    public static final String COLUMN_RES_SUBJECT = "resSubject";
    public static final String COLUMN_MODULE_NAME = "moduleName";
    public static final String COLUMN_RES_ID = "resId";
    public static final String COLUMN_MIDDLE_FLAG = "middleFlag";

    public DownloadInfo() {
        super();
    }

    /**
     * Copies every listed field from the task's getters; the setters below then write into
     * whatever map object getExtras returned.
     */
    public DownloadInfo(ITask task) {
        super();
        mAllowAdjustSavePath = task.hasAllowAdjustSavePath();
        mExtrasMap = task.getExtras();
        mFileExtension = task.getFileExtension();
        mFileName = task.getFileName();
        mFileSize = task.getFileSize();
        mId = task.getId();
        mLoadedSize = task.getLoadedSize();
        mMD5 = task.getMD5();
        mNeedQueue = task.getNeedQueue();
        mNeedtime = task.getNeedtime();
        mNotificationVisibility = task.getNotificationVisibility();
        mPriority = task.getPriority();
        mReserver = task.getReserver();
        mSavePath = task.getSavePath();
        mSpeed = task.getSpeed();
        mState = task.getState();
        mUrl = task.getUrl();
    }

    public DownloadInfo(String moduleName, int middleFlag, int resId, String url, String filename, long filesize, String fileExtension, String grade, String subject,
            String publisher, String md5) {
        // The superclass is set up first because the setters below write into the inherited
        // mExtrasMap.
        super(url, filename, filesize, fileExtension, md5);

        setModulename(moduleName);
        setMiddleFlag(middleFlag);
        setGrade(grade);
        setSubject(subject);
        setPublisher(publisher);
        setResId(resId);

        // The extension comes without a dot, so "." is prepended: "ZIP" becomes ".ZIP", which the
        // case-insensitive suffix test accepts.
        if (FileExtractorUtils.isDownloadFileCompressed("." + fileExtension)) {
            final BaseReserver baseReserver = new BaseReserver();
            setReserver(baseReserver.toJson());
        }
    }

    /**
     * Aliases for the inherited id, kept under the old name.
     */
    @Deprecated
    public long getDLId() {
        return super.getId();
    }

    @Deprecated
    public void setDLId(long mDLId) {
        super.setId(mDLId);
    }

    public String getModulename() {
        return mExtrasMap.get(COLUMN_MODULE_NAME);
    }

    public void setModulename(String mModulename) {
        this.mExtrasMap.put(COLUMN_MODULE_NAME, mModulename);
    }

    public int getMiddleFlag() {
        // Unlike getResId, a missing or non-numeric entry makes parseInt throw
        // NumberFormatException here.
        return Integer.parseInt(mExtrasMap.get(COLUMN_MIDDLE_FLAG));
    }

    public void setMiddleFlag(int mMiddleFlag) {
        this.mExtrasMap.put(COLUMN_MIDDLE_FLAG, Integer.toString(mMiddleFlag));
    }

    /**
     * Uses the literal key "packagename"; no getter in this class reads it.
     */
    public void setPackageName(String mPackageName) {
        this.mExtrasMap.put("packagename", mPackageName);
    }

    /**
     * Any parse failure, including an absent key, yields 0, which DownloadCompleteUtils treats as
     * not eligible for extraction.
     */
    public int getResId() {
        int resId = 0;
        try {
            resId = Integer.parseInt(mExtrasMap.get(COLUMN_RES_ID));
        }
        catch (Exception e) {
        }
        return resId;
    }

    public void setResId(int mResId) {
        this.mExtrasMap.put(COLUMN_RES_ID, Integer.toString(mResId));
    }

    public String getGrade() {
        return mExtrasMap.get(COLUMN_RES_GRADE);
    }

    public void setGrade(String mGrade) {
        this.mExtrasMap.put(COLUMN_RES_GRADE, mGrade);
    }

    public String getSubject() {
        return mExtrasMap.get(COLUMN_RES_SUBJECT);
    }

    public void setSubject(String mSubject) {
        this.mExtrasMap.put(COLUMN_RES_SUBJECT, mSubject);
    }

    public String getPublisher() {
        return mExtrasMap.get(COLUMN_RES_PUBLISHER);
    }

    public void setPublisher(String mPublisher) {
        this.mExtrasMap.put(COLUMN_RES_PUBLISHER, mPublisher);
    }
}
