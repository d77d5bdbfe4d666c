/*
 * Collects the settings for one upload through chained setters, each returning this, and flattens
 * them into a ContentValues row with toContentValues. Constructors check the local file when a
 * path is given. The task type picks which columns are written: 1 needs server address, port and
 * remote folder, 2 needs a URL, 4 sums the sizes of the files in mFiles, and any other type ends
 * in an IllegalArgumentException. toContentValues also stores the file name and size it derives
 * back into the fields, so a second call sees them as if the caller had set them.
 */
package com.gardebex.bfc.mobile.sdk.upload.share;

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
 * Not thread-safe: the setters and toContentValues read and write plain fields with no locking, so
 * one instance should be built and converted on a single thread.
 */
public class Request {
    
    /**
     * network{@link android.net.ConnectivityManager#TYPE_MOBILE}.
     */
    public static final int NETWORK_MOBILE = 1 << 0;

    /**
     * network{@link android.net.ConnectivityManager#TYPE_WIFI}.
     */
    public static final int NETWORK_WIFI = 1 << 1;

    /**
     * network{@link android.net.ConnectivityManager#TYPE_BLUETOOTH}.
     */
    public static final int NETWORK_BLUETOOTH = 1 << 2;
    
    /**
     * This download is visible but only shows in the notifications while it's in progress.
     */
    public static final int VISIBILITY_VISIBLE = 0;

    /**
     * This download is visible and shows in the notifications while in progress and after completion.
     */
    public static final int VISIBILITY_VISIBLE_NOTIFY_COMPLETED = 1;
    
    /**
     * This download doesn't show in the UI or in the notifications.
     */
    public static final int VISIBILITY_HIDDEN = 2;
    
    /**
     * This download shows in the notifications after completion ONLY. It never shows while downloading in progress and does not show in the Download's UI.
     */
    public static final int VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION = 3;
    
    /** Set the required network types to perform the  request. */
    private int mAllowedNetworkTypes = ~0; // default to all network types allowed
    
    /** if the upload allowed overRoaming*/
    private boolean mRoamingAllowed = true;

    /** if the upload allowed overMetered */
    private boolean mMeteredAllowed = true;

    /** notification visibility */
    private int mNotificationVisibility = VISIBILITY_VISIBLE;
    
    private int mTaskType = -1;

    /** url(url 的方式) */
    private CharSequence mUrl;
    
    private CharSequence mTokenUrl;

    /** local file path */
    private CharSequence mFilePath;
    
    /**
     * Zero or less means unknown: for a single local file toContentValues fills it from the file
     * length, and for type 4 it is always replaced by the summed size.
     */
    private long mFileSize;
    
    private CharSequence mFileName;
    
    /**
     * Default 1; toContentValues writes 0 for any value outside 0..2.
     */
    private int mPriority = 1;
    
    private CharSequence mRemoteFileName;
    
    private CharSequence mRemoteFilePath;
        
    private CharSequence mServerAddress;
    
    private int mServerPort;
    
    private CharSequence mUserName;
    
    private CharSequence mPassword;
    
    private CharSequence mNotiClass;
    
    private CharSequence mNotiExtras;
    
    /**
     * Encoded with ExtrasConverter into the "extras" column; setExtras replaces this map with the
     * caller's own instance, so later changes the caller makes to that map are seen here.
     */
    private HashMap<String, String> mExtras = new HashMap<String, String>();
    
    /**
     * Values are local file paths used by type 4 uploads to sum sizes and pick a default name; the
     * keys are not read in this class.
     */
    private HashMap<String, String> mFiles = new HashMap<String, String>();
    
    private boolean mOverWrite;
    
    /** 远程文件的 文件 夹的  正则表达式 */
    // 检验 path
    private static final String REMOTE_FILEPATH_REGEX = "^[^/].+/$" ;

    /**
     * The assert only runs when assertions are enabled; otherwise a null file fails with
     * NullPointerException at getPath.
     */
    public Request(File file) {
        assert file != null;
        setFilePath(file.getPath());
    }
    /**
     * local file.
     */
    public Request(CharSequence pFilePath) {
        // A null path is accepted and leaves mFilePath null, which only a type 2 or type 4 request
        // can go on with.
        setFilePath(pFilePath);
    }
    
