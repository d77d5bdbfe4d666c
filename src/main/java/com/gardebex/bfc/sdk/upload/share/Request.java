package com.gardebex.bfc.sdk.upload.share;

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

/**
 * This class contains all of the information necessary to request a new upload.
 */
public class Request {
    /**
     * The path must not start with '/', must end with '/', and needs at least three characters.
     * "ftpTest/" matches; "/ftpTest/", "ftpTest" and "a/" do not.
     */
    private static final String REMOTE_FILEPATH_REGEX = "^[^/].+/$";
    /** Can be used with {@link #setNotificationVisibility}. */
    public static final int VISIBILITY_VISIBLE = 0;

    /** Can be used with {@link #setNotificationVisibility}. */
    public static final int VISIBILITY_VISIBLE_NOTIFY_COMPLETED = 1;

    /** Can be used with {@link #setNotificationVisibility}. */
    public static final int VISIBILITY_HIDDEN = 2;

    /** Can be used with {@link #setNotificationVisibility}. */
    public static final int VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION = 3;

    /** This is the bit mask used for value {@link #setAllowedNetworkTypes}. */
    public static final int NETWORK_MOBILE = 1 << 0;
    /** This is the bit mask used for value {@link #setAllowedNetworkTypes}. */
    public static final int NETWORK_WIFI = 1 << 1;
    public static final int NETWORK_BLUETOOTH = 1 << 2;

    private static final String ADD_EXTRAS_KEY_NULL = "add Extras the key is null!";

    /**
     * -1 is not a valid type for toContentValues.
     */
    private int mTaskType = -1;

    private CharSequence mUrl;
    private CharSequence mTokenUrl;

    /* ftp **/
    private CharSequence mServerAddress;
    /**
     * Stays 0 unless setServerPort is called, and is written as is for type 1.
     */
    private int mServerPort;
    private CharSequence mUserName;
    private CharSequence mPassword;
    private CharSequence mRemoteFilePath;

    /* local or ftp **/
    private CharSequence mFilePath;
    private CharSequence mFileName;
    private CharSequence mRemoteFileName;
    private CharSequence mNotiClass;
    private CharSequence mNotiExtras;
    private int mPriority = 1;
    private int mNotificationVisibility = VISIBILITY_VISIBLE;
    /**
     * ~0 sets every bit, so all NETWORK_* flags are allowed, including bits with no constant.
     */
    private int mAllowedNetworkTypes = ~0; // default to all network types allowed
    private boolean mRoamingAllowed = true;
    private boolean mMeteredAllowed = true;
    private long mFileSize;

    private HashMap<String, String> mExtras = new HashMap<String, String>();
    private HashMap<String, String> mFiles = new HashMap<String, String>();

    private boolean mOverWrite = false;

    /**
     * @throws NullPointerException if file is null
     */
    public Request(File file) {
    	// file.getPath() dereferences file, so null throws NullPointerException as documented.
    	assert (file != null) ;
        setFilePath(file.getPath());
    }

    /**
     * @param pFilePath the absolute path to the file you want to upload.
     * @throws IllegalStateException if the file does not exist or is a directory
     */
    public Request(CharSequence pFilePath) {
        setFilePath(pFilePath);
    }

    /**
     * Set the URI to upload file as HTTP URL.
     * 
     * @throws IllegalArgumentException if the URI does not start with <code>http</code>
     */
    public Request setUrl(CharSequence pUrl) {
    	// A null or empty URL is ignored and the earlier value kept. Any value starting with
    	// "http" passes, which includes "https".
    	if (!TextUtils.isEmpty(pUrl)) {
    		if (!pUrl.toString().startsWith("http") && !pUrl.toString().startsWith("https")) {
    			throw new IllegalArgumentException("Can only upload HTTP/HTTPS URIs: " + pUrl);
    		}
    		this.mUrl = pUrl;
    	}
    	return this;
    }

    /** 
     * Set the URI to get token of the file as HTTP URL.
     */
    public Request setTokenUrl(CharSequence pTokenUrl) {
    	this.mTokenUrl = pTokenUrl;
    	return this;
    }

    /**
     * Set Remote file path on the specified address.
     * eg: "ftpTest/"
     */
    public Request setRemoteFilePath(CharSequence pRemoteFilePath) {
        // A null or empty path is ignored and the earlier value is kept.
        if (!TextUtils.isEmpty(pRemoteFilePath)) {
            Pattern pattern = Pattern.compile(REMOTE_FILEPATH_REGEX);
            Matcher matcher = pattern.matcher(pRemoteFilePath);
            // The ^ and $ anchors make find() test the whole single-line value.
            if (matcher.find()) {
                this.mRemoteFilePath = pRemoteFilePath;
            } else {
                throw new IllegalArgumentException("The remoteFilePath is illeaal!!!");
            }
        }
        return this;
    }

    /** 
     * Set Remote file name on the specified address.
     */
    public Request setRemoteFileName(CharSequence pRemoteFileName) {
    	this.mRemoteFileName = pRemoteFileName;
    	return this;
    }

