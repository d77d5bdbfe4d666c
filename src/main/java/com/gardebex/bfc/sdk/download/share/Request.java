package com.gardebex.bfc.sdk.download.share;

import android.content.ContentValues;
import android.net.Uri;

import com.gardebex.bfc.util.converter.ExtrasConverter;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * 一个下载请求, toContentValues 生成下载表的一行
 */
public class Request {
    /** 移动网络 */
    public static final int NETWORK_MOBILE = 1 << 0;
    /** WiFi */
    public static final int NETWORK_WIFI = 1 << 1;

    private Uri mUri;
    private Uri mDestinationUri;
    private CharSequence mTitle;
    private String mMimeType;
    private int mNotificationVisibility;
    private boolean mIsVisibleInDownloadsUi = true;
    private int mPriority = DownloadConstants.PRIORITY_NORMAL;
    private String mFileExtension;
    private int mFileSize;
    private boolean mAllowAdjustSavePath;
    private int mAllowedNetworkTypes = ~0;
    private boolean mNeedQueue = true;
    private String mResMD5;
    private String mReserve;
    private boolean mNoIntegrity;
    private HashMap<String, String> mExtras = new HashMap<String, String>();

    public Request(Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || (!scheme.equals("http") && !scheme.equals("https"))) {
            throw new IllegalArgumentException("Can only download HTTP/HTTPS URIs: " + uri);
        }
        mUri = uri;
    }

    /**
     * 保存到 dir/name, 目录不存在时创建
     *
     * @throws IllegalStateException 目录无法创建或不是目录
     */
    public Request setDestinationDownloadPath(String dir, String name) {
        File file = new File(dir);
        if (file.exists()) {
            if (!file.isDirectory()) {
                throw new IllegalStateException(file.getAbsolutePath() + " already exists and is not a directory");
            }
        } else if (!file.mkdirs()) {
            throw new IllegalStateException("Unable to create directory: " + file.getAbsolutePath());
        }
        mDestinationUri = Uri.fromFile(new File(file, name));
        return this;
    }

    public Request setTitle(CharSequence title) {
        mTitle = title;
        return this;
    }

    public Request setNotificationVisibility(int visibility) {
        mNotificationVisibility = visibility;
        return this;
    }

    public Request setVisibleInDownloadsUi(boolean isVisible) {
        mIsVisibleInDownloadsUi = isVisible;
        return this;
    }

    public Request setMimeType(String mimeType) {
        mMimeType = mimeType;
        return this;
    }

    public Request setPriority(int priority) {
        mPriority = priority;
        return this;
    }

    public Request setFileExtension(String fileExtension) {
        mFileExtension = fileExtension;
        return this;
    }

    public Request setFileSize(int fileSize) {
        mFileSize = fileSize;
        return this;
    }

    public Request setAllowAdjustSavePath(boolean allow) {
        mAllowAdjustSavePath = allow;
        return this;
    }

    public Request setAllowedNetworkTypes(int flags) {
        mAllowedNetworkTypes = flags;
        return this;
    }

    public Request setNeedQueue(boolean needQueue) {
        mNeedQueue = needQueue;
        return this;
    }

    public Request setResMD5(String md5) {
        mResMD5 = md5;
        return this;
    }

    public Request setReserve(String reserve) {
        mReserve = reserve;
        return this;
    }

    public Request setNoIntergrity(boolean noIntegrity) {
        mNoIntegrity = noIntegrity;
        return this;
    }

    public Request addExtras(String key, String value) {
        mExtras.put(key, value);
        return this;
    }

    public ContentValues toContentValues(String packageName) throws UnsupportedEncodingException {
        ContentValues values = new ContentValues();
        values.put("uri", mUri.toString());
        values.put("notificationpackage", packageName);
        if (mDestinationUri != null) {
            values.put("hint", mDestinationUri.toString());
        }
        if (mTitle != null) {
            values.put("title", mTitle.toString());
        }
        values.put("mimetype", mMimeType);
        values.put("visibility", mNotificationVisibility);
        values.put("is_visible_in_downloads_ui", mIsVisibleInDownloadsUi);
        values.put("priority", mPriority);
        values.put("fill_extension", mFileExtension);
        values.put("file_size", mFileSize);
        values.put("allow_adjust_save_path", mAllowAdjustSavePath);
        values.put("allowed_network_types", mAllowedNetworkTypes);
        values.put("need_queue", mNeedQueue);
        values.put("md5", mResMD5);
        values.put("reserve", mReserve);
        values.put("no_integrity", mNoIntegrity);
        values.put("extras", ExtrasConverter.encode(mExtras));
        return values;
    }
}
