/*
 * Shows the videos of one course package as a selectable list and queues the chosen ones for
 * download. The constructor copies the course fields from an Intent, and onCreateView builds the
 * download manager, the views, the controller and the adapter, then asks the controller for the
 * video list. Results come back through mDownLoadVideoSelectListener. A loaded list posts
 * ADD_DOWNLOAD_START to the handler, which starts the download-state check, and the check's
 * callback posts UpdataList, which resets the buttons and hides the waiting view. Row taps and the
 * three bottom buttons change the selection, and the download button goes through a network check
 * before downSync hands the selection to the controller.
 */
package com.gardebex.share.android.download.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.download.adapter.DownloadVideoSelectListViewAdapter;
import com.gardebex.share.android.download.bean.ClientVideoSelectLite;
import com.gardebex.share.android.download.bean.DownloadConstant;
import com.gardebex.share.android.download.listener.DownLoadVideoSelectListener;
import com.gardebex.share.android.download.listener.DownloadRefreshListener;
import com.gardebex.share.android.download.listener.DownloadSelectRefreshListener;
import com.gardebex.share.android.download.manager.DManager;
import com.gardebex.share.android.util.VideoUtil;
import com.gardebex.share.android.view.ChoiceDlg;
import com.gardebex.share.android.view.DialogUtils;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class DownLoadVideoSelectFragment extends DownLoadBaseFragment implements View.OnClickListener
{
	private static final String TAG = "DownLoadVideoSelectFragment";
	private Context mContext;
	private View mRootFragmentLayout;
	/**
	 * Set only by the Intent constructor; the no-arg constructor leaves these course fields null,
	 * and they are passed to the controller as they are.
	 */
	private String mCoursePackageId;
	private String mCourseAddedTime;
	private String mCourseRemovedTime;

	private String mCoursePackageName;
	private String mCoursePackageCoverurl;
	private String mSubject;

	private View mWaitingView = null;
	private View mEmptyView;
	private PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;
	private DManager mDownloadManager;
	private DownLoadVideoSelectController mDownLoadVideoSelectController;
	private DownloadVideoSelectListViewAdapter mDownloadVideoSelectListViewAdapter;
	private View mSelDownBarView = null;
	private Button mSelAllBtn;
	private Button mSelNotBtn;
	private Button mDownLoadBtn;

	private UpdateHandler mHandler = null;

	private ChoiceDlg mNet4GDlg;//4G提示Dialog
	private ChoiceDlg mNetSettingDlg;//网络设置Dialog
	private DownloadSelectRefreshListener mDownloadSelectRefreshListener;

	/**
	 * Controller callbacks; each one touches views or the handler, so they assume the fragment's
	 * view still exists.
	 */
	private DownLoadVideoSelectListener mDownLoadVideoSelectListener = new DownLoadVideoSelectListener() {
		// Fires when the list request returns; the controller's data is read back in
		// showCourseVideoList rather than taken from the argument.
		@Override
		public void onGetDetailInfo(ClientVideoSelectLite clientVideoSelectLite) {
			showCourseVideoList();
		}

		// isChanged is ignored: every check result posts UpdataList, and the handler is skipped
		// once onDestroyView has cleared it.
		@Override
		public void onCheckDownloadState(boolean isChanged) {
			hideWaitingView();
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(UpdateHandler.UpdataList));
			}
		}

		@Override
		public void onAddDownloadStart() {
			showWaitingView();
		}

		// Buttons and the tip are updated first, then the waiting view shown by onAddDownloadStart
		// is hidden.
		@Override
		public void onAddDownloadFinish(int result) {
			addDownloadFinish(result);
			hideWaitingView();
		}
	};

	public DownLoadVideoSelectFragment() {
	}

	/**
	 * Needed to pass the listener and Intent directly; getIntentCourse reads the extras right
	 * away, before any view exists.
	 */
	@SuppressLint("ValidFragment")
	public DownLoadVideoSelectFragment(DownloadSelectRefreshListener downloadSelectRefreshListener, Intent intent) {
		this.mDownloadSelectRefreshListener = downloadSelectRefreshListener;
		getIntentCourse(intent);
	}
	private void getIntentCourse(Intent intent) {
		mCoursePackageId = intent.getStringExtra("intent_course_package_id");
		mCourseAddedTime = intent.getStringExtra("intent_course_package_putawaytime");
		mCourseRemovedTime = intent.getStringExtra("intent_course_package_soldouttime");

		mCoursePackageName = intent.getStringExtra("intent_course_package_name");
		mCoursePackageCoverurl = intent.getStringExtra("intent_course_cover_url");
		mSubject = intent.getStringExtra("intent_course_package_subject");

		// Missing values are only logged, not rejected; the added and removed times are not
		// checked at all.
		if (TextUtils.isEmpty(mCoursePackageId) || TextUtils.isEmpty(mCoursePackageName)
				|| TextUtils.isEmpty(mCoursePackageCoverurl) || TextUtils.isEmpty(mSubject)) {
			L.e(TAG, "paramter error--- mCoursePackageId:" + mCoursePackageId
					+ " mCoursePackageName:" + mCoursePackageName
					+ " mCoursePackageCoverurl:" + mCoursePackageCoverurl
					+ " mSubject:" + mSubject);
		}
	}

	public String getCoursePackageId() {
		return mCoursePackageId;
	}

	public String getCoursePackageName() {
		return mCoursePackageName;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Order matters: the manager must exist before initView hands it to the controller, and
		// initView must run before requestClientVideoLite uses that controller.
		mContext = getActivity();
		mHandler = new UpdateHandler(this);
		initDownloadManager();
		initView(inflater, container);
		requestClientVideoLite();
		return mRootFragmentLayout;
	}

	//初始化
	private void initView(LayoutInflater inflater, ViewGroup container){
		//等待页面
		mRootFragmentLayout = inflater.inflate(R.layout.fragment_down_load_video_select, container, false);
		// Waiting view covers the list while requests run; the empty view carries the two no-data
		// tips set below.
		mWaitingView = mRootFragmentLayout.findViewById(R.id.download_waiting_id);
		mEmptyView = mRootFragmentLayout.findViewById(R.id.tips_no_download_layout);
		TextView tipsM = (TextView) mEmptyView.findViewById(R.id.tips_main);
		TextView tipsT = (TextView) mEmptyView.findViewById(R.id.tips_to);
		tipsT.setText(getString(R.string.downloaded_no_data_t_tip));
		tipsM.setText(getString(R.string.downloaded_no_data_m_tip));

		mPullToRefreshListView = (PullToRefreshListView) mRootFragmentLayout
				.findViewById(R.id.client_video_listview_id);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setHideFooterEver(true);
		mPullToRefreshListView.setHideHeaderEver(true);

		// Controller owns the video data and selection; the adapter below reads through it, so
		// both share one selection state.
		mDownLoadVideoSelectController = new DownLoadVideoSelectController(mContext,
				mDownloadManager, mCoursePackageId,mCourseAddedTime,mCourseRemovedTime,
				mCoursePackageName, mCoursePackageCoverurl, mSubject, mDownLoadVideoSelectListener);

		mDownloadVideoSelectListViewAdapter = new DownloadVideoSelectListViewAdapter(mContext,
				mDownLoadVideoSelectController);

		mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setAdapter(mDownloadVideoSelectListViewAdapter);
		mListView.requestFocus();
		mListView.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				L.d(TAG, "arg2:" + position + " arg3:" + id);
				// Taps are ignored while the controller reports work in progress; otherwise the
				// adapter toggles the row by its id and returns the new select state.
				if (!isWorking()) {
					int state = mDownloadVideoSelectListViewAdapter.onItemClickListener((int) id);
					upDateDownBtnState(state);
				}
			}
		});

		//底部
		mSelDownBarView = mRootFragmentLayout.findViewById(R.id.download_video_select_bar_id);
		// Select-all and select-none start disabled, and the download button starts disabled with
		// a plain label, until the list is loaded.
		mSelDownBarView.setVisibility(View.VISIBLE);//底部控制条
		//按钮控制
		mSelAllBtn = (Button)mRootFragmentLayout.findViewById(R.id.video_select_all_btn);
		mSelAllBtn.setOnClickListener(this);
		mSelAllBtn.setEnabled(false);
		mSelNotBtn= (Button)mRootFragmentLayout.findViewById(R.id.video_select_not_btn);
		mSelNotBtn.setOnClickListener(this);
		mSelNotBtn.setEnabled(false);

		mDownLoadBtn =  (Button)mRootFragmentLayout.findViewById(R.id.video_download_btn);
		mDownLoadBtn.setOnClickListener(this);
		setDownLoadBtnStatus(false);
	}

	// 3：全选，2：部分选中，1：未选
	private void upDateDownBtnState(int state){
		// SELECT_ALL goes through selectAll(), which also re-applies select-all on the controller;
		// any other value leaves the buttons unchanged.
		if (state == DownloadConstant.SELECT_ALL) {
			selectAll();
		} else if (state == DownloadConstant.SELECT_ONE) {
			setOneBtn();
		} else if (state == DownloadConstant.SELECT_NONE) {
			setNoneBtn();
		}
	}

	private void initDownloadManager() {
		// Refresh callback is empty; the manager's observer is registered as soon as the manager
		// is built.
		mDownloadManager = new DManager(mContext, new DownloadRefreshListener(){
			@Override
			public void onDownloadTaskRefreshing() {}
		});
		registDownloadObserver();
	}

	public void registDownloadObserver() {
		if (mDownloadManager != null) {
			mDownloadManager.registDownloadObserver();
		}
	}

	public void removeDownloadObserver() {
		if (mDownloadManager != null) {
			mDownloadManager.removeDowloadObserver();
		}
	}

	private void showWaitingView(){
		L.e(TAG, "showWaitingView");
		if (mWaitingView != null) {
			mWaitingView.setVisibility(View.VISIBLE);
		}
	}
	private void hideWaitingView(){
		L.e(TAG, "hideWaitingView");
		if (mWaitingView != null) {
			mWaitingView.setVisibility(View.GONE);
		}
	}

	private void requestClientVideoLite() {
		// initView always creates the controller first, so this branch only triggers if that order
		// changes; the waiting view is hidden before the exception is thrown.
		if (null == mDownLoadVideoSelectController) {
			hideWaitingView();
			throw new NullPointerException(getContext().toString()+" mDownLoadVideoSelectController null ! ");
		} else {
			showWaitingView();
			mDownLoadVideoSelectController.requestClientVideoLite(true);
		}
	}

	/**
	 * Button state is recomputed before the tip, so showAddDownloadTips has the last word on
	 * whether the download button is enabled.
	 */
	private void addDownloadFinish(int result){
		showDownLoadItemNums();
		int state = mDownLoadVideoSelectController.getVideoSelectState();
		upDateDownBtnState(state);
		showAddDownloadTips(result);
		notifyDataSetChanged();
	}

	private void showAddDownloadTips(int result) {
		switch (result) {
			// After a full success the download button stays disabled; each other result
			// re-enables it, undoing the disable done in downSync.
			case DownloadConstant.ALL_DOWNLOAD_RESULT_SUCCEED://添加下载完全成功
				T.getInstance(mContext).s(mContext.getResources().getString(R.string.add_download_ok_tips));
				mDownLoadBtn.setEnabled(false);
				break;
			case DownloadConstant.ALL_DOWNLOAD_RESULT_NO_SPACE://没有空间
				T.getInstance(mContext).s(
						mContext.getResources().getString(R.string.add_download_nospace_tips));
				mDownLoadBtn.setEnabled(true);
				break;
			case DownloadConstant.ALL_DOWNLOAD_RESULT_LESS_NO_SPACE://空间不够
				T.getInstance(mContext).s(
						mContext.getResources().getString(R.string.add_download_nospace_less_tips));
				mDownLoadBtn.setEnabled(true);
				break;
			case DownloadConstant.ALL_DOWNLOAD_RESULT_FAIL://添加失败
				T.getInstance(mContext).s(mContext.getResources().getString(R.string.add_download_failed_tips));
				mDownLoadBtn.setEnabled(true);
				break;
			case DownloadConstant.ALL_DOWNLOAD_RESULT_EMPTY://数量为0
				T.getInstance(mContext).s(mContext.getResources().getString(R.string.add_download_empty_tips));
				mDownLoadBtn.setEnabled(true);
				break;

			default:
				mDownLoadBtn.setEnabled(true);
				break;
		}
	}

	private void startCheckAddToDownloadState(){
		if (mDownLoadVideoSelectController != null) {
			mDownLoadVideoSelectController.startCheckAddToDownloadState();
		}
	}

	private void showCourseVideoList(){
		if (mDownloadVideoSelectListViewAdapter != null && mDownLoadVideoSelectController != null) {
			mDownloadVideoSelectListViewAdapter.upDateCourseVideoList(mDownLoadVideoSelectController
					.getClientVideoSelectLite());

			// A non-empty list keeps the waiting view up and starts the state check through the
			// handler; the waiting view is hidden later by updataList. Without a handler the view
			// is hidden at once.
			if( mDownloadVideoSelectListViewAdapter.getCount() > 0 ){
				mEmptyView.setVisibility(View.GONE);
				if (mHandler != null) {
					mHandler.sendMessage(mHandler.obtainMessage(UpdateHandler.ADD_DOWNLOAD_START));
				} else {
					hideWaitingView();
				}
			}else{
				hideWaitingView();
				mEmptyView.setVisibility(View.VISIBLE);
			}
		}else{
			hideWaitingView();
			mEmptyView.setVisibility(View.VISIBLE);
		}
	}

	private void notifyDataSetChanged() {
		if (mDownloadVideoSelectListViewAdapter != null) {
			mDownloadVideoSelectListViewAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Run from the handler after the state check: reset buttons, report the task count, redraw the
	 * rows, then drop the waiting view.
	 */
	private void updataList() {
		initDefaultDownBtnState();
		showDownLoadItemNums();
		notifyDataSetChanged();
		hideWaitingView();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.video_select_all_btn://全选按钮
				selectAll();
				break;
			case R.id.video_select_not_btn://全不选按钮
				selectNone();
				break;
			case R.id.video_download_btn://下载按钮
				startDown();
				break;
		}
	}

	//全选
	private void selectAll(){
		// Controller changes first, then the rows redraw, then the buttons swap.
		mDownLoadVideoSelectController.selectAll();
		notifyDataSetChanged();
		setAllBtn();
	}
	//全不选
	private void selectNone() {
		mDownLoadVideoSelectController.selectNone();
		notifyDataSetChanged();
		setNoneBtn();
	}

	//按钮控制
	private void setAllBtn(){
		// All selected: select-all is hidden and select-none shown in its place, and the download
		// button is enabled if the count is above zero.
		mSelAllBtn.setEnabled(true);
		mSelNotBtn.setEnabled(true);
		mSelAllBtn.setVisibility(View.GONE);
		mSelNotBtn.setVisibility(View.VISIBLE);
		setDownLoadBtnStatus(true);
	}

	/**
	 * Nothing selected: select-all is shown again and the download button is forced off with a
	 * plain label.
	 */
	private void setNoneBtn(){
		mSelAllBtn.setEnabled(true);
		mSelNotBtn.setEnabled(true);
		mSelAllBtn.setVisibility(View.VISIBLE);
		mSelNotBtn.setVisibility(View.GONE);
		setDownLoadBtnStatus(false);
	}

	/**
	 * Partly selected: same buttons as none, but the download button is enabled from the selected
	 * count.
	 */
	private void setOneBtn(){
		mSelAllBtn.setEnabled(true);
		mSelNotBtn.setEnabled(true);
		mSelAllBtn.setVisibility(View.VISIBLE);
		mSelNotBtn.setVisibility(View.GONE);
		setDownLoadBtnStatus(true);
	}

	// 下载，（） 控制是否点击
	private boolean setDownLoadBtnStatus(boolean isLogic){
		//显示数量
		boolean flage = isLogic;
		// With isLogic true the count decides: 3 selected gives label "下载(3)" and an enabled
		// button, 0 selected gives "下载" and a disabled one. With isLogic false the count is not
		// read.
		if (isLogic) {
			int nums = 0;
			if (mDownLoadVideoSelectController != null) {
				nums = mDownLoadVideoSelectController.getSelectNums();
				if (nums > 0) {
					flage = true;
				} else {
					flage = false;
				}
			}

			if (flage) {
				mDownLoadBtn.setText("下载(" + nums +")");
			} else {
				mDownLoadBtn.setText("下载");
			}
		} else {
			mDownLoadBtn.setText("下载");
		}
		mDownLoadBtn.setEnabled(flage);
		return flage;
	}

	private void initAllNotBtnSate(){
		if (mDownLoadVideoSelectController != null) {
			// Both select buttons are enabled only when notSelect() returns true, and disabled
			// otherwise.
			if (mDownLoadVideoSelectController.notSelect()) {
				mSelAllBtn.setEnabled(true);
				mSelNotBtn.setEnabled(true);
			} else {
				mSelAllBtn.setEnabled(false);
				mSelNotBtn.setEnabled(false);
			}
		}
	}

	private void initDefaultDownBtnState(){
		setDownLoadBtnStatus(true);
		initAllNotBtnSate();//必须在setDownLoadBtnStatus 之下面
	}

	private void startDown(){
		// Three outcomes: no network shows a toast, mobile-only goes through a dialog, any other
		// connected state downloads without 4G permission.
		L.d(TAG,"isMobileConnect:"+isMobileConnect()+" isWifiConnect:"+isWifiConnect());
		if(!isNetWorkConnect()){
			//无网络
			T.getInstance(mContext).s(
					mContext.getResources().getString(R.string.add_download_net_error_tips));
		}else if(isMobileUse()){
			//4g
			if(isNeedSetting()){
				showNetSettingDialog();
			}else{
				showNet4GDialog();
			}
		}else{
			//wifi
			downSync(false);
		}
	}

	private void downSync(boolean isSupport4G) {
		// All three buttons stay disabled until onAddDownloadFinish recomputes them, which blocks
		// a second submit while the async add runs.
		mSelAllBtn.setEnabled(false);
		mSelNotBtn.setEnabled(false);
		mDownLoadBtn.setEnabled(false);
		mDownLoadVideoSelectController.DownloadSelectVideoAsync(isSupport4G);
	}

	private void showDownLoadItemNums(){
		// Reports the controller's current download-task count to the parent listener, if one was
		// given.
		int nums = mDownLoadVideoSelectController.getVideoDownloadTasks();
		if (mDownloadSelectRefreshListener != null) {
			mDownloadSelectRefreshListener.onDownloadItems(nums);
		}
	}

	public void showNet4GDialog() {
		// Built once and reused; it cannot be cancelled by tapping outside or pressing back, so
		// the user must choose. Yes starts the download with 4G allowed.
		if (null == mNet4GDlg) {
			View.OnClickListener onClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
						case R.id.dialog_choice_yes:
							mNet4GDlg.dismiss();
							downSync(true);
							break;
						case R.id.dialog_choice_no:
							mNet4GDlg.dismiss();
							break;
					}
				}
			};
			mNet4GDlg = DialogUtils.net4GDownDlg(mContext);
			mNet4GDlg.setCanceledOnTouchOutside(false);
			mNet4GDlg.setCancelable(false);
			mNet4GDlg.setLeftClickListener(onClickListener);
			mNet4GDlg.setRightClickListener(onClickListener);
		}
		mNet4GDlg.show();
	}

	// 下载网络设置
	private void initNetSettingDlg() {
		// Built once on first use from mActivity; yes only dismisses, while no dismisses and calls
		// VideoUtil.jump2NetSetting.
		if (null == mNetSettingDlg) {

			View.OnClickListener onClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					switch (v.getId()) {
						case R.id.dialog_choice_yes:
							mNetSettingDlg.dismiss();
							break;
						case R.id.dialog_choice_no:
							mNetSettingDlg.dismiss();
							VideoUtil.jump2NetSetting(mActivity);
							break;
					}
				}
			};
			mNetSettingDlg = DialogUtils.netSettingDlg(mActivity, mActivity
					.getString(R.string.video_down_setting_tips));
			mNetSettingDlg.setCanceledOnTouchOutside(false);
			mNetSettingDlg.setCancelable(false);
			mNetSettingDlg.setLeftClickListener(onClickListener);
			mNetSettingDlg.setRightClickListener(onClickListener);

		}
	}

	private void showNetSettingDialog() {
		initNetSettingDlg();
		if (null != mNetSettingDlg) {
			mNetSettingDlg.show();
		}

	}

	// 是否只有移动网络可用
	private boolean isMobileUse() {
		// True only when Wi-Fi is down and mobile data is up.
		if (!isWifiConnect() && isMobileConnect()) {
			return true;
		}
		return false;
	}

	private boolean isNeedSetting() {

		return isMobileUse() && !VideoUtil.isAllowMobileUse(mActivity.getApplicationContext());
	}

	@Override
	public boolean isWorking() {
		// False before the controller is created, so row taps are accepted then.
		boolean isWork = mDownLoadVideoSelectController == null ? false : mDownLoadVideoSelectController.isWorking();
		return isWork;
	}

	@Override
	public void setBreakOperate(boolean isBreak) {
		if (mDownLoadVideoSelectController != null) {
			mDownLoadVideoSelectController.setBreakOperate(isBreak);
		}
	}

	@Override
	public int getSelState() {
		// Always reports 0 regardless of the current selection.
		return 0;
	}

	public void setDelVideoIdList(ArrayList<String> delIds) {
		// Ignored for a null or empty list, or before the views are built; otherwise the
		// controller drops the ids, the list reloads, and the buttons and task count are
		// recomputed.
		if (delIds != null && !delIds.isEmpty() && mDownLoadVideoSelectController != null && mDownloadVideoSelectListViewAdapter != null) {
			mDownLoadVideoSelectController.setDelVideoIdList(delIds);
			mDownloadVideoSelectListViewAdapter.upDateCourseVideoList(mDownLoadVideoSelectController
					.getClientVideoSelectLite());
			int state = mDownLoadVideoSelectController.getVideoSelectState();
			upDateDownBtnState(state);
			showDownLoadItemNums();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		L.e("devlog", " onDestroyView ");
		if (mHandler != null) {
			// Clears queued messages and the handler itself, so callbacks that check mHandler no
			// longer post work for a view that is gone.
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
	}

	/**
	 * Static with a soft reference, so queued messages do not keep the fragment strongly
	 * reachable; if the fragment has been collected, the message is dropped.
	 */
	static class UpdateHandler extends Handler {
		static final int UpdataList = 5;
		static final int ADD_DOWNLOAD_START = 7;
		private SoftReference<DownLoadVideoSelectFragment> downLoadVideoSelectFragmentSoftReference = null;

		/**
		 * Created in onCreateView, so the no-arg Handler constructor binds it to that thread's
		 * looper and messages run there.
		 */
		public UpdateHandler(DownLoadVideoSelectFragment downLoadVideoSelectFragment) {
			downLoadVideoSelectFragmentSoftReference = new SoftReference<DownLoadVideoSelectFragment>(
					downLoadVideoSelectFragment);
		}

		@Override
		public void handleMessage(Message msg) {
			DownLoadVideoSelectFragment downLoadVideoSelectFragment = downLoadVideoSelectFragmentSoftReference.get();
			if (downLoadVideoSelectFragment != null) {
				if (msg.what == UpdataList) {
					downLoadVideoSelectFragment.updataList();
				} else if (msg.what == ADD_DOWNLOAD_START) {
					downLoadVideoSelectFragment.startCheckAddToDownloadState();
				}
			}
			super.handleMessage(msg);
		}
	};


}
