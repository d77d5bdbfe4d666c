/*
 * Shows downloaded course videos grouped by subject in a pinned-header list, with an edit mode for
 * selecting videos, background deletion of the selected files, and periodic refresh of each
 * segment's download task through DManager. New data comes in through onInitData or updataList,
 * which keep a copy of the outer list and post REQUEST_UPDATE_UI so that UpdateHandler calls
 * updateUI to fill the adapter and switch the empty view. onRefresh posts REQUEST_UPDATE_TASK, and
 * updateTask then starts DownTaskUpdataSyncTask unless a state flag blocks it. When that task ends
 * it posts REQUEST_IDLE_RESET five seconds later, which clears mIsRefreshTask and allows the next
 * pass. Deletion runs in this order: delSelectedItems raises the delete and forbid flags,
 * DeleteFileSyncTask removes the files off the UI thread, and its onPostExecute removes the
 * selected entries from the list and clears the flags again.
 */
package com.gardebex.share.android.download.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.bfc.sdk.download.share.DownloadConstants;
import com.gardebex.bfc.sdk.downloadmanager.ITask;
import com.gardebex.share.android.R;
import com.gardebex.share.android.download.adapter.DownloadCourseListViewAdapter;
import com.gardebex.share.android.download.bean.CourseVideo;
import com.gardebex.share.android.download.bean.DownloadConstant;
import com.gardebex.share.android.download.bean.DownloadItem;
import com.gardebex.share.android.download.bean.SubjectCourse;
import com.gardebex.share.android.download.listener.OnDownLoadEventListener;
import com.gardebex.share.android.download.listener.OnVideoItemClickListener;
import com.gardebex.share.android.download.manager.DManager;
import com.gardebex.videoteam.utils.L;
import com.handmark.pulltorefresh.extras.view.PinnedHeaderListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.PullToRefreshPinnedHeaderListView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 已下载的课程视频列表UI页
 * <p/>
 * 需要外部调用刷新接口来执行UI更新
 */
@SuppressLint("ValidFragment")
public class DownloadCourseFragment extends DownLoadBaseFragment {
    private static final String TAG = "DownloadCourseFragment";

    private Context mContext;

    private PullToRefreshPinnedHeaderListView mPullToRefreshPinnedHeaderListView;
    private PinnedHeaderListView mPinnedHeaderListView;
    private DownloadCourseListViewAdapter mCourseVideoAdapter;

    private RelativeLayout mEmptyView;

    private boolean mIsEditorState = false;// 是否编辑状态
    private boolean mIsDelState = false;// 是否删除状态
    private int mSelectState = DownloadConstant.SELECT_NONE;                 // 选中状态,值为1(全部不选中）, 2（全部部分选中），3（全部选中）
    /**
     * Holds a new list made by updataList; only the outer list is new, and its SubjectCourse
     * elements are the same objects the caller passed in.
     */
    private List<SubjectCourse> mSubjectCourseList = null; // 列表数据
    private RelativeLayout mRootFragmentLayout;            // 根布局 内容页

    /**
     * Set by updataList and delSelectedItems, and cleared by updateUI and by the end of a delete,
     * so no refresh starts while the list is being replaced or deleted from.
     */
    protected boolean mIsForbidden = false; // 是否禁止操作
    /**
     * Set when an update task starts and cleared only by idleReset, five seconds after the task
     * ends, or by initVar.
     */
    protected boolean mIsRefreshTask = false; // 是否刷新任务进度中

    private DeleteFileSyncTask mDeleteFileSyncTask;// 删除文件异步任务
    private DownTaskUpdataSyncTask mDownTaskUpdataSyncTask;// 任务更新异步任务

    private OnDownLoadEventListener mOnDownLoadEventListener;// 外部点击回调接口
    private DManager mDManager;            // 下载管理类
    /**
     * Created in onCreateView and nulled in onDestroy; every poster checks it for null first.
     */
    private UpdateHandler mHandler = null;

