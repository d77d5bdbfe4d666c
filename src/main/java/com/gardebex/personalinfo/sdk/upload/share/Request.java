/*
 * Collects the settings for one upload task through chained setters that each return the same
 * instance, then flattens them into a ContentValues row keyed by the provider's column names. The
 * constructors check that the local path names an existing file that is not a directory.
 * toContentValues branches on the task type: multi-cloud sums the sizes of the files in the file
 * map, HTTP derives only a file name, and any other type records path, name and size. It then adds
 * the server fields for that type. Derived name and size are written back into the fields, so a
 * second call finds them already filled.
 */
package com.gardebex.personalinfo.sdk.upload.share;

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

public class Request
{
    /**
     * Requires a first character that is not a slash, at least one more character, and a final
     * slash: "docs/in/" passes, while "/docs/", "docs" and "a/" fail.
     */
    private static final String REMOTE_FILEPATH_REGEX = "^[^/].+/$";
    /**
     * Stored unchanged in the "visibility" column; setNotificationVisibility does not check that
     * the value is one of these four.
     */
    public static final int VISIBILITY_VISIBLE = 0;
    public static final int VISIBILITY_VISIBLE_NOTIFY_COMPLETED = 1;
    public static final int VISIBILITY_HIDDEN = 2;
    public static final int VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION = 3;
    /**
     * Each network is a separate bit, so flags can be ORed into the mask passed to
     * setAllowedNetworkTypes, e.g. NETWORK_MOBILE | NETWORK_WIFI = 3.
     */
    public static final int NETWORK_MOBILE = 1;
    public static final int NETWORK_WIFI = 2;
    public static final int NETWORK_BLUETOOTH = 4;
    private static final String ADD_EXTRAS_KEY_NULL = "add Extras the key is null!";
    /**
     * 服务器相对地址，不以斜线开头，以斜线结尾
     */
    private CharSequence mRemoteFilePath;
    /**
     * 服务器上的文件名
     */
    private CharSequence mRemoteFileName;
    /**
     * 用户名
     */
    private CharSequence mUserName;
    /**
     * 密码
     */
    private CharSequence mPassword;
    private CharSequence mServerAddress;
    private int mServerPort;
    private CharSequence mUrl;
    private CharSequence mTokenUrl;
    /**
     * 上传的本地路径即待上传文件的本地路径（绝对路径）
     */
    private CharSequence mFilePath;
    /**
     * 上传文件的名字
     */
    private CharSequence mFileName;
    /**
     * -1 matches no task type constant, so unless setTaskType picks FTP, HTTP or multi-cloud,
     * toContentValues fills the file columns and then throws IllegalArgumentException in its
     * switch.
     */
    private int mTaskType = -1;
    private CharSequence mNotiClass;
    private CharSequence mNotiExtras;
    private int mPriority = UploadConstants.PRIORITY_NORMAL;
    private long mFileSize;
    /**
     * Every value is kept as text; the numeric addExtras overloads store the decimal string form,
     * e.g. 3L becomes "3".
     */
    private HashMap<String, String> mExtras = new HashMap<>();
    /**
     * 多云平台：文件集合，value：文件路径
     */
    private HashMap<String, String> mFiles = new HashMap<>();
    private int mNotificationVisibility = VISIBILITY_VISIBLE;
    /**
     * ~0 is -1, with every bit set, so by default every network flag counts as allowed.
     */
    private int mAllowedNetworkTypes = ~0;
    private boolean mRoamingAllowed = true;
    private boolean mMeteredAllowed = true;
    private boolean mOverWrite = false;

    /**
     * Validation runs in setFilePath, so a missing file or a directory makes construction throw
     * IllegalStateException.
     */
    public Request(File file){
        assert file != null;
        setFilePath( file.getPath() );
    }

    /**
     * A null path skips all checks and leaves mFilePath null.
     */
    public Request(CharSequence pFilePath) {
        setFilePath( pFilePath );
    }

    public Request setUrl(CharSequence pUrl){
        if ( !TextUtils.isEmpty(pUrl) ){
            if (!(pUrl.toString().startsWith("http") || pUrl.toString().startsWith("https"))) {
                throw new IllegalArgumentException("Can only upload HTTP/HTTPS URIs: " + pUrl);
            }
            mUrl = pUrl;
        }
        return this;
    }

    public Request setTokenUrl(CharSequence pTokenUrl){
        this.mTokenUrl = pTokenUrl;
        return this;
    }

    /**
     * A null or empty path is ignored and keeps the previous value; otherwise the whole value must
     * match REMOTE_FILEPATH_REGEX, because its ^ and $ anchors make find() test the full string.
     */
    public Request setRemoteFilePath(CharSequence pRemoteFilePath){
        if ( !TextUtils.isEmpty(pRemoteFilePath) ){
            Pattern pattern = Pattern.compile( REMOTE_FILEPATH_REGEX );
            Matcher matcher = pattern.matcher( pRemoteFilePath );
            if( !matcher.find() ){
                throw new IllegalArgumentException( "The remoteFilePath is illeaal!!!" );
            }
            mRemoteFilePath = pRemoteFilePath;
        }
        return this;
    }

