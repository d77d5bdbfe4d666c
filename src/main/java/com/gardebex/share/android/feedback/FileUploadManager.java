/*
 * Uploads one or more local files as a single upload task and reports progress, result and file
 * URLs to an UploadListener. Each upload first deletes older tasks that carry a fixed module
 * extra, adds the new task with that extra, and registers a ContentObserver on the uploads URI. On
 * each change the observer re-queries the tagged tasks, reports their progress and posts a success
 * or failure message to mUploadHandler. The handler acts only on the first such message: it
 * unregisters the observer and, on success, collects URLs through getFileUrls. cancelUpload
 * unregisters the observer and deletes the tagged tasks.
 */
package com.gardebex.share.android.feedback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.gardebex.personalinfo.sdk.uploadmanage.upload.share.Impl;
import com.gardebex.personalinfo.sdk.uploadmanage.upload.share.Query;
import com.gardebex.personalinfo.sdk.uploadmanage.upload.share.Request;
import com.gardebex.personalinfo.sdk.uploadmanage.upload.share.UploadConstants;
import com.gardebex.personalinfo.sdk.uploadmanage.uploadmanager.ITask;
import com.gardebex.personalinfo.sdk.uploadmanage.uploadmanager.MultiCloudTask;
import com.gardebex.personalinfo.sdk.uploadmanage.uploadmanager.UploadController;
import com.gardebex.videoteam.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 文件上传管理类
 */
public class FileUploadManager {
    private static final String DEBUG_TAG = "FileUploadManager";

    /**
     * Every task gets this key/value pair as an extra. All queries and deletions find tasks by
     * this pair, so they see any task with this tag, not only the one added by this instance.
     */
    private static final String MODULE_NAME = "module_name";// 当前文件所属的模块名

    private static final String APP_MODULE_NAME = "VTRAINING_FEEDBACK";// 模块名

    private static final int MSG_UPLAOD_SUCCESS = 16;       // 上传成功
    private static final int MSG_UPLOAD_FAILED = 17;        // 上传失败

    private UploadController mUploadController;
    private Context context;

    private UploadChangeObserver mUploadObserver;

    /**
     * Keeps registerUploadObserver from registering the same observer twice when a second upload
     * starts before the first has finished.
     */
    private boolean isObserverRegistered = false;

    /**
     * Set to true from addTask until the first success or failure message is handled; any later
     * such messages are dropped.
     */
    private boolean isPicSending = false;
    private UploadListener mUploadListener;

    private List<String> mFileNames;

    public interface UploadListener {
        void onSuccess(List<String> mFileUrls);

        void onFailed();

        void onProgressChanged(double currentProgress);

    }


    /**
     * mUploadHandler and the observer's Handler both bind to the Looper of the thread that builds
     * this object. The constructor must therefore run on a thread with a Looper, and onChange and
     * the result callbacks run on that thread.
     */
    public FileUploadManager(Context context, UploadListener uploadListener) {
        this.context = context;
        this.mUploadListener = uploadListener;
        initUploadController(context);
        // The observer is registered by each upload, and unregistered on the first success or
        // failure message or on cancel.
        mUploadObserver = new UploadChangeObserver();
    }

    private void registerUploadObserver() {
        if (!isObserverRegistered) {
            context.getContentResolver().
                    registerContentObserver(Impl.ALL_UPLOADS_CONTENT_URI, true, mUploadObserver);
            isObserverRegistered = true;
        }
    }

    private void unregisterUploadObserver() {
        context.getContentResolver().unregisterContentObserver(mUploadObserver);
        isObserverRegistered = false;
    }


    /**
     * If the controller constructor throws, the controller stays null and no callback fires here;
     * a later uploadFile call then reports onFailed.
     */
    private void initUploadController(Context context) {
        try {
            mUploadController = new UploadController(context);
        } catch (Exception e) {
            mUploadController = null;
            return;
        }
        if (mUploadController == null) {
            mUploadListener.onFailed();
        }
    }

