/*
 * Uploads one picture at a time through an UploadController and reports the result to a
 * PictureUploadListener. Every task is tagged with the key/value extra given to the constructor,
 * so this service can find, replace and delete its own tasks. uploadFile clears older tagged
 * tasks, queues a new one, starts a 20 s timeout and registers a content observer. Each change on
 * the uploads URI runs update on a serial background task, which reports on state 8 or 16. The
 * isPicSending flag, taken through takeSending, lets only the first of those paths or the timeout
 * report for each queued upload.
 */
package com.gardebex.share.android.note.upload;

import android.content.Context;
import android.database.ContentObserver;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.gardebex.bfc.sdk.upload.share.Impl;
import com.gardebex.bfc.sdk.upload.share.Query;
import com.gardebex.bfc.sdk.upload.share.Request;
import com.gardebex.bfc.sdk.uploadmanager.ITask;
import com.gardebex.bfc.sdk.uploadmanager.MultiCloudTask;
import com.gardebex.bfc.sdk.uploadmanager.UploadController;
import com.gardebex.bfc.util.exception.VersionException;
import com.gardebex.videoteam.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class PictureUploadService {
    private Context ctx = null;
    private PictureUploadListener listener;

    private UploadController mUploadController = null;
    private UploadChangeObserver mUploadObserver = null;
    private String mFileName = "";
    private String taskKey = "";
    private String taskValue = "";
    /**
     * Timeout in milliseconds: 20 * 1000 = 20 000 ms, so 20 s.
     */
    private static final long MAX_OVER_TIME = 20 * 1000;
    /**
     * Set when a task is queued and cleared when its result is reported. The timeout only reports
     * while this is still set.
     */
    private volatile boolean isPicSending = false;
    /**
     * Timer for the current upload; it is only read and written inside the synchronized
     * startOverTime and cancelOverTime.
     */
    private Timer mOverTimer = null;


    /**
     * The observer is registered here, before any upload starts, so onDestory must be called to
     * unregister it.
     */
    public PictureUploadService(Context context, PictureUploadListener pictureUploadListener, String key, String value) {
        this.ctx = context;
        this.listener = pictureUploadListener;
        this.taskKey = key;
        this.taskValue = value;
        initData();
    }


    private void initData() {
        /**
         * 初始化 上传控制器，同时监听器
         */
        initUploadController(ctx);
        mUploadObserver = new UploadChangeObserver();
        // Until uploadFile runs, a change here finds no tagged task, and update then unregisters
        // the observer because isPicSending is false.
        ctx.getContentResolver().registerContentObserver(
                Impl.ALL_UPLOADS_CONTENT_URI, true, mUploadObserver);
    }

    class UploadChangeObserver extends ContentObserver {
        public UploadChangeObserver() {
            // new Handler() binds to the calling thread's Looper, so the service must be built on
            // a thread that has one.
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            update();
        }
    }

    private void update() {
        // SERIAL_EXECUTOR runs queued updates one after another, so two change notifications never
        // handle the same task at the same time.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                if (mUploadController == null) {
                    return null;
                }
                ArrayList<ITask> taskList = mUploadController.getTaskByExtras(
                        new Query(), new String[]{taskKey}, new String[]{taskValue});
                // With no tagged task left there is nothing to watch, so observing stops unless
                // an upload is being queued.
                if (taskList == null || taskList.size() < 1) {
                    // Holding the same lock as startSending means the flag cannot be set and the
                    // observer re-registered between this check and the unregister, which would
                    // leave a new upload unobserved.
                    synchronized (PictureUploadService.this) {
                        if (!isPicSending) {
                            ctx.getContentResolver().unregisterContentObserver(mUploadObserver);
                        }
                    }
                    return null;
                }

                for (int i = 0; i < taskList.size(); i++) {
                    ITask task = taskList.get(i);
                    switch (task.getState()) {
                        // Only the caller that takes the flag reports. The URL is looked up in the
                        // task's file map under mFileName, and an empty value counts as a failure.
                        case 8:
                            if (takeSending()) {
                                cancelOverTime();
                            } else {
                                // The flag was already taken by the timeout or an earlier state,
                                // so this returns without deleting tasks or unregistering.
                                return null;
                            }

                            HashMap<String, String> filesMap = task.getFilesMap();
                            String string = filesMap.get(mFileName);
                            if (!TextUtils.isEmpty(string)) {
                                listener.onSuccess(mFileName, string);
                            } else {
                                listener.onFailed(mFileName);
                            }

                            // Deletes every tagged task in the list, not only the one in state 8,
                            // then stops observing.
                            mUploadController.deleteTask(taskList);
                            ctx.getContentResolver().unregisterContentObserver(mUploadObserver);
                            break;
                        case 16:
                            // Unlike state 8, this keeps observing; the failure is reported once.
                            if (takeSending()) {
                                cancelOverTime();
                                listener.onFailed(mFileName);
                            }
                            break;
                        default:
                            break;

                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    private void initUploadController(Context context) {
        // On a VersionException mUploadController stays null: update then returns at once, and
        // uploadFile reports failure with a toast.
        try {
            mUploadController = new UploadController(context);
        } catch (VersionException e) {
            switch (e.getCode()) {
                default:
                    break;
            }
        }
    }


    /**
     * mFileName is set and the flag raised before addTask, so the first change notification from
     * the new task already finds a sending upload to report.
     */
    public void uploadFile(String filePath, String fileName) {
        if (null == mUploadController) {
            // Fails at once with no timer or task: the observer is dropped, onFailed is called,
            // and a toast is shown.
            ctx.getContentResolver().unregisterContentObserver(mUploadObserver);
            listener.onFailed(fileName);
            T.getInstance(ctx).s("上传管理器初始化失败,请检查BFC版本");
            return;
        }
        ArrayList<ITask> taskList = mUploadController.getTaskByExtras(new Query(),
                new String[]{taskKey}, new String[]{taskValue});
        // Old tagged tasks are removed so the next update sees only the new task. If deletion
        // throws, onFailed is called and nothing is queued.
        if (taskList != null && !taskList.isEmpty()) {
            try {
                mUploadController.deleteTask(taskList);
            } catch (Exception e) {
                listener.onFailed(fileName);
                return;
            }
        }
        ITask task = new MultiCloudTask();
        task.addFile(fileName, filePath);
        task.putExtra(taskKey, taskValue);
        task.setOverWrite(false);
        task.setFileName("正在上传图片");
        task.setNotificationVisibility(Request.VISIBILITY_HIDDEN);
        mFileName = fileName;
        startOverTime();
        startSending();
        mUploadController.addTask(task);
    }

    /**
     * 启动超时计时器
     */
    private synchronized void startOverTime() {
        // Every upload starts its own one-shot Timer, cancelling any earlier one; a handled
        // result cancels it too.
        // After 20 s it checks isPicSending and stays silent if the result was already handled.
        cancelOverTime();
        // Kept in a final local so run cancels its own Timer even after mOverTimer points to a
        // newer one.
        final Timer timer = new Timer();
        mOverTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside run ends this one-shot Timer's thread.
                timer.cancel();
                // On timeout, tagged tasks are deleted, onOverTime is reported and observing
                // stops, but only if no result took the flag first.
                if (takeSending()) {
                    ArrayList<ITask> taskList = mUploadController.getTaskByExtras(new Query(), new String[]{taskKey}, new String[]{taskValue});
                    if (taskList != null && !taskList.isEmpty()) {
                        mUploadController.deleteTask(taskList);
                    }
                    listener.onOverTime(mFileName);
                    ctx.getContentResolver().unregisterContentObserver(mUploadObserver);
                }
            }
        }, MAX_OVER_TIME);
    }

    /**
     * Clearing the field makes a second call do nothing.
     */
    private synchronized void cancelOverTime() {
        if (mOverTimer != null) {
            mOverTimer.cancel();
            mOverTimer = null;
        }
    }

    /**
     * An atomic read-and-clear: after each startSending, only the first caller gets true.
     */
    private synchronized boolean takeSending() {
        boolean sending = isPicSending;
        isPicSending = false;
        return sending;
    }

    /**
     * Re-registers the observer in case update or a finished upload unregistered it, so the new
     * task's changes are seen.
     */
    private synchronized void startSending() {
        isPicSending = true;
        ctx.getContentResolver().unregisterContentObserver(mUploadObserver);
        ctx.getContentResolver().registerContentObserver(
                Impl.ALL_UPLOADS_CONTENT_URI, true, mUploadObserver);
    }

    /**
     * Deletes tagged tasks, cancels the timeout and clears the flag, so a late update or timer
     * reports nothing, then stops observing.
     */
    public void onDestory() {
        if (mUploadController != null) {
            ArrayList<ITask> taskList = mUploadController.getTaskByExtras(new Query(), new String[]{taskKey}, new String[]{taskValue});
            if (taskList != null && !taskList.isEmpty()) {
                mUploadController.deleteTask(taskList);
            }
        }
        cancelOverTime();
        isPicSending = false;
        if (mUploadObserver != null) {
            ctx.getContentResolver().unregisterContentObserver(mUploadObserver);
        }
    }

    /**
     * Results from update and the timeout arrive on background threads, not the main thread. key
     * is the fileName given to uploadFile.
     */
    public interface PictureUploadListener {
        void onSuccess(String key, String url);

        void onFailed(String key);

        void onOverTime(String key);
    }


}
