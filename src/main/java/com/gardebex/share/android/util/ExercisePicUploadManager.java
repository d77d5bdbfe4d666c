/*
 * Uploads picture files through an upload controller and reports each finished upload to a
 * listener by its title key. uploadFile queues a task tagged with the extra MODULE_NAME =
 * APP_MODULE_NAME. A content observer on the uploads URI re-reads all tasks carrying that tag
 * whenever anything changes, and posts success or failure messages to mUploadHandler, which calls
 * the listener and deletes the task. Construction clears leftover tagged tasks and registers the
 * observer, and unRegistUploadObserver detaches it again. The observer and the handler both run on
 * the looper of the thread that built the object, so mPostedTaskIds is only touched on that
 * thread.
 */
package com.gardebex.share.android.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;

import com.gardebex.bfc.sdk.upload.share.Impl;
import com.gardebex.bfc.sdk.upload.share.Query;
import com.gardebex.bfc.sdk.upload.share.Request;
import com.gardebex.bfc.sdk.uploadmanager.ITask;
import com.gardebex.bfc.sdk.uploadmanager.MultiCloudTask;
import com.gardebex.bfc.sdk.uploadmanager.UploadController;
import com.gardebex.bfc.util.exception.VersionException;
import com.gardebex.share.android.homework.exercises.StudentsExerciseActivity;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 图片上传管理类
 *
 */
public class ExercisePicUploadManager {
    private static final String DEBUG_TAG = "xsh------>ImageUploadManager";
    /**
     * Tag value: uploadFile stores it under the MODULE_NAME key, and every getTaskByExtras call
     * here filters on the same key and value, so only tasks queued by this class are seen.
     */
    private static final String APP_MODULE_NAME = "VTRAINING_VEDIO_APP_PICTURE";
    private static final String MODULE_NAME = "vtraning";
    /**
     * Extra key carrying the caller's titleNum, which the handler hands back to the listener.
     */
    private static final String KEY_NAME = "key_name";

    /**上传文件成功的消息码 */
    private static final int UPLOAD_FILE_SUCCESSFUL = 0x01;
    /** 上传文件失败的消息码 */
    private static final int UPLOAD_FILE_FAILED = 0x02;

    private String mFileName = "";
    private Context context;

    /**
     * Stays null when initUploadController catches a VersionException. The constructor then skips
     * cleanup and registration, uploadFile only shows a toast, and deleteAllUploadTask returns at
     * once.
     */
    private UploadController mUploadController;

    private UploadChangeObserver mUploadObserver;

    private static final String TAG = "xsh---> ExercisePicUploadManager";

    /** 图片上传完成监听 */
    private OnImageUploadDone OnImageUploadDoneListener;

    private int i = 0;
    private StudentsExerciseActivity studentsExerciseActivity;

    /** Ids of successful tasks already posted to the handler and not yet deleted. */
    private final HashSet<Long> mPostedTaskIds = new HashSet<Long>();

    /**
     * 构造方法
     *
     * @param context
     * @param l
     *            上传完成监听
     */
    public ExercisePicUploadManager(Context context, OnImageUploadDone l) {
        this.context = context;
        this.OnImageUploadDoneListener = l;
        initUploadController(context);
        mUploadObserver = new UploadChangeObserver();
        studentsExerciseActivity = new StudentsExerciseActivity();
        if (mUploadController != null) {
            // Deletes tagged tasks left in the controller before this instance exists, so the
            // observer does not report them to the new listener.
            ArrayList<ITask> taskList = mUploadController.getTaskByExtras(new Query(), new String[] { MODULE_NAME },
                    new String[] { APP_MODULE_NAME });
            if (taskList != null && taskList.size() > 0) {
                try {
                    mUploadController.deleteTask(taskList);
                } catch (Exception e) {
                    // mUploadHandler is a field initializer, so it already exists here. The
                    // message carries no task, so the handler ignores it. The observer is still
                    // registered below.
                    mUploadHandler.sendEmptyMessage(UPLOAD_FILE_FAILED);
                }
            } else {
                L.e("upmm", "length = 0");
            }
            // Registered on the application context's resolver with descendants enabled, so a
            // change to any URI under the uploads URI triggers onChange.
            context.getApplicationContext().getContentResolver()
                    .registerContentObserver(Impl.ALL_UPLOADS_CONTENT_URI, true, mUploadObserver);
        }
    }