    /**
     * 上传单个文件
     */
    public void uploadFile(String fileName, String filePath) {
        // Without a controller the call fails at once, before any task or observer state changes.
        if (mUploadController == null) {
            mUploadListener.onFailed();
            return;
        }
        // mFileNames holds the single name so that getFileUrls can look up its URL; the name and
        // path are not checked for emptiness here.
        mFileNames = new ArrayList<>();
        mFileNames.add(fileName);
        // 清空之前相同模块名的任务
        ArrayList<ITask> cacheTaskList = mUploadController.getTaskByExtras(
                new Query(),
                new String[]{MODULE_NAME},
                new String[]{APP_MODULE_NAME});
        // Older tagged tasks are deleted first. The observer and getFileUrls accept any tagged
        // task, so this leaves only the new task in their queries.
        if (cacheTaskList != null && !cacheTaskList.isEmpty()) {
            mUploadController.deleteTask(cacheTaskList);
        }
        ITask task = new MultiCloudTask();
        task.addFile(fileName, filePath);// 可以添加多个文件
        task.putExtra(MODULE_NAME, APP_MODULE_NAME);
        task.setOverWrite(false);
        task.setFileName("Image uploading ...");
        task.setNotificationVisibility(Request.VISIBILITY_HIDDEN);
        registerUploadObserver();
        mUploadController.addTask(task);

        // 标记正在上传
        isPicSending = true;
    }

    /**
     * 上传多个文件
     */
    public void uploadFile(Map<String, String> mFileMap) {
        // The names list is reset before validation, so even a rejected call clears the names of
        // an earlier upload.
        mFileNames = new ArrayList<>();
        if (mUploadController == null || mFileMap == null || mFileMap.isEmpty()) {
            mUploadListener.onFailed();
            return;
        }
        // 清空之前相同模块名的任务
        ArrayList<ITask> cacheTaskList = mUploadController.getTaskByExtras(
                new Query(),
                new String[]{MODULE_NAME},
                new String[]{APP_MODULE_NAME});
        if (cacheTaskList != null && !cacheTaskList.isEmpty()) {
            mUploadController.deleteTask(cacheTaskList);
        }
        ITask task = new MultiCloudTask();
        Set<String> mMapKeySet = mFileMap.keySet();
        if (mMapKeySet == null || mMapKeySet.isEmpty()) {
            mUploadListener.onFailed();
            return;
        }
        Object[] mMapKeyString = mMapKeySet.toArray();
        if (mMapKeyString == null || mMapKeyString.length < 1) {
            mUploadListener.onFailed();
            return;
        }
        // Keys are read by index from the keySet array. An entry with an empty name or path is
        // left out of both the task and mFileNames, so {a.jpg: /p/a, b.jpg: ""} uploads only
        // a.jpg.
        for (int i = 0; i < mFileMap.size(); i++) {
            String pFileName = (String) mMapKeyString[i];
            if (TextUtils.isEmpty(pFileName))
                continue;
            String pFilePath = mFileMap.get(pFileName);
            if (TextUtils.isEmpty(pFilePath))
                continue;
            mFileNames.add(pFileName);
            task.addFile(pFileName, pFilePath);
        }
        // When every entry was skipped, onFailed fires; older tagged tasks were already deleted
        // above, and no observer was registered.
        if (mFileNames.isEmpty()) {
            mUploadListener.onFailed();
            return;
        }
        task.putExtra(MODULE_NAME, APP_MODULE_NAME);
        task.setOverWrite(false);
        task.setFileName("Image uploading ...");
        task.setNotificationVisibility(Request.VISIBILITY_HIDDEN);
        registerUploadObserver();
        mUploadController.addTask(task);

        // 标记正在上传
        isPicSending = true;
    }


    /**
     * 取消上传
     */
    public void cancelUpload() {

        // The observer is unregistered even if none is registered. The query and delete run inside
        // try, so any exception there, including one from a null controller, is only logged.
        unregisterUploadObserver();
        try {
            ArrayList<ITask> list = mUploadController.getTaskByExtras(
                    new Query(),
                    new String[]{MODULE_NAME},
                    new String[]{APP_MODULE_NAME});
            if (list != null && !list.isEmpty())
                mUploadController.deleteTask(list);
        } catch (Exception e) {
            L.e(DEBUG_TAG, "cancelUpload ERROR " + e.getMessage());
        }

    }


