/*
 * Uploads an avatar file through UploadController and reports the resulting URL or a failure to an
 * OnImageUploadDone listener. Tasks are tagged with the extra moduleName set to APP_MODULE_NAME,
 * so each query can find them again. The constructor registers a ContentObserver on all uploads.
 * On each change it reads the tagged tasks and posts success or failure messages to
 * mUploadHandler. That handler unregisters the observer, then calls the listener. On success it
 * first takes the URL from the finished task's file map and deletes that task. Calls must come in
 * order: construct, then uploadFile. unRegistUploadObserver is there for callers that stop
 * waiting.
 */
package com.gardebex.share.android.util.avatarupload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;

import com.gardebex.personalinfo.sdk.uploadmanage.upload.share.Impl;
import com.gardebex.personalinfo.sdk.uploadmanage.upload.share.Query;
import com.gardebex.personalinfo.sdk.uploadmanage.upload.share.Request;
import com.gardebex.personalinfo.sdk.uploadmanage.upload.share.UploadConstants;
import com.gardebex.personalinfo.sdk.uploadmanage.uploadmanager.ITask;
import com.gardebex.personalinfo.sdk.uploadmanage.uploadmanager.MultiCloudTask;
import com.gardebex.personalinfo.sdk.uploadmanage.uploadmanager.UploadController;
import com.gardebex.personalinfo.sdk.uploadmanage.uploadmanager.VersionException;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 头像上传管理器
 */
public class AvatarUploadManager {
    private final static String APP_MODULE_NAME = "VTRAINING_VEDIO_APP_IMAGE";
    private static final int UPLOAD_FILE_SUCCESSFUL = 1;
    private static final int UPLOAD_FILE_FAILED = 2;
    private static final String MODULE_NAME = "moduleName";
    private static final String DEBUG_TAG = "ImageUploadManager";
    private Context context;
    private UploadController mUploadController;
    private OnImageUploadDone OnImageUploadDoneListener;
    /**
     * Set once a task is added and cleared on the first handled success, so later success messages
     * for the same upload are ignored.
     */
    boolean isPicSending = false;
    /**
     * Key used by getUrl to find the uploaded URL in a task's file map.
     */
    private String mFileName = "";
    private UploadChangeObserver mUploadObserver;

    /**
     * @param onImageUploadDoneListener 如果传入的监听器为空,则会出现空指针异常
     */
    public AvatarUploadManager(Context mContext, OnImageUploadDone onImageUploadDoneListener) {
        this.context = mContext;
        this.OnImageUploadDoneListener = onImageUploadDoneListener;
        // The result is ignored; after a VersionException mUploadController stays null, and
        // uploadFile reports that as a failure.
        initUploadController(this.context);
        mUploadObserver = new UploadChangeObserver();
        // notifyForDescendants is true, so changes to any individual upload Uri under this one
        // also call onChange.
        mContext.getContentResolver().registerContentObserver(Impl.ALL_UPLOADS_CONTENT_URI, true,
                mUploadObserver);
    }

    public void unRegistUploadObserver() {
        this.context.getContentResolver().unregisterContentObserver(mUploadObserver);
    }

    /**
     * Returns true only when the controller was created.
     */
    private boolean initUploadController(Context mContext) {
        boolean success = false;
        try {
            mUploadController = new UploadController(mContext);
            success = true;
        } catch (VersionException e) {

        }
        return success;
    }

    public void uploadFile(String filePath, String fileName) {
        this.mFileName = fileName;
        if (mUploadController == null) {
            // With no controller the observer is unregistered and onFailed is called synchronously
            // from this call.
            this.context.getContentResolver().unregisterContentObserver(mUploadObserver);
            OnImageUploadDoneListener.onFailed();
            T.getInstance(context).s("上传管理器初始化失败,请检查BFC版本");
        } else {

            // Earlier tagged tasks are deleted first, so getUrl and the observer see only the task
            // added below.
            ArrayList<ITask> taskList = mUploadController.getTaskByExtras(
                    new Query(),
                    new String[]{MODULE_NAME},
                    new String[]{APP_MODULE_NAME});
            if (taskList != null && taskList.size() > 0) {
                try {
                    mUploadController.deleteTask(taskList);
                } catch (Exception e) {
                    // If deletion throws, failure is posted and no new task is added.
                    mUploadHandler.sendEmptyMessage(UPLOAD_FILE_FAILED);
                    return;
                }

            } else {
                L.e("upmm", "length = 0");
            }
            ITask task = new MultiCloudTask();
            task.addFile(fileName, filePath);
            task.putExtra(MODULE_NAME, APP_MODULE_NAME);
            task.setOverWrite(false);
            task.setNotificationVisibility(Request.VISIBILITY_HIDDEN);
            mUploadController.addTask(task);
            // Set after addTask, so a success message handled earlier is ignored.
            isPicSending = true;

        }

    }