    public Request setRemoteFileName(CharSequence pRemoteFileName){
        this.mRemoteFileName = pRemoteFileName;
        return this;
    }

    public Request setUserName(CharSequence pUserName){
        this.mUserName = pUserName;
        return this;
    }

    public Request setPassword(CharSequence pPassword){
        this.mPassword = pPassword;
        return this;
    }

    public Request setServerAddress(CharSequence pServerAddress){
        this.mServerAddress = pServerAddress;
        return this;
    }

    public Request setServerPort(int pServerPort){
        this.mServerPort = pServerPort;
        return this;
    }

    public Request setTaskType(int pTaskType){
        this.mTaskType = pTaskType;
        return this;
    }

    public Request setFileName(CharSequence pFileName){
        this.mFileName = pFileName;
        return this;
    }

    /**
     * Existence and type are checked here, when the Request is built, not when toContentValues
     * runs later.
     */
    private Request setFilePath(CharSequence pFilePath){
        if ( pFilePath != null ){
            this.mFilePath = pFilePath;
            File file = new File(mFilePath.toString());
            if ( !file.exists() ){
                throw new IllegalStateException("The file is not exist: " + file.getAbsolutePath() );
            }
            if (file.isDirectory()) {
                throw new IllegalStateException(file.getAbsolutePath() + " already exists and is a directory , Don't support upload directory!");
            }
        }
        return this;
    }

    public Request setNotiClass(CharSequence notiClass){
        this.mNotiClass = notiClass;
        return this;
    }

    public Request setNotiExtras(CharSequence notiExtras){
        this.mNotiExtras = notiExtras;
        return this;
    }

    /**
     * 设置上传的优先级别， 参数： 低，中，高，对应的数字：0,1,2
     */
    public Request setPriority(int priority){
        this.mPriority = priority;
        return this;
    }

    public Request setFileSize(long fileSize){
        this.mFileSize = fileSize;
        return this;
    }

    /**
     * Both arrays must be non-null and equally long; a pair with a null key is skipped, a null
     * value is stored, and a repeated key keeps its last value.
     */
    public Request addExtras(String[] keys, String[] values){
        if (keys == null || values == null || keys.length != values.length){
            throw new IllegalArgumentException("add Extras the key or value array is null!");
        }
        for (int i=0; i<keys.length; i++){
            if (keys[i] != null){
                this.mExtras.put(keys[i], values[i]);
            }
        }
        return this;
    }

    /**
     * Rejects a null or empty key; the value is stored as given, and a repeated key replaces the
     * earlier entry.
     */
    public Request addExtras(String key, String value){
        if ( TextUtils.isEmpty( key ) ){
            throw new IllegalArgumentException( ADD_EXTRAS_KEY_NULL );
        }
        this.mExtras.put(key, value);
        return this;
    }

    /**
     * Replaces the map by reference, so later addExtras calls write into the caller's map.
     */
    public Request setExtras(HashMap<String, String> pExtras){
        this.mExtras = pExtras;
        return this;
    }

    /**
     * Values are local file paths; multi-cloud tasks sum their sizes, and the map is encoded into
     * "extrafiles" for every task type.
     */
    public Request setFiles(HashMap<String, String> pFiles) {
        this.mFiles = pFiles;
        return this;
    }

    public Request addExtras(String key, int value){
        if ( TextUtils.isEmpty( key ) ){
            throw new IllegalArgumentException( ADD_EXTRAS_KEY_NULL );
        }
        this.mExtras.put(key, Integer.toString( value ));
        return this;
    }

    public Request addExtras(String key, float value){
        if ( TextUtils.isEmpty( key ) ){
            throw new IllegalArgumentException( ADD_EXTRAS_KEY_NULL );
        }
        this.mExtras.put(key, Float.toString( value ) );
        return this;
    }

    public Request addExtras(String key, long value){
        if ( TextUtils.isEmpty( key ) ){
            throw new IllegalArgumentException( ADD_EXTRAS_KEY_NULL );
        }
        this.mExtras.put(key, Long.toString(value));
        return this;
    }

    /**
     * Returns null when the key was never added.
     */
    public String getExtras(String key){
        if ( TextUtils.isEmpty( key ) ){
            throw new IllegalArgumentException( ADD_EXTRAS_KEY_NULL );
        }
        return this.mExtras.get(key);
    }

    public Request setNotificationVisibility(int visibility) {
        this.mNotificationVisibility = visibility;
        return this;
    }

    public Request setAllowedNetworkTypes(int flags) {
        this.mAllowedNetworkTypes = flags;
        return this;
    }

    public Request setAllowedOverRoaming(boolean allowed) {
        this.mRoamingAllowed = allowed;
        return this;
    }

    public Request setOverWrite(boolean overWrite) {
        this.mOverWrite = overWrite;
        return this;
    }

    public Request setAllowedOverMetered(boolean allow) {
        this.mMeteredAllowed = allow;
        return this;
    }