    /**
     * For each tagged task in the successful state, each requested name is looked up in the task's
     * files map, and every non-empty URL is added as "url##name", e.g. U##a.jpg for a.jpg mapped
     * to U. With no requested names, the loop stops at the first successful task and returns an
     * empty list.
     */
    private List<String> getFileUrls() {
        List<String> mFileUrls = new ArrayList<>();
        ArrayList<ITask> list = mUploadController.getTaskByExtras(
                new Query(),
                new String[]{MODULE_NAME},
                new String[]{APP_MODULE_NAME});
        if (list != null && !list.isEmpty())
            for (int i = 0; i < list.size(); i++) {
                ITask task = list.get(i);
                if (task.getState() == UploadConstants.STATUS_SUCCESSFUL) {// 上传成功
                    HashMap<String, String> fileUrlsMap = task.getFilesMap();
                    // 处理URL信息
                    if (mFileNames == null || mFileNames.isEmpty())
                        break;
                    for (int k = 0; k < mFileNames.size(); k++) {
                        String fileUrl = fileUrlsMap.get(mFileNames.get(k));
                        if (TextUtils.isEmpty(fileUrl))
                            continue;
                        mFileUrls.add(fileUrl + "##" + mFileNames.get(k));
                        L.e(DEBUG_TAG, "GET FILE URL [" + fileUrl + "]");
                    }
                }
            }
        return mFileUrls;
    }// private List<String> getFileUrls() END


    /**
     * 监听文件上传状态
     */
    private class UploadChangeObserver extends ContentObserver {

        public UploadChangeObserver() {
            super(new Handler());
        }

        /**
         * Fires for any change under the uploads URI, descendants included. Each call re-queries
         * all tagged tasks, so across changes one task can post several success or failure
         * messages; mUploadHandler keeps only the first.
         */
        @Override
        public void onChange(boolean selfChange) {
            // 处理文件上传进度
            ArrayList<ITask> list = mUploadController.getTaskByExtras(
                    new Query(),
                    new String[]{MODULE_NAME},
                    new String[]{APP_MODULE_NAME});
            if (list != null && !list.isEmpty())
                for (int i = 0; i < list.size(); i++) {
                    ITask task = list.get(i);
                    // 计算上传进度

                    long totalSize = task.getFileSize();
                    long uploadedSize = task.getUploadedSize();
                    // The percentage is computed from sizes: 512 uploaded of 2048 gives 25.0, and
                    // a total of 0 gives 0 instead of dividing by zero. The listener is called
                    // once per tagged task on each change.
                    double uploadProgress = totalSize > 0
                            ? (double) uploadedSize / (double) totalSize * 100 : 0;

                    // 通知进度变化
                    mUploadListener.onProgressChanged(uploadProgress);


                    switch (task.getState()) {
                        case UploadConstants.STATUS_RUNNING: {
                            L.w("feeb", "STATE STATUS_RUNNING");
                            break;
                        }
                        case UploadConstants.STATUS_FAILED: {
                            L.w("feeb", "STATE MSG_UPLOAD_FAILED");
                            mUploadHandler.sendEmptyMessage(MSG_UPLOAD_FAILED);
                            break;
                        }
                        case UploadConstants.STATUS_SUCCESSFUL: {
                            L.w("feeb", "STATE MSG_UPLAOD_SUCCESS");
                            mUploadHandler.sendEmptyMessage(MSG_UPLAOD_SUCCESS);
                            break;
                        }
                        default: {
                            L.w("feeb", "STATE ELSE");
                            break;
                        }
                    }// switch END
                }// for i END

        }// public void onChange(boolean selfChange) END
    }


    /**
     * 文件上传状态UI事件处理
     */
    @SuppressLint("HandlerLeak")
    Handler mUploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPLAOD_SUCCESS:
                    // The first result clears isPicSending, so duplicates queued by later onChange
                    // calls stop here.
                    if (!isPicSending) {
                        L.e("feeb", "UPLOAD_FILE_SUCCESSFUL ALREADY NOTIFY");
                        return;
                    }

                    L.e("feeb", "UPLOAD_FILE_SUCCESSFUL");


                    unregisterUploadObserver();
                    isPicSending = false;
                    List<String> mFileUrls = new ArrayList<>();
                    // The URLs are read after unregistering, from the controller's current tagged
                    // task list.
                    mFileUrls = getFileUrls();

                    // 通知上传成功
                    mUploadListener.onSuccess(mFileUrls);


                    break;
                case MSG_UPLOAD_FAILED:
                    if (!isPicSending) {
                        return;
                    }
                    unregisterUploadObserver();
                    isPicSending = false;
                    mUploadListener.onFailed();
                    break;
            }
            super.handleMessage(msg);
        }
    };


}
