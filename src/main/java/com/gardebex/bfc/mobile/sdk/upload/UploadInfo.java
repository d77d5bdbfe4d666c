/*
 * Holds one upload row from the uploads content provider and decides when and how that upload
 * runs. Reader fills the public fields from the cursor's current row; startIfReady then re-reads
 * the status, checks it and, for the network-waiting statuses, the active network. A ready upload
 * is written back as status 190 and handed to the UploadHandler singleton's queue.
 * startUploadThread marks it 192 and runs an UploadThread through SystemFacade, and
 * sendIntentIfRequestedUploadComplete broadcasts the result to the package stored in mPackage.
 */
package com.gardebex.bfc.mobile.sdk.upload;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.gardebex.bfc.mobile.sdk.behavior.util.LogUtil;
import com.gardebex.bfc.mobile.sdk.upload.facede.SystemFacade;
import com.gardebex.bfc.mobile.sdk.upload.service.UploadHandler;
import com.gardebex.bfc.mobile.sdk.upload.service.UploadThread;
import com.gardebex.bfc.mobile.sdk.upload.share.Impl;
import com.gardebex.bfc.mobile.sdk.upload.share.Request;
import com.gardebex.bfc.util.converter.ExtrasConverter;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Random;

public final class UploadInfo {

    public static final String EXTRA_IS_WIFI_REQUIRED = "isWifiRequired";

    /**
     * Results of checkCanUseNetwork; only NETWORK_OK lets an upload in status 195 or 196 start,
     * and each other value has a log text in getLogMessageForNetworkError.
     */
    public static final int NETWORK_OK                              = 1;
    public static final int NETWORK_NO_CONNECTION                   = 2;
    public static final int NETWORK_UNUSABLE_DUE_TO_SIZE            = 3;
    public static final int NETWORK_RECOMMENDED_UNUSABLE_DUE_TO_SIZE = 4;
    public static final int NETWORK_CANNOT_USE_ROAMING              = 5;
    public static final int NETWORK_TYPE_DISALLOWED_BY_REQUESTOR    = 6;
    public static final int NETWORK_BLOCKED                         = 7;

    // ========================================

    public static Random sRandom = new Random(SystemClock.uptimeMillis());

    // from the database
    public long mId;
    public String mRemoteFileName;
    public String mRemoteFilePath;
    public String mUserName;
    public String mPassword;
    public String mServerAddress;
    public String mUrl;
    public int mServerPort;
    public int mOverWrite;
    public int mTaskType;
    public String mFileName;
    public String mFilePath;
    public int mStatus;
    public int mVisibility;
    public String mPackage;
    public String mClass;
    public long mLastMod;
    public int mNumFailed;

    /**
     * Read under the Reader's lock; a value of 1 stops isReadyToStart from ever returning true.
     */
    public int mControl;

    public int mPriority;

    public String mOutput;

    // internal state
    private Context mContext;
    public long mCurrentBytes;
    /**
     * Filled from the file_size column; zero or negative counts as an unknown size and skips the
     * mobile size limits.
     */
    public long mTotalBytes;
    /**
     * Random value from 0 to 1000 fixed for the life of this object, so uploads that failed at the
     * same moment get different retry delays in restartTime.
     */
    public int mFuzz;

    // extra params
    public String mExtras;
    public HashMap<String, String> mExtrasMap;
    public HashMap<String, String> mExtraFiles;
    public boolean mDeleted;
    private SystemFacade mSystemFacade;

    public boolean mAllowMetered;
    public boolean mAllowRoaming;
    /**
     * Bit mask of Request.NETWORK_* flags; all bits set (~0) means any network type, even one
     * translateNetworkTypeToApiFlag maps to 0.
     */
    public int mAllowedNetworkTypes;
    public int mBypassRecommendedSizeLimit;

    /**
     * Constructor that creates an empty UploadInfo. This will be
     * populated with real values by Reader.
     */
    private UploadInfo(Context context, SystemFacade systemFacade) {
        mContext = context;
        mSystemFacade = systemFacade;
        // nextInt(1001) is exclusive of its bound, so the fuzz lies in 0..1000 inclusive.
        mFuzz = sRandom.nextInt(1001);
    }