    /**
     * The caller's package name goes into "notificationpackage"; the type-specific columns and the
     * type check follow the file columns.
     */
    public ContentValues toContentValues(String packageName) throws UnsupportedEncodingException {
        ContentValues values = new ContentValues();
        values.put("notificationpackage", packageName);

        // 多云的文件大小存储的是多文件之和，文件名取第一个存在的文件名
        if(mTaskType == UploadConstants.TASK_MULTI_CLOUD){
            // mFileSize is reset and rebuilt from files that exist, so a missing path adds
            // nothing: files of 100 and 250 bytes plus one missing give 350. The name comes from
            // the first existing file in HashMap iteration order, which need not be insertion
            // order.
            Iterator<Map.Entry<String, String>> iter = mFiles.entrySet().iterator();
            mFileSize = 0;
            while (iter.hasNext()) {
                Map.Entry<String,String> entry = iter.next();
                String key = entry.getKey();
                String val = entry.getValue();
                File temp = new File(val);
                if (temp.exists()) {
                    mFileSize += temp.length();

                    if(TextUtils.isEmpty(mFileName)){
                        mFileName = temp.getName();
                    }
                }
            }
            values.put("file_size", mFileSize);    // 文件大小
            values.put("file_name", mFileName.toString());    // 文件名字
        } else if(mTaskType == UploadConstants.TASK_HTTP){
            // HTTP rows carry only a file name, taken from the last path segment when none was
            // set; no file_path or file_size is written.
            if(TextUtils.isEmpty(mFileName) && mFilePath != null){
                mFileName = new File(mFilePath.toString()).getName();
            }
            assert !TextUtils.isEmpty( mFileName );
            values.put("file_name", mFileName.toString());    // 文件名字
        } else {
            assert !TextUtils.isEmpty( mFilePath );
            values.put("file_path", mFilePath.toString());
            // The default name is the last path segment, e.g. "/sdcard/a/b.txt" gives "b.txt".
            if(TextUtils.isEmpty(mFileName)){
                mFileName = new File(mFilePath.toString()).getName();
            }
            values.put("file_name", mFileName.toString());    // 文件名字
            // A positive size from setFileSize is kept; zero or a negative value is replaced by
            // the file's length on disk.
            if(mFileSize <= 0){
                mFileSize = new File(mFilePath.toString()).length();
            }
            values.put("file_size", mFileSize);    // 文件大小
        }
        // The bounds are inclusive, so 0 to 2 are stored unchanged, while an out-of-range value
        // such as 5 is stored as 0 (PRIORITY_LOW).
        putIfInRange(values, "priority", mPriority, UploadConstants.PRIORITY_LOW, UploadConstants.PRIORITY_HIGH);
        // Each map passes through ExtrasConverter.encode, and its string form is stored only when
        // the result is non-null.
        putIfNonNull(values, "extras", ExtrasConverter.encode(mExtras));
        putIfNonNull(values, "extrafiles", ExtrasConverter.encode(mFiles));

        values.put("task_type", mTaskType);
        // HTTP adds the URL, FTP adds the server and login fields, multi-cloud adds nothing, and
        // any other type throws.
        switch ( mTaskType ){
            case UploadConstants.TASK_HTTP:
                assert !TextUtils.isEmpty( mUrl );
                values.put( "url", mUrl.toString() );
                break;
            case UploadConstants.TASK_FTP:
                assert !TextUtils.isEmpty( mServerAddress );
                assert !TextUtils.isEmpty( mRemoteFilePath );
                values.put( "serverAddress", mServerAddress.toString() );
                values.put( "serverPort", mServerPort );
                values.put( "userName", mUserName.toString() );
                values.put( "password", mPassword.toString() );
                values.put( "remoteFilePath", mRemoteFilePath.toString() );
                // The remote file name is optional and written only when it is non-empty.
                if ( !TextUtils.isEmpty(mRemoteFileName) && !TextUtils.isEmpty(mRemoteFileName.toString()) ){
                    values.put( "remoteFileName", mRemoteFileName.toString() );
                }
                break;
            case UploadConstants.TASK_MULTI_CLOUD:
                break;
            default:
                throw new IllegalArgumentException("illegal task type canot request!!");
        }

        putIfNonNull(values, "notificationclass", this.mNotiClass);
        putIfNonNull(values, "notificationextras", this.mNotiExtras);

        // These flags are stored as set, with no range check.
        values.put( "visibility", mNotificationVisibility );
        values.put( "allowed_network_types", mAllowedNetworkTypes );
        values.put( "allow_roaming", mRoamingAllowed );
        values.put( "allow_metered", mMeteredAllowed );
        values.put( "overWrite", mOverWrite );

        return values;
    }

    /**
     * Stores the string form of the value; a null value leaves the key absent instead of writing a
     * null entry.
     */
    private void putIfNonNull(ContentValues contentValues, String key, Object value){
        if ( value != null ){
            contentValues.put(key, value.toString() );
        }
    }

    /**
     * Out-of-range values still produce the key, with 0, instead of leaving it out.
     */
    private void putIfInRange(ContentValues contentValues, String key, int value, int low, int hight){
        if ( value >= low && value <= hight){
            contentValues.put(key, value);
        } else {
            contentValues.put(key, 0);
        }
    }


}
