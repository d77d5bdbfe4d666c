/*
 * Drives one embedded video player for an activity. It builds the player view and hides it, loads
 * either one local path or a list of online URLs, and runs network checks before every start or
 * resume. A play request passes through isNeedSetting, then checkNet4GModel, then videoYesDo,
 * where the shared mNetIndex decides whether to play the list or resume the player; a dialog shown
 * along the way reuses that value when confirmed. Network state arrives only through
 * onNetWorkConnectChanged and call state through a telephony listener. An optional start/end
 * window is enforced by polling the playback position on a Handler, and outcomes are reported to
 * the supplied ScanVideoPlayCtrlListener.
 */
package com.gardebex.share.android.scanqrcode.scancodevideo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.gardebex.ijkvideoplayer.media.IComponent;
import com.gardebex.ijkvideoplayer.media.IjkVideoView;
import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.bean.app.ClientVideoFile;
import com.gardebex.share.android.download.manager.DManager;
import com.gardebex.share.android.util.ScanMFDTask;
import com.gardebex.share.android.util.VideoUtil;
import com.gardebex.share.android.view.ChoiceDlg;
import com.gardebex.share.android.view.DialogUtils;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;

import java.util.ArrayList;
import java.util.List;

public class ScanVideoPlayCtrl {
    public static final String TAG = "ScanVideoPlayCtrl";

    private Activity mActivity = null;
    private IjkVideoView ijkVideoView = null;
    private RelativeLayout play_area_parent_layout;
    private ScanVideoPlayCtrlListener scanVideoPlayCtrlListener;

    /**
     * Playlist handed to the player, filled by initPlayList or initPPIList and indexed by
     * mCurVideoIndex, which both public play methods reset to 0.
     */
    private ArrayList<String> mVideoPlayList = null;
    /**
     * Local media paths shared with the static cache in AppManager; this may be an empty list
     * until the background scan finishes.
     */
    private ArrayList<String> mLocalVideoList = null;
    private DManager mDownLoadManager = null;

    private TelephonyManager tm = null;
    private PhoneStateListener listener = null;

    /**
     * Last network state given to onNetWorkConnectChanged; both flags start false, so isNetConnect
     * is false until the first report.
     */
    private boolean mIsMobileOn= false;
    private boolean mIsWifiOn = false;
    /**
     * True only when the latest change turned mobile data on while Wi-Fi was off; confirming the
     * 4G dialog clears it.
     */
    private boolean mIsMobileChangeOn = false;

    /**
     * Makes the first network report only record the state, with no prompt.
     */
    private boolean mIsFirstCome = true;

    private ChoiceDlg mNet4GDlg;
    private ChoiceDlg mNetSettingDlg;

    /**
     * Action videoYesDo takes once the network checks pass: DLG_TYPE_0 plays the list from
     * mCurVideoIndex, DLG_TYPE_1 resumes the player, and any other value does nothing there.
     */
    private int mNetIndex = 0;
    private int mCurVideoIndex = 0;

    public static final int DLG_TYPE_0 = 0;
    public static final int DLG_TYPE_1 = 1;
    public static final int DLG_TYPE_4 = 4;
    public static final int DLG_TYPE_5 = 5;

    /**
     * Set once a non-empty playlist has been built; nothing in this class sets it back to false,
     * so it only tells whether some list was ever loaded.
     */
    private boolean videoPrepared = false;

    private boolean mIsAllow4GPlay = false;

    /**
     * The player must exist before views and listeners are attached, and it starts hidden; the
     * call listener is registered last, after the player it pauses and resumes exists.
     */
    public ScanVideoPlayCtrl(Activity activity, ScanVideoPlayCtrlListener scanVideoPlayCtrlListener) {
        mActivity = activity;

        this.scanVideoPlayCtrlListener = scanVideoPlayCtrlListener;

        initVideoPlayer();
        addViews();
        setListeners();
        hideIJKVideoView();
        mDownLoadManager = new DManager(mActivity.getApplicationContext());

        checkAndScanLocalMedia();

        initPhoneListener();
    }

