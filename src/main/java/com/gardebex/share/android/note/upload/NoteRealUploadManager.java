/*
 * Runs an Android app's note sync against a remote note service. It keeps a queue of notes to
 * publish or update, and it also handles one-off reprint, report, praise, unpraise and delete
 * requests. Each network or image-upload callback posts a result code to an inner handler. That
 * handler's step updates local database state, forwards the outcome to the caller's Handler with
 * the affected note or ids, and, for queued notes, drops the head and starts the next one.
 * mLoadStatus records which operation is under way and steers the shared callbacks, while the head
 * of mUploadNoteList is the note currently being sent.
 */
package com.gardebex.share.android.note.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.bean.net.NoteDeleteJson;
import com.gardebex.share.android.bean.net.NoteInfoJson;
import com.gardebex.share.android.bean.net.NoteReprintJson;
import com.gardebex.share.android.note.db.DBServer;
import com.gardebex.share.android.note.play.info.NoteInfo;
import com.gardebex.share.android.note.play.info.NoteListGetInfo;
import com.gardebex.share.android.note.play.info.NotePraiseInfo;
import com.gardebex.share.android.note.play.info.NoteReportInfo;
import com.gardebex.share.android.note.util.NoteImageUtil;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.L;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoteRealUploadManager {
    /**
     * Message codes are used twice: callbacks post them to postHandler, and the handle step then
     * sends a code to the caller's mHandler, so callers switch on these values. The timeout codes
     * 4002 and 4005 never leave this class; the caller receives the matching failure code instead.
     */
    public static final int POST_NEW_SINGLE_NOTE_SUCCESS     = 4000;
    public static final int POST_NEW_SINGLE_NOTE_FAILED      = 4001;
    public static final int POST_NEW_SINGLE_NOTE_OVERTIME    = 4002;
    public static final int POST_UPDATE_SINGLE_NOTE_SUCCESS  = 4003;
    public static final int POST_UPDATE_SINGLE_NOTE_FAILED   = 4004;
    public static final int POST_UPDATE_SINGLE_NOTE_OVERTIME = 4005;
    public static final int POST_UPLOAD_NOTES_SUCCESS        = 4006;
    public static final int POST_REPRINT_SINGLE_NOTE_SUCCESS = 4007;
    public static final int POST_REPRINT_SINGLE_NOTE_FAILED  = 4008;
    public static final int POST_DELETE_SINGLE_NOTE_SUCCESS  = 4009;
    public static final int POST_DELETE_SINGLE_NOTE_FAILED   = 4010;
    public static final int POST_DELETE_NOTES_SUCCESS        = 4011;
    public static final int POST_DELETE_NOTES_FAILED         = 4012;
    public static final int POST_REPORT_SINGLE_NOTE_SUCCESS  = 4013;
    public static final int POST_REPORT_SINGLE_NOTE_FAILED   = 4014;
    public static final int POST_PRAISE_SINGLE_NOTE_SUCCESS  = 4015;
    public static final int POST_PRAISE_SINGLE_NOTE_FAILED   = 4016;
    public static final int POST_DELETE_PRAISE_SINGLE_NOTE_SUCCESS  = 4017;
    public static final int POST_DELETE_PRAISE_SINGLE_NOTE_FAILED   = 4018;

    /**
     * Used for database access, account lookups, network requests and image uploads.
     */
    private Context mContext;
    /**
     * Caller's handler; it receives the public result codes, with the note, id list or note id in
     * obj where a success carries data.
     */
    private Handler mHandler;
    /**
     * Internal handler that moves every callback result onto its Looper before any state is
     * changed.
     */
    private PostHandler postHandler;

    private static final String TAG = "NoteRealUploadManager";

    /**
     * Read once in the constructor; a later change of user is not seen by this instance.
     */
    private String		mUserId;

    // 上传新笔记与更新笔记通用
    private NoteListGetInfo mBackNote        = new NoteListGetInfo();
    // 转载用
    private NoteListGetInfo mReprintNote     = new NoteListGetInfo();
    /**
     * Returned unchanged as arg1 and arg2 of the reprint success message, so the caller gets back
     * the values it supplied.
     */
    private int             mReprintPos;
    private int             mReprintSec;
    // 点赞与取消点赞用
    private String          mPraiseNoteId;
    /**
     * Sent back as arg1, with the note id in obj, on praise and unpraise success.
     */
    private int             mPraisePos;
    // 删除用
    private List<String>    mNoteIdList      = new ArrayList<>();
    // 上传新笔记与更新笔记通用
    private List<NoteListGetInfo> mUploadNoteList = new ArrayList<>();

    /**
     * Current operation mode. Each public entry point overwrites it, and the reprint, delete,
     * report and praise handlers reset it to NONE. For the queue it stays UPLOAD or UPDATE from
     * note to note and returns to NONE only when the queue drains.
     */
    private int mLoadStatus = LOADING_STATUS_NONE;
    public static final int LOADING_STATUS_NONE         = 0;
    public static final int LOADING_STATUS_UPLOAD       = 1;
    public static final int LOADING_STATUS_UPDATE       = 2;
    public static final int LOADING_STATUS_DELETE       = 3;
    public static final int LOADING_STATUS_REPRINT      = 4;
    public static final int LOADING_STATUS_DELETE_LIST  = 5;
    public static final int LOADING_STATUS_REPORT       = 6;
    public static final int LOADING_STATUS_PRAISE       = 7;
    public static final int LOADING_STATUS_DELETE_PRAISE    = 8;

    /**
     * Task value handed to each PictureUploadService.
     */
    private static final String TASKVALUEREAL = "UPLOAD_REAL_IMAGE";
    /**
     * Context class name, attached as the tag of every network request made here.
     */
    private String mNetWorkRequestTag;

    /**
     * True only between sending a publish or update request and its callback; onDestroy reads it
     * to decide whether the queue may be dropped.
     */
    private boolean isSending = false;


    /**
     * Publish callback: a result with a non-empty note id goes through uploadFinish, while an
     * empty id or missing result is treated exactly like a network failure.
     */
    private NetRequestListener<NoteInfoJson> netPostListener = new NetRequestListener<NoteInfoJson>() {
        @Override
        public void onSuccess(NoteInfoJson response) {
            isSending = false;
            NoteInfo info = response.resultData;
            if(info!=null && !TextUtils.isEmpty(info.getNoteId())){
                uploadFinish(info.getLocaltionTime(), info.getNoteId(), info.getCreateTime(), info.getIsShare());
            }else{
                postHandler.sendEmptyMessage(POST_NEW_SINGLE_NOTE_FAILED);
            }
        }

        @Override
        public void onFailed(String error) {
            isSending = false;
            postHandler.sendEmptyMessage(POST_NEW_SINGLE_NOTE_FAILED);
        }
    };


    /**
     * Update callback; the response's resultData is passed on to updateFinish as the note's share
     * value.
     */
    private NetRequestListener<NoteDeleteJson> netUpListener = new NetRequestListener<NoteDeleteJson>() {
        @Override
        public void onSuccess(NoteDeleteJson response) {
            isSending = false;
            updateFinish(response.resultData);
        }

        @Override
        public void onFailed(String error) {
            isSending = false;
            postHandler.sendEmptyMessage(POST_UPDATE_SINGLE_NOTE_FAILED);
        }
    };

    /**
     * Reprint callback: resultData becomes the reprinted note's id, and an empty value fails the
     * reprint.
     */
    private NetRequestListener<NoteReprintJson> netReprintListener = new NetRequestListener<NoteReprintJson>() {
        @Override
        public void onSuccess(NoteReprintJson response) {
            if(!TextUtils.isEmpty(response.resultData)){
                reprintFinish(response.resultData);
            }else{
                postHandler.sendEmptyMessage(POST_REPRINT_SINGLE_NOTE_FAILED);
            }
        }

        @Override
        public void onFailed(String error) {
            postHandler.sendEmptyMessage(POST_REPRINT_SINGLE_NOTE_FAILED);
        }
    };

    /**
     * The report, praise and unpraise callbacks ignore the response body and only forward success
     * or failure.
     */
    private NetRequestListener<NoteReprintJson> netReportListener = new NetRequestListener<NoteReprintJson>() {
        @Override
        public void onSuccess(NoteReprintJson response) {
            postHandler.sendEmptyMessage(POST_REPORT_SINGLE_NOTE_SUCCESS);
        }

        @Override
        public void onFailed(String error) {
            postHandler.sendEmptyMessage(POST_REPORT_SINGLE_NOTE_FAILED);
        }
    };

    private NetRequestListener<NoteReprintJson> netPraiseListener = new NetRequestListener<NoteReprintJson>() {
        @Override
        public void onSuccess(NoteReprintJson response) {
            postHandler.sendEmptyMessage(POST_PRAISE_SINGLE_NOTE_SUCCESS);
        }

        @Override
        public void onFailed(String error) {
            postHandler.sendEmptyMessage(POST_PRAISE_SINGLE_NOTE_FAILED);
        }
    };

    private NetRequestListener<NoteReprintJson> netDelPraiseListener = new NetRequestListener<NoteReprintJson>() {
        @Override
        public void onSuccess(NoteReprintJson response) {
            postHandler.sendEmptyMessage(POST_DELETE_PRAISE_SINGLE_NOTE_SUCCESS);
        }

        @Override
        public void onFailed(String error) {
            postHandler.sendEmptyMessage(POST_DELETE_PRAISE_SINGLE_NOTE_FAILED);
        }
    };

    /**
     * Delete callback shared by single and list deletes; mLoadStatus decides which of the two
     * codes is posted.
     */
    private NetRequestListener<NoteDeleteJson> netDelListener = new NetRequestListener<NoteDeleteJson>() {
        @Override
        public void onSuccess(NoteDeleteJson response) {
            // A null id list leaves nothing to remove from the database, so the delete is reported
            // as failed even though the server answered.
            if (mNoteIdList != null) {
                deleteFinish();
            } else {
                if (mLoadStatus == LOADING_STATUS_DELETE_LIST) {
                    postHandler.sendEmptyMessage(POST_DELETE_NOTES_FAILED);
                } else {
                    postHandler.sendEmptyMessage(POST_DELETE_SINGLE_NOTE_FAILED);
                }
            }
        }

        @Override
        public void onFailed(String error) {
            if (mLoadStatus == LOADING_STATUS_DELETE_LIST) {
                postHandler.sendEmptyMessage(POST_DELETE_NOTES_FAILED);
            } else {
                postHandler.sendEmptyMessage(POST_DELETE_SINGLE_NOTE_FAILED);
            }
        }
    };

    /**
     * Image-upload callbacks for queued notes. The mode comes from currentUploadStatus, which
     * reads the head note's own flag, not mLoadStatus, which other public calls may have
     * overwritten during the upload.
     */
    PictureUploadService.PictureUploadListener mListener = new PictureUploadService.PictureUploadListener() {
        @Override
        public void onSuccess(String fName, String result) {
            L.d(TAG, "######## upLoadSingleImage onSuccess fileName: " + fName);
            L.d(TAG, "######## upLoadSingleImage onSuccess url: " + result);
            // The URL is stored against the file name in the database before the note request is
            // sent.
            saveImageUrl(fName, result);
            // With an empty queue there is no note to attach the URL to, so the queue is simply
            // reported as drained.
            if (mUploadNoteList == null || mUploadNoteList.isEmpty()) {
                postHandler.sendEmptyMessage(POST_UPLOAD_NOTES_SUCCESS);
            } else {
                // Writes the server URL into the head note, then sends it through the same publish
                // or update request used for notes without images, so the request carries imgUrl.
                if (currentUploadStatus() == LOADING_STATUS_UPLOAD) {
                    mUploadNoteList.get(0).setImgUrl(result);
                    uploadNetNote(mUploadNoteList.get(0));
                } else if (currentUploadStatus() == LOADING_STATUS_UPDATE) {
                    mUploadNoteList.get(0).setImgUrl(result);
                    updateNetNote(mUploadNoteList.get(0));
                }
            }
        }

        // With an empty queue neither branch matches and no message is posted, so nothing further
        // happens for this image.
        @Override
        public void onFailed(String fName) {
            if (currentUploadStatus() == LOADING_STATUS_UPLOAD) {
                postHandler.sendEmptyMessage(POST_NEW_SINGLE_NOTE_FAILED);
            } else if (currentUploadStatus() == LOADING_STATUS_UPDATE) {
                postHandler.sendEmptyMessage(POST_UPDATE_SINGLE_NOTE_FAILED);
            }
            L.d(TAG, "######## upLoadSingleImage onFailed fileName" + fName);
        }

        @Override
        public void onOverTime(String fName) {
            if (currentUploadStatus() == LOADING_STATUS_UPLOAD) {
                postHandler.sendEmptyMessage(POST_NEW_SINGLE_NOTE_OVERTIME);
            } else if (currentUploadStatus() == LOADING_STATUS_UPDATE) {
                postHandler.sendEmptyMessage(POST_UPDATE_SINGLE_NOTE_OVERTIME);
            }
            L.d(TAG, "######## upLoadSingleImage onOverTime fileName" + fName);
        }


    };

    /**
     * Must be built on a thread with a Looper: PostHandler calls the no-argument Handler
     * constructor, which binds to the current thread's Looper, and every handle step then runs on
     * that thread.
     */
    public NoteRealUploadManager(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
        mNetWorkRequestTag = mContext.getClass().getName();
        // 初始化
        mUserId	= AppManager.getUserId(context);
        postHandler = new PostHandler(this);
    }

    public int getLoadStatus() {
        return mLoadStatus;
    }

    /**
     * Derives the queue mode from the head note. uploadFlag "false" gives UPLOAD; any other value,
     * null included, gives UPDATE. For example, a head flag of "true" gives UPDATE, and an empty
     * queue gives NONE.
     */
    private int currentUploadStatus() {
        if (mUploadNoteList == null || mUploadNoteList.isEmpty()) {
            return LOADING_STATUS_NONE;
        }
        return "false".equals(mUploadNoteList.get(0).getUploadFlag()) ? LOADING_STATUS_UPLOAD : LOADING_STATUS_UPDATE;
    }

    // 上传单从笔记完成
    private void handlerUploadSuccess() {
        // uploadFinish set mBackNote to the queue head just before posting this message, so it is
        // the note that was published.
        mBackNote.setSendState(NoteListGetInfo.STATE_DONE);
        mHandler.obtainMessage(POST_NEW_SINGLE_NOTE_SUCCESS, mBackNote).sendToTarget();
        L.i(TAG, "@@@@@@@@PostHandler******** 上送新笔记完成");
        // Removing the head before selectUpload is what advances the queue; without it the same
        // note would be sent again.
        if (mUploadNoteList != null && !mUploadNoteList.isEmpty()) {
            mUploadNoteList.remove(0);
        }
        selectUpload();
    }

    // 上传单从笔记失败
    private void handlerUploadFailed() {
        // Failed notes are dropped from the queue, not retried. When the queue is already empty,
        // obj stays null, so callers must accept a null note with a failure code.
        mBackNote = null;
        if (mUploadNoteList != null && !mUploadNoteList.isEmpty()) {
            mBackNote = mUploadNoteList.get(0);
            mBackNote.setSendState(NoteListGetInfo.STATE_FAILED);
            mUploadNoteList.remove(0);
        }
        mHandler.obtainMessage(POST_NEW_SINGLE_NOTE_FAILED, mBackNote).sendToTarget();
        L.i(TAG, "@@@@@@@@PostHandler******** 上送新笔记失败");
        selectUpload();
    }

    // 上传单从笔记超时
    private void handlerUploadOverTime() {
        // Handled like a failure: the head is marked STATE_FAILED, dropped, and reported with the
        // failure code rather than the timeout code.
        mBackNote = null;
        if (mUploadNoteList != null && !mUploadNoteList.isEmpty()) {
            mBackNote = mUploadNoteList.get(0);
            mBackNote.setSendState(NoteListGetInfo.STATE_FAILED);
            mUploadNoteList.remove(0);
        }
        mHandler.obtainMessage(POST_NEW_SINGLE_NOTE_FAILED, mBackNote).sendToTarget();
        L.i(TAG, "@@@@@@@@PostHandler******** 上送新笔记超时");
        selectUpload();
    }

    // 更新单从笔记完成
    private void handlerUpdateSuccess() {
        // Relies on updateFinish having pointed mBackNote at the queue head.
        mBackNote.setSendState(NoteListGetInfo.STATE_DONE);
        mHandler.obtainMessage(POST_UPDATE_SINGLE_NOTE_SUCCESS, mBackNote).sendToTarget();
        L.i(TAG, "@@@@@@@@PostHandler******** 更新笔记成功");
        if (mUploadNoteList != null && !mUploadNoteList.isEmpty()) {
            mUploadNoteList.remove(0);
        }
        selectUpload();
    }

    // 更新单从笔记失败
    private void handlerUpdateFailed() {
        // As with publish failures, the head is marked STATE_FAILED, removed and handed to the
        // caller, and the next note is started.
        mBackNote = null;
        if (mUploadNoteList != null && !mUploadNoteList.isEmpty()) {
            mBackNote = mUploadNoteList.get(0);
            mBackNote.setSendState(NoteListGetInfo.STATE_FAILED);
            mUploadNoteList.remove(0);
        }
        mHandler.obtainMessage(POST_UPDATE_SINGLE_NOTE_FAILED, mBackNote).sendToTarget();
        L.i(TAG, "@@@@@@@@PostHandler******** 更新笔记失败");
        selectUpload();
    }

    // 更新单从笔记超时
    private void handlerUpdateOverTime() {
        mBackNote = null;
        if (mUploadNoteList != null && !mUploadNoteList.isEmpty()) {
            mBackNote = mUploadNoteList.get(0);
            mBackNote.setSendState(NoteListGetInfo.STATE_FAILED);
            mUploadNoteList.remove(0);
        }
        mHandler.obtainMessage(POST_UPDATE_SINGLE_NOTE_FAILED, mBackNote).sendToTarget();
        L.i(TAG, "@@@@@@@@PostHandler******** 更新笔记超时");
        selectUpload();
    }

    // 上送笔记完成
    private void handlerUploadNotesSuccess() {
        // Signals that the queue has drained and returns the mode to NONE.
        mHandler.sendEmptyMessage(POST_UPLOAD_NOTES_SUCCESS);
        mLoadStatus = LOADING_STATUS_NONE;
    }
    // 转载笔记成功
    private void handlerReprintSuccess() {
        // Sends the stored position values as arg1 and arg2, with the note whose id reprintFinish
        // replaced with the server's value.
        mHandler.obtainMessage(POST_REPRINT_SINGLE_NOTE_SUCCESS, mReprintPos, mReprintSec, mReprintNote).sendToTarget();
        L.i(TAG, "@@@@@@@@PostHandler******** 转载笔记成功");
        // reprintFinish treats a null note as failure, so a reprint result arriving after this
        // reset is reported as failed.
        mReprintNote = null;
        mLoadStatus = LOADING_STATUS_NONE;
    }

    // 转载笔记失败
    private void handlerReprintFailed() {
        mHandler.sendEmptyMessage(POST_REPRINT_SINGLE_NOTE_FAILED);
        L.i(TAG, "@@@@@@@@PostHandler******** 转载笔记失败");
        mReprintNote = null;
        mLoadStatus = LOADING_STATUS_NONE;
    }

    // 单个删除笔记完成
    private void handlerDeleteSuccess() {
        // The caller receives the list object itself; the next line clears only the field, not the
        // list.
        mHandler.obtainMessage(POST_DELETE_SINGLE_NOTE_SUCCESS, mNoteIdList).sendToTarget();
        L.i(TAG, "@@@@@@@@PostHandler******** 删除笔记成功");
        mNoteIdList = null;
        mLoadStatus = LOADING_STATUS_NONE;
    }

    // 单个删除笔记失败
    private void handlerDeleteFailed() {
        mHandler.sendEmptyMessage(POST_DELETE_SINGLE_NOTE_FAILED);
        L.i(TAG, "@@@@@@@@PostHandler******** 删除笔记失败");
        mNoteIdList = null;
        mLoadStatus = LOADING_STATUS_NONE;
    }

    // 多个删除笔记完成
    private void handlerDeleteListSuccess() {
        // Reached only in DELETE_LIST mode, after deleteFinish has already removed these ids from
        // the local database.
        mHandler.obtainMessage(POST_DELETE_NOTES_SUCCESS, mNoteIdList).sendToTarget();
        L.i(TAG, "@@@@@@@@PostHandler******** 删除笔记成功");
        mNoteIdList = null;
        mLoadStatus = LOADING_STATUS_NONE;
    }

    // 多个删除笔记失败
    private void handlerDeleteListFailed() {
        mHandler.sendEmptyMessage(POST_DELETE_NOTES_FAILED);
        L.i(TAG, "@@@@@@@@PostHandler******** 删除笔记失败");
        mNoteIdList = null;
        mLoadStatus = LOADING_STATUS_NONE;
    }

    /**
     * Report results carry no data to the caller.
     */
    private void handlerReportSuccess() {
        mHandler.sendEmptyMessage(POST_REPORT_SINGLE_NOTE_SUCCESS);
        L.i(TAG, "@@@@@@@@PostHandler******** 举报笔记成功");
        mLoadStatus = LOADING_STATUS_NONE;
    }

    private void handlerReportFailed() {
        mHandler.sendEmptyMessage(POST_REPORT_SINGLE_NOTE_FAILED);
        L.i(TAG, "@@@@@@@@PostHandler******** 举报笔记失败");
        mLoadStatus = LOADING_STATUS_NONE;
    }

    private void handlerPraiseSuccess() {
        // Returns the praised note id in obj and its position in arg1; arg2 is always 0.
        mHandler.obtainMessage(POST_PRAISE_SINGLE_NOTE_SUCCESS, mPraisePos, 0, mPraiseNoteId).sendToTarget();
        L.i(TAG, "@@@@@@@@PostHandler******** 点赞笔记成功");
        mLoadStatus = LOADING_STATUS_NONE;
    }

    private void handlerPraiseFailed() {
        mHandler.sendEmptyMessage(POST_PRAISE_SINGLE_NOTE_FAILED);
        L.i(TAG, "@@@@@@@@PostHandler******** 点赞笔记失败");
        mLoadStatus = LOADING_STATUS_NONE;
    }

    /**
     * Same payload as praise success. Praise and unpraise share mPraiseNoteId and mPraisePos, so a
     * second call before the first finishes overwrites them.
     */
    private void handleDelPraiseSuccess() {
        mHandler.obtainMessage(POST_DELETE_PRAISE_SINGLE_NOTE_SUCCESS, mPraisePos, 0, mPraiseNoteId).sendToTarget();
        L.i(TAG, "@@@@@@@@PostHandler******** 取消点赞笔记成功");
        mLoadStatus = LOADING_STATUS_NONE;
    }

    private void handlerDelPraiseFailed() {
        mHandler.sendEmptyMessage(POST_DELETE_PRAISE_SINGLE_NOTE_FAILED);
        L.i(TAG, "@@@@@@@@PostHandler******** 取消点赞笔记失败");
        mLoadStatus = LOADING_STATUS_NONE;
    }

    /**
     * Appends the note to the queue; only a call that finds the queue empty starts sending. For
     * example, three quick calls send note 1 at once, then notes 2 and 3 in turn as each earlier
     * result is handled.
     */
    public void upLoadNotes(NoteListGetInfo note) {
        if (mUploadNoteList == null) {
            mUploadNoteList = new ArrayList<NoteListGetInfo>();
        }
        // 判断是否正在上传或更新
        if (!mUploadNoteList.isEmpty()) {
            mUploadNoteList.add(note);
        } else {
            mUploadNoteList.add(note);
            selectUpload();
        }
    }

    // 选择上传还是更新
    private void selectUpload() {
        // Called at start and after every per-note result; an empty queue posts the drain message.
        if (mUploadNoteList == null || mUploadNoteList.isEmpty()) {
            postHandler.sendEmptyMessage(POST_UPLOAD_NOTES_SUCCESS);
        } else {
            // A note whose uploadFlag is "false" takes the publish path; anything else is updated.
            if ("false".equals(mUploadNoteList.get(0).getUploadFlag())) {
                choiceUpload(mUploadNoteList.get(0));
            } else {
                choiceUpdate(mUploadNoteList.get(0));
            }
        }
    }

    /**
     * Reprint, report, praise and delete are not queued; each call overwrites mLoadStatus and its
     * own fields straight away.
     */
    public void reprintNote(NoteListGetInfo note, int pos, int sec) {
        mLoadStatus		= LOADING_STATUS_REPRINT;
        mReprintNote	= note;
        mReprintPos		= pos;
        mReprintSec     = sec;
        reprintNetNote(mReprintNote);
    }

    public void reportNote(NoteListGetInfo note,int reportType) {
        mLoadStatus		= LOADING_STATUS_REPORT;
        reportNetNote(note,reportType);
    }

    public void praiseNote(String noteId, int pos) {
        mLoadStatus		= LOADING_STATUS_PRAISE;
        mPraiseNoteId   = noteId;
        mPraisePos      = pos;
        praiseNetNote(noteId);
    }

    public void delPraiseNote(String noteId, int pos) {
        mLoadStatus		= LOADING_STATUS_DELETE_PRAISE;
        mPraiseNoteId   = noteId;
        mPraisePos      = pos;
        delPraiseNetNote(noteId);
    }

    /**
     * Starts a single-mode delete; the list is kept so that deleteFinish can remove the same ids
     * locally once the server answers.
     */
    public void deleteNote(List<String> noteList) {
        mLoadStatus		= LOADING_STATUS_DELETE;
        mNoteIdList		= noteList;
        deleteNetNote(mNoteIdList);
    }

    /**
     * Loads this user's id list from getNoteListByDeleteFlag and, if it is non-empty, deletes all
     * of those ids on the server in one request. With an empty list nothing is sent and the mode
     * is left unchanged.
     */
    public void delLocalNoteList() {
        DBServer db = new DBServer(mContext);
        mNoteIdList = db.getNoteListByDeleteFlag(mUserId);
        if (!mNoteIdList.isEmpty()) {
            mLoadStatus = LOADING_STATUS_DELETE_LIST;
            deleteNetNote(mNoteIdList);
        }
    }

    /**
     * Sets UPLOAD before branching because upLoadSingleImage reads mLoadStatus to choose its
     * no-image fallback.
     */
    private void choiceUpload(NoteListGetInfo note) {
        L.i(TAG, "@@@@@@@@PostHandler******** 上送新笔记开始");
        mLoadStatus = LOADING_STATUS_UPLOAD;
        // With no local image name the note is published directly; otherwise the image is uploaded
        // first and mListener publishes the note afterwards.
        if (TextUtils.isEmpty(note.getLocalImgName())) {
            uploadNetNote(note);
        } else {
            upLoadSingleImage(note.getLocalImgName());
        }
    }

    private void choiceUpdate(NoteListGetInfo note) {
        L.i(TAG, "@@@@@@@@PostHandler******** 更新笔记开始");
        mLoadStatus = LOADING_STATUS_UPDATE;
        // imgFlag "false" sends the update without an image upload; any other value, null
        // included, uploads the local image first.
        if ("false".equals(note.getImgFlag())) {
            updateNetNote(note);
        } else {
            upLoadSingleImage(note.getLocalImgName());
        }
    }

    /**
     * Publishes the whole note: fastjson serialises its NoteInfo into the noteJson parameter, and
     * the reply goes to netPostListener.
     */
    private void uploadNetNote(NoteListGetInfo note) {
        isSending = true;
        Map<String, String> param = new HashMap<String, String>();
        String json = JSON.toJSONString(note.getNoteInfo());

        param.put("noteJson", json);
        param.put("accountId", AppManager.getAccountId(mContext));
        NetWorkRequest.getInstance(mContext).postJson("http://test.notes.example/onlinelessonS/appCloudNote/publishCloudNote", false, param, NoteInfoJson.class, mNetWorkRequestTag, netPostListener);
    }

    /**
     * Sends only the note fields that are non-null, plus user and account ids; after an image
     * upload this includes the imgUrl set by mListener.
     */
    private void updateNetNote(NoteListGetInfo note) {
        isSending = true;
        Map<String, String> param = new HashMap<String, String>();
        if (note.getNoteId() != null) {
            param.put("noteId", note.getNoteId());
        }
        if (note.getContent() != null) {
            param.put("content", note.getContent());
        }
        if (note.getImgUrl() != null) {
            param.put("imgUrl", note.getImgUrl());
        }
        param.put("userId", mUserId);
        param.put("accountId", AppManager.getAccountId(mContext));
        NetWorkRequest.getInstance(mContext).postJson("http://test.notes.example/onlinelessonS/appCloudNote/updateCloudNote", false, param, NoteDeleteJson.class, mNetWorkRequestTag, netUpListener);
    }

    /**
     * Reprint is a GET carrying the source note's id, user id, location time and image name;
     * netReprintListener handles the reply.
     */
    private void reprintNetNote(NoteListGetInfo note) {
        L.i(TAG, "@@@@@@@@PostHandler********　转载笔记开始");
        Map<String, String> param = new HashMap<String, String>();
        param.put("noteId", note.getNoteId());
        param.put("userId", note.getUserId());
        param.put("localtionTime", note.getLocaltionTime());
        param.put("localImgName", note.getLocalImgName());
        param.put("accountId", AppManager.getAccountId(mContext));

        NetWorkRequest.getInstance(mContext).getJson("http://test.notes.example/onlinelessonS/appCloudNote/cloneCloudNoteReprint", false, param, NoteReprintJson.class, mNetWorkRequestTag, netReprintListener);
    }

    // 拼接json参数
    private void reportNetNote(NoteListGetInfo note,int reportType) {
        // Builds a NoteReportInfo from this user's id and the note's id, video id and course
        // package id, serialises it into noteReportJson and posts it.
        L.i(TAG, "@@@@@@@@PostHandler********　举报笔记开始");
        Map<String, String> param = new HashMap<String, String>();
        NoteReportInfo noteReportInfo = new NoteReportInfo();
        noteReportInfo.setUserId(this.mUserId);
        noteReportInfo.setNoteId(note.getNoteId());
        noteReportInfo.setVideoId(note.getVideoId());
        noteReportInfo.setCoursePackageId(note.getCoursePackageId());
        noteReportInfo.setReportType(reportType);
        String json = JSON.toJSONString(noteReportInfo);
        param.put("noteReportJson",json);
        param.put("accountId",AppManager.getAccountId(mContext));
        NetWorkRequest.getInstance(mContext).postJson("http://test.notes.example/onlinelessonS/appCloudNote/noteReport", false, param, NoteReprintJson.class, mNetWorkRequestTag, netReportListener);
    }

    /**
     * Praise posts a JSON NotePraiseInfo, while unpraise in delPraiseNetNote sends plain userId
     * and noteId parameters as a GET.
     */
    private void praiseNetNote(String noteId) {
        L.i(TAG, "@@@@@@@@PostHandler********　点赞笔记开始");
        Map<String, String> param = new HashMap<String, String>();
        NotePraiseInfo notePraiseInfo = new NotePraiseInfo();
        notePraiseInfo.setUserId(this.mUserId);
        notePraiseInfo.setNoteId(noteId);
        String json = JSON.toJSONString(notePraiseInfo);
        param.put("notePraiseJson",json);
        param.put("accountId",AppManager.getAccountId(mContext));
        NetWorkRequest.getInstance(mContext).postJson("http://test.notes.example/onlinelessonS/appCloudNote/notePraise", false, param, NoteReprintJson.class, mNetWorkRequestTag, netPraiseListener);
    }

    private void delPraiseNetNote(String noteId) {
        L.i(TAG, "@@@@@@@@PostHandler********　取消点赞笔记开始");
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", mUserId);
        param.put("noteId", noteId);
        param.put("accountId", AppManager.getAccountId(mContext));
        NetWorkRequest.getInstance(mContext).getJson("http://test.notes.example/onlinelessonS/appCloudNote/deletePraise", false, param, NoteReprintJson.class, mNetWorkRequestTag, netDelPraiseListener);
    }

    private void deleteNetNote(List<String> noteList) {
        // Joins the ids with commas and no trailing comma: ["a","b","c"] gives "a,b,c", one id
        // gives "a", and an empty list gives an empty string.
        String str = "";
        for (int i = 0; i< noteList.size(); i++) {
            str += noteList.get(i);
            if (i != noteList.size()-1) {
                str += ",";
            }
        }
        L.i(TAG, "@@@@@@@@PostHandler******** 删除笔记开始");
        Map<String, String> param = new HashMap<String, String>();
        param.put("noteIds", str);
        param.put("accountId", AppManager.getAccountId(mContext));
        NetWorkRequest.getInstance(mContext).getJson("http://test.notes.example/onlinelessonS/appCloudNote/deleteCloudNote", false, param, NoteDeleteJson.class, mNetWorkRequestTag, netDelListener);
    }

    /**
     * Runs after the server confirms: removes each id from the local database one by one, then
     * posts the success code that matches the mode.
     */
    private void deleteFinish() {
        DBServer db = new DBServer(mContext);
        for (int i=0; i<mNoteIdList.size(); i++) {
            db.deleteNoteByNoteId(mNoteIdList.get(i));
        }
        if (mLoadStatus == LOADING_STATUS_DELETE_LIST) {
            postHandler.sendEmptyMessage(POST_DELETE_NOTES_SUCCESS);
        } else {
            postHandler.sendEmptyMessage(POST_DELETE_SINGLE_NOTE_SUCCESS);
        }
    }

    /**
     * Marks the queue head with the server's values: the new note id and location time, image and
     * text flags "false", uploadFlag "true" and reprint count "0". The server's share value
     * replaces the note's only when non-null, and the database is then updated from the same
     * values.
     */
    private void uploadFinish(String localTime, String noteId, String createTime, String isShare) {
        if (mUploadNoteList != null && !mUploadNoteList.isEmpty()) {
            mBackNote = mUploadNoteList.get(0);
            mBackNote.setLocaltionTime(localTime);
            mBackNote.setNoteId(noteId);
            // With uploadFlag now "true", currentUploadStatus would report UPDATE for this note
            // until its handler removes it from the queue.
            mBackNote.setImgFlag("false");
            mBackNote.setTextFlag("false");
            mBackNote.setUploadFlag("true");
            mBackNote.setReprintNumber("0");
            if (isShare != null) {
                mBackNote.setIsShare(isShare);
            }
            DBServer db = new DBServer(mContext);
            db.setUpLoadFinish(mUserId, localTime, noteId, createTime, mBackNote.getIsShare());
            postHandler.sendEmptyMessage(POST_NEW_SINGLE_NOTE_SUCCESS);
        } else {
            postHandler.sendEmptyMessage(POST_NEW_SINGLE_NOTE_FAILED);
        }
    }

    /**
     * Update success clears the image and text flags and sets uploadFlag "true" but keeps the
     * note's existing id, which the database call receives with the resulting share value.
     */
    private void updateFinish(String isShare) {
        if (mUploadNoteList != null && !mUploadNoteList.isEmpty()) {
            mBackNote = mUploadNoteList.get(0);
            mBackNote.setImgFlag("false");
            mBackNote.setTextFlag("false");
            mBackNote.setUploadFlag("true");
            if (isShare != null) {
                mBackNote.setIsShare(isShare);
            }
            DBServer db = new DBServer(mContext);
            db.setUpdateFinish(mUserId, mBackNote.getNoteId(), mBackNote.getIsShare());
            postHandler.sendEmptyMessage(POST_UPDATE_SINGLE_NOTE_SUCCESS);
        } else {
            postHandler.sendEmptyMessage(POST_UPDATE_SINGLE_NOTE_FAILED);
        }
    }

    /**
     * Gives the reprinted note the id returned by the server and inserts it into the local
     * database before success is posted.
     */
    private void reprintFinish(String newNoteId) {
        if (mReprintNote != null) {
            DBServer db = new DBServer(mContext);
            mReprintNote.setNoteId(newNoteId);
            db.addReprintNote(mReprintNote);
            postHandler.sendEmptyMessage(POST_REPRINT_SINGLE_NOTE_SUCCESS);
        } else {
            postHandler.sendEmptyMessage(POST_REPRINT_SINGLE_NOTE_FAILED);
        }
    }

    /**
     * Stores the uploaded image's URL against its file name for this user.
     */
    private void saveImageUrl(String fileName, String url) {
        DBServer db = new DBServer(mContext);
        db.saveImageUrl(mUserId, fileName, url);
    }

    /**
     * Uploads a queued note's image by file name. If NoteImageUtil finds no path, the head note is
     * sent at once without an image, with mLoadStatus picking publish or update; otherwise a new
     * PictureUploadService uploads the file and reports through mListener.
     */
    private void upLoadSingleImage(String fileName) {
        String imagePath = NoteImageUtil.getPath(fileName);
        if (TextUtils.isEmpty(imagePath)) {
            // 本地图片不存在时直接上送笔记内容
            if (mLoadStatus == LOADING_STATUS_UPLOAD) {
                uploadNetNote(mUploadNoteList.get(0));
            } else if (mLoadStatus == LOADING_STATUS_UPDATE) {
                updateNetNote(mUploadNoteList.get(0));
            }
        } else {
            PictureUploadService upService = new PictureUploadService(mContext, mListener, fileName, TASKVALUEREAL);
            upService.uploadFile(imagePath, fileName);
        }
    }

    // 通过软引用持有外部类的静态Handler
    static class PostHandler extends android.os.Handler {

        /**
         * A SoftReference lets the manager be collected while messages are still pending; the
         * handler then drops them.
         */
        private SoftReference<NoteRealUploadManager> noteRealUploadManagerSoftReference = null;

        public PostHandler(NoteRealUploadManager noteRealUploadManager){
            this.noteRealUploadManagerSoftReference = new SoftReference<NoteRealUploadManager>(noteRealUploadManager);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages arriving after the manager has been collected are ignored.
            NoteRealUploadManager noteRealUploadManager = noteRealUploadManagerSoftReference.get();
            if(noteRealUploadManager==null){
                return;
            }
            // Each code maps to one handle step; unknown codes fall to the default case and are
            // ignored.
            switch (msg.what) {
                // 单个上传笔记完成
                case POST_NEW_SINGLE_NOTE_SUCCESS:
                    noteRealUploadManager.handlerUploadSuccess();
                    break;
                // 单个上传笔记失败
                case POST_NEW_SINGLE_NOTE_FAILED:
                    noteRealUploadManager.handlerUploadFailed();
                    break;
                // 单个上传笔记超时
                case POST_NEW_SINGLE_NOTE_OVERTIME:
                    noteRealUploadManager.handlerUploadOverTime();
                    break;
                // 单个更新笔记完成
                case POST_UPDATE_SINGLE_NOTE_SUCCESS:
                    noteRealUploadManager.handlerUpdateSuccess();
                    break;
                // 单个更新笔记失败
                case POST_UPDATE_SINGLE_NOTE_FAILED:
                    noteRealUploadManager.handlerUpdateFailed();
                    break;
                // 单个更新笔记超时
                case POST_UPDATE_SINGLE_NOTE_OVERTIME:
                    noteRealUploadManager.handlerUpdateOverTime();
                    break;
                // 上送笔记完成
                case POST_UPLOAD_NOTES_SUCCESS:
                    noteRealUploadManager.handlerUploadNotesSuccess();
                    break;
                // 转载笔记成功
                case POST_REPRINT_SINGLE_NOTE_SUCCESS:
                    noteRealUploadManager.handlerReprintSuccess();
                    break;
                // 转载笔记失败
                case POST_REPRINT_SINGLE_NOTE_FAILED:
                    noteRealUploadManager.handlerReprintFailed();
                    break;
                // 删除笔记
                case POST_DELETE_SINGLE_NOTE_SUCCESS:
                    noteRealUploadManager.handlerDeleteSuccess();
                    break;
                // 删除笔记
                case POST_DELETE_SINGLE_NOTE_FAILED:
                    noteRealUploadManager.handlerDeleteFailed();
                    break;
                case POST_DELETE_NOTES_SUCCESS:
                    noteRealUploadManager.handlerDeleteListSuccess();
                    break;
                case POST_DELETE_NOTES_FAILED:
                    noteRealUploadManager.handlerDeleteListFailed();
                    break;
                case POST_REPORT_SINGLE_NOTE_SUCCESS:
                    noteRealUploadManager.handlerReportSuccess();
                    break;
                case POST_REPORT_SINGLE_NOTE_FAILED:
                    noteRealUploadManager.handlerReportFailed();
                    break;
                case POST_PRAISE_SINGLE_NOTE_SUCCESS:
                    noteRealUploadManager.handlerPraiseSuccess();
                    break;
                case POST_PRAISE_SINGLE_NOTE_FAILED:
                    noteRealUploadManager.handlerPraiseFailed();
                    break;
                case POST_DELETE_PRAISE_SINGLE_NOTE_SUCCESS:
                    noteRealUploadManager.handleDelPraiseSuccess();
                    break;
                case POST_DELETE_PRAISE_SINGLE_NOTE_FAILED:
                    noteRealUploadManager.handlerDelPraiseFailed();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Discards internal messages already queued, so none of their handle steps run after teardown.
     */
    public void onDestroy() {
        postHandler.removeCallbacksAndMessages(null);
        // The queue is cleared only in upload or update mode while no publish or update request is
        // waiting, such as during an image upload; with a request waiting, the queue is kept.
        if (mLoadStatus == LOADING_STATUS_UPLOAD && !isSending && mUploadNoteList != null) {
            mUploadNoteList.clear();
        }
        if (mLoadStatus == LOADING_STATUS_UPDATE && !isSending && mUploadNoteList != null) {
            mUploadNoteList.clear();
        }
        // The mode is reset even if a request is still outstanding, so later callbacks that read
        // mLoadStatus see NONE.
        mLoadStatus = LOADING_STATUS_NONE;
    }
}