    /**
     * Set FTP user name.
     */
    public Request setUserName(CharSequence pUserName) {
    	this.mUserName = pUserName;
    	return this;
    }

    /**
     * Set FTP password.
     */
    public Request setPassword(CharSequence pPassword) {
    	this.mPassword = pPassword;
        return this;
    }

    /**
     * Set the server address that you want to connect.
     */
    public Request setServerAddress(CharSequence pServerAddress) {
    	this.mServerAddress = pServerAddress;
        return this;
    }

    /**
     * Set the server address port that you want to connect.
     */
    public Request setServerPort(int pServerPort) {
        this.mServerPort = pServerPort;
        return this;
    }

    /**
     * Set the task type to upload.
     */
    public Request setTaskType(int pTaskType) {
    	this.mTaskType = pTaskType;
        return this;
    }

    public Request setFileName(CharSequence pFileName) {
        this.mFileName = pFileName;
        return this;
    }

    /**
     * Set the local path of the file to upload.
     * 
     * @throws IllegalStateException if the file does not exist or is a directory
     */
    private Request setFilePath(CharSequence pFilePath) {
        // The file is checked only here, at construction. A file removed later is not detected.
        if (pFilePath != null) {
            this.mFilePath = pFilePath;
	        File file = new File(mFilePath.toString()) ;
	        if (!file.exists()) {
	            throw new IllegalStateException(
	                    "The file is not exist: " + file.getAbsolutePath()) ;
	        } else if (file.isDirectory()) {
	            throw new IllegalStateException(
	                    file.getAbsolutePath() + " already exists and is a directory , Don't support upload directory!");
	        }
        }
        return this;
    }

    public Request setNotiClass(CharSequence notiClass) {
        this.mNotiClass = notiClass;
        return this;
    }

    public Request setNotiExtras(CharSequence notiExtras) {
        this.mNotiExtras = notiExtras;
        return this;
    }

    public Request setPriority(int priority) {
        this.mPriority = priority;
        return this;
    }
    
    /** 
     * Set the file size to upload.
     */
    public Request setFileSize(long fileSize) {
    	this.mFileSize = fileSize;
    	return this;
    }

    public Request addExtras(String[] keys, String[] values) {
        // The arrays must be the same length. Entries with null keys are skipped silently, while
        // null values are stored.
        if (keys == null || values == null || keys.length != values.length) {
            throw new IllegalArgumentException("add Extras the key or value array is null!");
        }

        for (int i = 0; i < keys.length; i++) {
            if (keys[i] != null) {
                mExtras.put(keys[i], values[i]);
            }
        }
        return this;
    }