    private void initVideoPlayer() {
        ijkVideoView = new IjkVideoView(mActivity);
        // findViewById returns null if the activity's current content view has no layout with this
        // id.
        play_area_parent_layout = (RelativeLayout) mActivity.findViewById(R.id.video_play_area_id);
        ijkVideoView.setPlayParentLayout(play_area_parent_layout);
    }

    private void addViews() {
        if(ijkVideoView != null){
            ijkVideoView.addView();
        }
    }

    private void setListeners() {
        ijkVideoView.setOnReturnButtonListener(mOnReturnButtonListener);
        ijkVideoView.setChangeScreenOrientationListener(changeScreenOrientationListener);
        ijkVideoView.setOnVideoComponentControlListener(mVideoComponentControlListener);
    }

    /**
     * 隐藏播放器
     */
    private void hideIJKVideoView() {
        if(ijkVideoView != null) {
            ijkVideoView.hideIJKVideoView();
        }
    }


    /*
     * 屏幕旋转监听
     */
    private IComponent.OnChangeScreenOrientation changeScreenOrientationListener = new IComponent.OnChangeScreenOrientation() {
        @Override
        public void OnChangeScreenOrientation() {

        }
    };

    private IComponent.OnVideoComponentControlListener mVideoComponentControlListener = new IComponent.OnVideoComponentControlListener() {
        @Override
        public int playCompletion() {

            // The natural end of a video goes straight to the controller listener; the return
            // value goes back to the player component.
            scanVideoPlayCtrlListener.playCompletion();

            return 0;
        }

        @Override
        public boolean playError(int errorCode) {
            // On any error code the player is hidden before the listener is told.
            hideIJKVideoView();

            scanVideoPlayCtrlListener.playError();

            return false;
        }

        @Override
        public void startPlay() {
            scanVideoPlayCtrlListener.startPlay();
            // Polling starts only for a positive end time; removing pending messages first keeps a
            // single poll loop even if startPlay fires more than once.
            if (mHandler != null && getPeriodTime(endTimeList) > 0) {
                mHandler.removeMessages(MSG_VIDEO_PERIOD_END);
                mHandler.sendEmptyMessage(MSG_VIDEO_PERIOD_END);
            }

            L.d("ScanPlayerCtrl","startPlay");
        }
    };

    private IComponent.OnReturnButtonListener mOnReturnButtonListener = new IComponent.OnReturnButtonListener() {
        @Override
        public void onReturnButton() {
            if(mActivity != null){
                mActivity.onBackPressed();
            }
        }

        @Override
        public void onCloseButton() {

        }
    };