    /**
     * 上传 URL
     * @param pUrl
     * @return
     */
    public Request setUrl(CharSequence pUrl) {
    	// A null or empty URL is ignored and keeps any earlier value.
    	if(!TextUtils.isEmpty(pUrl)){
            if( (!pUrl.toString().startsWith("http"))&&(!pUrl.toString().startsWith("https")) ){
                throw new IllegalArgumentException("Can only upload HTTP/HTTPS URIs: " + pUrl);
            }
            mUrl = pUrl ;
    	}
        return this ;
    }
    /**
     * token URL
     * @param pTokenUrl
     * @return
     */
    public Request setTokenUrl(CharSequence pTokenUrl) {
    	mTokenUrl = pTokenUrl;
    	return this ;
    }
    /**
     * 远程服务器 文件的 路径
     * @param pRemoteFilePath
     * @return
     */
    public Request setRemoteFilePath(CharSequence pRemoteFilePath) {
    	if(!TextUtils.isEmpty(pRemoteFilePath)){
            // The pattern needs a first character other than "/", at least one more character, and
            // a trailing "/": "dir/sub/" passes, while "/dir/", "dir" and "a/" throw.
            Pattern pattern = Pattern.compile(REMOTE_FILEPATH_REGEX);
            Matcher matcher = pattern.matcher(pRemoteFilePath);
            if( !matcher.find()){
                throw new IllegalArgumentException("The remoteFilePath is illeaal!!!");
            }
            mRemoteFilePath = pRemoteFilePath ;
    	}
        return this ;
    }
    /**
     * 远程 文件名
     * @param pRemoteFileName
     * @return
     */
    public Request setRemoteFileName(CharSequence pRemoteFileName) {
    	mRemoteFileName = pRemoteFileName ;
        return this ;
    }
    /**
     * http协议用户名（http协议中的ftp，以及socket，http的用户名可存放在url中）
     * @param pUserName
     * @return
     */
    public Request setUserName(CharSequence pUserName) {
    	mUserName = pUserName ;
        return this ;
    }
    /**
     * http协议密码（http协议中的ftp，以及socket，http的用户密码可存放在url中）
     * @param pPassword
     * @return
     */
    public Request setPassword(CharSequence pPassword) {
    	mPassword = pPassword ;
        return this ;
    }
    /**
     * http协议服务器地址（http协议中的ftp，socket等需要设置，http的地址可存在url中）
     * @param pServerAddress
     * @return
     */
    public Request setServerAddress(CharSequence pServerAddress) {
    	mServerAddress = pServerAddress ;
        return this ;
    }
    /**
     * http协议服务器端口（http协议中的ftp，socket等需要设置，http的地址可存在url中）
     * @param pServerPort
     * @return
     */
    public Request setServerPort(int pServerPort) {
    	mServerPort = pServerPort ;
        return this ;
    }
    
    /**
     * 上传的 task 类型
     * @param pTaskType 类型
     * @return
     */
    public Request setTaskType(int pTaskType) {
    	mTaskType = pTaskType ;
        return this ;
    }
    /**
     * 上传的 文件名
     * @param fileName
     * @return
     */
    public Request setFileName(CharSequence fileName){
        mFileName = fileName;
        return this;
    }
    
    /**
     * 上传的 文件路径
     * @param filePath
     * @return
     */
    private Request setFilePath(CharSequence filePath){
        // A null path skips all checks; a non-null one must name an existing regular file or an
        // IllegalStateException is thrown.
        if(filePath != null){
            mFilePath = filePath;
            File file = new File(mFilePath.toString());
            if(!file.exists()){
                throw new IllegalStateException("The file is not exist: " + file.getAbsolutePath());
            }
            if(file.isDirectory()){
                throw new IllegalStateException(file.getAbsolutePath() + " already exists and is a directory , Don't support upload directory!");
            }
        }
        return this;
    }
    
    /**
     * 通知 broadcast广播时候的 extra 的 class
     * @param notiClass
     * @return
     */
    public Request setNotiClass(CharSequence notiClass){
        mNotiClass = notiClass;
        return this;
    }
    
