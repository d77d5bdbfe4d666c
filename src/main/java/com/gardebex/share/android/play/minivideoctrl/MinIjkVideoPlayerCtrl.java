/*
 * Drives a single IjkVideoView as a mini player inside the host Activity: the constructor builds
 * the view, attaches it to the activity's play area, hides it, and registers call-state and view
 * callbacks. play and playVideo turn video descriptions into a list of local paths or URLs, then
 * check the cached network state: disallowed mobile data shows a settings dialog, a remote URL on
 * mobile shows a confirm dialog, and otherwise playback starts. mNetIndex records which action the
 * confirm dialog's yes button carries out through videoYesDo. Network state comes only from
 * onNetWorkConnectChanged, so play refuses until that has been called; release undoes the
 * call-state registration.
 */
package com.gardebex.share.android.play.minivideoctrl;

import android.app.Activity;
import android.app.Service;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.ijkvideoplayer.media.IComponent;
import com.gardebex.ijkvideoplayer.media.IjkVideoView;
import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.ClientTeacher;
import com.gardebex.share.android.bean.app.ClientVideoFile;
import com.gardebex.share.android.bean.app.ClientVideoLite;
import com.gardebex.share.android.download.manager.DManager;
import com.gardebex.share.android.util.VideoUtil;
import com.gardebex.share.android.view.ChoiceDlg;
import com.gardebex.share.android.view.DialogUtils;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;

import java.util.ArrayList;
import java.util.List;

public class MinIjkVideoPlayerCtrl {
	public static final String TAG = "MinIjkVideoPlayerCtrl";
	private Activity mActivity = null;
	private String mCourseId = "1";
	private String mCourseName = "名师风采";
	/**
	 * Index into mVideoPlayList of the entry to play; play and initTecherData reset it to 0, and
	 * startPlay falls back to 0 when it is out of range.
	 */
	private int mCurVideoIndex = 0;
	private boolean mIsMobileOn = false;
	private boolean mIsWifiOn = false;
	/**
	 * Set true only when an update turns mobile on from off while wifi is off.
	 */
	private boolean mIsMobileChangeOn = false;
	/**
	 * The first network update only seeds the flags and never opens a dialog.
	 */
	private boolean mIsFirstCome = true;
	/**
	 * One of the DLG_TYPE constants; selects what videoYesDo does once the user confirms.
	 */
	private int mNetIndex = 0;
	private DManager mDownLoadManager = null;
	/**
	 * RINGING is stored only when a video was playing, so a later IDLE resumes only playback that
	 * a call paused.
	 */
	private int mPhoneState = TelephonyManager.CALL_STATE_IDLE;
	private ChoiceDlg mNet4GDlg;
	/**
	 * One entry per video file across all lites, in order: the downloaded local path if found,
	 * otherwise the remote URL.
	 */
	private ArrayList<String> mVideoPlayList = null;
	private List<ClientVideoLite> mClientVideoLiteList;
	private ChoiceDlg mNetSettingDlg;
	private ArrayList<String> mLocalVideoList = null;
	private MiniVideoPlayerListener mMiniVideoPlayerListener;
	private boolean isPreviewVideo;
	private PhoneStateListener mPhoneStateListener;
	private TelephonyManager tm;
	private RelativeLayout play_area_parent_layout;
	private TextView mWatchPeopleTv;

	private IjkVideoView ijkVideoView;

	/**
	 * Set by the play/pause button callbacks so resume does not restart a video the user paused by
	 * hand.
	 */
	private boolean isClickPause= false;

	/**
	 * The view is created first because setPreviewVideoModel, addViews, hideIJKVideoView and
	 * setListeners all act on it, and setListeners has no null check.
	 */
	public MinIjkVideoPlayerCtrl(Activity activity, MiniVideoPlayerListener miniVideoPlayerListener, boolean isPreviewVideo){
		mActivity = activity;
		mMiniVideoPlayerListener = miniVideoPlayerListener;
		this.isPreviewVideo = isPreviewVideo;
		mDownLoadManager = new DManager(mActivity.getApplicationContext());
		initViews();
		setPreviewVideoModel();
		addViews();
		hideIJKVideoView();
		initPhoneListener();
		setListeners();
	}