    private boolean mIsPause = false;        // 是否暂停
    private boolean mBreakOperate = false;    // 是否中断操作
    /**
     * True from the delete task's onPreExecute until its onPostExecute; isWorking reports it, and
     * refresh passes do not change it.
     */
    private boolean mWorking = false;            // 是否操作中

    /**
     * Fragments are re-created by the system through the no-argument constructor; here manager and
     * listener stay null and isNeedFinish is set, which makes onCreateView return an empty
     * placeholder view when hasNeedFinish reports it.
     */
    public DownloadCourseFragment() {
        isNeedFinish = true;
    }

    /**
     * Keeps the download manager used for task refresh and removal, and the listener that receives
     * edit, select, click, start and end events.
     */
    public DownloadCourseFragment(DManager manager, OnDownLoadEventListener downLoadEventListener) {
        mDManager = manager;
        mOnDownLoadEventListener = downLoadEventListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mHandler = new UpdateHandler(this);
        // Builds the handler before the view so that later updataList and onRefresh calls can post
        // to it; with no container, or when the fragment must finish, initView is skipped and the
        // adapter and empty view stay null, which updateUI allows for.
        return container == null ? new View(getActivity()) : hasNeedFinish() ? new View(getActivity()) : initView(container);
    }


    // ~ 执行下载刷新任务节流
    private boolean isForbidden() {
        // Any one of these five flags blocks a refresh pass, so a pass never runs during editing,
        // deletion, a list swap, a pause or an earlier pass that has not yet been reset.
        return mIsEditorState ||
                mIsDelState ||
                mIsForbidden ||
                mIsPause ||
                mIsRefreshTask;
    }

    @Override
    public void pauseDownloadRefresh() {
        // Only stops new passes from starting; a pass that is already running continues to the
        // end.
        mIsPause = true;
    }

    @Override
    public void resumeDownloadRefresh() {
        mIsPause = false;
    }