    /**
     * 退出上传时,反注册观视器
     */
    public void unRegistUploadObserver() {
        context.getContentResolver().unregisterContentObserver(mUploadObserver);
    }

    /**
     * 初始化上传控制器
     *
     */
    private boolean initUploadController(Context context) {
        boolean success = false;
        try {
            mUploadController = new UploadController(context.getApplicationContext());
            success = true;
        } catch (VersionException e) {
        }
        return success;
    }

    class UploadChangeObserver extends ContentObserver {

        public UploadChangeObserver() {
            // A Handler made with no Looper binds to the current thread, so onChange is delivered
            // on the thread that constructed the manager.
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            // 根据上传任务的状态分发成功或失败的消息
            ArrayList<ITask> list = mUploadController.getTaskByExtras(new Query(), new String[] { MODULE_NAME },
                    new String[] { APP_MODULE_NAME });

            if (list != null && !list.isEmpty()) {
                L.i(DEBUG_TAG, "OBSERVER : Task count = " + list.size());

                for (int i = 0; i < list.size(); i++) {
                    final ITask di = list.get(i);
                    L.d(DEBUG_TAG, " di--onChange== " + di.getId() + " ==  di.getFilesMap()==   " + di.getFilesMap());
                    switch (di.getState()) {
                    case 1:
                        L.i(DEBUG_TAG, "OBSERVER : STATUS_PENDING");
                        break;
                    case 2:
                        L.i(DEBUG_TAG, "OBSERVER : STATUS_RUNNING");
                        break;
                    case 8:
                        L.i(DEBUG_TAG, "OBSERVER : STATUS_SUCCESSFUL");
                        // add returns false for an id already posted, so a successful task seen
                        // again before the handler deletes it produces only one success message.
                        if (!mPostedTaskIds.add(di.getId())) {
                            break;
                        }

                        Message msg = Message.obtain();
                        msg.what = UPLOAD_FILE_SUCCESSFUL;
                        msg.obj = di;
                        mUploadHandler.sendMessage(msg);
                        break;
                    case 4:
                        L.i(DEBUG_TAG, "OBSERVER : STATUS_PAUSED");
                        break;
                    case 16:
                        L.i(DEBUG_TAG, "OBSERVER : STATUS_FAILED");
                        // A failed task is deleted from the controller before its message is
                        // posted, so later changes no longer list it.
                        mUploadController.deleteTask(new long[] { di.getId() });
                        Message failedMsg = Message.obtain();
                        failedMsg.what = UPLOAD_FILE_FAILED;
                        failedMsg.obj = di;
                        mUploadHandler.sendMessage(failedMsg);
                        break;
                    default:
                        L.i(DEBUG_TAG, "OBSERVER : STATUS_FAILED");
                        break;
                    }
                }
            } else {
                L.i(DEBUG_TAG, "OBSERVER : no file is uploading");
            }
        }
    }

    /**
     * 上传文件
     * @param filePath 文件路径
     * @param fileName 文件名
     * @param titleNum 标题
     */
    public void uploadFile(String filePath, String fileName, String titleNum) {
        // Without a controller the task is dropped: the observer is unregistered and a toast names
        // the cause.
        if (mUploadController == null) {
            context.getApplicationContext().getContentResolver().unregisterContentObserver(mUploadObserver);
            T.getInstance(context).s("上传管理器初始化失败,请检查BFC版本");
        } else {
            ITask task = new MultiCloudTask();
            task.addFile(fileName, filePath);
            task.putExtra(MODULE_NAME, APP_MODULE_NAME);
            // titleNum travels with the task as an extra and comes back in the listener callbacks.
            task.putExtra(KEY_NAME, titleNum);
            task.setOverWrite(false);
            task.setNotificationVisibility(Request.VISIBILITY_HIDDEN);
            // No result is returned; completion is learned only through the observer.
            mUploadController.addTask(task);
        }
    }

