package com.gardebex.bfc.sdk.downloadmanager;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;

import com.gardebex.bfc.sdk.download.share.DownloadConstants;
import com.gardebex.bfc.sdk.download.share.Impl;
import com.gardebex.bfc.sdk.download.share.Request;
import com.gardebex.bfc.sdk.downloadmanager.util.CloseableUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * BFC下载 provider 的客户端: 写入下载请求, 查询时把内部状态(190~200, 4xx/5xx)翻译为公开状态
 */
public class DownloadManager {
    private final ContentResolver mResolver;
    private final String mPackageName;
    private Uri mBaseUri = Impl.CONTENT_URI;

    public DownloadManager(ContentResolver resolver, String packageName) {
        mResolver = resolver;
        mPackageName = packageName;
    }

    public void setAccessAllDownloads(boolean accessAllDownloads) {
        mBaseUri = accessAllDownloads ? Impl.ALL_DOWNLOADS_CONTENT_URI : Impl.CONTENT_URI;
    }

    /**
     * @return 下载id, 失败返回 -1
     */
    public long enqueue(Request request) {
        try {
            Uri uri = mResolver.insert(Impl.CONTENT_URI, request.toContentValues(mPackageName));
            return uri == null ? -1 : ContentUris.parseId(uri);
        } catch (UnsupportedEncodingException e) {
            return -1;
        }
    }

    public Cursor query(Query query) {
        List<String> args = new ArrayList<String>();
        String selection = query.getSelection(args);
        Cursor cursor = mResolver.query(mBaseUri, null, selection, args.toArray(new String[args.size()]), "_id ASC");
        return cursor == null ? null : new StatusTranslator(cursor);
    }

    /**
     * @param withFile 同时删除已下载的文件
     */
    public int remove(boolean withFile, long... ids) {
        int count = 0;
        for (long id : ids) {
            Uri uri = ContentUris.withAppendedId(Impl.ALL_DOWNLOADS_CONTENT_URI, id);
            if (withFile) {
                Cursor cursor = mResolver.query(uri, new String[] {"_data"}, null, null, null);
                try {
                    if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                        new File(cursor.getString(0)).delete();
                    }
                } finally {
                    CloseableUtil.close(cursor);
                }
            }
            count += mResolver.delete(uri, null, null);
        }
        return count;
    }

    /** 从头重新下载 */
    public int restartDownload(long... ids) {
        ContentValues values = new ContentValues();
        values.put("status", 190);
        values.put("bytes_so_far", 0);
        values.put("current_speed", 0);
        return update(values, ids);
    }

    public int pauseDownload(long... ids) {
        ContentValues values = new ContentValues();
        values.put("status", 193);
        values.put("current_speed", 0);
        return update(values, ids);
    }

    public int pauseDownloadForConnectedToMobile(long... ids) {
        ContentValues values = new ContentValues();
        values.put("status", 197);
        values.put("current_speed", 0);
        return update(values, ids);
    }

    /** 从已下载的位置继续 */
    public int resumeDownload(long... ids) {
        ContentValues values = new ContentValues();
        values.put("status", 190);
        return update(values, ids);
    }

    public int setNetworkTypes(int networkTypes, String packageName, long... ids) {
        ContentValues values = new ContentValues();
        values.put("allowed_network_types", networkTypes);
        return update(values, ids);
    }

    /** 内部状态, 如 470 表示 MD5 校验失败 */
    public int getReallyStatus(long id) {
        Cursor cursor = mResolver.query(ContentUris.withAppendedId(Impl.ALL_DOWNLOADS_CONTENT_URI, id),
                new String[] {"status"}, null, null, null);
        try {
            return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : -1;
        } finally {
            CloseableUtil.close(cursor);
        }
    }

    public int updateReserve(long id, String reserve) {
        ContentValues values = new ContentValues();
        values.put("reserve", reserve);
        return update(values, id);
    }

    private int update(ContentValues values, long... ids) {
        int count = 0;
        for (long id : ids) {
            count += mResolver.update(ContentUris.withAppendedId(Impl.ALL_DOWNLOADS_CONTENT_URI, id), values, null, null);
        }
        return count;
    }

    /**
     * status 列翻译为公开状态, 内部状态另见 colume_origin_status 列
     */
    private static class StatusTranslator extends CursorWrapper {

        StatusTranslator(Cursor cursor) {
            super(cursor);
        }

        @Override
        public int getInt(int columnIndex) {
            return (int) getLong(columnIndex);
        }

        @Override
        public long getLong(int columnIndex) {
            if ("status".equals(getColumnName(columnIndex))) {
                return translateStatus(super.getInt(columnIndex));
            }
            return super.getLong(columnIndex);
        }

        private static int translateStatus(int status) {
            switch (status) {
                case 190:
                    return DownloadConstants.STATUS_PENDING;
                case 192:
                    return DownloadConstants.STATUS_RUNNING;
                case 193:
                case 194:
                case 195:
                case 196:
                    return DownloadConstants.STATUS_PAUSED;
                case 197:
                    return DownloadConstants.STATUS_PAUSED_FOR_CONNECTED_TO_MOBILE;
                case 200:
                    return DownloadConstants.STATUS_SUCCESSFUL;
                default:
                    return DownloadConstants.STATUS_FAILED;
            }
        }
    }
}