    /**
     * Resets every state flag but leaves the list and the async tasks alone; cancelTask calls it
     * before it cancels the tasks.
     */
    private void initVar() {
        mIsEditorState = false;
        mIsDelState = false;
        mSelectState = DownloadConstant.SELECT_NONE;
        mIsForbidden = false;
        mIsRefreshTask = false;
        mIsPause = false;
        mBreakOperate = false;
        mWorking = false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onInitData(List<?> mdata) {
        // Runs before the list is replaced so that edit or delete flags left from earlier do not
        // block the new data.
        initVar();
        // Unchecked cast: the elements must be SubjectCourse, or a ClassCastException comes later
        // when they are read.
        List<SubjectCourse> subjectCourseList = (List<SubjectCourse>) mdata;
        updataList(subjectCourseList);
    }

    @Override
    public void onRefresh() {
        // Does nothing when blocked or when there is no data; otherwise it posts a message instead
        // of starting the task directly, and updateTask checks the flags again when the message is
        // handled, because they may have changed in the meantime.
        if (isForbidden()) {
            L.e("xiaoyhxx", "forbidden");
        } else {
            if (mHandler != null && mSubjectCourseList != null && !mSubjectCourseList.isEmpty()) {
                mHandler.sendMessage(mHandler.obtainMessage(UpdateHandler.REQUEST_UPDATE_TASK));
            }
        }
    }

    @SuppressLint({"InlinedApi", "NewApi"})
    private void updateTask() {
        if (isForbidden()) {
            L.e("xiaoyhxx", "updateTask forbidden");
        } else {
            // Reached only while mIsRefreshTask is false, so any earlier task has usually finished
            // already; cancel is still requested before its reference is replaced.
            if (mDownTaskUpdataSyncTask != null) {
                mDownTaskUpdataSyncTask.cancel(true);
            }
            // Set before the task starts so that every onRefresh until idleReset is refused.
            mIsRefreshTask = true;
            mDownTaskUpdataSyncTask = new DownTaskUpdataSyncTask();
            mDownTaskUpdataSyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Runs from the delayed REQUEST_IDLE_RESET message; it lets refresh passes run again and
     * redraws the rows so the progress read during the pass is shown.
     */
    private void idleReset() {
        mIsRefreshTask = false;
        if (mCourseVideoAdapter != null) {
            mCourseVideoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 更新界面列表
     */
    private void updateUI() {
        // Runs on the handler after updataList or at the end of a delete, and pushes the current
        // list into the adapter.
        if (mCourseVideoAdapter != null) {
            mCourseVideoAdapter.upDateCourseVideoList(mSubjectCourseList);
        }

        if (mEmptyView != null) {
            if (mSubjectCourseList == null || mSubjectCourseList.isEmpty()) {
                mEmptyView.setVisibility(View.VISIBLE);
                // INVISIBLE hides the list but keeps its layout space, while the empty view takes
                // its place.
                mPullToRefreshPinnedHeaderListView.setVisibility(View.INVISIBLE);
                L.d(TAG, "data empty");
            } else {
                mEmptyView.setVisibility(View.GONE);
                mPullToRefreshPinnedHeaderListView.setVisibility(View.VISIBLE);
                L.d(TAG, "data exist");
            }
        }
        // Clearing the flag here means refreshes can run again only after the new data has reached
        // the adapter.
        mIsForbidden = false;
    }

    private View initView(ViewGroup container) {
        // fragment 实例化
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching to the container; the fragment framework attaches the
        // returned view.
        mRootFragmentLayout = (RelativeLayout) layoutInflater.inflate(R.layout.fragment_download_course, container, false);
        mEmptyView = (RelativeLayout) mRootFragmentLayout.findViewById(R.id.tips_no_download_layout);
        TextView tipsM = (TextView) mEmptyView.findViewById(R.id.tips_main);
        TextView tipsT = (TextView) mEmptyView.findViewById(R.id.tips_to);
        tipsT.setText(getString(R.string.downloaded_no_course_t_tip));
        tipsM.setText(getString(R.string.downloaded_no_course_m_tip));

        mPullToRefreshPinnedHeaderListView = (PullToRefreshPinnedHeaderListView) mRootFragmentLayout.findViewById(R.id.course_video_listview_id);
        // Both pull directions are enabled, and the header and footer indicators are kept hidden
        // through the next two calls.
        mPullToRefreshPinnedHeaderListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshPinnedHeaderListView.setHideFooterEver(true);
        mPullToRefreshPinnedHeaderListView.setHideHeaderEver(true);

        mPinnedHeaderListView = mPullToRefreshPinnedHeaderListView.getRefreshableView();
        mCourseVideoAdapter = new DownloadCourseListViewAdapter(mContext, mOnVideoDownloadClickListener);
        mPinnedHeaderListView.setAdapter(mCourseVideoAdapter);
        // 默认数据
        mCourseVideoAdapter.upDateCourseVideoList(mSubjectCourseList);
        mPinnedHeaderListView.requestFocus();
        mPinnedHeaderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Row clicks are ignored while a delete is running, so a selection cannot change
                // halfway through one.
                if(mIsDelState){
                    L.e("xiaoyh", "数据删除中...");
                    return;
                }
                L.e("xiaoyh", "onItemClick arg2:" + arg2 + " arg3:" + arg3);
                mCourseVideoAdapter.onItemClickListener(arg2);
            }
        });
        mPinnedHeaderListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if(mIsDelState){
                    L.e("xiaoyh", "数据删除中...");
                    // Always returns true to consume the long press, so no normal click follows
                    // it; outside delete, the raw list position goes to onEditClick.
                    return true;
                }
                if (mOnDownLoadEventListener != null) mOnDownLoadEventListener.onEditClick(position);
                return true;
            }
        });