	private void setPreviewVideoModel() {
		if(ijkVideoView != null && isPreviewVideo){
			setPreviewVideo(true);
		}
	}

	public void hideIJKVideoView(){
		if(ijkVideoView != null){
			ijkVideoView.hideIJKVideoView();
		}
	}

	/**
	 * Returns false when offline or when the teacher lacks a number, name or video URL; otherwise
	 * it builds a one-video list from the teacher and returns play's result.
	 */
	public boolean playVideo(ClientTeacher clientTeacher) {
		boolean flag = false;
		if (!isNetConnect()) {
			T.getInstance(mActivity).s("网络连接失败!");
		} else if (checkTeacher(clientTeacher)) {
			initTecherData(clientTeacher);
			flag = play(mClientVideoLiteList);
		}
		return flag;
	}

	/**
	 * Returns true when playback starts or the mobile-data confirm dialog appears. It returns
	 * false when offline, when the list is empty, or when the settings dialog appears. Example: on
	 * mobile without wifi, with mobile playback disallowed, the settings dialog is shown and the
	 * result is false.
	 */
	public boolean play(List<ClientVideoLite> clientVideoLites) {
		boolean flag = false;
		if (!isNetConnect()) {
			T.getInstance(mActivity).s("网络连接失败!");
		} else {
			mCurVideoIndex = 0;
			mClientVideoLiteList = clientVideoLites;
			initPlayList(clientVideoLites);
			// Nothing playable, so the flag stays false.
			if (ijkVideoView == null || mVideoPlayList == null || mVideoPlayList.isEmpty()) {
			} else {
				if (isNeedSetting()) {
					showNetSetDialog(DLG_TYPE_0);
				} else {
					checkNet4GModel(DLG_TYPE_0);
					flag = true;
				}
			}
		}
		return flag;
	}

	private void showNetSetDialog(int type) {
		mNetIndex = type;
		initNetSettingDlg();
		if (mNetSettingDlg != null) {
			showDisablePlayView();
			mNetSettingDlg.show();
		}
	}
	
	private void showDisablePlayView(){
		L.d("xiaoyhxx", " showDisablePlayView 111");
		if (mNetIndex == DLG_TYPE_4) {
		}
	}
	
	/**
	 * The mobile-data prompt is shown only for an http or https entry while on mobile without
	 * wifi; a downloaded local path or a wifi connection goes straight to videoYesDo.
	 */
	private void checkNet4GModel(int dlgType) {
		L.d("xiaoyhxx", " checkNet4GModel dlgType:"+dlgType);
		mNetIndex = dlgType;
	    if (checkVideoIsOnLine() && isMobileUse()) {
			showNet4GDialog();
		} else {
			videoYesDo();
		}
	}

	private boolean checkVideoIsOnLine() {
		// The bounds check comes before get, so a stale index yields false instead of an
		// exception.
		return mVideoPlayList != null && mCurVideoIndex < mVideoPlayList.size()
				&& (mVideoPlayList.get(mCurVideoIndex).startsWith("http://")
				|| mVideoPlayList.get(mCurVideoIndex).startsWith("https://"));
	}

	/**
	 * Octal literals, equal in value to decimal 0, 1, 4 and 5. 0 starts from the list, 1 is a
	 * network switch during playback (pause now, resume on yes), 4 starts on a click, and 5
	 * resumes.
	 */
	public static final int DLG_TYPE_0 = 00;
	public static final int DLG_TYPE_1 = 01;
	public static final int DLG_TYPE_4 = 04;
	public static final int DLG_TYPE_5 = 05;

	private void showNet4GDialog() {
		initNet4GDlg();
		if (mNet4GDlg != null) {
			// For a switch during playback, the video is paused before the prompt so it does not
			// keep playing while the user decides.
			if (mNetIndex == DLG_TYPE_1) {
				saveScreenPause();
			}
			mNet4GDlg.show();
		}
	}