    private IComponent.OnChangeScreenListener mOnChangeScreenListener = new IComponent.OnChangeScreenListener() {
        @Override
        public boolean changeToHalfScreen(boolean isClick) {
            if(isClick) {
                ScanVideoPlayCtrl.this.setVideoOrientation(true, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
            return false;
        }

        @Override
        public boolean changeToFullScreen(boolean isClick) {
            if(isClick) {
                ScanVideoPlayCtrl.this.setVideoOrientation(true, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
            return false;
        }
    };

    public static final int MSG_VIDEO_AUTO_CHANGE = 0x716;
    public static final int MSG_VIDEO_PERIOD_END = 0x717;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this controller;
     * release removes its messages and sets it to null.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_VIDEO_AUTO_CHANGE:
                    reInitVideoAutoChange();
                    break;
                case MSG_VIDEO_PERIOD_END:
                    // 播放到终止时间时结束，否则半秒后再查
                    if (getCurrentPosition() >= getPeriodTime(endTimeList)) {
                        // Example: in period mode with end time "30" the limit is 30000 ms, so at
                        // position 30250 the player is paused and completion is reported, and no
                        // further poll is queued.
                        saveScreenPause();
                        scanVideoPlayCtrlListener.playCompletion();
                    } else {
                        sendEmptyMessageDelayed(MSG_VIDEO_PERIOD_END, 500);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private IComponent.OnSetPlayListRequest mOnSetPlayListRequest = new IComponent.OnSetPlayListRequest() {
        @Override
        public void setPlayList() {
            if(isNeedSetting()){
                showNetSetDialog(DLG_TYPE_0);
            }else {
                checkNet4GModel(DLG_TYPE_0);
            }
        }

        @Override
        public void clickReplay() {
        }
    };

    /**
     * 处理播放起始时间 和 播放终止时间
     */
    public static final String START_TIME = "start_time";
    public static final String END_TIME = "end_time";

    private ArrayList<String> startTimeList;
    private ArrayList<String> endTimeList;
    private boolean isPeriodPlayMode = false;

    /**
     * Replaces any earlier start time; a null argument stores "0", which getPeriodTime turns into
     * 0 ms.
     */
    public void setPlayStartTime(String startTime) {
        startTimeList = new ArrayList<>();

        if (startTime != null) {
            startTimeList.add(startTime);
        } else {
            startTimeList.add("0");
        }

    }

    /**
     * A null or "0" end time gives 0 ms, so startPlay never begins polling for the end of the
     * window.
     */
    public void setPlayEndTime(String endTime) {
        endTimeList = new ArrayList<>();

        if (endTime != null) {
            endTimeList.add(endTime);
        } else {
            endTimeList.add("0");
        }
    }

    /**
     * 设置是否是周期播放模式
     *
     * @param isPeriodPlayMode 是否为周期播放模式
     */
    public void setPeriodPlayMode(boolean isPeriodPlayMode) {
        this.isPeriodPlayMode = isPeriodPlayMode;
    }

    /**
     * 周期播放模式下的起始/终止时间(秒)换算成毫秒，否则为0
     */
    private int getPeriodTime(ArrayList<String> timeList) {
        // Only the first entry counts; for example "45" gives 45000 ms. Integer.parseInt throws
        // NumberFormatException on non-numeric text, and outside period mode or with no list set
        // the result is 0.
        return (isPeriodPlayMode && timeList != null) ? Integer.parseInt(timeList.get(0)) * 1000 : 0;
    }

    /**
     * A null path keeps the previous playlist, and nothing plays until videoPrepared shows that
     * some list has been loaded.
     */
    public void playVideo(String path) {
        mCurVideoIndex = 0;
        initPlayList(path);

        if (ijkVideoView != null && videoPrepared) {
            if(isNeedSetting()) {
                showNetSetDialog(DLG_TYPE_0);
            }else{
                checkNet4GModel(DLG_TYPE_0);
            }
        }
    }

    public void playOnlineVideo(List<ClientVideoFile> videoFilePairs) {
        // Both network flags come from onNetWorkConnectChanged, so before its first call this
        // shows the failure toast and loads nothing.
        if(!isNetConnect()){
            T.getInstance(mActivity).s("网络连接失败!");
        }else{
            mCurVideoIndex = 0;
            initPPIList(videoFilePairs);

            if (ijkVideoView != null && videoPrepared) {
                if(isNeedSetting()) {
                    showNetSetDialog(DLG_TYPE_0);
                }else{
                    checkNet4GModel(DLG_TYPE_0);
                }
            }
        }

    }

    private void initPlayList(String path) {
        if(path != null){
            mVideoPlayList = new ArrayList<>();
            mVideoPlayList.add(path);

            // Always true right after the add above; it only marks the list as ready.
            if (mVideoPlayList != null && mVideoPlayList.size() > 0 && !mVideoPlayList.isEmpty()) {
                videoPrepared = true;
            }

        }
    }

    /**
     * A null or empty input leaves the previous playlist in place; otherwise the url field of each
     * entry becomes one playlist item, in order.
     */
    private void initPPIList(List<ClientVideoFile> videoFileList) {
        if(videoFileList != null && !videoFileList.isEmpty()){
            mVideoPlayList = new ArrayList<>();

            for(int i = 0; i < videoFileList.size(); i++){
                VideoUtil.getVideoSuffixName(mActivity, videoFileList, i);

                //在线视频地址
                mVideoPlayList.add(videoFileList.get(i).url);
            }


            if (mVideoPlayList != null && mVideoPlayList.size() > 0 && !mVideoPlayList.isEmpty()) {
                videoPrepared = true;
            }
        }
    }

    /**
     * Reflects the last reported state, not a live query.
     */
    private boolean isNetConnect(){
        return (mIsWifiOn || mIsMobileOn);
    }


    /**
     *  网络设置对话框
     */
    private void showNetSetDialog(int type) {
        // The type is stored before the dialog shows, though this dialog's buttons finish the
        // activity or open network settings rather than calling videoYesDo.
        mNetIndex = type;
        initNetSettingDlg();
        if (mNetSettingDlg != null) mNetSettingDlg.show();
    }

    private void initNetSettingDlg() {
        // Built once and reused; it cannot be cancelled with back or an outside touch, so the user
        // has to choose a button.
        if (mNetSettingDlg == null) {
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.dialog_choice_yes:
                            mNetSettingDlg.dismiss();
                            mActivity.finish();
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
            mNetSettingDlg = DialogUtils.netSettingDlg(mActivity, mActivity.getString(R.string.video_play_setting_tips));
            mNetSettingDlg.setCanceledOnTouchOutside(false);
            mNetSettingDlg.setCancelable(false);
            mNetSettingDlg.setLeftClickListener(listener);
            mNetSettingDlg.setRightClickListener(listener);
        }
    }

    /**
     * 判断视频是否正在播放
     */
    private boolean isPlaying() {
        boolean play = false;
        // No player or no playlist counts as not playing; a visible player counts as playing while
        // it plays or buffers.
        if (ijkVideoView == null || mVideoPlayList == null || mVideoPlayList.isEmpty()) {
            play = false;
        } else {
            boolean isShowing = ijkVideoView.getVisibility() == View.VISIBLE;
            if (isShowing) {
                play = ijkVideoView.isPlaying() || ijkVideoView.getBufferProgressStatus();
            }
        }
        L.e("ScanPlayer", "play = " + play);
        return play;
    }

    /**
     * 监听来电事件
     */
    private void initPhoneListener() {
        // Ringing pauses playback; idle resumes it only when neither network dialog is up, so the
        // end of a call does not start playback behind a pending prompt.
        listener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE: // 通话状态结束
                        if (!isDlgShow()) {
                            L.d(TAG, "---call resume 恢复播放---");
                            saveScreenResume();
                        }
                        break;
                    case TelephonyManager.CALL_STATE_RINGING: // 来电
                        L.d(TAG, "---call pause 暂停播放---");
                        saveScreenPause();
                        break;
                    default:
                        break;
                }
            }
        };
        tm = (TelephonyManager) mActivity.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        setListenCall();
    }

    /**
     * 设置电话状态监听器
     */
    private void setListenCall() {
        // The TelephonyManager is fetched again if it is null; releaseListenCall undoes this
        // registration with LISTEN_NONE on the same listener.
        if (tm == null) {
            tm = (TelephonyManager) mActivity.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        }
        tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    }


    /**
     * 是否显示对话框
     */
    private boolean isDlgShow() {
        // Either network dialog being visible blocks new network prompts and the resume at the end
        // of a call.
        return (mNet4GDlg != null && mNet4GDlg.isShowing()) || (mNetSettingDlg != null && mNetSettingDlg.isShowing());
    }

    private void checkAndScanLocalMedia() {
        // The cache is static and shared by instances: null means no scan has finished yet, so
        // this instance starts one and holds an empty list meanwhile.
        if (AppManager.localMFDFileFromMediaDatabase == null) {
            L.e("ScanPlayer", "auto start scan media task");
            mLocalVideoList = new ArrayList<>();
            startScanMediaDatabaseBackgroud();
        } else {
            L.e("ScanPlayer", "media list exist");
            mLocalVideoList = (ArrayList<String>) AppManager.localMFDFileFromMediaDatabase;
        }
    }

    /**
     * 开启扫描媒体库任务
     */
    private void startScanMediaDatabaseBackgroud() {
        final long startTime = System.currentTimeMillis();//开始时间
        ScanMFDTask scanMFDTask = new ScanMFDTask(mActivity, new ScanMFDTask.OnFinishScanListener() {
            @Override
            public void onFinishScan(List<String> list) {
                L.e("media-scan", "扫描媒体库耗时：" + (System.currentTimeMillis() - startTime) + "ms");
                // A null or empty result is stored as an empty list, so the cache becomes non-null
                // and later instances skip the scan.
                if (list != null && !list.isEmpty()) {
                    AppManager.localMFDFileFromMediaDatabase = list;
                } else {
                    AppManager.localMFDFileFromMediaDatabase = new ArrayList<>();
                }
                mLocalVideoList = (ArrayList<String>) AppManager.localMFDFileFromMediaDatabase;
            }
        });
        scanMFDTask.execute();
    }

    /**
     * 系统开启自动旋转时，延时发送重新初始化播放方向的消息
     */
    private void setVideoOrientation(boolean lock, int requestedOrientation) {
        // Runs only when system auto-rotate is on; the message reaches the handler two seconds
        // later.
        if (mHandler != null && screenIsOpenRotate(mActivity)) {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_VIDEO_AUTO_CHANGE), 2000);
        }
    }