    /**
     * Returns the time when an upload should be restarted.
     */
    public long restartTime(long now) {
        // Uploads that never failed may restart at once, and nextAction then reports no wait.
        if (mNumFailed == 0) {
            return now;
        }
        // Backoff doubles with each failure from a base of 30 to 60 seconds. With mFuzz 500 and
        // mNumFailed 3: (500 + 1000) * 30 * 4 = 180,000 ms after mLastMod.
        return mLastMod + (mFuzz + 1000) * 30 * (1 << (mNumFailed - 1));
    }

    /**
     * Returns whether this upload is ready to be started.
     */
    private boolean isReadyToStart(long now) {
        // Checked first so an upload already in the handler's queue is never enqueued twice by
        // repeated startIfReady calls.
        if (UploadHandler.getInstance().hasUploadInQueue(this.mId)) {
            // already queued
            return false;
        }
        if (mControl == 1) {
            // control flag set, so it's not going to start
            if (mStatus == 193) {
                // With the control flag set, an upload in status 193 is also taken out of the
                // handler's queue, not just kept from starting.
                UploadHandler.getInstance().dequeueUpload(mId);
            }
            return false;
        }

        switch (mStatus) {
            case 0:
            case 190:
            case 192:
                return true;

            case 194:
                // upload was waiting for a delayed restart
                return restartTime(now) <= now;

            case 195:
            case 196:
                // Statuses 195 and 196 wait on the network; they become ready once the full
                // network check passes, and for 195 that also means a Wi-Fi connection.
                int netAvailablity = checkCanUseNetwork();
                return netAvailablity == NETWORK_OK;

            default:
                return false;
        }
    }

    public boolean hasCompletionNotification() {
        // Requires both a completed status and the visibility that asks for a completion notice;
        // any other visibility gives false.
        if (!Impl.isStatusCompleted(mStatus)) {
            return false;
        }
        if (mVisibility == Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED) {
            return true;
        }
        return false;
    }

    /**
     * Checks whether this upload can use the active network.
     * @return one of the NETWORK_* constants
     */
    public int checkCanUseNetwork() {
        // Each check below returns at the first failure, so the order sets which reason is
        // reported: no connection, then blocked, roaming, metered, and finally type and size.
        NetworkInfo info = mSystemFacade.getActiveNetworkInfo();

        if (info == null || !info.isConnected()) {
            return NETWORK_NO_CONNECTION;
        }

        if (NetworkInfo.DetailedState.BLOCKED.equals(info.getDetailedState())) {
            return NETWORK_BLOCKED;
        }

        if (!isRoamingAllowed() && mSystemFacade.isNetworkRoaming()) {
            return NETWORK_CANNOT_USE_ROAMING;
        }

        // Metered networks are refused only when the row's allow_metered column was 0.
        if (!mAllowMetered && mSystemFacade.isActiveNetworkMetered()) {
            return NETWORK_TYPE_DISALLOWED_BY_REQUESTOR;
        }

        // check the network type, then the size limit for mobile network
        return checkIsNetworkTypeAllowed(info.getType());
    }


    private boolean isRoamingAllowed() {
        return mAllowRoaming;
    }

    /**
     * @return a non-localized string appropriate for logging corresponding to one
     * of the NETWORK_* constants.
     */
    public String getLogMessageForNetworkError(int networkError) {
        // NETWORK_OK has no case, so passing it gives the generic unknown-error text.
        switch (networkError) {
            case NETWORK_RECOMMENDED_UNUSABLE_DUE_TO_SIZE:
                return "upload size exceeds recommended limit for mobile network";

            case NETWORK_UNUSABLE_DUE_TO_SIZE:
                return "upload size exceeds limit for mobile network";

            case NETWORK_NO_CONNECTION:
                return "no network connection available";

            case NETWORK_CANNOT_USE_ROAMING:
                return "upload cannot use the current network connection because it is roaming";

            case NETWORK_TYPE_DISALLOWED_BY_REQUESTOR:
                return "upload was requested to not use the current network type";

            case NETWORK_BLOCKED:
                return "network is blocked for requesting application";

            default:
                return "unknown error with network connectivity";
        }
    }