        return mRootFragmentLayout;
    }

    // 获取当前是否选中状态
    private void calculateSelectState() {
        // Walks every video and carries the state from one subject to the next: a selected video
        // gives SELECT_ONE if the state is NONE, otherwise SELECT_ALL; an unselected one gives
        // SELECT_ONE if the state is ALL, otherwise NONE. For example, selected, selected,
        // unselected moves UNKNOW to ALL, ALL, then ONE and stops; unselected then selected gives
        // NONE, then ONE. With no videos the result stays SELECT_UNKNOW, and with a null list the
        // old value is kept.
        if (mSubjectCourseList != null) {
            mSelectState = DownloadConstant.SELECT_UNKNOW;
            for (int i = 0; i < mSubjectCourseList.size(); i++) {// 遍历学科
                List<CourseVideo> cvlist = mSubjectCourseList.get(i).getCourseVideoList();
                for (int j = 0; j < cvlist.size(); j++) {// 遍历课程
                    if (cvlist.get(j).isSelect()) {
                        if (mSelectState == DownloadConstant.SELECT_NONE) {
                            mSelectState = DownloadConstant.SELECT_ONE;
                            break;
                        } else {
                            mSelectState = DownloadConstant.SELECT_ALL;
                        }
                    } else {
                        if (mSelectState == DownloadConstant.SELECT_ALL) {
                            mSelectState = DownloadConstant.SELECT_ONE;
                            break;
                        } else {
                            mSelectState = DownloadConstant.SELECT_NONE;
                        }
                    }
                }
                // The inner break leaves only the current subject, so this check also stops the
                // outer loop once a mixed state is found.
                if (mSelectState == DownloadConstant.SELECT_ONE) {
                    break;
                }
            }
        }
    }

    @Override
    public int onGetSelectNums() {
        // 获取选中数量
        int selects = 0;
        // Counts selected videos across all subjects; a null list gives 0.
        if (mSubjectCourseList != null) {
            for (int i = 0; i < mSubjectCourseList.size(); i++) {// 遍历学科
                List<CourseVideo> cvlist = mSubjectCourseList.get(i).getCourseVideoList();
                for (int j = 0; j < cvlist.size(); j++) {// 遍历课程
                    if (cvlist.get(j).isSelect()) {
                        selects++;
                    }
                }
            }
        }
        return selects;
    }

    @Override
    public void onDeleteSelectFiles() {
        // 删除执行选择的课程文件, 这个方法必须为IO操作不能放ui线程级别处理
        delSelectedItems();
    }

    @Override
    public void onSelectEdit(boolean type) {
        // 设置列表编辑状态(点击编辑触发)
        setListEditState(type);
    }

    @Override
    public void onSelectAllNot(boolean type) {
        // 设置全选, 全部不选中触发
        setSelectAllState(type);
    }

    @Override
    public boolean isEmpty() {
        return mSubjectCourseList == null || mSubjectCourseList.isEmpty();
    }

    @Override
    public boolean isWorking() {
        return mWorking;
    }

    /**
     * A break from outside ends any running delete or refresh through cancelTask; mBreakOperate
     * is set after it, so the delete loop sees it.
     */
    @Override
    public void setBreakOperate(boolean type) {
        // 删除工程中的取消操作
        cancelTask();
        // Since cancel(true) was requested on the delete task, its onPostExecute does not run, so
        // entries whose files were already removed stay in the list and onEnd is not sent.
        mBreakOperate = type;
    }

    @Override
    public int getSelState() {
        // Recomputed on every call from the current selection flags instead of using the stored
        // value.
        calculateSelectState();
        return mSelectState;
    }


    // 全部不选中
    private void selectNot() {
        // Clears every video and sets SELECT_NONE directly, without running calculateSelectState.
        if (mSubjectCourseList != null) {
            for (int i = 0; i < mSubjectCourseList.size(); i++) {// 遍历学科
                List<CourseVideo> cvlist = mSubjectCourseList.get(i).getCourseVideoList();
                for (int j = 0; j < cvlist.size(); j++) {// 遍历课程
                    cvlist.get(j).setSelect(false);
                }
            }
            mSelectState = DownloadConstant.SELECT_NONE;
            mCourseVideoAdapter.notifyDataSetChanged();
        }
    }

    // 全部选中
    private void selectAll() {
        // Marks every video selected and sets SELECT_ALL directly; a null list leaves everything
        // as it was.
        if (mSubjectCourseList != null) {
            for (int i = 0; i < mSubjectCourseList.size(); i++) {// 遍历学科
                List<CourseVideo> cvlist = mSubjectCourseList.get(i).getCourseVideoList();
                for (int j = 0; j < cvlist.size(); j++) {// 遍历课程
                    cvlist.get(j).setSelect(true);
                }
            }
            mSelectState = DownloadConstant.SELECT_ALL;
            mCourseVideoAdapter.notifyDataSetChanged();
        }
    }

    // 设置全选
    private void setSelectAllState(boolean type) {
        // true selects everything and false clears everything; both redraw the list.
        if (type) {
            selectAll();
        } else {
            selectNot();
        }
    }

    // 设置当前状态
    private void setListEditState(boolean type) {

        // Leaving edit mode clears all selections, so a later delete does not pick up selections
        // left from an earlier edit.
        mIsEditorState = type;
        if (mCourseVideoAdapter != null) {
            mCourseVideoAdapter.setEditState(mIsEditorState);
        }

        if (!mIsEditorState) {
            selectNot();
        }
    }

    public class DeleteFileSyncTask extends AsyncTask<Integer, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Integer... params) {
            // 删除文件数据
            deleteSelectItemsFiles();
            return true;
        }

        @Override
        protected void onPreExecute() {

            // Runs on the UI thread before any file work, so listeners see onStart before the
            // first file is removed.
            mWorking = true;
            if (mOnDownLoadEventListener != null) {
                mOnDownLoadEventListener.onStart(DownloadConstant.DOWNTYPE_DELETE);
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Selected entries are removed first, then updateUI shows the shorter list and clears
            // mIsForbidden, and only then are the other flags reset and onEnd sent with -1.
            deleteSelectItems();
            updateUI();
            mIsDelState = false;
            mBreakOperate = false;
            mWorking = false;
            mIsForbidden = false;
            if (mOnDownLoadEventListener != null) {
                mOnDownLoadEventListener.onEnd(DownloadConstant.DOWNTYPE_DELETE, -1);
            }
        }
    }

    public boolean delSelectedItems() {
        // Refuses a second delete while one is running; otherwise it blocks refreshes and clears
        // any earlier break request before the task starts.
        if (mIsDelState) {
            return false;
        }
        mIsDelState = true;
        mIsForbidden = true;
        mBreakOperate = false;

        // 直接在异步任务完成数据删除操作
        doDeleteFileSyncTask();
        return true;
    }

    private void doDeleteFileSyncTask() {
        // The old task normally ended already, because delSelectedItems refuses to start while
        // mIsDelState is set.
        if (mDeleteFileSyncTask != null) {
            mDeleteFileSyncTask.cancel(true);
        }
        mDeleteFileSyncTask = new DeleteFileSyncTask();
        mDeleteFileSyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // 删除空文件夹
    private boolean deleteDirectory(String filePath) {
        // Deletes the folder only when it has no entries, and returns true only if it was actually
        // deleted. For example, "/sd/dl/c1" becomes "/sd/dl/c1/", and if it still holds a file the
        // result is false; a null listFiles result counts as empty, and a delete is then tried.
        boolean flag = false;
        L.e("xiaoyh", "deleteDirectory  filePath: " + filePath);
        if (!TextUtils.isEmpty(filePath)) {
            if (!filePath.endsWith(File.separator)) {
                filePath = filePath + File.separator;
            }

            File dirFile = new File(filePath);
            if (dirFile.exists() && dirFile.isDirectory()) {
                File[] files = dirFile.listFiles();
                if (files != null && files.length > 0) {
                    return flag;
                }
                flag = dirFile.delete();
            }
        }
        return flag;
    }

    // 删除文件
    private void deleteFile(String pathName) {
        // A missing file is skipped, and the result of delete is not checked.
        File file = new File(pathName);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Without a manager the task is left in place and only the file is removed.
     */
    private void removeDownloadTask(ITask iTask) {
        if (mDManager != null) {
            mDManager.remove(iTask);
        }
    }

    // 删除单个课程视频所有文件
    private void removeVideoFiles(CourseVideo courseVideo) {
        // For each segment, this removes the file, removes its task from the manager and rescans
        // the path so the media library drops it. It then tries to remove the folder of the first
        // segment's path, and finally empties the video set; the CourseVideo stays in the list
        // until onPostExecute removes it.
        if (courseVideo != null) {
            List<DownloadItem> videoSet = courseVideo.getVideoSet();
            if (videoSet != null && videoSet.size() > 0) {
                for (DownloadItem fi : videoSet) {// 遍历课程分段
                    deleteFile(fi.getVideoPathName());
                    removeDownloadTask(fi.getTask());
                    // 刷新删除后的媒体库
                    DManager.mediaScan(mContext, fi.getVideoPathName());
                }
                // 删除文件夹
                String deleteFilePathName = videoSet.get(0).getVideoPathName();
                // Example: "/sdcard/dl/c1/part1.mp4" gives pos at the last slash and the folder
                // "/sdcard/dl/c1"; a path with no slash (-1) or with only a leading one (0) is
                // skipped.
                if (!TextUtils.isEmpty(deleteFilePathName)) {
                    int pos = deleteFilePathName.lastIndexOf("/");
                    if (pos > 0) {
                        if (deleteDirectory(deleteFilePathName.substring(0, pos))) {
                            // 刷新删除后的媒体库
                            DManager.mediaScan(mContext, deleteFilePathName.substring(0, pos));
                        }
                    }
                }
                // 删除完所有记录
                courseVideo.getVideoSet().clear();
            }
        }
    }

    // 删除所有选择的文件
    private void deleteSelectItemsFiles() {
        // Runs on a worker thread and checks mBreakOperate before each subject and each video; a
        // break in the inner loop only ends that subject, and the outer check then ends the walk.
        // Files removed before the break stay removed.
        for (SubjectCourse subCourse : mSubjectCourseList) {
            if (mBreakOperate) {
                L.d(TAG, "onBackPressed break 111");
                break;
            }
            for (CourseVideo courseVideo : subCourse.getCourseVideoList()) {
                if (mBreakOperate) {
                    L.d(TAG, "onBackPressed break 222");
                    break;
                }
                if (courseVideo.isSelect()) {
                    removeVideoFiles(courseVideo);
                }
            }
        }
    }

    // 删除所有选择数据
    private void deleteSelectItems() {
        // Walks backwards so that remove(j) never shifts an index that has not been visited yet.
        // Example: [a(selected), b, c(selected)] removes c at 2, keeps b at 1 and removes a at 0,
        // leaving [b]. A subject whose video list ends up empty, or was empty from the start, is
        // removed too.
        for (int i = mSubjectCourseList.size() - 1; i >= 0; i--) {
            SubjectCourse subCourse = mSubjectCourseList.get(i);
            List<CourseVideo> cvList = subCourse.getCourseVideoList();
            for (int j = cvList.size() - 1; j >= 0; j--) {
                CourseVideo courseVideo = cvList.get(j);
                if (courseVideo.isSelect()) {
                    cvList.remove(j);
                }
            }
            if (cvList.size() == 0) {
                mSubjectCourseList.remove(i);
            }
        }
    }


    @Override
    public void cancelTask() {
        L.d("syncdebug", "------course cancelTask--------");
        // Flags are reset first, then both tasks are cancelled and their references nulled; a
        // running refresh pass sees the null reference at its next check and stops its walk.
        initVar();
        if (mDownTaskUpdataSyncTask != null) {
            mDownTaskUpdataSyncTask.cancel(true);
            mDownTaskUpdataSyncTask = null;
        }
        if (mDeleteFileSyncTask != null) {
            mDeleteFileSyncTask.cancel(true);
            mDeleteFileSyncTask = null;
        }
    }

    @Override
    public void onDestroyView() {
        L.d("syncdebug", "------course onDestroyView--------");
        // Stops background work before the view it updates is torn down.
        cancelTask();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        L.d("syncdebug", "------course onDestroy--------");
        // Removes pending messages, including a delayed idle reset, and nulls the handler so later
        // posts from tasks or updataList are skipped.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    private CourseVideo getCourseVideo(String courseId) {
        // Returns the first video with a matching id in a linear search; an empty id or no match
        // gives null.
        if (!TextUtils.isEmpty(courseId)) {
            for (SubjectCourse subjectCourse : mSubjectCourseList) {
                for (CourseVideo courseVideo : subjectCourse.getCourseVideoList()) {
                    if (courseId.equals(courseVideo.getCourseId())) {
                        return courseVideo;
                    }
                }
            }
        }
        return null;
    }

    public boolean isCourseHaveDownloadTask(String courseId) {
        // True when any segment still has a task and is not in the successful state; for example,
        // segments [successful, one still loading with a task] give true.
        boolean ret = false;
        CourseVideo cv = getCourseVideo(courseId);
        if (cv != null) {
            for (DownloadItem di : cv.getVideoSet()) {
                if (di.getTask() != null && di.getDownloadState() != DownloadConstants.STATUS_SUCCESSFUL) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    public void updataList(List<SubjectCourse> subjectCourseList) {
        // Blocks refreshes until updateUI has shown the new list. Before onCreateView creates the
        // handler, no message is posted; initView then hands the stored list to the adapter, and
        // the flag stays set until a later updateUI.
        mIsForbidden = true;
        if (subjectCourseList != null) {
            mSubjectCourseList = new ArrayList<SubjectCourse>(subjectCourseList.size());
            mSubjectCourseList.addAll(subjectCourseList);
        } else {
            mSubjectCourseList = new ArrayList<SubjectCourse>();
        }
        if (mHandler != null) {
            mHandler.sendMessage(mHandler.obtainMessage(UpdateHandler.REQUEST_UPDATE_UI));
        }
    }

    /**
     * Walks the adapter's copy of the data, not mSubjectCourseList, and calls DManager.refresh on
     * every segment's task. A null mDownTaskUpdataSyncTask, set by cancelTask, acts as the stop
     * signal, and a null subject, course, item, course list or video set ends the whole walk
     * through breakFlag.
     */
    public class DownTaskUpdataSyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // 课程条目未初始化完毕
            if (mCourseVideoAdapter == null || mDownTaskUpdataSyncTask == null) {
                return null;
            }
            List<SubjectCourse> downloadSubjectCourse = mCourseVideoAdapter.getSubjectCourseList();
            if (downloadSubjectCourse == null || mDManager == null) {
                return null;
            }
            boolean breakFlag = false;
            int i = 0;
            for (SubjectCourse subjectCourse : downloadSubjectCourse) {
                L.e("syncdebug", "DownTaskUpdataSyncTask i=" + i);
                ++i;
                // 学科为空
                if (mDownTaskUpdataSyncTask == null || subjectCourse == null) {
                    breakFlag = true;
                    break;
                }
                List<CourseVideo> cvl = subjectCourse.getCourseVideoList();
                if (cvl != null) {
                    for (CourseVideo courseVideo : cvl) {
                        // 课程为空
                        if (mDownTaskUpdataSyncTask == null || courseVideo == null) {
                            breakFlag = true;
                            break;
                        }
                        List<DownloadItem> vl = courseVideo.getVideoSet();
                        if (vl != null) {
                            for (DownloadItem fileItem : vl) {
                                // 文件为空
                                if (mDownTaskUpdataSyncTask == null || fileItem == null) {
                                    breakFlag = true;
                                    break;
                                }
                                ITask task = fileItem.getTask();
                                // 刷新任务
                                mDManager.refresh(task);
                            }
                        } else {
                            breakFlag = true;
                            break;
                        }
                        if (breakFlag) {
                            break;
                        }
                    }
                } else {
                    // A subject with no course list also ends the walk, not just that subject.
                    breakFlag = true;
                }
                if (breakFlag) {
                    break;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // 界面复位
            if (mHandler != null) {
                // The five-second delay, together with mIsRefreshTask, means each pass is followed
                // by at least five seconds during which onRefresh is ignored.
                mHandler.sendMessageDelayed(mHandler.obtainMessage(UpdateHandler.REQUEST_IDLE_RESET), 5000);
            }
        }

    }

    // 外部点击事件回调
    private OnVideoItemClickListener mOnVideoDownloadClickListener = new OnVideoItemClickListener() {

        // In edit mode a tap flips that video's selection, recomputes the select state, reports it
        // and redraws; otherwise the indexes are bounds-checked and the course id is passed on for
        // playback. Taps during a delete are only logged.
        @Override
        public void onClick(int courseViewType, int sectionPosition, int positionInSection) {
            if(mIsDelState){
                L.e("xiaoyh", "数据删除中...");
            } else {
                if (mIsEditorState) {
                    boolean curSelect = mSubjectCourseList.get(sectionPosition).getCourseVideoList().get(positionInSection).isSelect();
                    mSubjectCourseList.get(sectionPosition).getCourseVideoList().get(positionInSection).setSelect(!curSelect);
                    calculateSelectState();
                    if (mOnDownLoadEventListener != null)
                        mOnDownLoadEventListener.onSelectClick(mSelectState);
                    mCourseVideoAdapter.notifyDataSetChanged();
                } else {
                    // 弹出播放对话框
                    if (sectionPosition >= mSubjectCourseList.size() || positionInSection >= mSubjectCourseList.get(sectionPosition).getCourseVideoList().size()) {
                        return;
                    }
                    CourseVideo courseVideo = mSubjectCourseList.get(sectionPosition).getCourseVideoList().get(positionInSection);
                    if (mOnDownLoadEventListener != null && courseVideo != null) {
                        mOnDownLoadEventListener.onClick(courseVideo.getCourseId());
                    } else {
                        L.e("xiaoyh", "mOnDownLoadEventListener:" + mOnDownLoadEventListener + " courseVideo:" + courseVideo);
                    }
                }
            }
        }

        @Override
        public void onCourseItemClick(DownloadCourseListViewAdapter.SecPos secPos) {
            if(mIsDelState){
                L.e("xiaoyh", "数据删除中...");
            } else {
                mCourseVideoAdapter.itemClickListener(secPos);
            }
        }

        @Override
        public void onCourseLongItemClick(DownloadCourseListViewAdapter.SecPos secPos) {
            if(mIsDelState){
                L.e("xiaoyh", "数据删除中...");
            } else {
                if (mOnDownLoadEventListener != null)
                    mOnDownLoadEventListener.onEditClick(secPos.position);
            }
        }
    };

    /**
     * Created in onCreateView, so it runs on the main thread's looper, and each message reaches
     * the UI-touching methods there. A SoftReference keeps pending messages from holding the
     * fragment strongly; once the reference is cleared, messages are dropped.
     */
    static class UpdateHandler extends Handler {

        public final static int REQUEST_UPDATE_UI = 0X0004;
        public final static int REQUEST_UPDATE_TASK = 0X0005;
        public final static int REQUEST_IDLE_RESET = 0X0008;

        private SoftReference<DownloadCourseFragment> downloadCourseFragmentSoftReference = null;

        public UpdateHandler(DownloadCourseFragment downloadCourseFragment) {
            downloadCourseFragmentSoftReference = new SoftReference<DownloadCourseFragment>(downloadCourseFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            DownloadCourseFragment downloadCourseFragment = downloadCourseFragmentSoftReference.get();
            if (downloadCourseFragment != null) {
                if (msg.what == REQUEST_UPDATE_UI) {
                    downloadCourseFragment.updateUI();
                } else if (msg.what == REQUEST_UPDATE_TASK) {
                    downloadCourseFragment.updateTask();
                } else if (msg.what == REQUEST_IDLE_RESET) {
                    downloadCourseFragment.idleReset();
                }
            }
            // Unknown codes fall through to the base handler after the three known ones are
            // checked.
            super.handleMessage(msg);
        }
    }

}