    @SuppressLint("HandlerLeak")
    Handler mUploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOAD_FILE_SUCCESSFUL:
                    // Several success messages can be queued, for example one per successful task
                    // in a single onChange. Only the first one while a send is in progress reaches
                    // the listener.
                    if (!isPicSending) {
                        L.i(DEBUG_TAG, "UPLOAD_FILE_SUCCESSFUL");
                        return;
                    } else {
                        context.getContentResolver().unregisterContentObserver(mUploadObserver);
                        isPicSending = false;
                        String mImgUrl = getUrl();
                        OnImageUploadDoneListener.onSuccess(mImgUrl);
                    }
                    break;
                case UPLOAD_FILE_FAILED:
                    // Failure is reported without checking isPicSending.
                    context.getContentResolver().unregisterContentObserver(mUploadObserver);
                    OnImageUploadDoneListener.onFailed();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Scans the tagged tasks. For each successful task whose file map has a non-empty entry under
     * mFileName, it takes that URL and deletes the task, so later queries skip it. If several
     * match, the last one wins. If none match, it returns an empty string.
     */
    private String getUrl() {
        String mImgUrl = "";
        ArrayList<ITask> list = mUploadController.getTaskByExtras(
                new Query(),
                new String[]{MODULE_NAME},
                new String[]{APP_MODULE_NAME});
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                ITask di = list.get(i);
                // 8: upload successful
                if (di.getState() == UploadConstants.STATUS_SUCCESSFUL) {
                    HashMap<String, String> fm = di.getFilesMap();
                    String fileUrl = fm.get(mFileName);

                    if (fileUrl != null && !"".equals(fileUrl)) {
                        mImgUrl = fileUrl;
                        mUploadController.deleteTask(new long[]{di.getId()});
                    }
                }

            }
        }
        return mImgUrl;
    }

    class UploadChangeObserver extends ContentObserver {

        public UploadChangeObserver() {
            // onChange is delivered on the looper of the thread that built the manager, so that
            // thread needs a looper.
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            // Changes that arrive after a failed controller setup are ignored.
            if (mUploadController == null) {
                return;
            }
            ArrayList<ITask> list = mUploadController.getTaskByExtras(
                    new Query(),
                    new String[]{MODULE_NAME},
                    new String[]{APP_MODULE_NAME});
            if (list != null && !list.isEmpty()) {
                L.i(DEBUG_TAG, "OBSERVER : Task count = " + list.size());
                for (int i = 0; i < list.size(); i++) {
                    ITask di = list.get(i);
                    // Each tagged task posts its own message, so two successful tasks give two
                    // success messages.
                    switch (di.getState()) {
                        case UploadConstants.STATUS_PENDING:
                            L.i(DEBUG_TAG, "OBSERVER : STATUS_PENDING");
                            break;
                        case UploadConstants.STATUS_RUNNING:
                            L.i(DEBUG_TAG, "OBSERVER : STATUS_RUNNING");
                            break;
                        case UploadConstants.STATUS_PAUSED:
                            L.i(DEBUG_TAG, "OBSERVER : STATUS_PAUSED");
                            break;
                        case UploadConstants.STATUS_SUCCESSFUL:
                            L.i(DEBUG_TAG, "OBSERVER : STATUS_SUCCESSFUL");
                            mUploadHandler.sendEmptyMessage(UPLOAD_FILE_SUCCESSFUL);
                            break;
                        case UploadConstants.STATUS_FAILED:
                            L.i(DEBUG_TAG, "OBSERVER : STATUS_FAILED");
                            mUploadHandler.sendEmptyMessage(UPLOAD_FILE_FAILED);
                            // The failed task is deleted right after the message is posted, so the
                            // next change does not report it again.
                            mUploadController.deleteTask(new long[]{di.getId()});
                            break;
                        default:
                            L.i(DEBUG_TAG, "OBSERVER : STATUS_FAILED");
                    }
                }
            } else {
                L.i(DEBUG_TAG, "OBSERVER : no file is uploading");
            }
        }
    }

    /**
     * Both callbacks run on the thread that built the manager, through mUploadHandler, except the
     * synchronous onFailed in uploadFile.
     */
    public interface OnImageUploadDone {
        void onSuccess(String url);

        void onFailed();
    }
}