    /**
     * 获取上传文件后返回的图片路径
     */
    private String getUrl() {
        // Returns an empty string unless a successful tagged task has a non-empty URL for
        // mFileName. Each such task is deleted after its URL is read, and when several match, the
        // last one in the list wins.
        String mImgUrl = "";
        ArrayList<ITask> list = mUploadController.getTaskByExtras(new Query(), new String[] { MODULE_NAME },
                new String[] { APP_MODULE_NAME });

        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                ITask di = list.get(i);

                // 8: 上传成功
                if (di.getState() == 8) {
                    HashMap<String, String> fm = di.getFilesMap();
                    String fileUrl = fm.get(mFileName);
                    if (fileUrl != null && !"".equals(fileUrl)) {
                        mImgUrl = fileUrl;

                        mUploadController.deleteTask(new ITask[] { di });

                    }
                }
            }
        }
        return mImgUrl;
    }


    /**
     * 删除所有的上传进度
     */
    public void deleteAllUploadTask(){
        if (mUploadController == null) {
            return;
        }
        // Same tag filter as the constructor; a failure while deleting posts a message with no
        // task, which the handler ignores.
        ArrayList<ITask> taskList = mUploadController.getTaskByExtras(new Query(), new String[] { MODULE_NAME },
                new String[] { APP_MODULE_NAME });
        if (taskList != null && taskList.size() > 0) {
            try {
                mUploadController.deleteTask(taskList);
            } catch (Exception e) {
                mUploadHandler.sendEmptyMessage(UPLOAD_FILE_FAILED);
            }
        } else {
            L.e("upmm", "length = 0");
        }
    }


    /**
     * handler处理上传图片信息.
     */
    @SuppressLint("HandlerLeak")
    Handler mUploadHandler = new Handler(){

        @Override
        public void handleMessage(final Message msg) {

            switch (msg.what) {
                case UPLOAD_FILE_SUCCESSFUL :
                    L.d(TAG, " upload the pic success!!。。。。。 ");
                    ITask task = (ITask) msg.obj;
                    if (null != task) {
                        HashMap<String, String> fm1 = task.getFilesMap();
                        // The URL is the files-map entry for the task's own file name and may be
                        // null.
                        String fileUrl = fm1.get(task.getFileName());
                        L.d(TAG, "  task.getFileName()==  " + task.getFileName()  + "  task.url==  " + fileUrl);
                        L.d(TAG, "  task.getStringExtra(KEY_NAME)==  " + task.getStringExtra(KEY_NAME) );
                        // The listener is called before the task is deleted, and it must be
                        // non-null, as nothing checks it.
                        OnImageUploadDoneListener.onSuccess(task.getStringExtra(KEY_NAME), fileUrl);
                        mUploadController.deleteTask(new long[] { task.getId() });
                        // Removing the id after deletion keeps the set from growing with every
                        // finished upload.
                        mPostedTaskIds.remove(task.getId());
                    }
                    break;
                case UPLOAD_FILE_FAILED :
                    ITask taskFail = (ITask) msg.obj;
                    // Messages sent with no task, as from the delete failures, fall through here
                    // with no callback.
                    if (null != taskFail) {
                        OnImageUploadDoneListener.onFailed(taskFail.getStringExtra(KEY_NAME));
                        mUploadController.deleteTask(new long[] { taskFail.getId() });
                    }
                    break;
                default :
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 图片上传的监听器.
     */
    public interface OnImageUploadDone {

        public void onSuccess(String titleNum, String imageUrl);

        public void onFailed(String titleNum);

    }

}