    /**
     * 通知 broadcast广播时候的 extra 的内容
     * @param notiExtras
     * @return
     */
    public Request setNotiExtras(CharSequence notiExtras){
        mNotiExtras = notiExtras;
        return this;
    }
    
    /**
     * request的 优先级别
     * @param priority
     * @return
     */
    public Request setPriority(int priority){
        mPriority = priority;
        return this;
    }
    
    /**
     * 文件大小
     * @param fileSize
     * @return
     */
    public Request setFileSize(long fileSize){
        mFileSize = fileSize;
        return this;
    }
    /**
     * 填充 附加字段的 key & value
     */
    public Request addExtras(String[] keys, String[] values){
        // Both arrays must be non-null and of equal length; pairs with a null key are skipped,
        // null values are stored, and a repeated key keeps its last value.
        if (keys != null && values != null && keys.length == values.length) {
            for(int i = 0; i < keys.length; i++){
                if(keys[i] != null){
                    mExtras.put(keys[i], values[i]);
                }
            }
        } else {
            throw new IllegalArgumentException("add Extras the key or value array is null!");
        }
        return this;
    }
    /**
     * 插入 key & value
     */
    public Request addExtras(String key, String value){
        // The key must be non-empty; the value may be null and replaces any earlier value for that
        // key.
        if(!TextUtils.isEmpty(key)){
            mExtras.put(key, value);
        } else {
            throw new IllegalArgumentException("add Extras the key is null!");
        }
        return this;
    }
    
    public Request setExtras(HashMap<String, String> pExtras){
        mExtras = pExtras ;
        return this;
    }
    
    public Request setFiles(HashMap<String, String> pFiles){
        mFiles = pFiles ;
        return this;
    }
    /**
     * The numeric overloads store the decimal string form, e.g. 3 becomes "3" and 1.5f becomes
     * "1.5".
     */
    public Request addExtras(String key, int value){
        if(!TextUtils.isEmpty(key)){
            mExtras.put(key, Integer.toString(value));
        } else {
            throw new IllegalArgumentException("add Extras the key is null!");
        }
        return this;
    }
    public Request addExtras(String key, float value){
        if(!TextUtils.isEmpty(key)){
            mExtras.put(key, Float.toString(value));
        } else {
            throw new IllegalArgumentException("add Extras the key is null!");
        }
        return this;
    }
    public Request addExtras(String key, long value){
        if(!TextUtils.isEmpty(key)){
            mExtras.put(key, Long.toString(value));
        } else {
            throw new IllegalArgumentException("add Extras the key is null!");
        }
        return this;
    }
    
    /**
     * 使用key 获取values
     */
    public String getExtras(String key){
        // Returns null when the key was never added; an empty key throws rather than returning
        // null.
        if(TextUtils.isEmpty(key)){
            throw new IllegalArgumentException("add Extras the key is null!");
        }
        return mExtras.get(key);
    }

    /**
     * Set the visibility for this  request.
     * 
     * @see #VISIBILITY_VISIBLE
     * @see #VISIBILITY_VISIBLE_NOTIFY_COMPLETED
     * @see #VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION
     * @see #VISIBILITY_HIDDEN
     */
    public Request setNotificationVisibility(int visibility) {
        mNotificationVisibility = visibility;
        return this;
    }
    
