/*
 * Shows a list of video downloads, lets the user play finished videos, select rows in edit mode
 * and delete them, and pause or resume downloads one at a time or all at once through DManager.
 * Data arrives through onInitData, which copies the items and posts a message to UpdateHandler.
 * That handler is how delayed refreshes and delete results reach the list on the UI thread.
 * Delete, pause-all and resume-all run as AsyncTasks over the shared mDownloadVideoList and report
 * start and end to OnDownLoadEventListener. Flags such as mIsDelState, mIsLock and mWorking gate
 * refreshes and clicks; cancelTask resets them and cancels the running tasks. Resuming on a mobile
 * connection first goes through a confirmation dialog or a network-settings dialog.
 */
package com.gardebex.share.android.download.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.bfc.sdk.download.share.DownloadConstants;
import com.gardebex.bfc.sdk.downloadmanager.ITask;
import com.gardebex.bfc.sdk.downloadmanager.util.NetworkParseUtil;
import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.dacollect.VideoDownDA;
import com.gardebex.share.android.download.adapter.DownloadCourseListViewAdapter.SecPos;
import com.gardebex.share.android.download.adapter.DownloadVideoListViewAdapter;
import com.gardebex.share.android.download.bean.DownloadConstant;
import com.gardebex.share.android.download.bean.DownloadItem;
import com.gardebex.share.android.download.listener.OnDownLoadEventListener;
import com.gardebex.share.android.download.listener.OnVideoItemClickListener;
import com.gardebex.share.android.download.manager.DManager;
import com.gardebex.share.android.play.videomanager.VideoBaseInfo;
import com.gardebex.share.android.util.VideoUtil;
import com.gardebex.share.android.view.ChoiceDlg;
import com.gardebex.share.android.view.DialogUtils;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class DownloadVideoFragment extends DownLoadBaseFragment{
	private static final String TAG = "DownloadVideoFragment";
	private PullToRefreshListView mPullToRefreshListView = null ;
	private RelativeLayout mEmptyView = null ;
	private RelativeLayout mRootFragmentLayout = null ;
	private Context mContext = null ;
	
	/**
	 * True while the list is in multi-select edit mode; taps then toggle selection instead of
	 * playing, and isForbidden blocks timed refreshes.
	 */
	private boolean mIsEditorState = false;
	/**
	 * Set by delSelectedItems and cleared in deleteFinished or initVar; while true, every click
	 * handler returns early and a second delete request is refused.
	 */
	private boolean mIsDelState = false;
	/**
	 * Aggregate selection state of mDownloadVideoList, recomputed by calculateSelectState and
	 * passed to the listener.
	 */
	private int mSelectState = DownloadConstant.SELECT_NONE;
	/**
	 * Copy of the items given to onInitData; the adapter, the select methods and all three
	 * background tasks read this same list, and deleteFinished removes deleted items from it.
	 */
	private List<DownloadItem> mDownloadVideoList = null;
	
	private DownloadVideoListViewAdapter mDownloadVideoListViewAdapter = null;
	
	/**
	 * Each task field points at the run in progress; cancelTask nulls it, and the task's own loop
	 * checks for null so it can stop early.
	 */
	private DeleteFileSyncTask mDeleteFileSyncTask = null;
	private ListView mListView = null;
	private PauseAllSyncTask mPauseAllSyncTask = null;
	private ResumeAllSyncTask mResumeAllSyncTask = null;
	/**
	 * Ids of deleted items that had a download task; filled in DeleteFileSyncTask and handed to
	 * the activity as a result in deleteFinished.
	 */
	private ArrayList<String> delVideoIdLists = new ArrayList<String>();

	/**
	 * When false, onRefresh stops scheduling list refreshes; initVar sets it back to true.
	 */
	public void setDownloadTaskState(boolean isHaveDownloadTask) {
		mIsHaveDownloadTask = isHaveDownloadTask;
	}

	/**
	 * Sets the base class flag isNeedFinish; mDManager and the listener stay null on this path.
	 */
	public DownloadVideoFragment(){
		isNeedFinish = true ;
	}
	
	/**
	 * The DManager drives every download action, and the listener receives start, end, selection,
	 * refresh and play events.
	 */
	public DownloadVideoFragment(DManager manager,OnDownLoadEventListener listener){
		mDManager = manager;
		mOnDownLoadEventListener = listener;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The handler is created before the early returns, so messages from onInitData and the
		// background tasks have a target even when only a placeholder view is shown.
		mHandler = new UpdateHandler(this);
		mContext = getActivity();
		
		// No container or a pending finish: return a bare placeholder View and skip inflating the
		// list.
		if (container == null) {
			return new View(getActivity());
		}
		
		if(hasNeedFinish()){
			return new View(getActivity());
		}
		return initView(container);
	}
	
	/**
	 * Any one of these blocks onRefresh: editing, deleting, mIsForbidden set during a delete, an
	 * update already scheduled (mIsLock), or refresh paused by pauseDownloadRefresh.
	 */
	private boolean isForbidden() {
		return mIsEditorState || mIsDelState || mIsForbidden || mIsLock || mIsPause;
	}
	
	/**
	 * Decides whether deleteFinished reports deleted video ids to the hosting activity through
	 * setResult; initVar sets it back to true.
	 */
	public void setIsNeedDeleteResult(boolean isNeedDeleteResult) {
		mIsNeedDeleteResult = isNeedDeleteResult;
		L.d("DownloadVideoFragment", "mIsNeedDeleteResult:"+mIsNeedDeleteResult);
	}
	
	/**
	 * Restores every state flag to its default. It runs on each new data set and in cancelTask, so
	 * it also clears a pending delete, edit or lock state.
	 */
	private void initVar() {
		mIsEditorState = false;
		mIsDelState = false;
		mSelectState = DownloadConstant.SELECT_NONE;
		mIsForbidden = false;
		mIsPause = false;
		mIsHaveDownloadTask = true;
		mIsLock = false;
		mScrollState = OnScrollListener.SCROLL_STATE_IDLE;
		mBreakOperate = false;
		mWorking = false;
		mIsNeedDeleteResult = true;
		mIs4G = false;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onInitData(List<?> items) {
		// Flags are reset first, so a new list never inherits edit, delete or lock state from the
		// previous one.
		initVar();
		List<DownloadItem> tmpVideoList = (List<DownloadItem>)items;
		
		// The caller's list is copied, so later removals in deleteFinished leave it unchanged;
		// null or empty input gives an empty list.
		if(tmpVideoList != null && tmpVideoList.size() >0){
			mDownloadVideoList = new ArrayList<DownloadItem>(tmpVideoList.size());
			mDownloadVideoList.addAll(tmpVideoList);
		}else{
			mDownloadVideoList = new ArrayList<DownloadItem>();
		}
		
		// Before onCreateView there is no handler and nothing is posted; initView later passes the
		// stored list to the adapter itself.
		if(mHandler != null){
			mHandler.sendMessage(mHandler.obtainMessage(UpdateHandler.HANDLER_UPDATE_DATA));
		}
	}
	
	@Override
	public void onRefresh() {
		// Throttles refreshes. While idle it sets mIsLock and posts one update a second later;
		// because mIsLock makes isForbidden true, further calls are ignored until updateTask
		// clears it. Nothing is scheduled for an empty list or when there is no download task.
		if (!isForbidden() && mHandler != null && mIsHaveDownloadTask && mDownloadVideoList != null && !mDownloadVideoList.isEmpty()) {
			if (mScrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				mIsLock = true;
				
				mHandler.sendMessageDelayed(mHandler.obtainMessage(UpdateHandler.HANDLER_UPDATE_TASK), 1000);
			} else {
				mHandler.sendMessageDelayed(mHandler.obtainMessage(UpdateHandler.HANDLER_RESET_IDLE), 2000);
			}
		}
	}
	
	/**
	 * Runs on the UI thread for HANDLER_UPDATE_TASK; clearing mIsLock lets the next onRefresh
	 * schedule another update.
	 */
	private void updateTask() {
		mIsLock = false;
		
		if (mDownloadVideoListViewAdapter != null) {//只要刷新可见页就行了，
			mDownloadVideoListViewAdapter.notifyDataSetChanged();
		}
	}
	
	private void resetIdle() {
		mScrollState = OnScrollListener.SCROLL_STATE_IDLE;
	}
	
	/**
	 * Runs on the UI thread with the list from DeleteFileSyncTask. A null or empty list skips the
	 * removal, but the flags are still reset and the end event is still sent.
	 */
	private void deleteFinished(List<DownloadItem> deleteItemList) {
		if (deleteItemList != null && deleteItemList.size() > 0) {
			if (mDownloadVideoList != null && mDownloadVideoListViewAdapter != null) {
				mSelectState = DownloadConstant.SELECT_NONE;
				mDownloadVideoList.removeAll(deleteItemList);
				mDownloadVideoListViewAdapter.upDateCourseVideoList(mDownloadVideoList);
			
				if (mDownloadVideoList.isEmpty()) {
					mEmptyView.setVisibility(View.VISIBLE);
				} else {
					mEmptyView.setVisibility(View.GONE);
				}
			}
		}
		
		L.d(TAG, "mIsNeedDeleteResult:"+mIsNeedDeleteResult);
		// Deleted ids go back to the activity only when reporting is enabled and there are ids;
		// otherwise they are dropped here.
		if (mIsNeedDeleteResult && !delVideoIdLists.isEmpty() && getActivity() != null) {
			Intent data = new Intent();
			data.putStringArrayListExtra("intent_del_video_id", delVideoIdLists);
			getActivity().setResult(AppConstant.ACTIVITY_RESULT_CODE_DEL_VIDEO_ID, data);
		} else {
			delVideoIdLists.clear();
		}
		
		// Clearing the delete flags re-enables clicks and onRefresh.
		mIsForbidden = false;
		mIsDelState = false;
		mWorking = false;
		mBreakOperate = false;
		
		if (mOnDownLoadEventListener != null) {
			// The end event carries the aggregate state of the remaining items, computed by
			// getDownState.
			int downState = getDownloadVideoDownState();
			mOnDownLoadEventListener.onEnd(DownloadConstant.DOWNTYPE_DELETE, downState);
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
	 * Handles HANDLER_UPDATE_DATA: it pushes the list to the adapter and shows either the
	 * empty-tips view or the list. An empty or null list makes the list INVISIBLE, so it keeps its
	 * layout space.
	 */
	private void updateUI(){
		//重设empty view
		if (mDownloadVideoListViewAdapter != null) {
			mDownloadVideoListViewAdapter.upDateCourseVideoList(mDownloadVideoList);
		}
		
		if (mEmptyView != null) {
			if (mDownloadVideoList == null || mDownloadVideoList.isEmpty()) {
				mEmptyView.setVisibility(View.VISIBLE);
				mPullToRefreshListView.setVisibility(View.INVISIBLE);
			}else{
				mEmptyView.setVisibility(View.GONE);
				mPullToRefreshListView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private View initView(ViewGroup container){
		mRootFragmentLayout = (RelativeLayout) ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.fragment_download_video, container, false);
		mEmptyView = (RelativeLayout) mRootFragmentLayout.findViewById(R.id.tips_no_download_layout);
		TextView tipsM = (TextView) mEmptyView.findViewById(R.id.tips_main);
		TextView tipsT = (TextView) mEmptyView.findViewById(R.id.tips_to);
		
		tipsT.setText(getString(R.string.downloaded_no_data_t_tip));
		tipsM.setText(getString(R.string.downloaded_no_data_m_tip));		
				
		mPullToRefreshListView = (PullToRefreshListView) mRootFragmentLayout.findViewById(R.id.course_video_listview_id);
		mPullToRefreshListView.setMode(Mode.BOTH);
		mPullToRefreshListView.setHideFooterEver(true);
		mPullToRefreshListView.setHideHeaderEver(true);
		
		// The adapter reports row button taps through mOnVideoDownloadClickListener and uses
		// mDManager for per-item resume and reload.
		mDownloadVideoListViewAdapter = new DownloadVideoListViewAdapter(mContext, mDManager, mOnVideoDownloadClickListener);
		mDownloadVideoListViewAdapter.upDateCourseVideoList(mDownloadVideoList);
		mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setAdapter(mDownloadVideoListViewAdapter);
		mListView.requestFocus();
		
		mListView.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int state) {
				// Stored for onRefresh, which posts no data update while the list is moving.
				mScrollState = state;
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Taps are ignored while a delete runs, because the background task is still
				// walking mDownloadVideoList.
				if (mIsDelState) {
					L.e(TAG1,"数据删除中...");
					return ;
				}
				L.d(TAG, "arg2:"+position+" arg3:"+id);
				// The adapter receives the row id, not the position.
				mDownloadVideoListViewAdapter.onItemClickListener((int) id);
			}
		});
		
		mListView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Returning true consumes the long press, so no ordinary click follows it,
				// including while a delete is running.
				if (mIsDelState) {
					L.e(TAG1,"数据删除中...");
					return true;
				}
				if(mOnDownLoadEventListener != null){
					mOnDownLoadEventListener.onEditClick(position);
				}
				return true;
			}

		});
		return mRootFragmentLayout;
	}
	
	/**
	 * If NetworkParseUtil finds that the task's allowed network types do not include mobile, they
	 * are replaced with the value 3 through DManager; tasks that already allow mobile are left
	 * unchanged. It is reached only after the user accepts the mobile-data dialog.
	 */
	private void setNetWorkTypes(ITask task){
		if (task != null) {
			int types = task.getNetworkTypes();
			
			if (mDManager != null && !NetworkParseUtil.containsMobile(types)) {
				types = 3;
				mDManager.setNetworkTypes(types, task);
			}
		}
	}
	
	/**
	 * position indexes the adapter. is4G is true only when this is called from the mobile-data
	 * dialog, and then the task's network types are widened before the resume.
	 */
	private void resumeDownItem(int position, boolean is4G) {
		DownloadItem di = (DownloadItem) mDownloadVideoListViewAdapter.getItem(position);
		
		if (is4G) { //设置网络状态
			setNetWorkTypes(di.getTask());
		}
		
		mDownloadVideoListViewAdapter.downloadResume(di);
	}
	
	private void reloadDownItem(int position, boolean is4G) {
		DownloadItem di = (DownloadItem) mDownloadVideoListViewAdapter.getItem(position);
		
		if (is4G) { //设置网络状态
			setNetWorkTypes(di.getTask());
		}
		mDownloadVideoListViewAdapter.downloadReload(di);
	}
	
	/**
	 * On Wi-Fi the item resumes at once, on mobile the user is asked first through
	 * showNet4GDialog, and with no connection a toast is shown. The listener's refresh runs in
	 * every case, even while the dialog is still open.
	 */
	private void onResumeDownLoad(int position){
		if(mDownloadVideoListViewAdapter != null) {
			if (isWifiConnect()) {
				resumeDownItem(position, false);
			} else if (isMobileConnect()) {
				showNet4GDialog(position, RESUME_DOWN);
			} else {
				T.getInstance(mContext).s(mContext.getString(R.string.add_download_net_error_tips));
			}
		}
		onDownClickRefresh();
	}
	
	/**
	 * Same network branching as onResumeDownLoad, but the item is restarted through
	 * downloadReload.
	 */
	private void onReloadDownLoad(int position){
		if(mDownloadVideoListViewAdapter != null) {
			if (isWifiConnect()) {
				reloadDownItem(position, false);
			} else if (isMobileConnect()) {
				showNet4GDialog(position, RELOAD_DOWN);
			} else {
				T.getInstance(mContext).s(mContext.getString(R.string.add_download_net_error_tips));
			}
		}
		onDownClickRefresh();
	}
	
	/**
	 * pos is used directly as an index into mDownloadVideoList. Pause and success events only ask
	 * the listener to refresh.
	 */
	private OnVideoItemClickListener mOnVideoDownloadClickListener = new OnVideoItemClickListener(){
		@Override
		public void onClick(int nameId, int itemPos, int pos) {
			if (mIsDelState) {
				L.e(TAG1,"数据删除中...");
				return ;
			}
			
			switch (nameId) {
			case DownloadConstant.DOWNTYPE_NORMAL:
				onDownItemClickNormal(pos);
				break;
			case DownloadConstant.DOWNTYPE_PAUSE:
				onDownClickRefresh();
				break;
			case DownloadConstant.DOWNTYPE_RESUME:
				onResumeDownLoad(pos);
				break;
			case DownloadConstant.DOWNTYPE_RELOAD:
				onReloadDownLoad(pos);
			    break;
			case DownloadConstant.DOWNTYPE_SUCCESSFUL:
				onDownClickRefresh();
				break;
			default:
				break;
			}
		}

		@Override
		public void onCourseItemClick(SecPos secPos) {

		}

		@Override
		public void onCourseLongItemClick(SecPos secPos) {

		}
	};
	
	private void onDownClickRefresh() {
		if (mOnDownLoadEventListener != null) {
			mOnDownLoadEventListener.onDownClickRefresh();
		}
	}
	
	private void onDownItemClickNormal(int itemPos){
		// In edit mode the row's selection is toggled, the aggregate state is recomputed and sent
		// to the listener, and the rows are redrawn.
		if (mIsEditorState) {//编辑模式,单击
			boolean saveSelectState = mDownloadVideoList.get(itemPos).isSelect();
			mDownloadVideoList.get(itemPos).setSelect(!saveSelectState);
			calculateSelectState();
			
			if (mOnDownLoadEventListener != null) {
				mOnDownLoadEventListener.onSelectClick(mSelectState);
			}
			
			mDownloadVideoListViewAdapter.notifyDataSetChanged();
		} else {//非编辑模式，点击播放
			// Guards against a stale position after items were removed.
			if (mDownloadVideoList == null || itemPos >= mDownloadVideoList.size()) {
				return ;
			}
			
			DownloadItem di = mDownloadVideoList.get(itemPos);
			if (di != null) {
				// Only finished items, or items with no task, can be played; paused, failed,
				// pending or running ones are skipped. After the play request, the play event is
				// recorded through VideoDownDA.
				if (di.getDownloadState() == DownloadConstants.STATUS_SUCCESSFUL || di.getTask() == null) {//图如删除，暂停，错误时，都是不能播放，取消
					if (!TextUtils.isEmpty(di.getVideoPathName())) {
						startPlayActivity(di.getVideoPathName());
						
						VideoBaseInfo videoBaseInfo = new VideoBaseInfo();
						videoBaseInfo.videoId = di.getVideoId();
						videoBaseInfo.videoShowName = di.getVideoShowName();
						videoBaseInfo.coursePackageId = di.getCourseId();
						videoBaseInfo.coursePackageName = di.getCourseName();
						VideoDownDA.clickVideoPlay(mContext, videoBaseInfo);
					}
				}
			}
		}
	}
	
	/**
	 * Playback is left to the listener, which receives the file path; nothing happens without a
	 * listener.
	 */
	private void startPlayActivity(String pathName) {
		if (mOnDownLoadEventListener != null) {
			mOnDownLoadEventListener.onClick(pathName);
		}
	}
	
	@Override
	public int getSelState() {
		// Recomputed first, so the answer reflects selections made since the last call.
		calculateSelectState();
		
		return mSelectState;
	}
	
	/**
	 * Walks the list and stops at the first change from selected to unselected or back. For
	 * example, [selected, selected, unselected] ends at SELECT_ONE, [unselected, selected] also
	 * ends at SELECT_ONE, and a list with nothing selected ends at SELECT_NONE. An empty list
	 * leaves SELECT_UNKNOW.
	 */
	private void calculateSelectState() {
		if (mDownloadVideoList != null) {
			mSelectState = DownloadConstant.SELECT_UNKNOW;
			for (DownloadItem item : mDownloadVideoList) {
				//检测全选，或则是没选
				if (item.isSelect()) {//是选中
					if (mSelectState == DownloadConstant.SELECT_NONE) {
						mSelectState = DownloadConstant.SELECT_ONE;
						break;
					}
					mSelectState = DownloadConstant.SELECT_ALL;
				} else {//没选中
					if (mSelectState == DownloadConstant.SELECT_ALL) {
						mSelectState = DownloadConstant.SELECT_ONE;
						break;
					}
					mSelectState = DownloadConstant.SELECT_NONE;
				}
			}
		}
	}
	
	/**
	 * Clears every selection and redraws; also used when edit mode is left.
	 */
	private void selectNot() {
		if (mDownloadVideoList != null) {
			for (DownloadItem item : mDownloadVideoList) {
				item.setSelect(false);
			}
			
			mSelectState = DownloadConstant.SELECT_NONE;
			mDownloadVideoListViewAdapter.notifyDataSetChanged();
		}
	}
	
	private void selectAll() {
		if (mDownloadVideoList != null) {
			for (DownloadItem item : mDownloadVideoList) {
				item.setSelect(true);
			}
			
			mSelectState = DownloadConstant.SELECT_ALL;
			mDownloadVideoListViewAdapter.notifyDataSetChanged();
		}
	}
	
	private void setSelectAllState(boolean isSelectAll) {
		if (isSelectAll) {
			selectAll();
		} else {
			selectNot();
		}
	}	
	
	/**
	 * Passes the mode to the adapter for drawing; leaving edit mode clears all selections.
	 */
	private void setListEditState(boolean editState) {
		mIsEditorState = editState;
		
		if (mDownloadVideoListViewAdapter != null) {
			mDownloadVideoListViewAdapter.setEditState(mIsEditorState);
		}
		//恢复
		if (!mIsEditorState) {
			selectNot();
		}
	}
	
	@Override
	public void pauseDownloadRefresh() {
		// Sets mIsPause, which makes isForbidden true, so onRefresh schedules nothing until
		// resumeDownloadRefresh.
		mIsPause = true;
	}
	
	@Override
	public void resumeDownloadRefresh() {
		mIsPause = false;
	}
	
	@Override
	public void onSelectEdit(boolean editState) {
		setListEditState(editState);
	}
	
	@Override
	public void onSelectAllNot(boolean isAll) {
		setSelectAllState(isAll);
	}
	
	@Override
	public boolean isEmpty() {
		return mDownloadVideoList == null || mDownloadVideoList.isEmpty();
	}

	@Override
	public boolean isWorking() {
		return mWorking;
	}
	
	@Override
	public void setBreakOperate(boolean breakOperate) {
		// cancelTask runs initVar, which sets mBreakOperate back to false, so running loops stop
		// because their task field becomes null rather than through this flag.
		mBreakOperate = breakOperate;
		
		cancelTask();
	}

	@Override
	public int onGetSelectNums() {
		int selectNums = 0;
		
		if (mDownloadVideoList != null) {
			// Besides counting, this sets mSelectState to SELECT_NONE; getSelState recomputes it
			// from the items.
			mSelectState = DownloadConstant.SELECT_NONE;
			for (DownloadItem item : mDownloadVideoList) {
				if (item.isSelect()) {
					selectNums++;
				}
			}
		}
		
		return selectNums;
	}
	
	@Override
	public void onDeleteSelectFiles() {
		delSelectedItems();
	}
	
	/**
	 * Returns false if a delete is already running. Otherwise it sets the flags that block clicks
	 * and refreshes until deleteFinished, then starts the background delete.
	 */
	public boolean delSelectedItems() {
		boolean isStarted = true;
		L.e(TAG, "delSelectedItems mIsDelState:"+mIsDelState);
		if (mIsDelState) {
			isStarted = false;
		} else {
			mIsDelState = true;
			mIsForbidden = true;
			
			doDeleteFileSyncTask();
		}

		return isStarted;
	}
	
	private void doDeleteFileSyncTask() {
		if (mDeleteFileSyncTask != null) {
			mDeleteFileSyncTask.cancel(true);
		}
		
		mDeleteFileSyncTask = new DeleteFileSyncTask();
		// Runs on the shared thread pool, so it does not wait behind other AsyncTasks on the
		// default serial executor.
		mDeleteFileSyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * Removes the directory only if it exists and listFiles returns null or no entries, and
	 * returns true only when the delete succeeds. For example, "/x/y" is checked as "/x/y/".
	 */
	public boolean deleteDirectory(String filePath) {
	    boolean flag = false;

		L.e(TAG,"deleteDirectory  filePath: "+filePath);
		if (!TextUtils.isEmpty(filePath)) {
			if (!filePath.endsWith(File.separator)) {
	            filePath = filePath + File.separator;
	        }
			File dirFile = new File(filePath);

	        if (dirFile.exists() && dirFile.isDirectory()) {
	            File[] files = dirFile.listFiles();
	            if (files == null || files.length <= 0) {
					flag = dirFile.delete();
				}
	        }
		}

	    return flag;
	}
	
	/**
	 * onPreExecute marks the fragment busy and reports the start, doInBackground deletes the
	 * selected files and tasks off the UI thread, and onPostExecute passes the deleted items to
	 * UpdateHandler.
	 */
	public class DeleteFileSyncTask extends AsyncTask<Integer, Integer, List<DownloadItem>> {
		@Override
		protected void onPreExecute() {
			mWorking = true;
			
			if (mOnDownLoadEventListener != null) {
				mOnDownLoadEventListener.onStart(DownloadConstant.DOWNTYPE_DELETE);
			}
		}
		
		@Override
		protected List<DownloadItem> doInBackground(Integer... params) {
			L.e(TAG, "delSelectedItems doInBackground mIsDelState:"+mIsDelState);
			String deleteFilePathName = null;
			// Returns null, deleting nothing, when the manager or the list is missing or
			// cancelTask has cleared the task field.
			if (mDManager != null && mDownloadVideoList != null && mDeleteFileSyncTask != null) {
				delVideoIdLists.clear();
				List<DownloadItem> delList = new ArrayList<DownloadItem>();
				for (int i = 0; i < mDownloadVideoList.size(); i++) {
					L.e(TAG2,"DeleteFileSyncTask i="+i);
					// Stops early when the break flag is set, or when cancelTask cleared the
					// manager check or the task field; items already handled stay in delList.
					if (mBreakOperate || mDManager == null || mDeleteFileSyncTask == null) {
						break;
					}

					DownloadItem item = mDownloadVideoList.get(i);
					// Each item's task is refreshed, whether it is selected or not.
					mDManager.refresh(item.getTask());
					if (item.isSelect()) {
						// Every selected item has its file deleted and rescanned and is returned
						// for removal from the list, but only items with a task add an id and have
						// that task removed from DManager.
						delectFile(item.getVideoPathName());
						deleteFilePathName = item.getVideoPathName();
						DManager.mediaScan(mContext, item.getVideoPathName());

						ITask task = item.getTask();
						if (task != null) {
							delVideoIdLists.add(item.getVideoId());
							mDManager.remove(task);

						}
						delList.add(item);
					}
				}
				// deleteFilePathName holds the last deleted path. For example, "/x/y/v.mp4" gives
				// pos at the last slash and the folder "/x/y"; pos > 0 skips a file at the root or
				// a path with no slash.
				if(mDownloadVideoList.size() == delList.size() && !TextUtils.isEmpty(deleteFilePathName)){
					// everything was deleted: remove the now empty folder as well
					int pos = deleteFilePathName.lastIndexOf("/");
					if(pos > 0 && deleteDirectory(deleteFilePathName.substring(0,pos))){
						DManager.mediaScan(mContext, deleteFilePathName.substring(0,pos));
					}
				}else{
					L.e(TAG1,"还有下载任务");
				}
				return delList;
			}
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			
		}
		
		@Override
		protected void onPostExecute(List<DownloadItem> result) {
			if (mHandler != null) {
				// Sent through the handler instead of calling deleteFinished directly; after
				// onDestroy the handler is null and the result is dropped.
				mHandler.sendMessage(mHandler.obtainMessage(UpdateHandler.HANDLER_DELETE_FINISHED, result));
			}
		};
	}
	
	public int getDownloadVideoDownState() {
		return getDownState(mDownloadVideoList);
	}
	
	/**
	 * Starts at STATUS_SUCCESSFUL and skips items in state 1000. A paused item turns the result to
	 * PAUSED unless it is already 1, and the first pending or running item sets 1 and stops.
	 * Failed items change nothing. For example, [SUCCESSFUL, PAUSED, SUCCESSFUL] gives PAUSED,
	 * [PAUSED, RUNNING] gives 1, and a null or empty list gives STATUS_SUCCESSFUL.
	 */
	private int getDownState(List<DownloadItem> downItemList) {
		int downState = DownloadConstants.STATUS_SUCCESSFUL;
		
		if (downItemList == null || downItemList.size() == 0) {
			return downState;
		} else {
			long time = System.currentTimeMillis();
			for (DownloadItem di : downItemList) {
				int tmpState = di.getDownloadState();
				if (1000 == tmpState) {
					continue;
				}
				
				if (DownloadConstants.STATUS_SUCCESSFUL == tmpState && downState == DownloadConstants.STATUS_SUCCESSFUL) {
					downState = DownloadConstants.STATUS_SUCCESSFUL;
					continue;
				}
				
				if (DownloadConstants.STATUS_PAUSED == tmpState && downState != 1) {
					downState = DownloadConstants.STATUS_PAUSED;
					continue;
				}
				
				if (DownloadConstants.STATUS_PENDING == tmpState || DownloadConstants.STATUS_RUNNING == tmpState) {
					downState = 1;
					break;//有下载，就跳除
				}
			}
			
			time = System.currentTimeMillis() - time;
			L.e(TAG1, " getDownState 耗时：" + time);
		}
		
		return downState;
	}
	
	/**
	 * A missing file is skipped, and a failed delete is not reported.
	 */
	private void delectFile(String pathName) {
		File file = new File(pathName);
		
		if (file.exists()) {
			file.delete();
		}
	}
	
	/**
	 * Holds the fragment through a SoftReference, so pending messages do not keep it strongly
	 * reachable; a message that arrives after the fragment is collected is ignored.
	 */
	static class UpdateHandler extends Handler{
		private SoftReference<DownloadVideoFragment> downloadVideoFragmentSoftReference = null;
		/**
		 * Message codes; each one maps to a single fragment method in handleMessage.
		 */
		public static final int HANDLER_UPDATE_DATA = 4;
		public static final int HANDLER_UPDATE_TASK = 5;
		public static final int HANDLER_RESET_IDLE = 8;
		public static final int HANDLER_DELETE_FINISHED = 9;
		public UpdateHandler(DownloadVideoFragment downloadVideoFragment){
			downloadVideoFragmentSoftReference = new SoftReference<DownloadVideoFragment>(downloadVideoFragment);
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			DownloadVideoFragment downloadVideoFragment = downloadVideoFragmentSoftReference.get();
			if(downloadVideoFragment != null){
				if(msg.what == HANDLER_UPDATE_DATA){
					downloadVideoFragment.updateUI();
				} else if (msg.what == HANDLER_UPDATE_TASK) {
					downloadVideoFragment.updateTask();
				} else if (msg.what == HANDLER_RESET_IDLE) {
					downloadVideoFragment.resetIdle();
				} else if (msg.what == HANDLER_DELETE_FINISHED) {
					downloadVideoFragment.deleteFinished((List<DownloadItem>)msg.obj);
				}
			}
			super.handleMessage(msg);
		}
	}
	
	@Override
	public void cancelTask() {
		L.d("syncdebug","------video cancelTask--------");
		initVar();

		if (mDeleteFileSyncTask != null) {
			mDeleteFileSyncTask.cancel(true);
			mDeleteFileSyncTask = null;
		}
		
		if (mPauseAllSyncTask != null) {
			mPauseAllSyncTask.cancel(true);
			mPauseAllSyncTask = null;
		}
		
		if (mResumeAllSyncTask != null) {
			mResumeAllSyncTask.cancel(true);
			mResumeAllSyncTask = null;
		}
	}
	
	@Override
	public void onDestroyView() {
		L.d("syncdebug","------video onDestroyView--------");
		// Cancels the tasks so that none of them keeps working on the list after the view is gone.
		cancelTask();
		
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		L.d("syncdebug","------video onDestroy--------");
		// Removing all callbacks and messages drops pending delayed refreshes; with mHandler null,
		// later posts from the tasks are skipped by their null checks.
		if(mHandler != null){
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Marks the fragment busy and reports the start before the task runs; a previous pause run is
	 * cancelled first.
	 */
	public void onPauseAll() {
		mWorking = true;
		mBreakOperate = false;
		
		if (mOnDownLoadEventListener != null) {
			mOnDownLoadEventListener.onStart(DownloadConstant.DOWNTYPE_PAUSE);
		}
		
		if (mPauseAllSyncTask != null) {
			mPauseAllSyncTask.cancel(true);
		}
		mPauseAllSyncTask = new PauseAllSyncTask();
		mPauseAllSyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	public void onResumeAll() {
		// On Wi-Fi all items resume at once, on mobile the user is asked first, and with no
		// connection a toast is shown and the listener is told to reset.
		if (isWifiConnect()) {
			resumeDownAll(false);
		} else if (isMobileConnect()) {
			showNet4GDialog(-1,RESUME_ALL);
		} else {
			T.getInstance(mContext).s(mContext.getString(R.string.add_download_net_error_tips));
			resetState();
		}
	}
	
	/**
	 * Reports DOWNTYPE_RESET with -1, telling the listener the action was dropped.
	 */
	private void resetState() {
		if (mOnDownLoadEventListener != null) {
			mOnDownLoadEventListener.onEnd(DownloadConstant.DOWNTYPE_RESET, -1);
		}
	}
	
	private void resumeDownAll(boolean is4G) {
		// Stored in a field because the background loop reads it for each item.
		mIs4G = is4G;
		mWorking = true;
		mBreakOperate = false;
		
		if (mOnDownLoadEventListener != null) {
			mOnDownLoadEventListener.onStart(DownloadConstant.DOWNTYPE_RESUME);
		}
		
		if (mResumeAllSyncTask != null) {
			mResumeAllSyncTask.cancel(true);
		}
		mResumeAllSyncTask = new ResumeAllSyncTask();
		mResumeAllSyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	public class ResumeAllSyncTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			if (mResumeAllSyncTask != null && mDownloadVideoList != null) {
				for (DownloadItem di : mDownloadVideoList) {
					if (!mBreakOperate && mResumeAllSyncTask != null) {
						int state = di.getDownloadState();
						// Items in state 1000 and finished items are skipped. Others are
						// refreshed, and paused or failed ones are resumed and then refreshed
						// again.
						if (1000 != state && DownloadConstants.STATUS_SUCCESSFUL != state && mDManager != null) {
							mDManager.refresh(di.getTask());
							if (DownloadConstants.STATUS_PAUSED == state || DownloadConstants.STATUS_FAILED == state) {
								if (mIs4G) {//设置网络状态
									setNetWorkTypes(di.getTask());
								}
								
								mDManager.resume(di.getTask());
								mDManager.refresh(di.getTask());
							}
						}
					} else {//被打断
						// Stops at the first item once broken off or cleared; if the task was not
						// cancelled, onPostExecute still runs and resets the flags.
						return null;
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			L.d(TAG, "-------onPauseAll end-----------");
			mWorking = false;
			mBreakOperate = false;
			
			if (mOnDownLoadEventListener != null) {
				mOnDownLoadEventListener.onEnd(DownloadConstant.DOWNTYPE_RESUME,-1);
			}
			
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(UpdateHandler.HANDLER_UPDATE_TASK));
			}
		}
	}
	
	public class PauseAllSyncTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			if (mPauseAllSyncTask != null) {
				for (DownloadItem di : mDownloadVideoList) {
					if (!mBreakOperate && mPauseAllSyncTask != null) {
						int state = di.getDownloadState();
						if (1000 != state && mDManager != null) {
							// Only pending or running items are paused, with the task refreshed
							// before and after the pause.
							if (DownloadConstants.STATUS_PENDING == state || DownloadConstants.STATUS_RUNNING == state) {
								mDManager.refresh(di.getTask());
								mDManager.pause(di.getTask());
								mDManager.refresh(di.getTask());
							}
						}
					} else {//被打断
						return null;
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			L.d(TAG, "-------onPauseAll end-----------");
			mWorking = false;
			mBreakOperate = false;
			
			if (mOnDownLoadEventListener != null) {
				mOnDownLoadEventListener.onEnd(DownloadConstant.DOWNTYPE_PAUSE,-1);
			}
			
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(UpdateHandler.HANDLER_UPDATE_TASK));
			}
		}
	}
	
	/**
	 * Set together with mIsDelState during a delete, but it only affects onRefresh through
	 * isForbidden.
	 */
	protected boolean mIsForbidden = false;
	private boolean mIsPause = false;
	private boolean mIsHaveDownloadTask = true;
	private DManager mDManager = null;
	/**
	 * True from the moment onRefresh posts an update until updateTask runs, so only one update is
	 * pending at a time.
	 */
	private boolean mIsLock = false;
	private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE; 
	private static final String TAG1 = "dltrace";
	private static final String TAG2 = "syncdebug";
	/**
	 * Checked by the background loops on each item.
	 */
	private boolean mBreakOperate = false;
	/**
	 * True while a delete, pause-all or resume-all runs; exposed through isWorking.
	 */
	private boolean mWorking = false;
	private UpdateHandler mHandler = null;
	private boolean mIsNeedDeleteResult = true;
	private OnDownLoadEventListener mOnDownLoadEventListener = null;
	private boolean mIs4G = false;
	/**
	 * Request kinds for the mobile-data dialog, stored in mNet4GType; RESUME_ALL ignores the
	 * position.
	 */
	private static final int RESUME_ALL = 3;
	private static final int RESUME_DOWN = 1;
	private static final int RELOAD_DOWN = 2;
	private ChoiceDlg mNet4GDlg = null;
	private ChoiceDlg mNetSettingDlg = null;
	// request of the latest showNet4GDialog call, read by the reused dialog listener
	private int mNet4GPosition = -1;
	private int mNet4GType = RESUME_ALL;
	
	private boolean isMobileUse() {
		return !isWifiConnect() && isMobileConnect();
	}
	
	/**
	 * True when only mobile data is connected and VideoUtil reports mobile downloading as not
	 * allowed; the settings dialog is then shown instead of the confirmation.
	 */
	private boolean isNeedSetting() {
		return isMobileUse() && !VideoUtil.isAllowMobileUse(mActivity.getApplicationContext());
	}
	
	public void showNet4GDialog(final int position, final int reloadAll) {
		if (isNeedSetting()) {
			showNetSettingDialog();
		} else {
			mNet4GPosition = position;
			mNet4GType = reloadAll;
			// The dialog and its listener are built once; later calls only update the two request
			// fields and show it again, and the listener reads them when a button is pressed.
			if (mNet4GDlg == null) {
				OnClickListener listener = new OnClickListener() {

					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.dialog_choice_yes:
							mNet4GDlg.dismiss();
							if (mNet4GType == RESUME_ALL) {
								resumeDownAll(true);
							} else if (mNet4GType == RESUME_DOWN) {
								resumeDownItem(mNet4GPosition, true);
							} else if (mNet4GType == RELOAD_DOWN) {
								reloadDownItem(mNet4GPosition, true);
							}
							break;
						case R.id.dialog_choice_no:
							mNet4GDlg.dismiss();
							// Only a declined resume-all reports a reset; declining a single item
							// changes nothing.
							if (mNet4GType == RESUME_ALL) {
								resetState();
							}
							break;
						default:
							break;
						}
					}
				};

				mNet4GDlg = DialogUtils.net4GDownDlg(mContext);
				mNet4GDlg.setCanceledOnTouchOutside(false);
				mNet4GDlg.setCancelable(false);
				mNet4GDlg.setLeftClickListener(listener);
				mNet4GDlg.setRightClickListener(listener);
			}
			mNet4GDlg.show();
		}
	}
	
	/**
	 * Built once. Both buttons dismiss the dialog and report a reset, and the no button also opens
	 * network settings through VideoUtil.
	 */
	private void initNetSettingDlg() {
		if (mNetSettingDlg == null) {
			OnClickListener listener = new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.dialog_choice_yes:
						resetState();
						mNetSettingDlg.dismiss();
						break;
					case R.id.dialog_choice_no:
						mNetSettingDlg.dismiss();
						resetState();
						VideoUtil.jump2NetSetting(mActivity);
						break;

					default:
						break;
					}
				}
			};
			
			mNetSettingDlg = DialogUtils.netSettingDlg(mActivity, mActivity.getString(R.string.video_down_setting_tips));
			mNetSettingDlg.setCanceledOnTouchOutside(false);
			mNetSettingDlg.setCancelable(false);
			mNetSettingDlg.setLeftClickListener(listener);
			mNetSettingDlg.setRightClickListener(listener);
		}
	}
	
	private void showNetSettingDialog() {
		initNetSettingDlg();
		if (mNetSettingDlg != null) {
			mNetSettingDlg.show();
		}
	}
}
