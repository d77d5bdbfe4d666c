/*
 * Builds the settings for one upload task (FTP, HTTP or multi-file cloud) with chained setters,
 * and converts them into ContentValues for storage. The URL, remote path and local file are
 * checked as soon as they are set, and bad values throw at once. toContentValues picks its columns
 * by task type. It fills in a missing file name and size, writing these values back into the
 * fields, and throws if the task type is none of the three known ones.
 */
package com.gardebex.personalinfo.sdk.uploadmanage.upload.share;

import android.content.ContentValues;
import android.text.TextUtils;

import com.gardebex.bfc.util.converter.ExtrasConverter;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Request {

    public static final int VISIBILITY_VISIBLE = 0;
    public static final int VISIBILITY_VISIBLE_NOTIFY_COMPLETED = 1;
    public static final int VISIBILITY_HIDDEN = 2;

    public static final int VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION = 3;

    /**
     * Network types are single-bit flags, so an allowed set is their bitwise OR.
     */
    public static final int NETWORK_MOBILE = 1 << 0;
    public static final int NETWORK_WIFI = 1 << 1;
    public static final int NETWORK_BLUETOOTH = 1 << 2;

    private static final String ADD_EXTRAS_KEY_NULL = "add Extras the key is null!";

    /**
     * The remote path must not start with a slash, must end with one, and must be at least three
     * characters long. For example, "docs/" passes, while "/docs/" and "docs" fail.
     */
    private static final String REMOTE_FILEPATH_REGEX = "^[^/].+/$";

    private CharSequence mUrl;
    private CharSequence mTokenUrl;
    private CharSequence mRemoteFilePath;
    private CharSequence mRemoteFileName;
    private CharSequence mUserName;
    private CharSequence mPassword;
    private CharSequence mServerAddress;
    private int mServerPort;
    /**
     * -1 matches no task type, so toContentValues throws unless setTaskType was called with
     * TASK_FTP, TASK_HTTP or TASK_MULTI_CLOUD.
     */
    private int mTaskType = -1;

    private CharSequence mFilePath;
    private CharSequence mFileName;
    private int mPriority = UploadConstants.PRIORITY_NORMAL;

    private HashMap<String, String> mExtras;
    private HashMap<String, String> mFiles;
    private long mFileSize;

    private CharSequence mNotiClass;
    private CharSequence mNotiExtras;

    private int mNotificationVisibility = VISIBILITY_VISIBLE;

    /**
     * All bits set, so every network type is allowed by default.
     */
    private int mAllowedNetworkTypes = ~0;
    private boolean mRoamingAllowed = true;

    private boolean mMeteredAllowed = true;

    private boolean mOverWrite = false;

    /**
     * The assert is checked only when assertions are enabled. Both constructors create the maps
     * before setFilePath, which throws IllegalStateException if the file is missing or is a
     * directory.
     */
    public Request(File file) {
        assert (file != null);
        mExtras = new HashMap<String, String>();
        mFiles = new HashMap<String, String>();
        setFilePath(file.getPath());
    }

    /**
     * A null path skips the file checks and leaves mFilePath unset.
     */
    public Request(CharSequence pFilePath) {
        mExtras = new HashMap<String, String>();
        mFiles = new HashMap<String, String>();
        setFilePath(pFilePath);
    }

    public Request setUrl(CharSequence pUrl) {
        // A null or empty URL is ignored and keeps any earlier value. Otherwise the text must
        // begin with "http", which https URLs also do.
        if (!TextUtils.isEmpty(pUrl)) {
            if (!pUrl.toString().startsWith("http")
                    && !pUrl.toString().startsWith("https")) {
                throw new IllegalArgumentException(
                        "Can only upload HTTP/HTTPS URIs: " + pUrl);
            }
            mUrl = pUrl;
        }
        return this;
    }

    public Request setTokenUrl(CharSequence pTokenUrl) {
        mTokenUrl = pTokenUrl;
        return this;
    }

    public Request setRemoteFilePath(CharSequence pRemoteFilePath) {
        // A null or empty path is ignored. The anchors in the regex make find() test the whole
        // string.
        if (!TextUtils.isEmpty(pRemoteFilePath)) {
            final Pattern pattern = Pattern.compile(REMOTE_FILEPATH_REGEX);
            Matcher matcher = pattern.matcher(pRemoteFilePath);
            if (!matcher.find()) {
                throw new IllegalArgumentException("The remoteFilePath is illeaal!!!");
            }
            mRemoteFilePath = pRemoteFilePath;
        }
        return this;
    }

    public Request setRemoteFileName(CharSequence pRemoteFileName) {
        mRemoteFileName = pRemoteFileName;
        return this;
    }

    public Request setUserName(CharSequence pUserName) {
        mUserName = pUserName;
        return this;
    }

    public Request setPassword(CharSequence pPassword) {
        mPassword = pPassword;
        return this;
    }

    public Request setServerAddress(CharSequence pServerAddress) {
        mServerAddress = pServerAddress;
        return this;
    }

    public Request setServerPort(int pServerPort) {
        mServerPort = pServerPort;
        return this;
    }

    public Request setTaskType(int pTaskType) {
        mTaskType = pTaskType;
        return this;
    }

    public Request setFileName(CharSequence pFileName) {
        mFileName = pFileName;
        return this;
    }

    private Request setFilePath(CharSequence pFilePath) {
        if (pFilePath != null) {
            this.mFilePath = pFilePath;
            final File file = new File(mFilePath.toString());
            if (!file.exists()) {
                throw new IllegalStateException("The file is not exist: " + file.getAbsolutePath());
            }
            if (file.isDirectory()) {
                throw new IllegalStateException(file.getAbsolutePath() + " already exists and is a directory , " +
                        "Don't support upload directory!");
            }
        }
        return this;
    }

    public Request setNotiClass(CharSequence notiClass) {
        mNotiClass = notiClass;
        return this;
    }

    public Request setNotiExtras(CharSequence notiExtras) {
        mNotiExtras = notiExtras;
        return this;
    }

    public Request setPriority(int priority) {
        this.mPriority = priority;
        return this;
    }

    public Request setFileSize(long fileSize) {
        this.mFileSize = fileSize;
        return this;
    }

    /**
     * Both arrays must be non-null and of equal length. Entries with a null key are skipped, and
     * null values are stored as given.
     */
    public Request addExtras(String[] keys, String[] values) {
        if ((keys == null) || (values == null) || (keys.length != values.length)) {
            throw new IllegalArgumentException("add Extras the key or value array is null!");
        }
        for (int i = 0; i < keys.length; i++) {
            if (keys[i] != null) {
                mExtras.put(keys[i], values[i]);
            }
        }
        return this;
    }

    public Request addExtras(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException(ADD_EXTRAS_KEY_NULL);
        }
        mExtras.put(key, value);
        return this;
    }

    /**
     * Stores the caller's map itself. Passing null makes later addExtras or getExtras calls throw
     * NullPointerException.
     */
    public Request setExtras(HashMap<String, String> pExtras) {
        mExtras = pExtras;
        return this;
    }

    public Request setFiles(HashMap<String, String> pFiles) {
        mFiles = pFiles;
        return this;
    }

    /**
     * Numbers are stored as decimal strings, for example 3 becomes "3" and 2.5f becomes "2.5".
     */
    public Request addExtras(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException(ADD_EXTRAS_KEY_NULL);
        }

        mExtras.put(key, Integer.toString(value));
        return this;
    }

    public Request addExtras(String key, float value) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException(ADD_EXTRAS_KEY_NULL);
        }

        mExtras.put(key, Float.toString(value));
        return this;
    }

    public Request addExtras(String key, long value) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException(ADD_EXTRAS_KEY_NULL);
        }

        mExtras.put(key, Long.toString(value));
        return this;
    }

    /**
     * Returns null when the key was never added.
     */
    public String getExtras(String key) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException(ADD_EXTRAS_KEY_NULL);
        }
        return mExtras.get(key);
    }

    public Request setNotificationVisibility(int visibility) {
        mNotificationVisibility = visibility;
        return this;
    }

    public Request setAllowedNetworkTypes(int flags) {
        mAllowedNetworkTypes = flags;
        return this;
    }

    public Request setAllowedOverRoaming(boolean allowed) {
        mRoamingAllowed = allowed;
        return this;
    }

    public Request setOverWrite(boolean overWrite) {
        mOverWrite = overWrite;
        return this;
    }

    public Request setAllowedOverMetered(boolean allow) {
        mMeteredAllowed = allow;
        return this;
    }

    /**
     * Writes the file columns for the task type first, then the common columns, then the server
     * columns for the task type. mFileName and mFileSize may be filled in along the way.
     */
    public ContentValues toContentValues(String packageName) throws UnsupportedEncodingException {
        ContentValues values = new ContentValues();
        values.put("notificationpackage", packageName);
        // Multi-cloud adds up the sizes of the files in mFiles that exist and skips missing ones,
        // for example 1200 + 800 gives a file_size of 2000. It needs a set file name or at least
        // one existing file, whose name then comes from HashMap iteration order.
        if (mTaskType == UploadConstants.TASK_MULTI_CLOUD) {
            Iterator<Map.Entry<String, String>> iter = mFiles.entrySet().iterator();
            // Resetting before the sum keeps repeated calls from adding the sizes twice.
            mFileSize = 0;
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                String key = entry.getKey();
                String val = entry.getValue();
                File temp = new File(val);
                if (temp.exists()) {
                    mFileSize += temp.length();
                    if (TextUtils.isEmpty(mFileName)) {
                        mFileName = temp.getName();
                    }
                }
            }
            values.put("file_size", mFileSize);
            values.put("file_name", mFileName.toString());
        } else if (mTaskType == UploadConstants.TASK_HTTP) {
            // HTTP stores only the file name, taken from the local path when none was set; it
            // writes no file_path or file_size.
            if (TextUtils.isEmpty(mFileName) && mFilePath != null) {
                mFileName = new File(mFilePath.toString()).getName();
            }
            assert (!TextUtils.isEmpty(mFileName));
            values.put("file_name", mFileName.toString());
        } else {
            assert (!TextUtils.isEmpty(mFilePath));
            values.put("file_path", mFilePath.toString());
            if (TextUtils.isEmpty(mFileName)) {
                mFileName = new File(mFilePath.toString()).getName();
            }
            values.put("file_name", mFileName.toString());
            if (mFileSize <= 0) {
                mFileSize = new File(mFilePath.toString()).length();
            }
            values.put("file_size", mFileSize);
        }
        // A priority outside PRIORITY_LOW to PRIORITY_HIGH is stored as 0, so a value of 5 becomes
        // PRIORITY_LOW.
        putIfInRange(values, "priority", mPriority, UploadConstants.PRIORITY_LOW, UploadConstants.PRIORITY_HIGH);
        putIfNonNull(values, "extras", ExtrasConverter.encode(mExtras));
        putIfNonNull(values, "extrafiles", ExtrasConverter.encode(mFiles));
        values.put("task_type", mTaskType);

        // An unknown type throws here, after the file columns have already been computed.
        switch (mTaskType) {
            case UploadConstants.TASK_MULTI_CLOUD:
                break;
            case UploadConstants.TASK_HTTP:
                assert (!TextUtils.isEmpty(mUrl));
                values.put("url", mUrl.toString());
                break;
            case UploadConstants.TASK_FTP:
                assert (!TextUtils.isEmpty(mServerAddress));
                assert (!TextUtils.isEmpty(mRemoteFilePath));
                values.put("serverAddress", mServerAddress.toString());
                values.put("serverPort", mServerPort);
                // Credentials are omitted when null.
                putIfNonNull(values, "userName", mUserName);
                putIfNonNull(values, "password", mPassword);
                values.put("remoteFilePath", mRemoteFilePath.toString());

                if (!TextUtils.isEmpty(mRemoteFileName)) {
                    if (!TextUtils.isEmpty(mRemoteFileName.toString())) {
                        values.put("remoteFileName", mRemoteFileName.toString());
                    }
                }
                break;
            default:
                throw new IllegalArgumentException("illegal task type canot request!!");
        }

        putIfNonNull(values, "notificationclass", mNotiClass);
        putIfNonNull(values, "notificationextras", mNotiExtras);

        values.put("visibility", mNotificationVisibility);

        // The default ~0 is stored as -1, which means every type is allowed.
        values.put("allowed_network_types", mAllowedNetworkTypes);
        values.put("allow_roaming", mRoamingAllowed);
        values.put("allow_metered", mMeteredAllowed);
        values.put("overWrite", mOverWrite);
        return values;
    }

    /**
     * Stores the value's toString(), so CharSequence fields are saved as plain strings.
     */
    private void putIfNonNull(ContentValues contentValues, String key, Object value) {
        if (value != null) {
            contentValues.put(key, value.toString());
        }
    }

    /**
     * Both bounds are inclusive, and an out-of-range value falls back to 0.
     */
    private void putIfInRange(ContentValues contentValues, String key, int value, int low, int hight) {
        if ((value >= low) && (value <= hight)) {
            contentValues.put(key, value);
        } else {
            contentValues.put(key, 0);
        }
    }
}