    /**
     * A bitmask of the NETWORK_ flags, e.g. NETWORK_MOBILE | NETWORK_WIFI is 3; the default ~0
     * sets every bit.
     */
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
     * Bundle all of the parameters of the Request into a ContentValues.
     */
    public ContentValues toContentValues(String packageName) throws UnsupportedEncodingException {
        // The package name is always written first, whatever the task type.
        ContentValues values = new ContentValues();
        values.put("notificationpackage", packageName);
        // Files that no longer exist are skipped. If no name was set, the first existing file met
        // becomes the name, and since HashMap order is unspecified, which file that is can vary.
        if(mTaskType == 4){
            // 多文件上传：累计所有存在文件的大小
            Iterator<Map.Entry<String, String>> iter = mFiles.entrySet().iterator();
            // Reset so that an earlier setFileSize value or a previous call does not add to the
            // total: files of 100 and 250 bytes give 350.
            mFileSize = 0;
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                String key = entry.getKey();
                String val = entry.getValue();
                File temp = new File(val);
                if(temp.exists()){
                    mFileSize += temp.length();
                    if( TextUtils.isEmpty(mFileName) ){
                        mFileName = temp.getName();
                    }
                }
            }
            values.put("file_size", mFileSize) ;
            values.put("file_name", mFileName.toString()) ;
            
        }else if(mTaskType == 2){
            // A URL upload only needs a name, taken from the last path segment, e.g.
            // "/sdcard/a/b.jpg" gives "b.jpg"; no file_path or file_size column is written.
            if( TextUtils.isEmpty(mFileName) && mFilePath != null ){
                mFileName = new File(mFilePath.toString()).getName();
            }
            assert !TextUtils.isEmpty(mFileName);
            values.put("file_name", mFileName.toString()) ;
        }else{
            assert !TextUtils.isEmpty(mFilePath);
            values.put("file_path", mFilePath.toString()) ;
            if( TextUtils.isEmpty(mFileName) ){
                mFileName = new File(mFilePath.toString()).getName();
            }
            values.put("file_name", mFileName.toString()) ;
            // A positive size from setFileSize wins; the length is read from disk only when none
            // was given.
            if( mFileSize <= 0 ){
                mFileSize = new File(mFilePath.toString()).length();
            }
            values.put("file_size", mFileSize) ;
        }
        //填充附加字段
        putIfInRange(values, "priority", mPriority, 0, 2);
        // When encoding yields null, the extras and extrafiles columns are left out.
        putIfNonNull(values, "extras", ExtrasConverter.encode(mExtras));
        putIfNonNull(values, "extrafiles", ExtrasConverter.encode(mFiles));
        values.put( "task_type", mTaskType ) ;
        // The shared columns above are filled before this switch, but a bad type throws and the
        // caller never gets the partly filled values.
        switch(mTaskType){
        case 1:
            assert !TextUtils.isEmpty(mServerAddress);
            assert !TextUtils.isEmpty(mRemoteFilePath);
            // Port is written even if never set, in which case it is 0.
            values.put("serverAddress", mServerAddress.toString());
            values.put("serverPort", mServerPort);
            // User name and password are optional (e.g. anonymous login); a null one is left out.
            putIfNonNull(values, "userName", mUserName);
            putIfNonNull(values, "password", mPassword);
            values.put("remoteFilePath", mRemoteFilePath.toString()) ;
            //可选字段
            if(!TextUtils.isEmpty(mRemoteFileName) && !TextUtils.isEmpty(mRemoteFileName.toString())){
                values.put("remoteFileName", mRemoteFileName.toString());
            }
            break;
        case 2:
            assert !TextUtils.isEmpty(mUrl);
            values.put("url", mUrl.toString());
            break;
        case 4:
            break;
        default:
            throw new IllegalArgumentException("illegal task type canot request!!");
        }
        putIfNonNull(values, "notificationclass", mNotiClass);
        putIfNonNull(values, "notificationextras", mNotiExtras);
        // These five columns are written for every task type, using their defaults when no setter
        // was called.
        values.put( "visibility", mNotificationVisibility );
        values.put( "allowed_network_types", mAllowedNetworkTypes
                );
        values.put("allow_roaming", mRoamingAllowed);
        values.put( "allow_metered", mMeteredAllowed );
        // 传递重新上传标志 0 false 1 true
        values.put( "overWrite", mOverWrite );
        return values;
    }
    /**
     * Stores the toString form, so any CharSequence lands as a String; a null value leaves the
     * column out instead of storing null.
     */
    private void putIfNonNull(ContentValues contentValues, String key, Object value) {
        if (value != null) {
            contentValues.put(key, value.toString());
        }
    }
    /**
     * Both bounds are inclusive; any value outside them is written as 0 rather than dropped.
     */
    private void putIfInRange(ContentValues contentValues, String key, int value, int low, int hight) {
        if ( (value >= low) && (value <= hight) ) {
            contentValues.put(key, value);
        } else {
        	contentValues.put(key, 0);
        }
    }

}