    /**
     * Check if this upload can proceed over the given network type.
     * @param networkType a constant from ConnectivityManager.TYPE_*.
     * @return one of the NETWORK_* constants
     */
    private int checkIsNetworkTypeAllowed(int networkType) {
        int flags = translateNetworkTypeToApiFlag(networkType);
        // Comparing to ~0 tests for all bits set, which equals -1 as a stored int.
        boolean allowAllNetworkTypes = mAllowedNetworkTypes == ~0;
        // A restricted mask refuses a network whose flag shares no bit with it; an unknown network
        // type gives flag 0 and is refused under any mask except ~0.
        if (!allowAllNetworkTypes && (flags & mAllowedNetworkTypes) == 0) {
            return NETWORK_TYPE_DISALLOWED_BY_REQUESTOR;
        }

        // status 195 may only proceed over the wifi flag
        if(mStatus == 195 && flags != Request.NETWORK_WIFI){
            return NETWORK_TYPE_DISALLOWED_BY_REQUESTOR;
        }

        return checkSizeAllowedForNetwork(networkType);
    }

    /**
     * Translate a ConnectivityManager.TYPE_* constant to the corresponding
     * network bit flag.
     */
    private int translateNetworkTypeToApiFlag(int networkType) {
        switch (networkType) {
            case ConnectivityManager.TYPE_MOBILE:
                return Request.NETWORK_MOBILE;

            case ConnectivityManager.TYPE_WIFI:
                return Request.NETWORK_WIFI;

            case ConnectivityManager.TYPE_BLUETOOTH:
                return Request.NETWORK_BLUETOOTH;

            default:
                return 0;
        }
    }

    /**
     * Check if the upload's size prohibits it from running over the current network.
     * @return one of the NETWORK_* constants
     */
    private int checkSizeAllowedForNetwork(int networkType) {
        // Checked before the network type, so an upload of unknown size passes over mobile with no
        // limit.
        if (mTotalBytes <= 0) {
            return NETWORK_OK; // we don't know the size yet
        }
        if (networkType == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_OK; // anything goes over wifi
        }
        // Any non-Wi-Fi type, Bluetooth included, faces the limits. A null limit from SystemFacade
        // means no limit of that kind, and the hard limit is tested before the recommended one.
        Long maxBytesOverMobile = mSystemFacade.getMaxBytesOverMobile();
        if (maxBytesOverMobile != null && mTotalBytes > maxBytesOverMobile) {
            return NETWORK_UNUSABLE_DUE_TO_SIZE;
        }
        // A nonzero bypass value skips only the recommended limit; the hard limit above still
        // applies.
        if (mBypassRecommendedSizeLimit == 0) {
            Long recommendedMaxBytesOverMobile = mSystemFacade.getRecommendedMaxBytesOverMobile();
            if (recommendedMaxBytesOverMobile != null &&
                    mTotalBytes > recommendedMaxBytesOverMobile) {
                return NETWORK_RECOMMENDED_UNUSABLE_DUE_TO_SIZE;
            }
        }
        return NETWORK_OK;
    }

    /**
     * Helper class to create an upload info from the upload table
     *
     */
    public static class Reader {
        /**
         * The cursor is owned by the caller, who must move it to the wanted row before each read
         * and close it afterwards.
         */
        private ContentResolver mResolver;
        private Cursor mCursor;

        public Reader(ContentResolver resolver, Cursor cursor) {
            mResolver = resolver;
            mCursor = cursor;
        }

        /**
         * Constructs a UploadInfo object from the data in the database.
         * @param context the context used to retrieve from the database
         * @param systemFacade the system facade
         * @return the desired object
         */
        public UploadInfo newUploadInfo(Context context,
                                        SystemFacade systemFacade) {
            // The private constructor only sets context, facade and fuzz; every database field
            // comes from updateFromDatabase.
            UploadInfo info = new UploadInfo(context, systemFacade);
            updateFromDatabase(info);
            return info;
        }

