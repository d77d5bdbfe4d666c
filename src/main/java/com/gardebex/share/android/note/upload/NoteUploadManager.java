/*
 * Syncs locally stored notes with a cloud service in three stages: deleting notes flagged for
 * removal, uploading new notes, and then sending edits to existing notes. A background task reads
 * the three work lists from DBServer, and each stage then works through its list one head item at
 * a time. Every step posts a message to PostHandler, whose handler methods pick the next item or
 * move on to the next stage. Notes with a local image send the picture through
 * PictureUploadService first. The static mLoadStatus both blocks a second pass and tells the
 * shared image listener which stage it is serving.
 */
package com.gardebex.share.android.note.upload;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.bean.net.NoteDeleteJson;
import com.gardebex.share.android.bean.net.NoteInfoJson;
import com.gardebex.share.android.note.db.DBServer;
import com.gardebex.share.android.note.play.info.NoteInfo;
import com.gardebex.share.android.note.play.info.NoteListGetInfo;
import com.gardebex.share.android.note.util.NoteImageUtil;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.L;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoteUploadManager {
    private static final String TAG = "NoteUploadManager";

    /**
     * Values of mLoadStatus. A full pass goes INIT, DELETE, UPLOAD, UPDATE and then back to NONE.
     * It goes straight from INIT to NONE when all three lists are empty.
     */
    public final static int LOADING_STATUS_NONE = 0;        //同步功能不在工作中
    public final static int LOADING_STATUS_UPLOAD = 1;      //上传云端状态中
    public final static int LOADING_STATUS_UPDATE = 2;      //更新云端状态中
    public final static int LOADING_STATUS_DELETE = 3;      //删除云端状态中
    public final static int LOADING_STATUS_INIT = 4;        //同步功能初始化

    //图片接口分类
    private static final String TASKVALUE = "UPLOAD_OFF_LINE_IMAGES";

    //3001 + 以上传新笔记
    private static final int POST_NEW_NOTES_SUCCESS = 3001;

    //3002 + 以上传新笔记单条
    private static final int POST_NEW_SINGLE_NOTE_SUCCESS = 3002;
    private static final int POST_NEW_SINGLE_NOTE_FAILED = 3003;
    private static final int POST_NEW_SINGLE_NOTE_OVERTIME = 3009;

    //3004 + 以更新新笔记
    private static final int POST_UPDATE_NOTES_SUCCESS = 3004;

    //3005 + 以更新新笔记单条
    private static final int POST_UPDATE_SINGLE_NOTE_SUCCESS = 3005;
    private static final int POST_UPDATE_SINGLE_NOTE_FAILED = 3006;
    private static final int POST_UPDATE_SINGLE_NOTE_OVERTIME = 3010;

    //3007 + 以删除新笔记
    private static final int POST_DELETE_NOTE_SUCCESS = 3007;
    private static final int POST_DELETE_NOTE_FAILED = 3008;

    //3011 + 以无上传内容
    private static final int POST_UPLOAD_NONE = 3011;


    /**
     * Static, so it is shared by every instance. startUpload only begins a pass while this is
     * LOADING_STATUS_NONE. It is set to INIT when a pass is started and back to NONE only when
     * the update stage ends, when there is nothing to upload, or in onDestroy.
     */
    private static int mLoadStatus = LOADING_STATUS_NONE;       //同步获取状态

    /**
     * These lists are replaced by fresh DBServer results at the start of each pass. Element 0 is
     * always the note being sent, and it is removed from the front whether the send succeeds or
     * fails.
     */
    private List<NoteListGetInfo> mUploadNoteList = new ArrayList<NoteListGetInfo>();   //准备上传至云端的新笔记列表
    private List<NoteListGetInfo> mUpdateNoteList = new ArrayList<NoteListGetInfo>();   //准备更改至云端的新笔记列表
    /**
     * Server note ids for the delete stage. They are all sent in one request rather than one at a
     * time.
     */
    private List<String> mNoteIdList = new ArrayList<>();                       //准备删除至云端的新笔记列表

    private Context context = null;
    private PostHandler postHandler = null;

    /**
     * True from the moment a note publish or update request is sent until its listener answers.
     * Image uploads do not change it.
     */
    private boolean isSending = false;
    /**
     * Tag passed with every request, taken from the class name of the context given to the
     * constructor.
     */
    private String mNetWorkRequestTag;
    private String mUserId;

    /**
     * Listener for publishing a new note. Any reply whose result carries no note id is handled
     * like a network failure, so the note is skipped.
     */
    private NetRequestListener<NoteInfoJson> netPostListener = new NetRequestListener<NoteInfoJson>() {
        @Override
        public void onSuccess(NoteInfoJson response) {
            isSending = false;
            NoteInfo info = response.resultData;

            // On a valid reply, uploadFinish records the server's id, create time and share flag
            // against the local row that matches the returned localtion time.
            if (info != null && !TextUtils.isEmpty(info.getNoteId()) && mUploadNoteList != null) {
                uploadFinish(info.getLocaltionTime(), info.getNoteId(), info.getCreateTime(), info.getIsShare());
            } else {
                postHandler.sendEmptyMessage(POST_NEW_SINGLE_NOTE_FAILED);
            }

        }

        @Override
        public void onFailed(String message) {
            isSending = false;
            postHandler.sendEmptyMessage(POST_NEW_SINGLE_NOTE_FAILED);
        }
    };

    /**
     * Listener for the batch delete request. On success, deleteFinish removes every listed note
     * from the local database.
     */
    private NetRequestListener<NoteDeleteJson> netDelListener = new NetRequestListener<NoteDeleteJson>() {
        @Override
        public void onSuccess(NoteDeleteJson response) {
            if (mNoteIdList != null) {
                deleteFinish();
            } else {
                postHandler.sendEmptyMessage(POST_DELETE_NOTE_FAILED);
            }
        }

        @Override
        public void onFailed(String message) {
            postHandler.sendEmptyMessage(POST_DELETE_NOTE_FAILED);
        }
    };

    /**
     * Listener for updating an existing note. The reply's resultData string is passed to
     * updateFinish as the note's share flag.
     */
    private NetRequestListener<NoteDeleteJson> netUpListener = new NetRequestListener<NoteDeleteJson>() {
        @Override
        public void onSuccess(NoteDeleteJson response) {
            isSending = false;
            if (mUpdateNoteList != null) {
                updateFinish(response.resultData);
            } else {
                postHandler.sendEmptyMessage(POST_UPDATE_SINGLE_NOTE_FAILED);
            }
        }

        @Override
        public void onFailed(String message) {
            isSending = false;
            postHandler.sendEmptyMessage(POST_UPDATE_SINGLE_NOTE_FAILED);
        }
    };

    /**
     * Static, so callers can check whether a sync pass is running without holding an instance.
     */
    public static int getLoadStatus() {
        L.d(TAG, "@@@@@@@@ getLoadStatus : " + mLoadStatus);
        return mLoadStatus;
    }


    /**
     * The Handler is built without a Looper argument, so it binds to the Looper of the thread that
     * creates the manager, and every stage step runs on that thread. It keeps only a SoftReference
     * to the manager; if the manager has been reclaimed, incoming messages are ignored.
     */
    static class PostHandler extends Handler {

        private SoftReference<NoteUploadManager> noteUploadManagerSoftReference = null;

        public PostHandler(NoteUploadManager noteUploadManager) {
            noteUploadManagerSoftReference = new SoftReference<NoteUploadManager>(noteUploadManager);
        }

        @Override
        public void handleMessage(Message msg) {

            NoteUploadManager noteUploadManager = noteUploadManagerSoftReference.get();
            if (noteUploadManager != null) {
                switch (msg.what) {

                    case POST_NEW_NOTES_SUCCESS:
                        noteUploadManager.handlerUploadSuccess();
                        break;

                    case POST_NEW_SINGLE_NOTE_SUCCESS:
                        noteUploadManager.handlerUploadSingleSuccess();
                        break;

                    case POST_NEW_SINGLE_NOTE_FAILED:
                        noteUploadManager.handlerUploadSingleFailed();
                        break;

                    case POST_UPDATE_NOTES_SUCCESS:
                        noteUploadManager.handlerUpdateSuccess();
                        break;

                    case POST_UPDATE_SINGLE_NOTE_SUCCESS:
                        noteUploadManager.handlerUpdateSingleSuccess();
                        break;

                    case POST_UPDATE_SINGLE_NOTE_FAILED:
                        noteUploadManager.handlerUpdateSingleFailed();
                        break;

                    case POST_DELETE_NOTE_SUCCESS:
                        noteUploadManager.handlerDeleteSuccess();
                        break;

                    case POST_DELETE_NOTE_FAILED:
                        noteUploadManager.handlerDeleteFailed();
                        break;

                    case POST_UPLOAD_NONE:
                        noteUploadManager.handlerUploadNone();
                        break;

                    default:
                        break;
                }
            }

        }
    }


//######################  Handler拆分 ####################
    /**
     * 上传删除事件结束
     */
    private void handlerDeleteSuccess() {
        // End of the delete stage: the id list is emptied and the upload stage starts on
        // mUploadNoteList.
        L.i(TAG, "@@@@@@@@" + "PostHandler" + "********" + "上送需要删除的笔记完成");
        if (mNoteIdList != null) {
            mNoteIdList.clear();
        }

        upLoadNote();
    }

    /**
     * 上传删除事件失败
     */
    private void handlerDeleteFailed() {
        // A failed delete also moves on to uploads. Because deleteFinish did not run, the local
        // rows for these ids stay in the database.
        L.i(TAG, "@@@@@@@@" + "PostHandler" + "********" + "上送需要删除的笔记失败");
        if (mNoteIdList != null) {
            mNoteIdList.clear();
        }
        upLoadNote();
    }

    /**
     * 上传新笔记事件成功
     */
    private void handlerUploadSuccess() {
        // End of the upload stage: the update stage starts next.
        L.i(TAG, "@@@@@@@@" + "PostHandler" + "********" + "上送新笔记完成");
        if (mUploadNoteList != null) {
            mUploadNoteList.clear();
        }

        upDateNote();
    }

    /**
     * 上传新笔记单条事件成功
     */
    private void handlerUploadSingleSuccess() {
        // The note just handled was already removed by uploadFinish or handlerUploadSingleFailed,
        // so choiceUpload now picks up the next note.
        L.i(TAG, "@@@@@@@@" + "PostHandler" + "********" + "Success 剩余 " + mUploadNoteList.size() + " 条未上送");

        choiceUpload(mUploadNoteList);
    }

    /**
     * 上传新笔记单条事件失败
     */
    private void handlerUploadSingleFailed() {
        // The failed note is dropped for this pass and is not retried. Its row is never marked by
        // setUpLoadFinish. The next step is posted as a message rather than called directly, so it
        // runs on a later turn of the handler's loop.
        if (mUploadNoteList == null) {
            mUploadNoteList = new ArrayList<NoteListGetInfo>();
        }
        L.i(TAG, "@@@@@@@@" + "PostHandler" + "********" + "Failed 剩余 " + mUploadNoteList.size() + " 条未上送");
        if (!mUploadNoteList.isEmpty()) {
            mUploadNoteList.remove(0);
        }

        if (!mUploadNoteList.isEmpty()) {
            postHandler.sendEmptyMessage(POST_NEW_SINGLE_NOTE_SUCCESS);
        } else {
            postHandler.sendEmptyMessage(POST_NEW_NOTES_SUCCESS);
        }
    }

    /**
     * 上传云端笔记事件成功
     */
    private void handlerUpdateSuccess() {
        // End of the whole pass. Once the status returns to NONE, startUpload accepts a new pass.
        L.i(TAG, "@@@@@@@@" + "PostHandler" + "********" + "上送更新的笔记完成");
        if (mUpdateNoteList != null) {
            mUpdateNoteList.clear();
        }

        mLoadStatus = LOADING_STATUS_NONE;
    }

    /**
     * 上传云端笔记单条事件成功
     */
    private void handlerUpdateSingleSuccess() {
        // The head was already removed by updateFinish or handlerUpdateSingleFailed, so
        // choiceUpdate now sends the next edited note.
        L.i(TAG, "@@@@@@@@" + "PostHandler" + "********" + "Success 剩余 " + mUpdateNoteList.size() + " 条未更新");
        choiceUpdate(mUpdateNoteList);
    }

    /**
     * 上传云端笔记单条事件失败
     */
    private void handlerUpdateSingleFailed() {
        // Same skip-and-continue rule as for uploads: a failed edit is removed from the list
        // without calling setUpdateFinish.
        if (mUpdateNoteList == null) {
            mUpdateNoteList = new ArrayList<NoteListGetInfo>();
        }
        L.i(TAG, "@@@@@@@@" + "PostHandler" + "********" + "Failed 剩余 " + mUpdateNoteList.size() + " 条未更新");
        if (!mUpdateNoteList.isEmpty()) {
            mUpdateNoteList.remove(0);
        }

        if (!mUpdateNoteList.isEmpty()) {
            postHandler.sendEmptyMessage(POST_UPDATE_SINGLE_NOTE_SUCCESS);
        } else {
            postHandler.sendEmptyMessage(POST_UPDATE_NOTES_SUCCESS);
        }
    }

    /**
     * 上传事件开始，但无上传内容
     */
    private void handlerUploadNone() {
        L.i(TAG, "@@@@@@@@" + "PostHandler" + "********" + "　无上传内容");
        mLoadStatus = LOADING_STATUS_NONE;
    }
//######################  end ####################


    public NoteUploadManager(Context context) {
        // Must run on a thread that has a Looper, because PostHandler is created here. The user id
        // is read once, and every later database query and update uses that same value.
        this.context = context;
        mNetWorkRequestTag = context.getClass().getName();
        mUserId = AppManager.getUserId(context);
        postHandler = new PostHandler(NoteUploadManager.this);
    }

    /**
     * 只为删除笔记使用
     */

    public void startUploadDelNoteList() {
        // Only the delete list is loaded, and the all-empty check in upload() is skipped. After
        // the delete stage, the pass still runs choiceUpload and choiceUpdate on whatever the two
        // note lists already hold.
        if (mLoadStatus != LOADING_STATUS_NONE) {
            return;
        }
        // Set before the task starts, so a second call made before doInBackground runs also
        // returns early.
        mLoadStatus = LOADING_STATUS_INIT;
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                mLoadStatus = LOADING_STATUS_INIT;

                // The database is read on the AsyncTask's background thread. onPostExecute then
                // starts the network stages back on the main thread.
                DBServer db = new DBServer(context);

                mNoteIdList = db.getNoteListByDeleteFlag(mUserId);

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {

                upDeleteNote();

                super.onPostExecute(result);
            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }


    /**
     * Calls made while a pass is running are ignored; they are not queued.
     */
    public void startUpload() {
        L.i(TAG, "@@@@@@@@" + "PostHandler" + "********" + " startUpload");

        if(mLoadStatus == LOADING_STATUS_NONE){
            uploadAsyncTask(null);
        }
    }

    /**
     * voideId filters the upload and update queries in DBServer. The no-argument overload passes
     * null instead.
     */
    public void startUpload(String voideId) {
        L.i(TAG, "@@@@@@@@" + "PostHandler" + "********" + " startUpload");

        if(mLoadStatus == LOADING_STATUS_NONE){
            uploadAsyncTask(voideId);
        }
    }

    private void uploadAsyncTask(final String voideId){
        // Set here on the calling thread as well as inside doInBackground, so the guard in
        // startUpload sees the pass straight away.
        mLoadStatus = LOADING_STATUS_INIT;
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                mLoadStatus = LOADING_STATUS_INIT;

                DBServer db = new DBServer(context);

                mNoteIdList = db.getNoteListByDeleteFlag(mUserId);
                // The three queries share one DBServer instance and run in sequence on the
                // SERIAL_EXECUTOR, so two load tasks cannot overlap.
                mUploadNoteList = db.getNoteListByUploadFlag(mUserId, voideId);
                mUpdateNoteList = db.getNoteListByTextFlag(mUserId, voideId);

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {

                upload();

                super.onPostExecute(result);
            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    private void upload() {
        // For example, 0 deletions, 0 new notes and 0 edits posts POST_UPLOAD_NONE, which resets
        // the status. If any list has items, the pass always begins with the delete stage, which
        // posts success at once when its own list is empty.
        if (mNoteIdList.isEmpty() && mUploadNoteList.isEmpty() && mUpdateNoteList.isEmpty()) {
            postHandler.sendEmptyMessage(POST_UPLOAD_NONE);
            return;
        }

        upDeleteNote();
    }

    private void upLoadNote() {
        choiceUpload(mUploadNoteList);
    }

    /**
     * Only the head note is handled. Example: a head with localImgName "a.jpg" and no imgUrl sends
     * the picture first. A head whose imgUrl is already set, or which has no local image, is
     * published right away.
     */
    private void choiceUpload(List<NoteListGetInfo> infoList) {
        mLoadStatus = LOADING_STATUS_UPLOAD;
        if (infoList != null && !infoList.isEmpty()) {
            if (!TextUtils.isEmpty(infoList.get(0).getLocalImgName()) && TextUtils.isEmpty(infoList.get(0).getImgUrl())) {
                upLoadSingleImage(infoList.get(0).getLocalImgName());
            } else {
                uploadNetNote(infoList.get(0).getNoteInfo());
            }
        } else {
            postHandler.sendEmptyMessage(POST_NEW_NOTES_SUCCESS);
        }
    }


    private void upDateNote() {
        choiceUpdate(mUpdateNoteList);
    }

    /**
     * An imgFlag of exactly "false" sends the edit without a picture. Any other value, including
     * null, uploads the local image first, and the note is sent once that finishes.
     */
    private void choiceUpdate(List<NoteListGetInfo> infoList) {
        mLoadStatus = LOADING_STATUS_UPDATE;
        if (infoList != null && !infoList.isEmpty()) {
            if ("false".equals(infoList.get(0).getImgFlag())) {
                updateNetNote(infoList.get(0).getNoteId(), infoList.get(0).getContent(), infoList.get(0).getImgUrl());
            } else {
                upLoadSingleImage(infoList.get(0).getLocalImgName());
            }

        } else {
            postHandler.sendEmptyMessage(POST_UPDATE_NOTES_SUCCESS);
        }
    }


    /**
     * The status is set to DELETE before the request is sent. The request is made even when only
     * one id is present.
     */
    private void upDeleteNote() {
        mLoadStatus = LOADING_STATUS_DELETE;
        if (mNoteIdList != null && !mNoteIdList.isEmpty()) {
            updeleteNetNote(mNoteIdList);
        } else {
            postHandler.sendEmptyMessage(POST_DELETE_NOTE_SUCCESS);
        }
    }


    /**
     * The whole NoteInfo is serialized with fastjson into the single noteJson parameter.
     */
    private void uploadNetNote(NoteInfo noteInfo) {
        L.i(TAG, "@@@@@@@@" + "postHandler" + "********" + "uploadNetNote");
        isSending = true;

        Map<String, String> params = new HashMap<String, String>();
        String json = JSON.toJSONString(noteInfo);
        params.put("noteJson", json);
        params.put("accountId", AppManager.getAccountId(context));

        NetWorkRequest.getInstance(context).postJson("http://test.cloudnote.example/onlinelessonS/appCloudNote/publishCloudNote", false, params,
                NoteInfoJson.class, mNetWorkRequestTag, netPostListener);
    }

    /**
     * Parameters whose value is null are left out rather than sent empty. The user id and account
     * id are always added.
     */
    private void updateNetNote(String noteId, String content, String imgUrl) {
        L.i(TAG, "@@@@@@@@" + "postHandler" + "********" + "updateNetNote");
        isSending = true;
        Map<String, String> params = new HashMap<String, String>();

        if (noteId != null) {
            params.put("noteId", noteId);
        }

        if (content != null) {
            params.put("content", content);
        }

        if (imgUrl != null) {
            params.put("imgUrl", imgUrl);
        }

        params.put("userId", mUserId);
        params.put("accountId", AppManager.getAccountId(context));

        NetWorkRequest.getInstance(context).postJson("http://test.cloudnote.example/onlinelessonS/appCloudNote/updateCloudNote", false, params,
                NoteDeleteJson.class, mNetWorkRequestTag, netUpListener);
    }

    private void updeleteNetNote(List<String> noteIdList) {
        // Joins the ids with commas and no trailing comma. For example, ["a","b","c"] becomes
        // "a,b,c", and a single id "a" stays "a".
        String noteIds = "";
        for (int i = 0; i < noteIdList.size(); i++) {
            noteIds = noteIds + noteIdList.get(i);
            if (i != noteIdList.size() - 1) {
                noteIds = noteIds + ",";
            }
        }
        L.i(TAG, "@@@@@@@@" + "postHandler" + "********" + "noteIds" + noteIds);
        Map<String, String> params = new HashMap<String, String>();
        params.put("noteIds", noteIds);
        params.put("accountId", AppManager.getAccountId(context));

        // Unlike the publish and update calls, the delete is sent through getJson.
        NetWorkRequest.getInstance(context).getJson("http://test.cloudnote.example/onlinelessonS/appCloudNote/deleteCloudNote", false, params,
                NoteDeleteJson.class, mNetWorkRequestTag, netDelListener);
    }

    /**
     * 成功后调用
     * @param loacltionTIme
     * @param noteId
     * @param createTime
     * @param isShare
     */
    private void uploadFinish(String loacltionTIme, String noteId, String createTime, String isShare){
        // Marks the local row as uploaded using the values from the server reply. The head is then
        // removed, and the upload stage either continues or ends.
        DBServer db = new DBServer(context);
        db.setUpLoadFinish(mUserId,  loacltionTIme, noteId, createTime, isShare);

        if (!mUploadNoteList.isEmpty()) {
            mUploadNoteList.remove(0);
        }

        if (!mUploadNoteList.isEmpty()) {
            postHandler.sendEmptyMessage(POST_NEW_SINGLE_NOTE_SUCCESS);
        } else {
            postHandler.sendEmptyMessage(POST_NEW_NOTES_SUCCESS);
        }
    }

    private void updateFinish(String isShare){
        DBServer db = new DBServer(context);
        // Reads the head's note id before removing it. This relies on the head still being the
        // note whose update just succeeded.
        db.setUpdateFinish(mUserId, mUpdateNoteList.get(0).getNoteId(), isShare);

        if (!mUpdateNoteList.isEmpty()) {
            mUpdateNoteList.remove(0);
        }

        if (!mUpdateNoteList.isEmpty()) {
            postHandler.sendEmptyMessage(POST_UPDATE_SINGLE_NOTE_SUCCESS);
        } else {
            postHandler.sendEmptyMessage(POST_UPDATE_NOTES_SUCCESS);
        }
    }

    private void deleteFinish(){
        DBServer db = new DBServer(context);
        // The whole batch is removed locally after a single successful server reply. No per-id
        // result is checked.
        for(int i=0 ; i < mNoteIdList.size() ; i++){
            db.deleteNoteByNoteId(mNoteIdList.get(i));
        }

        postHandler.sendEmptyMessage(POST_DELETE_NOTE_SUCCESS);
    }

    private void saveImageUrl(String localImgName, String imgUrl){
        DBServer db = new DBServer(context);
        // Saving the image URL to the database means a later pass sees imgUrl as set, and
        // choiceUpload will not send the picture again.
        db.saveImageUrl(mUserId, localImgName, imgUrl);
    }

    //上传图片
    private void upLoadSingleImage(String fileName) {
        // When no file path is found for the image, the picture is skipped and the note is sent
        // with its current fields, depending on which stage is running.
        String filePath = NoteImageUtil.getPath(fileName);
        if(TextUtils.isEmpty(filePath)){
            if(mLoadStatus == LOADING_STATUS_UPLOAD){
                uploadNetNote(mUploadNoteList.get(0).getNoteInfo());
            }else if(mLoadStatus == LOADING_STATUS_UPDATE){
                updateNetNote(mUpdateNoteList.get(0).getNoteId(), mUpdateNoteList.get(0).getContent(), mUpdateNoteList.get(0).getImgUrl());
            }
            return;
        }

        if(mLoadStatus == LOADING_STATUS_UPLOAD){
        }else if(mLoadStatus == LOADING_STATUS_UPDATE){
        }

        // A new service object is created for each picture, but every one reports to the shared
        // mListener. TASKVALUE sets the image category for the service.
        PictureUploadService uploadService = new PictureUploadService(context, mListener, fileName, TASKVALUE);
        uploadService.uploadFile(filePath, fileName);
    }

    /**
     * One listener serves both the upload and update stages, so it uses mLoadStatus to decide
     * which list's head the result belongs to.
     */
    PictureUploadService.PictureUploadListener mListener = new PictureUploadService.PictureUploadListener() {

        @Override
        public void onSuccess(String fileName, String url) {
            L.d(TAG, "######## upLoadSingleImage onSuccess fileName: " + fileName);
            L.d(TAG, "######## upLoadSingleImage onSuccess url: " + url);

            // The URL is saved to the database before the note is sent, so it is kept even if the
            // note request later fails.
            saveImageUrl(fileName, url);

            if(mLoadStatus == LOADING_STATUS_UPLOAD){
                mUploadNoteList.get(0).setImgUrl(url);
                uploadNetNote(mUploadNoteList.get(0).getNoteInfo());
            }else if(mLoadStatus == LOADING_STATUS_UPDATE){
                mUpdateNoteList.get(0).setImgUrl(url);
                updateNetNote(mUpdateNoteList.get(0).getNoteId(), mUpdateNoteList.get(0).getContent(), mUpdateNoteList.get(0).getImgUrl());
            }

        }

        @Override
        public void onFailed(String fileName) {

            // A failed or timed-out picture upload counts as a failure for the whole note, which
            // is then dropped by the matching single-failed handler.
            if(mLoadStatus == LOADING_STATUS_UPLOAD){
                postHandler.sendEmptyMessage(POST_NEW_SINGLE_NOTE_FAILED);
            }else if(mLoadStatus == LOADING_STATUS_UPDATE){
                postHandler.sendEmptyMessage(POST_UPDATE_SINGLE_NOTE_FAILED);
            }
            L.d(TAG, "######## upLoadSingleImage onFailed fileName" + fileName);

        }

        @Override
        public void onOverTime(String fileName) {

            if(mLoadStatus == LOADING_STATUS_UPLOAD){
                postHandler.sendEmptyMessage(POST_NEW_SINGLE_NOTE_FAILED);
            }else if(mLoadStatus == LOADING_STATUS_UPDATE){
                postHandler.sendEmptyMessage(POST_UPDATE_SINGLE_NOTE_FAILED);
            }
            L.d(TAG, "######## upLoadSingleImage onOverTime fileName" + fileName);

        }

    };

    /**
     * Clears every pending stage message on this instance's handler, so no further step is
     * triggered from its queue. It then resets the shared static status so that any instance can
     * start a new pass.
     */
    public void onDestroy(){
        postHandler.removeCallbacksAndMessages(null);
        if(mLoadStatus == LOADING_STATUS_UPLOAD && !isSending){
        }
        if(mLoadStatus == LOADING_STATUS_UPDATE && !isSending){
        }
        mLoadStatus = LOADING_STATUS_NONE;
    }

}