     /** 
      * Add the user custom data.
      */
    public Request addExtras(String key, String value) {
        // An empty key is rejected as well as null. A repeated key overwrites the earlier value.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException(ADD_EXTRAS_KEY_NULL);
        }
        this.mExtras.put(key, value);
        return this;
    }

    /**
     * @hide
     */
    public Request setExtras(HashMap<String, String> pExtras) {
        // The caller's map itself is kept, so later addExtras calls write into it.
        this.mExtras = pExtras;
        return this;
    }

    /**
     * @hide
     */
    public Request setFiles(HashMap<String, String> pFiles) {
        this.mFiles = pFiles;
        return this;
    }

    /** 
     * Add the user custom data.
     */
    public Request addExtras(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException(ADD_EXTRAS_KEY_NULL);
        }
        this.mExtras.put(key, Integer.toString(value));
        return this;
    }

    /** 
     * Add the user custom data.
     */
    public Request addExtras(String key, float value) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException(ADD_EXTRAS_KEY_NULL);
        }
        // The value is stored as text, for example 1.5f becomes "1.5".
        this.mExtras.put(key, Float.toString(value));
        return this;
    }
    
    /** 
     * Add the user custom data.
     */
    public Request addExtras(String key, long value) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException(ADD_EXTRAS_KEY_NULL);
        }
        this.mExtras.put(key, Long.toString(value));
        return this;
    }

    public String getExtras(String key) {
        // An empty key throws instead of returning null.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException(ADD_EXTRAS_KEY_NULL);
        }
        return this.mExtras.get(key);
    }

    /**
     * Set the notification visibility of this upload.
     * <p>
     * If not set, visibility defaults to {@link #VISIBILITY_VISIBLE}.
     *
     * @param visibility the visibility setting value
     * @return this object
     */
    public Request setNotificationVisibility(int visibility) {
        this.mNotificationVisibility = visibility;
        return this;
    }

    /**
     * Set which network types can be used by this upload. By default, all network
     * types are allowed.
     *
     * @param flags any combination of the {@link #NETWORK_MOBILE},
     *            {@link #NETWORK_WIFI} bit flags.
     * @return this object
     * @hide
     */
    public Request setAllowedNetworkTypes(int flags) {
        this.mAllowedNetworkTypes = flags;
        return this;
    }

    /**
     * @hide
     */
    public Request setAllowedOverRoaming(boolean allowed) {
        this.mRoamingAllowed = allowed;
        return this;
    }

    /**
     * @hide
     */
    public Request setOverWrite(boolean overWrite) {
        this.mOverWrite = overWrite;
        return this;
    }

    /**
     * Set whether this upload may proceed over a metered network
     * connection. By default, metered networks are allowed.
     *
     *  @hide
     */
    public Request setAllowedOverMetered(boolean allow) {
        this.mMeteredAllowed = allow;
        return this;
    }

    /**
     * @return ContentValues
     * @hide
     */
    // CHECKSTYLE_OFF:MethodLength
    @SuppressWarnings("boxing")
    public ContentValues toContentValues(String packageName) throws UnsupportedEncodingException {
        ContentValues values = new ContentValues();
        values.put("notificationpackage", packageName);

        // Type 4 sums its size from mFiles on every call, replacing any setFileSize value. Paths
        // that do not exist are skipped. At least one existing file or a preset name is needed, or
        // mFileName is still null at the put below.
        if (mTaskType == 4) {
            // several files: sum up the sizes of the existing ones
            Iterator<Map.Entry<String, String>> iter = mFiles.entrySet().iterator();
            // Reset first so repeated calls do not add the sizes twice.
            mFileSize = 0 ;
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                @SuppressWarnings("unused")
                String key = entry.getKey();
                String val = entry.getValue();
                File temp = new File(val) ;
                if (temp.exists()) {
                    mFileSize += temp.length() ;
                    // The name comes from the first existing file in HashMap iteration order,
                    // which is unspecified.
                    if (TextUtils.isEmpty(mFileName)) {
                        mFileName = temp.getName() ;
                    }
                }
            }
            values.put("file_size", mFileSize);
            values.put("file_name", mFileName.toString());
        } else if (mTaskType == 2) {
            if (TextUtils.isEmpty(mFileName) && mFilePath != null) {
                mFileName = new File(mFilePath.toString()).getName();
            }
            assert (!TextUtils.isEmpty(mFileName)) ;
            values.put("file_name", mFileName.toString());
        } else {
            // This branch takes type 1 and every unknown type. Unknown types are still rejected by
            // the switch below.
            assert (!TextUtils.isEmpty(mFilePath)) ;
            values.put("file_path", mFilePath.toString());

            if (TextUtils.isEmpty(mFileName)) {
                mFileName = new File(
                        mFilePath.toString()).getName();
            }
            values.put("file_name", mFileName.toString());
            // A size of zero or less counts as unset and is read from the local file.
            if (mFileSize <= 0) {
                mFileSize = new File(mFilePath.toString()).length();
            }
            values.put("file_size", mFileSize);
        }

        // Values outside 0..2 are stored as 0, not clamped. For example, 5 becomes 0 and the
        // default 1 is kept.
        putIfInRange(values, "priority", mPriority, 0, 2);
        putIfNonNull(values, "extras", ExtrasConverter.encode(mExtras));
        putIfNonNull(values, "extrafiles", ExtrasConverter.encode(mFiles));
        values.put("task_type", mTaskType);
        // Only types 1, 2 and 4 pass. The default of -1 throws here, so setTaskType must be called
        // first.
        switch (mTaskType) {
            case 1:
                // ftp server settings
                assert (!TextUtils.isEmpty(mServerAddress)) ;
                assert (!TextUtils.isEmpty(mRemoteFilePath)) ;
                values.put("serverAddress", mServerAddress.toString());
                values.put("serverPort", mServerPort);
                putIfNonNull(values, "userName", mUserName);
                putIfNonNull(values, "password", mPassword);
                values.put("remoteFilePath", mRemoteFilePath.toString());
                if (!TextUtils.isEmpty(mRemoteFileName)
                        && !TextUtils.isEmpty(mRemoteFileName.toString())) {
                    values.put("remoteFileName", mRemoteFileName.toString());
                }
                break;
            case 2:
                assert (!TextUtils.isEmpty(mUrl)) ;
                values.put("url", mUrl.toString());
                break;
            case 4:
                break;
            default:
                throw new IllegalArgumentException("illegal task type canot request!!");
        }
        putIfNonNull(values, "notificationclass", mNotiClass);
        putIfNonNull(values, "notificationextras", mNotiExtras);
        values.put("visibility", mNotificationVisibility);
        values.put("allowed_network_types", mAllowedNetworkTypes);
        // These are stored as Boolean values, not as text.
        values.put("allow_roaming", mRoamingAllowed);
        values.put("allow_metered", mMeteredAllowed);
        values.put("overWrite", mOverWrite);
        return values;
    }

    // CHECKSTYLE_ON:MethodLength

    private void putIfNonNull(ContentValues contentValues, String key, Object value) {
        // Null leaves the key absent rather than storing a null value.
        if (value != null) {
            contentValues.put(key, value.toString());
        }
    }

    /**
     * Both bounds are inclusive.
     */
    private void putIfInRange(ContentValues contentValues, String key, int value, int low, int hight) {
        if (value < low || value > hight) {
            contentValues.put(key, 0);
        } else {
            contentValues.put(key, value);
        }
    }
}
