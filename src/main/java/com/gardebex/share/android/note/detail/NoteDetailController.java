/*
 * Connects the note detail screen to note storage: it reads and edits notes in the local database
 * through DBServer, fetches the user's cloud notes over the network, and hands deletes, uploads,
 * reprints and reports to a NoteRealUploadManager. A NoteManagerInfo built at construction holds
 * the current user's and device's details, and setCoursePackInfo adds the video and course package
 * fields. Later queries, reprints and inserts read those fields, so setCoursePackInfo must run
 * before getLocalNote, getMyNetNote or updateLocalNote. Cloud results come back through
 * NoteDetailListener callbacks, and onActivityDestroy releases the upload manager and cancels
 * pending requests.
 */
package com.gardebex.share.android.note.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.app.UserInfo;
import com.gardebex.share.android.bean.net.NoteListJson;
import com.gardebex.share.android.note.course.CourseNoteListInfo;
import com.gardebex.share.android.note.db.DBServer;
import com.gardebex.share.android.note.play.info.NoteListGetInfo;
import com.gardebex.share.android.note.play.info.NoteManagerInfo;
import com.gardebex.share.android.note.upload.NoteRealUploadManager;
import com.gardebex.share.android.note.util.NoteImageUtil;
import com.gardebex.share.android.play.PlayActivity;
import com.gardebex.share.android.play.PlayReviewActivity;
import com.gardebex.share.android.util.ActivityHelper;
import com.gardebex.share.android.util.GalleryUtil;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.scrawl.ScrawlActivity;
import com.gardebex.videoteam.utils.DeviceData;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoteDetailController extends BaseController {

    private static final String TAG = "DetailNoteController" ;

    /**
     * Values for the status argument of getMyNetNote, saved in mGetMyStatus while a cloud fetch
     * runs.
     */
    public static final int GET_NONE                = 0;
    public static final int GET_INIT                = 1;
    public static final int GET_REFRESH             = 2;
    public static final int GET_MORE                = 3;

    private Context mContext;

    /**
     * Kept as the concrete activity because startActivityForResult must be called on it; the other
     * calls use the inherited context.
     */
    private NoteDetailActivity mActivity;
    private NoteDetailListener mListener;
    private Handler mUIHandler;
    /**
     * One tag shared by every request this controller sends, set to the context's class name, so
     * onActivityDestroy can cancel all of them with a single call.
     */
    private String mNetWorkRequestTag ;
    /**
     * Created in initData and set to null in onActivityDestroy; only getLoadStatus and
     * onActivityDestroy check it for null, so the other methods that delegate to it must not run
     * after destroy.
     */
    private NoteRealUploadManager mRealUpManger;

    private DisplayImageOptions coverImageOptionsHeadPortrait;
    private DisplayImageOptions coverImageOptionsLocal;
    private NoteManagerInfo mNoteManagerInfo;

    /**
     * initData runs after super because it reads the inherited context field that the base class
     * sets.
     */
    public NoteDetailController(NoteDetailActivity activity, NoteDetailListener listener, Handler uiHandler) {
        super(activity);

        mActivity = activity;
        mListener = listener;
        mUIHandler = uiHandler;
        mNetWorkRequestTag = context.getClass().getName() ;
        initData();
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // The null check and reset let a second destroy call skip the manager, and getLoadStatus
        // then falls back to its default value.
        if (mRealUpManger != null) {
            mRealUpManger.onDestroy();
            mRealUpManger = null;
        }
        NetWorkRequest.getInstance(context).cancleRequest(mNetWorkRequestTag);
    }
    public void setListener(NoteDetailListener listener) {
        mListener = listener;
    }


    private void initData(){
        mRealUpManger = new NoteRealUploadManager(context, mUIHandler);
        coverImageOptionsHeadPortrait = ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_AVATAR);
        // Local note images fall back to the note_note_picture drawable for an empty URI or a
        // failed load; with memory and disk caching off every display reads the file again, and
        // RGB_565 stores 2 bytes per pixel instead of 4.
        coverImageOptionsLocal = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.note_note_picture)
                .showImageOnFail(R.drawable.note_note_picture)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        initUserData();
    }
    /**
     * Copies the signed-in user's id, names, avatar and school plus the device's machine id and
     * model once; profile changes made later are not seen by this controller.
     */
    private void initUserData(){
        mNoteManagerInfo = new NoteManagerInfo();
        mNoteManagerInfo.setUserId(AppManager.getUserId(context));
        mNoteManagerInfo.setUserName(AppManager.getUserName());
        mNoteManagerInfo.setUserAlias(AppManager.getUserNickName());
        mNoteManagerInfo.setHeadPortrait(AppManager.getUserHeadImg());
        mNoteManagerInfo.setSchool(AppManager.getUserSchool());

        mNoteManagerInfo.setMachineId(DeviceData.getDeviceMachineID(context));
        mNoteManagerInfo.setModule(DeviceData.getDeviceModel());
    }

    /**
     * courseInfo must be non-null; user and device fields set earlier keep their values, only the
     * video, course package, time and discussion fields are overwritten.
     */
    public void setCoursePackInfo(CourseNoteListInfo courseInfo){
        if (mNoteManagerInfo == null) {
            mNoteManagerInfo = new NoteManagerInfo() ;
        }
        mNoteManagerInfo.setVideoId(courseInfo.getVideoId());
        mNoteManagerInfo.setVideoName(courseInfo.getVideoName());
        mNoteManagerInfo.setVideoRealName(courseInfo.getVideoRealName());
        mNoteManagerInfo.setCoursePackageId(courseInfo.getCoursePackageId());
        mNoteManagerInfo.setCoursePackageName(courseInfo.getCoursePackageName());
        mNoteManagerInfo.setCoursePackageCoverUrl(courseInfo.getCoursePackageCoverUrl());
        mNoteManagerInfo.setCoursePackageSubject(courseInfo.getCoursePackageSubject());

        mNoteManagerInfo.setPutAwayTime(courseInfo.getPutAwayTime());
        mNoteManagerInfo.setSoldOutTime(courseInfo.getSoldOutTime());
        mNoteManagerInfo.setHasDiscuss(courseInfo.getHasDiscuss());
    }

    /**
     * 获取本地笔记列表
     */
    public List<NoteListGetInfo> getLocalNote() {
        // Rows are selected by the stored user id and the video id from setCoursePackInfo; a new
        // DBServer is created on each call.
        DBServer myServer = new DBServer(context);
        return myServer.getNoteList(mNoteManagerInfo.getUserId(), mNoteManagerInfo.getVideoId(), "false");
    }

    /**
     * 删除本地笔记
     */
    public void setDeleteFlag(String locationTime, String localImgName) {
        // The row is only flagged, keyed by user id and location time, while the image named
        // localImgName is deleted through NoteImageUtil.
        DBServer myServer = new DBServer(context);
        myServer.setDeleteFlag(mNoteManagerInfo.getUserId(), locationTime);
        NoteImageUtil.delImage(localImgName);
    }

    /**
     * 删除网络服务器笔记
     */
    public void delNetNote(String noteId){
        // The upload manager takes a list of ids, so the single id is wrapped in one.
        List<String> noteIds = new ArrayList<String>();
        noteIds.add(noteId);
        mRealUpManger.deleteNote(noteIds);
    }

    /**
     * 获得当前笔记处理的状态
     */
    public int getLoadStatus() {
        // Returns 99 once the upload manager has been released, otherwise the manager's own
        // status.
        int status = 99;
        if (mRealUpManger != null) {
            status = mRealUpManger.getLoadStatus();
        }
        return status;
    }

    /**
     * Returns true while the upload manager is busy: update, delete, reprint and report show a
     * wait toast naming the running action, praise and delete-praise count as busy without a
     * toast, and every other status returns false.
     */
    public boolean checkLoadStatus() {
        boolean isLoading = true;
        switch (getLoadStatus()) {
            case NoteRealUploadManager.LOADING_STATUS_UPDATE:
                T.getInstance(context).s("更新笔记中,请稍候...");
                break;
            case NoteRealUploadManager.LOADING_STATUS_DELETE:
                T.getInstance(context).s("删除笔记中,请稍候...");
                break;
            case NoteRealUploadManager.LOADING_STATUS_REPRINT:
                T.getInstance(context).s("转载笔记中,请稍候...");
                break;
            case NoteRealUploadManager.LOADING_STATUS_REPORT:
                T.getInstance(context).s("举报笔记中,请稍候...");
                break;
            case NoteRealUploadManager.LOADING_STATUS_PRAISE:
            case NoteRealUploadManager.LOADING_STATUS_DELETE_PRAISE:
                break;
            default:
                isLoading = false;
                break;
        }

        return isLoading;
    }

    /**
     * 本地笔记上传到服务器
     */
    public void uploadNote(NoteListGetInfo item){
        mRealUpManger.upLoadNotes(item);
    }

    /**
     * 从服务器获取当前笔记
     */
    private NetRequestListener<NoteListJson> netGetMineListener = new NetRequestListener<NoteListJson>() {

        // Routes a fetch result to mListener: a successful response with no data calls
        // onGetMyNoteListNone, one with data passes resultData to onGetMyNoteListSuccess, and a
        // server-side failure or a network error both call onGetMyNoteListFailed. setEndMyNoteDA
        // runs first in every branch with the outcome text.
        @Override
        public void onSuccess(NoteListJson response) {
            if(response.isSuccess()){
                setEndMyNoteDA("成功");
                if(response.isResultDataEmpty()){
                    mListener.onGetMyNoteListNone();
                }else{
                    mListener.onGetMyNoteListSuccess(response.resultData);
                }
            }else{
                setEndMyNoteDA("失败");
                mListener.onGetMyNoteListFailed();
            }
        }

        @Override
        public void onFailed(String errorMsg) {
            setEndMyNoteDA("失败");
            mListener.onGetMyNoteListFailed();
        }
    };
    /**
     * Status from the latest getMyNetNote call, one of the GET_ constants, read by
     * setStartMyNoteDA and setEndMyNoteDA.
     */
    private int mGetMyStatus = GET_NONE;
    /**
     * Builds the query for the current user's notes on the current video: user, video and course
     * package ids are sent only when non-empty, while put-away and sold-out times are always sent,
     * as an empty string when null. For example a count of 20 is sent as the string "20". The
     * status is stored before the request so both hooks see the same value.
     */
    public void getMyNetNote(int count, int status){
        Map<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(mNoteManagerInfo.getUserId())) {
            map.put("userId", mNoteManagerInfo.getUserId());
        }
        if (!TextUtils.isEmpty(mNoteManagerInfo.getVideoId())) {
            map.put("videoId", mNoteManagerInfo.getVideoId());
        }
        if (!TextUtils.isEmpty(mNoteManagerInfo.getCoursePackageId())) {
            map.put("coursePackageId", mNoteManagerInfo.getCoursePackageId());
        }
        if(mNoteManagerInfo.getPutAwayTime() != null){
            map.put("putAwayTime", mNoteManagerInfo.getPutAwayTime());
        }else{
            map.put("putAwayTime", "");
        }
        if(mNoteManagerInfo.getSoldOutTime() != null){
            map.put("soldOutTime", mNoteManagerInfo.getSoldOutTime());
        }else{
            map.put("soldOutTime", "");
        }

        map.put("count", count + "");
        map.put("locationId", "");
        map.put("direction", "down");
        map.put("isOthers", "0");
        map.put("newHandler", "1");
        // The account id is read from AppManager on every call rather than from the
        // NoteManagerInfo snapshot.
        map.put("accountId", AppManager.getAccountId(context));
        mGetMyStatus = status;
        setStartMyNoteDA("http://test.notes.example/onlinelessonS/appCloudNote/getSingleMineCloudNoteList");
        NetWorkRequest.getInstance(context).getJson("http://test.notes.example/onlinelessonS/appCloudNote/getSingleMineCloudNoteList"
                                    , false, map, NoteListJson.class, mNetWorkRequestTag, netGetMineListener);
    }
    private void setStartMyNoteDA(String apiName){
        switch(mGetMyStatus){
        default:
            return;
        }
    }
    private void setEndMyNoteDA(String apiResult){
        switch(mGetMyStatus){
        default:
            return;
        }
    }

    /**
     * 转载
     */
    public void reprintOtherNote(NoteListGetInfo info, int reportPosition){
        // Builds a new note owned by the current user from another user's note: author and course
        // package fields come from mNoteManagerInfo, creation and location times are set to the
        // current millisecond time, oldNoteId keeps the source note id, and the reprint flag,
        // reprint count and praise count are set to "0". The result goes to the upload manager
        // with reportPosition and -1.
        NoteListGetInfo reprintInfo = new NoteListGetInfo();
        try {
            reprintInfo = (NoteListGetInfo) info.clone();
        } catch (CloneNotSupportedException e) {
            L.e(e.toString());
        }

        reprintInfo.getUserInfoVo().userId = mNoteManagerInfo.getUserId();
        reprintInfo.getUserInfoVo().userAlias = mNoteManagerInfo.getUserAlias();
        reprintInfo.getUserInfoVo().school = mNoteManagerInfo.getSchool();
        reprintInfo.getUserInfoVo().headPortrait = mNoteManagerInfo.getHeadPortrait();

        reprintInfo.setUserId(mNoteManagerInfo.getUserId());
        reprintInfo.setUserName(mNoteManagerInfo.getUserName());
        reprintInfo.setCoursePackageCoverUrl(mNoteManagerInfo.getCoursePackageCoverUrl());
        reprintInfo.setCoursePackageSubject(mNoteManagerInfo.getCoursePackageSubject());
        reprintInfo.setPutAwayTime(mNoteManagerInfo.getPutAwayTime());
        reprintInfo.setSoldOutTime(mNoteManagerInfo.getSoldOutTime());
        reprintInfo.setCreateTime(String.valueOf(System.currentTimeMillis() ));
        // Location time is what the local database and isNoteExistByLocationTime match notes on,
        // so the copy gets its own value; it comes from a separate clock read and can differ from
        // the creation time by a millisecond.
        reprintInfo.setLocaltionTime(String.valueOf(System.currentTimeMillis() ));
        reprintInfo.setOldNoteId(reprintInfo.getNoteId());
        reprintInfo.setIsReprint("0");
        reprintInfo.setReprintNumber("0");
        reprintInfo.setPraiseNumber("0");
        // A local image name, the current millisecond time as text, is only assigned when the
        // source note has an image URL.
        if(TextUtils.isEmpty(reprintInfo.getImgUrl())){
            reprintInfo.setLocalImgName("");
        }else{
            reprintInfo.setLocalImgName(String.valueOf(System.currentTimeMillis() ));
        }
        mRealUpManger.reprintNote(reprintInfo, reportPosition, -1);
    }

    public void reportNote(NoteListGetInfo info, int reason){
        mRealUpManger.reportNote(info, reason);
    }

    /**
     * 加载头像
     */
    public void loadAvatar(ImageView imageView, NoteListGetInfo item) {
        // The URL is blanked when headPortrait is null or headType is anything other than
        // HEAD_TYPE_NORMAL, so GalleryUtil receives an empty string rather than null in those
        // cases.
        String url = item.getUserInfoVo().headPortrait == null ? "" : item.getUserInfoVo().headPortrait;
        url = item.getUserInfoVo().headType == UserInfo.HEAD_TYPE_NORMAL ? url : "";
        GalleryUtil.loadHeadPortraitToImageView(url, imageView, coverImageOptionsHeadPortrait);
    }

    /**
     * 保存笔记
     */
    public void saveNote(NoteListGetInfo item){
        DBServer myDBServer = new DBServer(context);
        myDBServer.editNote(item);
    }

    /**
     * 删除笔记图片（本地）
     */
    public void deleteImage(NoteListGetInfo item){
        DBServer myDBServer = new DBServer(context);
        // Keyed by user id and location time, the same pair that identifies a row elsewhere in
        // this controller.
        myDBServer.deleteImage(item.getUserId(), item.getLocaltionTime());
    }

    /**
     * 改变本地存储名称
     */
    public void editImage(NoteListGetInfo item) {
        DBServer myDBServer = new DBServer(context);
        myDBServer.editImage(item.getUserId(), item.getLocalImgName());
    }

    /**
     * 加载本地笔记图片
     */
    public void loadLocalImage(ImageView imageView, NoteListGetInfo item){
        String sdPath = NoteImageUtil.getPath(item.getLocalImgName());
        if (!"".equals(sdPath)) {
            String path = "file://" + sdPath;
            try {
                ImageLoader.getInstance().displayImage(path, imageView, coverImageOptionsLocal);
            } catch (Exception e) {
                imageView.setBackgroundResource(R.drawable.note_note_picture);
            }
        }
    }

    /**
     * 进笔记编辑界面
     */
    public void enterScrawlActivity(NoteListGetInfo item){
        // The editor receives the full path of the note's local image and returns its result to
        // mActivity under REQUEST_CODE_PICTURE_SCRAWL.
        Intent intent = new Intent(mActivity, ScrawlActivity.class);
        intent.putExtra("filePath", NoteImageUtil.getPath(item.getLocalImgName()));
        mActivity.startActivityForResult(intent, AppConstant.REQUEST_CODE_PICTURE_SCRAWL);
    }

    /**
     * 进PlayActivity页面
     */
    public void enterPlayActivity(NoteListGetInfo item, String hasDiscuss){
        // Opens the review player on the cloud-note tab at the note's play point, using the note's
        // own course package and video fields. hasDiscuss becomes true only for the exact string
        // "true"; null or any other value gives false.
        Intent intent = new Intent(context, PlayReviewActivity.class);
        intent.putExtra("intent_play_tab_id", PlayActivity.PLAY_TAB_NUM_CLOUD_NOTE);
        intent.putExtra("intent_course_package_id", item.getCoursePackageId());
        intent.putExtra("intent_course_package_name", item.getCoursePackageName());
        intent.putExtra("intent_course_package_subject", item.getCoursePackageSubject());
        intent.putExtra("intent_course_cover_url", item.getCoursePackageCoverUrl());
        intent.putExtra("intent_video_id", item.getVideoId());
        intent.putExtra("intent_video_playtime", item.getVideoPlayPoint());
        intent.putExtra("intent_video_real_name", item.getVideoRealName());
        intent.putExtra("intent_video_show_name", item.getVideoName());
        intent.putExtra("intent_course_package_putawaytime", item.getPutAwayTime());
        intent.putExtra("intent_course_package_soldouttime", item.getSoldOutTime());
        intent.putExtra("intent_has_discuss", "true".equals(hasDiscuss) ? true : false);

        context.startActivity(intent);
    }

    /**
     * Blank or null user ids are ignored, so no home page opens for an unknown author.
     */
    public void onAvatarClick(String userId, String grade){
        if (!TextUtils.isEmpty(userId)) {
            ActivityHelper.enterHomePage(context, userId, grade);
        }
    }

    /**
     * Finds the first note in noteList with the same location time as item, copies item's reprint
     * count, praise count and share state onto it and returns true; a null list or no match
     * returns false. item's location time must be non-null because equals is called on it.
     */
    public boolean isNoteExistByLocationTime(List<NoteListGetInfo> noteList, NoteListGetInfo item){
        boolean isExist = false;
        if(noteList != null){
            for(NoteListGetInfo note : noteList){
                if(item.getLocaltionTime().equals(note.getLocaltionTime())){
                    note.setReprintNumber(item.getReprintNumber());
                    note.setPraiseNumber(item.getPraiseNumber());
                    note.setIsShare(item.getIsShare());
                    isExist = true;
                    break;
                }
            }
        }
        return isExist;
    }

    /**
     * Merges notes fetched from the cloud into the local database one at a time, matching rows by
     * user id and location time; noteList must be non-null, and an empty list writes nothing.
     */
    public void updateLocalNote(List<NoteListGetInfo> noteList){
        DBServer myDBServer = new DBServer(context);
        for (int i = 0; i < noteList.size();i++) {
            NoteListGetInfo single = noteList.get(i);
            // 云端取来的笔记在数据库中不存在时
            //直接新增一条，且下载标志位改为true
            if (!myDBServer.isExist(single.getUserId(),single.getLocaltionTime())) {
                single.setDownloadFlag("true");
                // Only new rows get the course package fields from mNoteManagerInfo; in the update
                // branch just the download flag and hasDiscuss are set on the note before it is
                // written.
                single.setCoursePackageCoverUrl(mNoteManagerInfo.getCoursePackageCoverUrl());
                single.setCoursePackageSubject(mNoteManagerInfo.getCoursePackageSubject());
                single.setCoursePackageName(mNoteManagerInfo.getCoursePackageName());
                single.setPutAwayTime(mNoteManagerInfo.getPutAwayTime());
                single.setSoldOutTime(mNoteManagerInfo.getSoldOutTime());
                single.setHasDiscuss(mNoteManagerInfo.getHasDiscuss());
                myDBServer.addNewNote(single,"true");
            }else{
                //如果有，下载标志改为true后更新
                single.setDownloadFlag("true");
                single.setHasDiscuss(mNoteManagerInfo.getHasDiscuss());
                myDBServer.updateLocalNote(single);
            }
        }
    }
}