	/**
	 * Built once and reused. It cannot be cancelled, so the user must pick: yes runs videoYesDo
	 * with the current mNetIndex, and no leaves playback as it is (still paused for type 1).
	 */
	private void initNet4GDlg() {
		if (mNet4GDlg == null) {
			View.OnClickListener onClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.dialog_choice_yes:
						mNet4GDlg.dismiss();
						L.e("xiaoyhxx", "dialog_choice_yes");
						videoYesDo();
						break;
					case R.id.dialog_choice_no:
						mNet4GDlg.dismiss();
						L.e("xiaoyhxx", "dialog_choice_no");
						showDisablePlayView();
						break;
					default:
						break;
					}
				}
			};
			mNet4GDlg = DialogUtils.net4GPlayDlg(mActivity);
			mNet4GDlg.setCanceledOnTouchOutside(false);
			mNet4GDlg.setCancelable(false);
			mNet4GDlg.setLeftClickListener(onClickListener);
			mNet4GDlg.setRightClickListener(onClickListener);
		}
	}

	private void videoYesDo() {
		L.e("xiaoyhxx", "videoYesDo mNetIndex:"+mNetIndex);
		if (mNetIndex == DLG_TYPE_0) {
			startPlay();
		} else if (mNetIndex == DLG_TYPE_1) {
			continuePlay();
		} else if (mNetIndex == DLG_TYPE_4) {
			onClickPlayVideo();
		} else if (mNetIndex == DLG_TYPE_5) {
			normalResume();
		}
	}
	
	private void normalResume() {
		saveScreenResume();
	}

	private void onClickPlayVideo() {
		startPlay();
	}

	private void continuePlay() {
		saveScreenResume();
	}

	/**
	 * Always plays from position 0 of the chosen entry and does nothing without a view or entries.
	 */
	private void startPlay() {
		if (ijkVideoView == null || mVideoPlayList == null || mVideoPlayList.isEmpty()) {
		} else{
			if(mCurVideoIndex < mVideoPlayList.size() && mCurVideoIndex >= 0){
			}else{
				mCurVideoIndex = 0;
			}
			ijkVideoView.play(mVideoPlayList,mCurVideoIndex,0);
		}
	}

	/**
	 * Neither button starts playback: yes only dismisses, and no also opens the system network
	 * settings through VideoUtil.
	 */
	private void initNetSettingDlg() {
		if (mNetSettingDlg == null) {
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
					default:
						break;
					}
				}
			};
			mNetSettingDlg = DialogUtils.netSettingDlg(mActivity,
					mActivity.getString(R.string.video_play_setting_tips));
			mNetSettingDlg.setCanceledOnTouchOutside(false);
			mNetSettingDlg.setCancelable(false);
			mNetSettingDlg.setLeftClickListener(onClickListener);
			mNetSettingDlg.setRightClickListener(onClickListener);
		}
	}

	/**
	 * True only when on mobile without wifi and the app setting read by VideoUtil disallows mobile
	 * playback.
	 */
	private boolean isNeedSetting() {
		boolean isNeedSetting = false;
		if (isMobileUse()) {
			if (!VideoUtil.isAllowMobileUse(mActivity.getApplicationContext())) {
				isNeedSetting = true;
			}
		}
		return isNeedSetting;
	}

	private boolean isMobileUse() {
		return !mIsWifiOn && mIsMobileOn;
	}

	/**
	 * Rebuilds the list on every call. For each lite, VideoUtil.initCurMachineVideFile replaces
	 * videoFile, and each file index then adds either its downloaded copy or its URL. curUseIndex
	 * ends at the last index that had no local copy. Example: two files with only the second
	 * downloaded gives [url0, localPath1] and curUseIndex 0.
	 */
	private boolean initPlayList(List<ClientVideoLite> clientVideoLites) {
		mVideoPlayList = new ArrayList<String>();
		boolean flag = false;
		if (clientVideoLites != null && !clientVideoLites.isEmpty()) {
			String strLabSD = mActivity.getResources().getString(R.string.video_lab_sd);
			for (ClientVideoLite clientVideoLite : clientVideoLites) {
				clientVideoLite.videoFile = VideoUtil.initCurMachineVideFile(clientVideoLite.videoFile);
				ArrayList<String> downloadVideoPathName = mDownLoadManager
						.getDownloadVideoPathName(clientVideoLite.id);
				for (int i = 0; i < clientVideoLite.videoFile.size(); i++) {
					String findLocalUrl = getDownLoadVideo(downloadVideoPathName, clientVideoLite.videoFile,
							clientVideoLite.name, i, strLabSD);
					if (findLocalUrl == null) {
						clientVideoLite.curUseIndex = i;
						mVideoPlayList.add(clientVideoLite.videoFile.get(i).url);
					} else {
						mVideoPlayList.add(findLocalUrl);
					}
				}
			}
			flag = true;
		}
		return flag;
	}

	/**
	 * Looks up a downloaded copy by lite name and the file's suffix; a null result means no local
	 * copy was found.
	 */
	private String getDownLoadVideo(ArrayList<String> downloadVideoPathName, List<ClientVideoFile> videoFiles,
			String videoLiteName, int i, String SD) {
		String suffixName = VideoUtil.getVideoSuffixName(mActivity, videoFiles, i);
		String outPathName = VideoUtil.checkDownLoadVideo(downloadVideoPathName, mLocalVideoList, videoLiteName,
				suffixName, SD);
		return outPathName;
	}

	/**
	 * Wraps the teacher in one ClientVideoLite holding one ClientVideoFile with fixed format
	 * fields; the teacher number becomes the lite id used for the download lookup.
	 */
	private void initTecherData(ClientTeacher clientTeacher) {
		mCurVideoIndex = 0;
		mCourseId = "1";
		mCourseName = "名师风采";
		mClientVideoLiteList = new ArrayList<ClientVideoLite>();
		ClientVideoLite clientVideoLite = new ClientVideoLite();
		clientVideoLite.name = clientTeacher.name;
		clientVideoLite.id = clientTeacher.number;
		clientVideoLite.shortName = clientTeacher.name;
		clientVideoLite.videoFile = new ArrayList<ClientVideoFile>();
		mClientVideoLiteList.add(clientVideoLite);
		ClientVideoFile clientVideoFile = new ClientVideoFile();
		clientVideoFile.id = clientTeacher.id;
		clientVideoFile.url = clientTeacher.videoUrl;
		clientVideoFile.type = "h264";
		clientVideoFile.resolution = "576p";
		clientVideoFile.frame = "25fps";
		clientVideoFile.speed = "300kbps";
		clientVideoLite.videoFile.add(clientVideoFile);
	}

	private boolean checkTeacher(ClientTeacher clientTeacher) {
		boolean flag = false;
		if (clientTeacher != null) {
			if (!TextUtils.isEmpty(clientTeacher.number) && !TextUtils.isEmpty(clientTeacher.name)
					&& !TextUtils.isEmpty(clientTeacher.videoUrl)) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Uses only the flags cached by onNetWorkConnectChanged, which are both false before its first
	 * call.
	 */
	private boolean isNetConnect() {
		return mIsWifiOn || mIsMobileOn;
	}

	public void reset(){
		L.d(TAG,"Player reset");
		if (ijkVideoView != null) {
			ijkVideoView.reset();
		}
	}

	public void pause() {
		if (ijkVideoView != null) {
			ijkVideoView.pause();
		}
	}

	/**
	 * Leaves playback paused if the user paused it with the button.
	 */
	public void resume() {
		if (ijkVideoView != null) {
			if(isClickPause){
				L.d("isClickPause");
			} else{
				ijkVideoView.start();
			}
		}
	}

	/**
	 * Releases the player and stops call-state updates; afterwards the controller should not be
	 * reused for playback.
	 */
	public void release() {
		if (ijkVideoView != null) {
			ijkVideoView.release(true);
		}
		if (tm != null && mPhoneStateListener != null) {
			tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
	}

	public void onConfigurationChanged() {
		if (ijkVideoView != null) {
			ijkVideoView.onConfigurationChanged();
		}
	}

	/**
	 * Returns true when the back press was consumed by leaving fullscreen; relies on the view the
	 * constructor always creates.
	 */
	public boolean onPlayerCtrlBackPressed(){
		boolean isHandle = false;
		if(ijkVideoView.isFullScreen()){
			ijkVideoView.exitFullScreenPlay();
			isHandle = true;
		}
		return isHandle;
	}

	private void setListeners() {
		ijkVideoView.setOnReturnButtonListener(mOnReturnButtonListener);
		ijkVideoView.setOnVideoComponentControlListener(mVideoComponentControlListener);
		ijkVideoView.setButtonClickPauseOrPlayListener(onButtonClickPauseOrPlayListener);
	}

	/**
	 * A ringing call pauses only active playback. OFFHOOK leaves mPhoneState at RINGING, so IDLE
	 * after an answered or a missed call both resume playback.
	 */
	private void initPhoneListener() {
		L.d(TAG, "---test initPhoneListener---");
		tm = (TelephonyManager) mActivity.getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
		mPhoneStateListener = new PhoneStateListener() {
			public void onCallStateChanged(int state, String incomingNumber) {
				super.onCallStateChanged(state, incomingNumber);
				switch (state) {
				case TelephonyManager.CALL_STATE_IDLE: // 空闲状态（无来电且无去电）
					if (mPhoneState == TelephonyManager.CALL_STATE_RINGING) {
						L.i("xiaoxiao", "---test call resume 恢复播放---");
						saveScreenResume();
					}
					mPhoneState = state;
					break;
				case TelephonyManager.CALL_STATE_RINGING:// 有电话打入
					L.i(TAG, "---test call pause 暂停播放---");
					if (ijkVideoView.isPlaying()) {
						mPhoneState = state;
						saveScreenPause();
					}
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK: // 通话状态（有来电且接听或者有去电）
					break;
				default:
					break;
				}
			}
		};
		L.d(TAG, "---test initPhoneListener 2---");
		setListenCall();
	}

	/**
	 * Registers for call-state updates; release unregisters them.
	 */
	private void setListenCall() {
		if (tm == null) {
			tm = (TelephonyManager) mActivity.getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
		}
		tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	public void saveScreenPause() {
		L.e("xiaoxiao", "Player saveScreenPause");
		if (ijkVideoView != null) {
			ijkVideoView.pause();
		}
	}

	public void saveScreenResume() {
		L.e("xiaoxiao", "Player saveScreenResume");
		if (ijkVideoView != null) {
			ijkVideoView.start();
		}
	}

	private void addViews() {
		if (ijkVideoView != null) {
			ijkVideoView.addView();
		}
	}

	private void initViews() {
		initIjkVideoPlayer();
	}

	private void initIjkVideoPlayer() {
		ijkVideoView = new IjkVideoView(mActivity);
		play_area_parent_layout = (RelativeLayout) mActivity.findViewById(R.id.video_play_area_id);
		ijkVideoView.setPlayParentLayout(play_area_parent_layout);
	}

	/**
	 * A repeated identical state returns early. The flags are updated before the dialog check, so
	 * the state stays current even when an open dialog suppresses the reaction. Example: playing
	 * on wifi with mobile on, a change from (true, true) to (false, true) counts as mobile use.
	 * That shows the settings dialog if mobile is disallowed, otherwise the confirm dialog with
	 * type 1, which pauses first.
	 */
	public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn) {
		if (mIsFirstCome) {
			mIsWifiOn = isWifiOn;
			mIsMobileOn = isMobileOn;
			mIsFirstCome = false;
			mIsMobileChangeOn = false;
			L.e("xiaoyhxx", "onNetWorkConnectChanged first isWifiOn:"+isWifiOn+" mIsWifiOn:"+mIsWifiOn);
		} else {
			L.e("xiaoyhxx", "onNetWorkConnectChanged xxx isWifiOn:"+isWifiOn+" mIsWifiOn:"+mIsWifiOn);
			L.e("xiaoyhxx", "onNetWorkConnectChanged yyy isMobileOn:"+isMobileOn+" mIsMobileOn:"+mIsMobileOn);
			if (mIsWifiOn == isWifiOn && mIsMobileOn == isMobileOn) {
				L.e("xiaoyhxx", "no change return");
				return;
			}
			
			if(isWifiOn || mIsMobileOn || !isMobileOn){
				mIsMobileChangeOn = false;
			} else {
				mIsMobileChangeOn = true;
			}
			
			mIsWifiOn = isWifiOn;
			mIsMobileOn = isMobileOn;
			
			if (isDlgShow()) {//有对话框显示
				L.e("xiaoyhxx", "dlg show return");
				return;
			}
			L.e("xiaoyhxx", "onNetWorkConnectChanged 000 isWifiOn:"+isWifiOn+" isMobileOn:"+isMobileOn+" mIsMobileChangeOn:"+mIsMobileChangeOn);
			if (isPlaying() && isMobileUse()) {//正在播放且使用移动网络
				if (isNeedSetting()) {
					showNetSetDialog(DLG_TYPE_1);
				} else {
					checkNet4GModel(DLG_TYPE_1);
				}
			}
		}
	}

	private boolean isPlaying() {
		boolean play = false;
		if (ijkVideoView == null || mVideoPlayList == null || mVideoPlayList.isEmpty()) {
			play = false;
		} else {
			// Because of && precedence, buffering counts as playing whether or not the view is
			// visible.
			if(ijkVideoView.getVisibility() == View.VISIBLE && ijkVideoView.isPlaying() || ijkVideoView.getBufferProgressStatus()){
				play = true;
			}
		}
		L.e("xiaoyh", "play = " + play);
		return play;
	}

	private boolean isDlgShow() {
		return mNet4GDlg != null && mNet4GDlg.isShowing() || mNetSettingDlg != null && mNetSettingDlg.isShowing();
	}

	/**
	 * In fullscreen, return is treated as the activity's back press; otherwise the host is told to
	 * close the mini player.
	 */
	private IComponent.OnReturnButtonListener mOnReturnButtonListener = new IComponent.OnReturnButtonListener() {
		@Override
		public void onReturnButton() {
			if(ijkVideoView != null){
				if(ijkVideoView.isFullScreen()){
					if(mActivity != null){
						mActivity.onBackPressed();
					}
				}else{
					if(mMiniVideoPlayerListener != null){
						mMiniVideoPlayerListener.onVideoClose();
					}
				}
			}
		}

		@Override
		public void onCloseButton() {

		}
	};

	private IComponent.OnVideoComponentControlListener mVideoComponentControlListener = new IComponent.OnVideoComponentControlListener() {
		@Override
		public void startPlay() {

		}

		@Override
		public int playCompletion() {
			// Completion is reported to the host; the host's boolean result is not used and 0 is
			// always returned.
			if(mMiniVideoPlayerListener != null){
				mMiniVideoPlayerListener.onVideoEnd();
			}
			return 0;
		}

		// A playback error closes the mini player through the host listener, and false is
		// returned.
		@Override
		public boolean playError(int what) {
			L.d("lcf","playError");
			if(mMiniVideoPlayerListener != null){
				mMiniVideoPlayerListener.onVideoClose();
			}
			return false;
		}


	};

	public boolean isFullScreenPlay(){
		return ijkVideoView != null ? ijkVideoView.isFullScreen() : false;
	}

	public void setPreviewVideo(boolean isPreview){
		if(ijkVideoView != null){
			ijkVideoView.setPreviewVideo(isPreview);
		}
	}
	public void setmIsBlankScreen(Boolean isBlankScreen){
		if (ijkVideoView != null){
			ijkVideoView.setmIsBlankScreen(isBlankScreen);
		}
	}

	private IComponent.onButtonClickPauseOrPlayListener onButtonClickPauseOrPlayListener = new IComponent.onButtonClickPauseOrPlayListener() {
		@Override
		public void onVideoPause() {
			isClickPause= true;
		}

		@Override
		public void onVideoPlaying() {
			isClickPause= false;
		}
	};
}