    /**
     * 重新初始化视频播放方向
     */
    private void reInitVideoAutoChange() {
    }

    public boolean screenIsOpenRotate(Context context) {
        int auto = 0;
        try {
            // A missing setting leaves auto at 0, so the result is false; only the value 1 counts
            // as enabled.
            auto = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return auto == 1;
    }

    /**
     * 4g 检测
     */
    private void checkNet4GModel(int dlgType) {
        L.d("ScanPlayerNet", " checkNet4GModel dlgType:" + dlgType);
        mNetIndex = dlgType;
        // The 4G prompt appears only when the current item is an http or https URL while Wi-Fi is
        // off and mobile is on; local files and Wi-Fi go straight to videoYesDo.
        if (checkVideoIsOnLine() && isMobileUse()) {
            showNet4GDialog();
        } else {
            videoYesDo();
        }
    }

    /**
     * 4G播放提示框
     */
    private void showNet4GDialog() {
        initNet4GDlg();
        if (mNet4GDlg != null) {
            // Only a resume request pauses the running player before the dialog asks.
            if (mNetIndex == DLG_TYPE_1) saveScreenPause();
            mNet4GDlg.show();
        }
    }

    /**
     * 暂停播放
     */
    public void saveScreenPause() {
        L.d("ScanPlayer", "Player saveScreenPause");
        if (ijkVideoView != null) ijkVideoView.pause();
    }

    /**
     * 恢复播放
     */
    public void saveScreenResume() {
        L.d("ScanPlayer", "Player saveScreenResume");
        if (ijkVideoView != null) ijkVideoView.start();
    }

    private void initNet4GDlg() {
        if (mNet4GDlg == null) {
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.dialog_choice_yes:
                            mNet4GDlg.dismiss();
                            // Acts on mNetIndex through videoYesDo(). Playback only starts if some
                            // network is still connected.
                            mIsAllow4GPlay = true;
                            if (isNetConnect()) {
                                mIsMobileChangeOn = false;// 取消之前的记录
                                videoYesDo();
                            }
                            break;
                        case R.id.dialog_choice_no:
                            // Declining clears the flag and finishes the activity, with no
                            // playback.
                            mNet4GDlg.dismiss();
                            mIsAllow4GPlay = false;
                            mActivity.finish();
                            break;
                        default:
                            break;
                    }
                }
            };
            mNet4GDlg = DialogUtils.net4GPlayDlg(mActivity);
            mNet4GDlg.setCanceledOnTouchOutside(false);
            mNet4GDlg.setCancelable(false);
            mNet4GDlg.setLeftClickListener(listener);
            mNet4GDlg.setRightClickListener(listener);
        }
    }

    private void videoYesDo() {
        L.d("ScanPlayerCtrl","videoYesDo" + mNetIndex);
        if (mNetIndex == DLG_TYPE_0) {
            play();
        } else if (mNetIndex == DLG_TYPE_1) {
            continuePlay();
        }
    }

    private void play() {
        L.d("ScanPlayerCtrl","play");
        // Plays the whole list from mCurVideoIndex, passing the period start in milliseconds,
        // which is 0 outside period mode.
        ijkVideoView.play(mVideoPlayList, mCurVideoIndex, getPeriodTime(startTimeList));
    }

    /**
     * 继续播放
     */
    private void continuePlay() {
        L.d("ScanPlayerCtrl","continuePlay");
        saveScreenResume();
    }

    private boolean isMobileUse() {
        return !mIsWifiOn && mIsMobileOn;
    }

    /**
     * The settings dialog is needed only on mobile-only data when VideoUtil reports mobile
     * playback as not allowed; otherwise the 4G check runs.
     */
    private boolean isNeedSetting() {
        return isMobileUse() && !VideoUtil.isAllowMobileUse(mActivity.getApplicationContext());
    }

    /**
     * 播放的列表里面是否为在线视频url
     */
    private boolean checkVideoIsOnLine() {
        // The bounds check keeps get from throwing when the index is past the end of the list.
        return mVideoPlayList != null
                && mCurVideoIndex < mVideoPlayList.size()
                && (mVideoPlayList.get(mCurVideoIndex).startsWith("http://")
                || mVideoPlayList.get(mCurVideoIndex).startsWith("https://"));
    }

    public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn) {

        // The first report only seeds the flags; later reports with the same values are ignored.
        if (mIsFirstCome) {
            mIsFirstCome = false;
            mIsWifiOn = isWifiOn;
            mIsMobileOn = isMobileOn;
            mIsMobileChangeOn = false;
            return;
        } else {
            if (mIsWifiOn == isWifiOn && mIsMobileOn == isMobileOn) {
                L.e("ScanPlayerNet", "no change return");
                return;
            }
        }

        // 无wifi时移动网络由关变为开
        if (!isWifiOn && !mIsMobileOn && isMobileOn) {
            mIsMobileChangeOn = true;
        } else {
            mIsMobileChangeOn = false;
        }

        // The flags are saved before the dialog check, so a skipped prompt still leaves the state
        // current.
        mIsWifiOn = isWifiOn;
        mIsMobileOn = isMobileOn;
        if (isDlgShow()) {
            L.e("ScanPlayerNet", "dlg show return");
            return;
        }
        // Only a running player on mobile-only data is checked again, with type 1, so confirming
        // resumes the player instead of restarting the list.
        if (isPlaying() && isMobileUse()) {
            if (isNeedSetting()) {
                showNetSetDialog(DLG_TYPE_1);
            } else {
                checkNet4GModel(DLG_TYPE_1);
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (ijkVideoView != null) {
            ijkVideoView.onConfigurationChanged();
        }
    }

    public void onPause() {
        // Unregistering and pausing happen only while the player is visible on screen.
        if (isVideoPlayerVisiblity()) {
            releaseListenCall();
            if (ijkVideoView != null) ijkVideoView.pause();
        }
    }

    public void onResume() {
        if (isVideoPlayerVisiblity()) {
            setListenCall();
            if(!isDlgShow()) {
                // With type 0, confirming or passing the check runs play() from mCurVideoIndex and
                // the period start rather than resuming.
                if (isNeedSetting()) {
                    showNetSetDialog(DLG_TYPE_0);
                } else {
                    checkNet4GModel(DLG_TYPE_0);
                }
            }else{
                L.e("ScanPlayerNet", "videoplayer show return");
            }
        }
    }

    public void release() {
        if (mHandler != null) {
            // Removing all messages stops the period poll; the null handler then makes startPlay
            // and setVideoOrientation skip their posts.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        releaseListenCall();
        if (ijkVideoView != null) {
            ijkVideoView.release(true);
            ijkVideoView = null;
        }
        if (mVideoPlayList != null) {
            // 释放时清空播放列表
            mVideoPlayList.clear();
            mVideoPlayList = null;
        }

        mActivity = null;
        mDownLoadManager = null;
    }

    /**
     * 视频播放view visible
     */
    public boolean isVideoPlayerVisiblity() {
        // isShown also requires the view to be attached to a window and every ancestor to be
        // visible.
        return ijkVideoView != null && ijkVideoView.isShown()
                && ijkVideoView.getVisibility() == View.VISIBLE;
    }

    private void releaseListenCall() {
        if (tm != null) {
            // LISTEN_NONE stops all call-state callbacks for this listener until setListenCall
            // runs again.
            tm.listen(listener, PhoneStateListener.LISTEN_NONE);
        }
    }

    public int getCurrentPosition(){
        int pos = 0;
        if(ijkVideoView != null){
            pos = ijkVideoView.getCurrentPosition();
            // Negative positions from the player are reported as 0, so the period comparison works
            // with a non-negative value.
            if(pos < 0){
                pos = 0;
            }
        }

        return pos;
    }
}
