/*
 * Drives the screen for picking which videos of one course package to download.
 * requestClientVideoLite fetches the package's video list into a ClientVideoSelectLite, and the
 * selection methods then read and change it. CheckAddToDownloadTask marks each video as already
 * queued, already on disk or still available. DownloadVideoTask checks free storage and queues the
 * selected available videos with DManager. Both tasks change the shared VideoSelect entries on a
 * background thread and report back through DownLoadVideoSelectListener on the main thread. The
 * list must be fetched first: until then the check reports true and the download reports an empty
 * result.
 */
package com.gardebex.share.android.download.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.bean.app.ClientAndroidCatalogue;
import com.gardebex.share.android.bean.net.ClientAndroidCatalogueJson;
import com.gardebex.share.android.bean.net.VideoLiteJson;
import com.gardebex.share.android.course.catalogue.CatalogueUtil;
import com.gardebex.share.android.dacollect.VideoDownDA;
import com.gardebex.share.android.download.bean.ClientVideoSelectLite;
import com.gardebex.share.android.download.bean.DownLoadVideoInfo;
import com.gardebex.share.android.download.bean.DownloadConstant;
import com.gardebex.share.android.download.bean.VideoSelect;
import com.gardebex.share.android.download.listener.DownLoadVideoSelectListener;
import com.gardebex.share.android.download.manager.DManager;
import com.gardebex.share.android.util.CheckLocalFileHelper;
import com.gardebex.share.android.util.LinerListFormatter;
import com.gardebex.share.android.util.VideoUtil;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.SDCardTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownLoadVideoSelectController {
    private static final String TAG = "DownLoadVideoSelectController";

    /**
     * Written by setBreakOperate and read on each pass of DownloadVideoTask's background loop;
     * volatile so the background thread sees the change.
     */
    private volatile boolean mBreakOperate = false;
    /**
     * True from DownloadSelectVideoAsync until DownloadVideoTask's onPostExecute clears it.
     */
    private boolean mWorking = false;
    /**
     * Passed to DManager.add for every video queued by the next DownloadVideoTask.
     */
    private boolean mIsSupport4G = false;

    /**
     * Only the latest state check is kept; startCheckAddToDownloadState cancels the previous one
     * before replacing it.
     */
    private CheckAddToDownloadTask checkAddToDownloadTask;
    private DownloadVideoTask downloadVideoTask;
    private Context mCtx;
    private DManager mDownLoadManager;

    private String mCoursePackageId;
    private String mCourseAddedTime;
    private String mCourseRemovedTime;
    private String mCoursePackageName;
    private String mCoursePackageCoverurl;
    private String mSubject;
    /**
     * Tags the video-list request with the Context's class name.
     */
    private String mNetWorkRequestTag;

    /**
     * Filled at most once from the catalogue tree; it stays empty when no usable catalogue is
     * found, and then no video is renamed.
     */
    private List<ClientAndroidCatalogue> courseCatalogueLists = new ArrayList<>();
    /**
     * Null until a non-empty video-list response arrives; the selection and state methods treat
     * null as no videos.
     */
    private ClientVideoSelectLite mVideoSelectLite;
    private DownLoadVideoSelectListener mDownLoadVideoSelectListener;

    public DownLoadVideoSelectController(Context ctx, DManager downLoadManager, String coursePackageId,
                                         String coursePutAwayTime, String courseSoldOutTime,
                                         String courseName, String courseCoverUrl, String subject,
                                         DownLoadVideoSelectListener l) {
        mCtx = ctx;
        mDownLoadManager = downLoadManager;
        mCoursePackageId = coursePackageId;
        mCourseAddedTime = coursePutAwayTime;
        mCourseRemovedTime = courseSoldOutTime;
        mCoursePackageName = courseName;
        mCoursePackageCoverurl = courseCoverUrl;
        mSubject = subject;

        // Missing fields are only logged; the controller is still built and passes whatever values
        // it got to later requests and to DManager.add.
        if(TextUtils.isEmpty(mCoursePackageId) || TextUtils.isEmpty(mCoursePackageName)
                || TextUtils.isEmpty(mCoursePackageCoverurl) || TextUtils.isEmpty(mSubject)) {
            L.e(TAG, "paramter error--- mCoursePackageId:" + mCoursePackageId + " mCoursePackageName:" + mCoursePackageName
                    + " mCoursePackageCoverurl:" + mCoursePackageCoverurl + " mSubject:" + mSubject);
        }

        mDownLoadVideoSelectListener = l;

        mNetWorkRequestTag = ctx.getClass().getName();
    }

    public void selectAll() {
        if (mVideoSelectLite != null) {
            mVideoSelectLite.selectAll();
        }
    }

    public void selectNone() {
        if (mVideoSelectLite != null) {
            mVideoSelectLite.selectNone();
        }
    }

    public int getSelectNums() {
        int selects = 0;
        if (mVideoSelectLite != null){
            selects = mVideoSelectLite.selectNums();
        }
        return selects;
    }

    /**
     * Returns false, not true, when no list has been loaded.
     */
    public boolean notSelect() {
        return mVideoSelectLite != null ? mVideoSelectLite.isNotSelect() : false;
    }

    /**
     * Replaces each video's shortName with the exercise name found for its id in the flattened
     * catalogue; it does nothing when either the video list or the catalogue is empty. Ids are
     * parsed with Integer.valueOf, so an id that is not a decimal integer throws
     * NumberFormatException.
     */
    private void updateVideoName() {
        if(mVideoSelectLite != null && mVideoSelectLite.getVideoSelectList() != null
                && !mVideoSelectLite.getVideoSelectList().isEmpty() && isExistCourseCatalogueLists()) {
            for(VideoSelect clientVideoLite : mVideoSelectLite.getVideoSelectList()) {
                clientVideoLite.video.shortName =
                        CatalogueUtil.getExerciseNameByVideoId(Integer.valueOf(clientVideoLite.video.id), courseCatalogueLists);
            }
        }
    }

    private boolean isExistCourseCatalogueLists() {
        return courseCatalogueLists != null && !courseCatalogueLists.isEmpty();
    }

    private boolean isChangeVideoName() {
        return CatalogueUtil.isHorizontalCourseCatalogueList(courseCatalogueLists);
    }

    /**
     * Fills courseCatalogueLists only while it is empty, so later successful fetches reuse the
     * first catalogue. The loadCache result is used only when it is non-null and has non-empty
     * resultData; LinerListFormatter then flattens the tree into the list.
     */
    private void initCourseCatalogueLists() {
        if(!isExistCourseCatalogueLists()) {
            // 获取课程包目录
            final String COURSE_PACKAGE_CATALOGUE = "http://test.example/onlinelessonS/appCoursePackage/getSingleCourseCatalog";
            HashMap<String, String> params = getRequestParam();
            ClientAndroidCatalogueJson clientAndroidCatalogueJson
                    = NetWorkRequest.getInstance(mCtx).loadCache(COURSE_PACKAGE_CATALOGUE, params, ClientAndroidCatalogueJson.class);
            if(clientAndroidCatalogueJson != null && !clientAndroidCatalogueJson.isResultDataEmpty()
                    && clientAndroidCatalogueJson.resultData != null && !clientAndroidCatalogueJson.resultData.isEmpty()) {
                LinerListFormatter.CoursePackageTree2List(clientAndroidCatalogueJson.resultData, courseCatalogueLists);
            }
        }
    }

    /**
     * The two course time parameters are added only when non-empty, so a missing time is left out
     * rather than sent as an empty string.
     */
    private HashMap<String, String> getRequestParam() {
        HashMap<String, String> params = new HashMap<>();
        params.put("accountId", AppManager.getAccountId(mCtx));
        params.put("userId", AppManager.getUserId(mCtx));
        params.put("coursePackageId", mCoursePackageId);

        // 课程上架时间
        if (!TextUtils.isEmpty(mCourseAddedTime)) {
            params.put("putAwayTime", mCourseAddedTime);
        }
        // 课程下架时间
        if (!TextUtils.isEmpty(mCourseRemovedTime)) {
            params.put("soldOutTime", mCourseRemovedTime);
        }

        return params;
    }

    // 获取视频下载地址列表
    public void requestClientVideoLite(boolean cache) {
        String url = "http://test.example/onlinelessonS/appCoursePackage/getVideoLiteByCoursePackageId";

        HashMap<String, String> params = new HashMap<>();
        params.put("coursePackageId", mCoursePackageId);
        params.put("accountId", AppManager.getAccountId(mCtx));

        // On a non-empty response this replaces mVideoSelectLite, fills the catalogue, renames
        // videos when the catalogue is horizontal, then passes the new list to the listener. An
        // empty response or a failure keeps the previous mVideoSelectLite but still calls
        // onGetDetailInfo with null, so the listener must handle null.
        NetWorkRequest.getInstance(mCtx).postJson(url, cache, params, VideoLiteJson.class, mNetWorkRequestTag, new NetRequestListener<VideoLiteJson>() {
            @Override
            public void onSuccess(VideoLiteJson response) {
                if (!response.isResultDataEmpty()) {
                    mVideoSelectLite = new ClientVideoSelectLite(response.resultData);
                    initCourseCatalogueLists();
                    if(isChangeVideoName()) {
                        updateVideoName();
                    }
                    if (mDownLoadVideoSelectListener != null) {
                        mDownLoadVideoSelectListener.onGetDetailInfo(mVideoSelectLite);
                    }
                } else {
                    L.e(TAG, "获取视频下载地址列表失败111");
                    if (mDownLoadVideoSelectListener != null) {
                        mDownLoadVideoSelectListener.onGetDetailInfo(null);
                    }
                }
            }

            @Override
            public void onFailed(String result) {
                L.e(TAG, "获取视频下载地址列表失败222");
                if (mDownLoadVideoSelectListener != null) {
                    mDownLoadVideoSelectListener.onGetDetailInfo(null);
                }
            }
        });
    }

    /**
     * Returns -1 when no list is loaded, when position is not below the list size, or while the
     * entry is still DL_CHECKING; otherwise returns the entry's stored download code.
     */
    public int getOneDownloadState(int position) {
        int download = -1;
        if (mVideoSelectLite != null && position < mVideoSelectLite.getSize()) {
            VideoSelect vs = mVideoSelectLite.getItem(position);
            if (vs.download != DownloadConstant.DL_CHECKING) {
                download = vs.download;
            }
        }
        return download;
    }

    /**
     * Cancels any earlier check so only the new task reports through onCheckDownloadState, since
     * AsyncTask does not call onPostExecute for a cancelled task.
     */
    public void startCheckAddToDownloadState() {
        if (checkAddToDownloadTask != null) {
            checkAddToDownloadTask.cancel(true);
        }
        checkAddToDownloadTask = new CheckAddToDownloadTask();
        checkAddToDownloadTask.execute();
    }

    /**
     * Sets the working flag before the task starts, so isWorking is true even before
     * onAddDownloadStart arrives; unlike the state check, an earlier download task is not
     * cancelled here.
     */
    public void DownloadSelectVideoAsync(boolean isSupport4G) {
        mWorking = true;
        mIsSupport4G = isSupport4G;
        downloadVideoTask = new DownloadVideoTask();
        downloadVideoTask.execute();
    }

    public ClientVideoSelectLite getClientVideoSelectLite(){
        return mVideoSelectLite;
    }

    /**
     * Sums up the selection over just the entries still available to download
     * (DL_NO_TASK_NO_EXIST). The first such entry sets SELECT_ALL if selected or SELECT_NONE if
     * not; a later entry that disagrees turns the state into SELECT_ONE and ends the scan.
     * Example: available entries selected, selected, unselected give SELECT_ALL, SELECT_ALL, then
     * SELECT_ONE. With no list or no available entries the result stays SELECT_UNKNOW.
     */
    public int getVideoSelectState() {
        int state = DownloadConstant.SELECT_UNKNOW;
        if (mVideoSelectLite != null) {
            for (VideoSelect vs : mVideoSelectLite.getVideoSelectList()) {
                if (vs.download == DownloadConstant.DL_NO_TASK_NO_EXIST) {
                    if (vs.select) {
                        switch (state) {
                            case DownloadConstant.SELECT_NONE:
                                state = DownloadConstant.SELECT_ONE;
                                break;
                            default:
                                state = DownloadConstant.SELECT_ALL;
                                break;
                        }
                    } else {
                        switch (state) {
                            case DownloadConstant.SELECT_ALL:
                                state = DownloadConstant.SELECT_ONE;
                                break;
                            default:
                                state = DownloadConstant.SELECT_NONE;
                                break;
                        }
                    }

                    if (state == DownloadConstant.SELECT_ONE) {
                        break;
                    }
                }
            }
        }
        return state;
    }

    /**
     * Counts entries whose download code is above zero; the codes are set by the two tasks and by
     * setDelVideoIdList.
     */
    public int getVideoDownloadTasks() {
        int num = 0;
        if (mVideoSelectLite != null && mVideoSelectLite.getVideoSelectList() != null) {
            for (VideoSelect vs : mVideoSelectLite.getVideoSelectList()) {
                if (vs.download > 0) {
                    num++;
                }
            }
        }
        return num;
    }

    public void setBreakOperate(boolean breakOperate) {
        mBreakOperate = breakOperate;
    }

    public boolean isWorking() {
        return mWorking;
    }

    /**
     * Resets entries that were queued or on disk and whose ids appear in delVideoIdList, and
     * removes each matched id from that caller's list, so the ids left afterwards matched no
     * entry. index counts the ids passed over before the match, so it is the match's position:
     * with [a, b, c] and an entry id b, index is 1 and b is removed. Needs mVideoSelectLite to be
     * set.
     */
    public void setDelVideoIdList(ArrayList<String> delVideoIdList) {
        boolean isFindSuccess = false; // 记录视频是否查找成功
        int index = 0;
        for (VideoSelect vs : mVideoSelectLite.getVideoSelectList()) {
            // 对已下载或已加入下载的视频进行删除id比较，如果相同则重置其状态并从删除列表中移除该id
            if (vs.download != DownloadConstant.DL_NO_TASK_NO_EXIST) {
                for (String videoId : delVideoIdList) {
                    if (videoId.equals(vs.video.id)) {
                        vs.select = false;
                        vs.download = DownloadConstant.DL_NO_TASK_NO_EXIST;
                        isFindSuccess = true;
                        break;
                    }
                    index++;
                }

                if (isFindSuccess) {
                    delVideoIdList.remove(index);
                }

                // Reset for the next entry so one match cannot cause a removal for a later entry.
                isFindSuccess = false;
                index = 0;
            }
        }
    }

    /**
     * Sets a code on every entry with a non-empty videoFile; entries without one keep their old
     * code and do not change the result.
     */
    class CheckAddToDownloadTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // With no list it reports true, the same as when nothing is left to download.
            if (mVideoSelectLite == null) {
                return true;
            }
            boolean allOver = true;
            for (VideoSelect vs : mVideoSelectLite.getVideoSelectList()) {
                if (vs.video.videoFile == null || vs.video.videoFile.isEmpty()) {
                    continue;
                }

                // An existing DManager task takes precedence over a local file; only entries with
                // neither become DL_NO_TASK_NO_EXIST and make the result false.
                if (mDownLoadManager.getSingleITask(mCoursePackageId, vs.video.id) != null) {
                    vs.download = DownloadConstant.DL_TASK;
                    continue;
                }
                DownLoadVideoInfo downLoadVideoInfo = VideoUtil.getDownLoadVideoInfo(mCtx, vs.video.name, vs.video.videoFile);
                if (CheckLocalFileHelper.isLocalExistsVideoFile(mCtx, downLoadVideoInfo.videoName, true)) {
                    vs.download = DownloadConstant.DL_LOCAL;
                    continue;
                }

                vs.download = DownloadConstant.DL_NO_TASK_NO_EXIST;
                allOver = false;
            }
            return allOver;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // True means no entry is still available to download.
            mDownLoadVideoSelectListener.onCheckDownloadState(result);
        }
    }

    /**
     * Queues the selected available videos with DManager in list order, stopping at the first one
     * that does not fit in free storage or fails to add, and reports a DownloadConstant result
     * code.
     */
    class DownloadVideoTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the background loop starts.
            mDownLoadVideoSelectListener.onAddDownloadStart();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            if (mVideoSelectLite == null || mVideoSelectLite.getVideoSelectList() == null
                    || mVideoSelectLite.getVideoSelectList().isEmpty()) {
                return DownloadConstant.ALL_DOWNLOAD_RESULT_EMPTY;
            }

            int addTotal = 0;
            // Both free-space figures subtract DManager.EXTRA_SPACE_NEED as a reserve; the
            // external figure stays -1 when no writable external card exists, so any non-negative
            // total is at least that value.
            double freeDiskSpaceInternal = SDCardTool.getInternalSdCardAvailableSize() - DManager.EXTRA_SPACE_NEED;
            double freeDiskSpaceExternal = -1;
            if (SDCardTool.isExternalSdCardExist() && SDCardTool.isExternalSdCardWritable()) {
                freeDiskSpaceExternal = SDCardTool.getExternalSdCardAvailableSize() - DManager.EXTRA_SPACE_NEED;
            }
            if (freeDiskSpaceInternal < 0 && freeDiskSpaceExternal < 0) {
                return DownloadConstant.ALL_DOWNLOAD_RESULT_NO_SPACE;
            }

            List<String> videoList = new ArrayList<>();
            long recordAlredayAddSize = 0; // 用于记录已累计添加的视频大小
            for (VideoSelect vs : mVideoSelectLite.getVideoSelectList()) {
                // Checked before each entry; a break skips the rest but still reaches the
                // statistics call and returns SUCCEED for the videos already queued.
                if (mBreakOperate) {
                    L.d(TAG, "onBackPressed break");
                    break;
                }
                if (!vs.select || vs.video.videoFile == null || vs.video.videoFile.isEmpty()) {
                    continue;
                }

                // Entries already queued or already on disk are marked and skipped without adding
                // to the running size.
                if (mDownLoadManager.getSingleITask(mCoursePackageId, vs.video.id) != null) {
                    vs.download = DownloadConstant.DL_TASK;
                    continue;
                }

                DownLoadVideoInfo downLoadVideoInfo = VideoUtil.getDownLoadVideoInfo(mCtx, vs.video.name, vs.video.videoFile);
                if (CheckLocalFileHelper.isLocalExistsVideoFile(mCtx, downLoadVideoInfo.videoName, true)) {
                    vs.download = DownloadConstant.DL_LOCAL;
                    continue;
                }

                L.d(TAG, "freeDiskSpaceInternal:" + freeDiskSpaceInternal);
                L.d(TAG, "freeDiskSpaceExternal:" + freeDiskSpaceExternal);
                L.d(TAG, "recordAlredayAddSize:" + recordAlredayAddSize);

                float videoFileSize = mDownLoadManager.parseStringSizeToFloat(downLoadVideoInfo.videoSize);
                L.d(TAG, "dManager.parseStringSizeToFloat(downLoadVideoInfo.videoSize):" + videoFileSize);
                // A video is accepted if the running total plus its size stays below either
                // free-space figure; the total is not split between the two stores. Example:
                // internal 500, external -1, 300 already added and a next video of 250 give 550,
                // which is not below 500 or -1, so the task returns LESS_NO_SPACE, or NO_SPACE had
                // nothing been added.
                if (recordAlredayAddSize + videoFileSize >= freeDiskSpaceInternal &&
                        recordAlredayAddSize + videoFileSize >= freeDiskSpaceExternal) {
                    return addTotal == 0 ? DownloadConstant.ALL_DOWNLOAD_RESULT_NO_SPACE : DownloadConstant.ALL_DOWNLOAD_RESULT_LESS_NO_SPACE;
                }

                int addResultCode = mDownLoadManager.add(mCoursePackageId, mCoursePackageName,
                        mCoursePackageCoverurl, mSubject,
                        vs.video.id, downLoadVideoInfo.downUrl,
                        downLoadVideoInfo.videoName, vs.video.shortName,
                        downLoadVideoInfo.videoSize, downLoadVideoInfo.md5, mIsSupport4G);
                // Only a successful add grows the running size and the statistics list; a failed
                // add ends the task with FAIL before the statistics call, so videos queued earlier
                // in this run are not reported.
                if (addResultCode == DManager.ADD_SUCCEED_CODE) {
                    recordAlredayAddSize += videoFileSize;
                    vs.download = DownloadConstant.DL_TASK;
                    videoList.add(vs.video.id);
                    addTotal++;
                } else {
                    return DownloadConstant.ALL_DOWNLOAD_RESULT_FAIL;
                }
            }

            // 视频下载统计
            if (videoList != null && videoList.size() > 0) {
                // Reports the ids queued in this run to VideoDownDA; it is skipped when nothing
                // was added.
                VideoDownDA.clickVideoDown(mCtx, mCoursePackageId, mCoursePackageName, videoList);
            }

            return DownloadConstant.ALL_DOWNLOAD_RESULT_SUCCEED;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Clears the working flag on the main thread before the listener gets the result code.
            mWorking = false;
            mDownLoadVideoSelectListener.onAddDownloadFinish(result);
        }
    }
}
