package com.gardebex.personalinfo.sdk.uploadmanage.uploadmanager;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.gardebex.personalinfo.sdk.uploadmanage.LogUtils;
import com.gardebex.personalinfo.sdk.uploadmanage.upload.share.Impl;
import com.gardebex.personalinfo.sdk.uploadmanage.upload.share.Query;
import com.gardebex.personalinfo.sdk.uploadmanage.upload.share.Request;
import com.gardebex.personalinfo.sdk.uploadmanage.upload.share.UploadConstants;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 上传任务管理：任务写入上传服务的provider，由上传服务执行，状态与结果从provider读回
 */
public class UploadController {
    private static final String TAG = "UploadController";
    private ContentResolver mResolver;
    private String mPackageName;

    /**
     * 找不到上传服务的provider时抛出VersionException(VERSION_NOT_FOUND)
     */
    public UploadController(Context context) throws VersionException {
        if (context.getPackageManager().resolveContentProvider(Impl.AUTHORITY, 0) == null) {
            throw new VersionException(VersionException.VERSION_NOT_FOUND);
        }
        mResolver = context.getContentResolver();
        mPackageName = context.getPackageName();
    }

    /**
     * 添加任务，返回任务id（失败为-1）
     */
    public long addTask(ITask task) {
        try {
            Request request = new Request((CharSequence) null)
                    .setTaskType(task.getTaskType())
                    .setFiles(task.getFilesMap())
                    .setFileName(task.getFileName())
                    .setNotificationVisibility(task.getNotificationVisibility())
                    .setOverWrite(task.getOverWrite());
            if (task instanceof UploadTask) {
                request.setExtras(((UploadTask) task).getExtras());
            }
            if (task.getTaskType() == UploadConstants.TASK_FTP) {
                request.setServerAddress(task.getServerAddress()).setServerPort(task.getServerPort())
                        .setUserName(task.getUserName()).setPassword(task.getPassword())
                        .setRemoteFilePath(task.getRemoteFilePath()).setRemoteFileName(task.getRemoteFileName());
            }
            Uri uri = mResolver.insert(Impl.CONTENT_URI, request.toContentValues(mPackageName));
            long id = uri == null ? -1 : ContentUris.parseId(uri);
            if (task instanceof UploadTask) {
                ((UploadTask) task).setId(id);
            }
            return id;
        } catch (Exception e) {
            LogUtils.e(TAG, "addTask failed: " + e);
            return -1;
        }
    }

    public int deleteTask(ITask[] tasks) {
        return deleteTask(new ArrayList<ITask>(Arrays.asList(tasks)));
    }

    public int deleteTask(ArrayList<ITask> tasks) {
        long[] ids = new long[tasks.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = tasks.get(i).getId();
        }
        return deleteTask(ids);
    }

    public int deleteTask(long[] ids) {
        if (ids == null || ids.length == 0) {
            return 0;
        }
        StringBuilder where = new StringBuilder("_id IN (");
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids[i]);
        }
        where.append(")");
        return mResolver.delete(Impl.ALL_UPLOADS_CONTENT_URI, where.toString(), args);
    }

    /**
     * 查询extras中keys[i]的值都等于values[i]的任务
     */
    public ArrayList<ITask> getTaskByExtras(Query query, String[] keys, String[] values) {
        ArrayList<ITask> tasks = new ArrayList<ITask>();
        Cursor cursor = null;
        try {
            cursor = mResolver.query(Impl.ALL_UPLOADS_CONTENT_URI, null, null, null, "_id");
            if (cursor == null) {
                return tasks;
            }
            cursor = new CursorTranslator(cursor, Impl.ALL_UPLOADS_CONTENT_URI);
            while (cursor.moveToNext()) {
                ITask task;
                int type = cursor.getInt(cursor.getColumnIndex("task_type"));
                if (type == UploadConstants.TASK_MULTI_CLOUD) {
                    task = new MultiCloudTask(cursor);
                } else if (type == UploadConstants.TASK_FTP) {
                    task = new FtpTask(cursor);
                } else {
                    continue;
                }
                boolean match = true;
                for (int i = 0; keys != null && i < keys.length; i++) {
                    if (values[i] == null ? task.getStringExtra(keys[i]) != null
                            : !values[i].equals(task.getStringExtra(keys[i]))) {
                        match = false;
                        break;
                    }
                }
                if (match) {
                    tasks.add(task);
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getTaskByExtras failed: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tasks;
    }
}