        /**
         * Can also refresh an existing object in place, which keeps its mFuzz and so its retry
         * spacing.
         */
        public void updateFromDatabase(UploadInfo info) {
            // Each getter looks up the column by name and throws IllegalArgumentException if the
            // cursor lacks it, so the query must return all of these columns.
            info.mId = getLong("_id");
            info.mRemoteFileName = getString("remoteFileName");
            info.mRemoteFilePath = getString("remoteFilePath");
            info.mUserName = getString("userName");
            info.mPassword = getString("password");
            info.mServerAddress = getString("serverAddress");
            info.mServerPort = getInt("serverPort");
            info.mUrl = getString("url");
            info.mTaskType = getInt("task_type");
            info.mOutput = getString("output");
            info.mFileName = getString("file_name");
            info.mPriority = getInt("priority");
            info.mFilePath = getString("file_path");
            info.mStatus = getInt("status");
            info.mVisibility = getInt("visibility");
            info.mLastMod = getLong("lastmod");
            info.mPackage = getString("notificationpackage");
            info.mClass = getString("notificationclass");
            info.mExtras = getString("notificationextras");

            // Both maps are replaced only when their column is non-empty, so an emptied column
            // leaves an old map on a refreshed object. If decoding extras throws, extrafiles is
            // not read at all.
            try {
                String extras = getString("extras");
                if (!TextUtils.isEmpty(extras)) {
                    info.mExtrasMap = ExtrasConverter.decode(extras);
                }
                String strExtraFile = getString("extrafiles");
                if (!TextUtils.isEmpty(strExtraFile)) {
                    info.mExtraFiles = ExtrasConverter.decode(strExtraFile);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // allow_metered and allow_roaming count any nonzero value as true, while deleted is
            // true only for exactly 1.
            info.mAllowMetered = getInt("allow_metered") != 0;
            info.mDeleted = getInt("deleted") == 1;
            info.mAllowRoaming = getInt("allow_roaming") != 0;
            info.mOverWrite = getInt("overWrite");
            info.mAllowedNetworkTypes = getInt("allowed_network_types");
            info.mBypassRecommendedSizeLimit = getInt("bypass_recommended_size_limit");
            info.mCurrentBytes = getLong("current_bytes");
            info.mNumFailed = getInt("numfailed");
            info.mTotalBytes = getLong("file_size");

            // The lock is the Reader itself, so it only orders this read against other code that
            // locks the same Reader.
            synchronized (this) {
                info.mControl = getInt("control");
            }
        }

        private String getString(String column) {
            int index = mCursor.getColumnIndexOrThrow(column);
            String s = mCursor.getString(index);
            // Empty strings become null, so a blank notificationpackage later makes
            // sendIntentIfRequestedUploadComplete skip its broadcast.
            return (TextUtils.isEmpty(s)) ? null : s;
        }

        private byte[] getBytes(String column) {
            int index = mCursor.getColumnIndexOrThrow(column);
            byte[] b = mCursor.getBlob(index);
            return (b == null || b.length == 0) ? null : b;
        }

        private Integer getInt(String column) {
            return mCursor.getInt(mCursor.getColumnIndexOrThrow(column));
        }

        private Long getLong(String column) {
            return mCursor.getLong(mCursor.getColumnIndexOrThrow(column));
        }
    }

    /**
     * Query the database for the upload status
     */
    public static int queryUploadStatus(ContentResolver resolver, long id) {
        Cursor cursor = resolver.query(ContentUris.withAppendedId(Impl.ALL_UPLOADS_CONTENT_URI, id),
                new String[] { "status" }, null, null, null);
        try {
            // An id with no row reports status 190 instead of failing, and the finally block
            // closes the cursor on both return paths.
            if (!cursor.moveToFirst()) {
                // no row found
                return 190;
            }
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    public void startIfReady(long now) {
        // The provider's status is read fresh before the checks so a change made there since the
        // last Reader pass is seen; if no row comes back, the in-memory status is kept.
        Cursor cursor = this.mContext.getContentResolver().query(getAllUploadsUri(), null, null, null, null);
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                this.mStatus = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
            }
            cursor.close();
        }
        if (isReadyToStart(now)) {
            LogUtil.v("UploadManager", "Service spawning thread to handle upload " + mId);
            // The provider is written only when the status actually changes, and always before the
            // upload is enqueued.
            if (this.mStatus != 190) {
                this.mStatus = 190;
                ContentValues values = new ContentValues();
                values.put("status", mStatus);
                this.mContext.getContentResolver().update(getAllUploadsUri(), values, null, null);
            }
            UploadHandler.getInstance().enqueueUpload(this);
        }
    }

    public Uri getMyUploadsUri(){
        return ContentUris.withAppendedId(Impl.CONTENT_URI, this.mId);
    }

    public Uri getAllUploadsUri(){
        return ContentUris.withAppendedId(Impl.ALL_UPLOADS_CONTENT_URI, this.mId);
    }

    /**
     * Returns the number of milliseconds until the next time an event should occur for this
     * upload.
     */
    public long nextAction(long now) {
        // Returns -1 for a finished upload, 0 for one that should be acted on now, else the wait
        // in ms; with restartTime 180,000 ms after now it returns 180,000.
        if (Impl.isStatusCompleted(mStatus)) {
            return -1;
        }
        // Only status 194 has a delayed restart; every other unfinished status asks for action
        // now.
        if (mStatus != 194) {
            return 0;
        }
        long when = restartTime(now);
        if (when <= now) {
            return 0;
        }
        return when - now;
    }

    public void notifyPauseDueToSize(boolean isWifiRequired) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(getAllUploadsUri());
    }

