package com.gardebex.bfc.mobile.sdk.upload.uploadmanager;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;

import com.gardebex.bfc.mobile.sdk.upload.share.Impl;
import com.gardebex.bfc.mobile.sdk.upload.share.Query;
import com.gardebex.bfc.util.exception.VersionException;
import com.gardebex.bfc.util.version.BFCInformationUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 上传管理器的控制类: 任务写入上传任务表, 由上传服务执行
 */
public class UploadController {
    private static final int BFC_LOWEST_REQUIRE_VERSION_CODE = 1;

    private ContentResolver mResolver;
    private String mPackageName;

    /**
     * 找不到BFC上传包时抛出 VersionException 1, 版本过低 2, 不支持上传 3
     */
    public UploadController(Context context) throws VersionException {
        PackageInfo info = BFCInformationUtil.getBFCInfo(context, BFCInformationUtil.MODULE.UPLOAD_SYSTEM);
        if (info == null) {
            throw new VersionException(VersionException.VERSION_NOT_FOUND);
        }
        if (info.versionCode < BFC_LOWEST_REQUIRE_VERSION_CODE) {
            throw new VersionException(VersionException.VERSION_TOO_LOW);
        }
        if (!BFCInformationUtil.hasCurrentBFCSupport(context, BFCInformationUtil.MODULE.UPLOAD_SYSTEM)) {
            throw new VersionException(VersionException.VERSION_NOT_SUPPORT);
        }
        mResolver = context.getContentResolver();
        mPackageName = context.getPackageName();
    }

    /**
     * @return 任务id, 失败返回 -1
     */
    public long addTask(ITask task) {
        try {
            Uri uri = mResolver.insert(Impl.CONTENT_URI, ((UploadTask) task).toRequest().toContentValues(mPackageName));
            task.setId(uri == null ? -1 : ContentUris.parseId(uri));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            task.setId(-1);
        }
        return task.getId();
    }

    public void addTask(ArrayList<ITask> tasks) {
        for (ITask task : tasks) {
            addTask(task);
        }
    }

    public int deleteTask(ArrayList<ITask> tasks) {
        long[] ids = new long[tasks.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = tasks.get(i).getId();
        }
        return deleteTask(ids);
    }

    public int deleteTask(long[] ids) {
        int count = 0;
        for (long id : ids) {
            count += mResolver.delete(ContentUris.withAppendedId(Impl.ALL_UPLOADS_CONTENT_URI, id), null, null);
        }
        return count;
    }

    /**
     * 按状态及附加字段查询任务, 附加字段须全部相同
     */
    public ArrayList<ITask> getTaskByExtras(Query query, String[] keys, String[] values) {
        ArrayList<ITask> tasks = query(Impl.ALL_UPLOADS_CONTENT_URI, query.getSelection());
        ArrayList<ITask> result = new ArrayList<ITask>();
        for (ITask task : tasks) {
            boolean match = true;
            for (int i = 0; i < keys.length; i++) {
                String value = task.getExtras().get(keys[i]);
                match &= value == null ? values[i] == null : value.equals(values[i]);
            }
            if (match) {
                result.add(task);
            }
        }
        return result;
    }

    public ITask getTaskById(long id) {
        ArrayList<ITask> tasks = query(ContentUris.withAppendedId(Impl.ALL_UPLOADS_CONTENT_URI, id), null);
        return tasks.isEmpty() ? null : tasks.get(0);
    }

    private ArrayList<ITask> query(Uri uri, String selection) {
        ArrayList<ITask> tasks = new ArrayList<ITask>();
        Cursor cursor = mResolver.query(uri, null, selection, null, null);
        if (cursor == null) {
            return tasks;
        }
        Cursor translator = new CursorTranslator(cursor, Impl.ALL_UPLOADS_CONTENT_URI);
        try {
            while (translator.moveToNext()) {
                ITask task = TaskFactory.create(translator.getInt(translator.getColumnIndex("task_type")), translator);
                if (task != null) {
                    tasks.add(task);
                }
            }
        } finally {
            translator.close();
        }
        return tasks;
    }
}