    /**
     * Marks the upload as running if needed and starts the upload thread.
     */
    public void startUploadThread() {
        // Only statuses 190 and 192 are written as 192; any other status stays as it is, and the
        // thread still starts.
        if (this.mStatus == 190 || this.mStatus == 192) {
            this.mStatus = 192;
            ContentValues values = new ContentValues();
            values.put("status", mStatus);
            this.mContext.getContentResolver().update(getAllUploadsUri(), values, null, null);
        }
        // The thread gets this same object, so the fields it changes are the ones this class later
        // reads.
        UploadThread uploader = new UploadThread(this.mContext, this.mSystemFacade, this);
        mSystemFacade.startThread(uploader);
    }

    /**
     * Sends the upload complete broadcast to the requesting package.
     */
    public void sendIntentIfRequestedUploadComplete() {
        // If the upload has just completed, send an Intent to the upload
        // manager's upload complete receiver to notify that as well
        if (this.mPackage == null) {
            LogUtil.e("UploadManager", "mPackage is null,can not send notify broadcast.");
            return;
        }
        LogUtil.d(this.getClass().getName(), "mPackage = " + this.mPackage + " path:" + mFilePath);
        // setPackage limits the broadcast to the requesting package. FLAG_INCLUDE_STOPPED_PACKAGES
        // lets it reach that package even when it is stopped.
        final Intent intent = new Intent("android.intent.action.UPLOAD_COMPLETE");
        intent.setPackage(this.mPackage);
        intent.putExtra("extra_upload_id", this.mId);
        intent.putExtra("task_type", mTaskType);
        intent.putExtra("output", mOutput);
        intent.putExtra("file_path", mFilePath);
        // The two maps are added only when present, so a receiver must allow either extra to be
        // missing.
        if (mExtrasMap != null) {
            intent.putExtra("extras", mExtrasMap);
        } else {
            LogUtil.w(this.getClass().getName(), "send upload complete,mExtrasMap is null.");
        }
        if (mExtraFiles != null) {
            intent.putExtra("extrafiles", mExtraFiles);
        } else {
            LogUtil.w(this.getClass().getName(), "send upload complete,mExtraFiles is null.");
        }
        LogUtil.d(this.getClass().getName(), "UploadInfo sendIntentIfRequested complete receiver id = " + mId + " mPackage = " + mPackage);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        this.mSystemFacade.sendBroadcast(intent);
    }
}
