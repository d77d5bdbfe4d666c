/*
 * Plays one video path in the activity's play area through an IjkVideoView, and decides from the
 * last reported network state whether it may start at once, must ask the user first, or must send
 * them to network settings. Network flags change only through onNetWorkConnectChanged. play()
 * builds a one-entry list and then shows the settings dialog, or goes through checkNet4GModel,
 * which may ask about mobile data before videoYesDo starts or resumes according to mNetIndex. A
 * call-state listener pauses on ringing and resumes on idle. A button listener records a user
 * pause so that resume() honours it, and release() unregisters the call listener and frees the
 * player.
 */
package com.gardebex.share.android.banner;

import android.app.Activity;
import android.app.Service;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.gardebex.ijkvideoplayer.media.IComponent;
import com.gardebex.ijkvideoplayer.media.IjkVideoView;
import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.ClientTeacher;
import com.gardebex.share.android.bean.app.ClientVideoFile;
import com.gardebex.share.android.download.manager.DManager;
import com.gardebex.share.android.util.VideoUtil;
import com.gardebex.share.android.view.ChoiceDlg;
import com.gardebex.share.android.view.DialogUtils;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;

import java.util.ArrayList;
import java.util.List;

public class BannerIjkVideoPlayerCtrl {
    public static final String TAG = "MinIjkVideoPlayerCtrl";

    private Activity mActivity = null;

    private IjkVideoView ijkVideoView;
    private RelativeLayout play_area_parent_layout;

    /**
     * Index of the entry to play in mVideoPlayList; play() resets it to 0 and startPlay() sets any
     * out-of-range value back to 0.
     */
    private int mCurVideoIndex = 0;

    private ChoiceDlg mNetSettingDlg;

    private TelephonyManager tm;
    private PhoneStateListener mPhoneStateListener;

    private boolean mIsMobileOn = false;
    private boolean mIsWifiOn = false;
    /**
     * True only after a change in which Wi-Fi is off and mobile went from off to on; any other
     * change sets it back to false.
     */
    private boolean mIsMobileChangeOn = false;

    /**
     * The first network report only records the flags; later reports are compared against them and
     * may open a dialog.
     */
    private boolean mIsFirstCome = true;

    /**
     * The DLG_TYPE the current flow was opened for; videoYesDo reads it when the user agrees: 0
     * and 4 start from the list, 1 and 5 resume the player.
     */
    private int mNetIndex = 0;

    private DManager mDownLoadManager = null;

    /**
     * Becomes RINGING only if video was playing when the phone rang, so the return to idle resumes
     * only playback that the call paused.
     */
    private int mPhoneState = 0;

    private ArrayList<String> mVideoPlayList = null;
    private ArrayList<String> mLocalVideoList = null;

    /**
     * Set by the player's pause/play button callbacks; resume() reads it so a manual pause
     * survives an activity resume.
     */
    private boolean isClickPause = false;

    /**
     * Order matters: initViews creates ijkVideoView, and addViews and setListeners use it.
     * setListeners has no null check, and the activity's content view must already hold
     * video_play_area_id.
     */
    public BannerIjkVideoPlayerCtrl(Activity activity) {
        mActivity = activity;
        mDownLoadManager = new DManager(mActivity.getApplicationContext());

        initViews();
        addViews();
        initPhoneListener();
        setListeners();
    }

    private void hideIJKVideoView() {
        if (ijkVideoView != null) {
            ijkVideoView.hideIJKVideoView();
        }
    }

    /**
     * Returns false without touching the player when neither cached flag is on; these flags stay
     * false until onNetWorkConnectChanged has been called once.
     */
    public boolean playVideo(String playPath) {
        boolean result = false;

        if (!isNetConnect()) {
            T.getInstance(mActivity).s("网络连接失败!");
        } else {
            result = play(playPath);
        }

        return result;
    }

    /**
     * Example: Wi-Fi off, mobile on, mobile playback not allowed, so the settings dialog opens and
     * false is returned. If mobile is allowed, true is returned even though an http URL still
     * waits for the 4G dialog. A null path leaves the previous list in place.
     */
    public boolean play(String path) {
        boolean result = false;

        if (!isNetConnect()) {
            T.getInstance(mActivity).s("网络连接失败!");
        } else {
            mCurVideoIndex = 0;
            initPlayList(path);

            if ((ijkVideoView != null) && (mVideoPlayList != null) && (!mVideoPlayList.isEmpty())) {

                if (isNeedSetting()) {
                    showNetSetDialog(DLG_TYPE_0);
                } else {
                    checkNet4GModel(DLG_TYPE_0);

                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * The settings dialog's buttons never call videoYesDo, so after it playback starts only
     * through a later call.
     */
    private void showNetSetDialog(int type) {
        mNetIndex = type;

        initNetSettingDlg();
        if (mNetSettingDlg != null) {
            showDisablePlayView();

            mNetSettingDlg.show();
        }
    }

    private void showDisablePlayView() {
        L.d("xiaoyhxx", " showDisablePlayView 111");

        if (mNetIndex == DLG_TYPE_4) {
        }
    }

    /**
     * The mobile-data prompt appears only when the current entry is an http or https URL and Wi-Fi
     * is off with mobile on. Local paths and Wi-Fi connections go straight to videoYesDo with the
     * given type.
     */
    private void checkNet4GModel(int dlgType) {
        L.d("xiaoyhxx", " checkNet4GModel dlgType:" + dlgType);

        mNetIndex = dlgType;
        if (checkVideoIsOnLine() && isMobileUse()) {
            showNet4GDialog();
        } else {
            videoYesDo();
        }
    }

    private boolean checkVideoIsOnLine() {
        // The size check comes before get(), so an index past the end yields false instead of an
        // exception.
        return (mVideoPlayList != null) && (mCurVideoIndex < mVideoPlayList.size()) && (mVideoPlayList.get(mCurVideoIndex).startsWith("http://") || mVideoPlayList.get(mCurVideoIndex).startsWith("https://"));
    }

    private ChoiceDlg mNet4GDlg;

    /**
     * For DLG_TYPE_1, which means the network changed during playback, the player is paused first
     * so it waits for the user's answer.
     */
    private void showNet4GDialog() {
        initNet4GDlg();
        if (mNet4GDlg != null) {

            if (mNetIndex == DLG_TYPE_1) {
                saveScreenPause();
            }

            mNet4GDlg.show();
        }
    }

    /**
     * Created once and reused; it cannot be cancelled, so only its buttons close it. Yes continues
     * through videoYesDo with the mNetIndex current at click time, and No leaves the player
     * stopped or paused.
     */
    private void initNet4GDlg() {
        if (mNet4GDlg == null) {
            View.OnClickListener listener = new View.OnClickListener() {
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
        L.e("xiaoyhxx", "videoYesDo mNetIndex:" + mNetIndex);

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
     * Guards against an index left past the end by an earlier, longer list; the last argument is
     * passed as 0.
     */
    private void startPlay() {
        if ((ijkVideoView != null) && (mVideoPlayList != null) && (!mVideoPlayList.isEmpty())) {
            if ((mCurVideoIndex >= mVideoPlayList.size()) || (mCurVideoIndex < 0)) {
                mCurVideoIndex = 0;
            }

            ijkVideoView.play(mVideoPlayList, mCurVideoIndex, 0);
        }
    }

    /**
     * Created once and not cancelable. The yes button only dismisses it, and the no button also
     * opens the system network settings through VideoUtil.
     */
    private void initNetSettingDlg() {
        if (mNetSettingDlg == null) {
            View.OnClickListener listener = new View.OnClickListener() {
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

            mNetSettingDlg = DialogUtils.netSettingDlg(mActivity, mActivity.getString(R.string.video_play_setting_tips));

            mNetSettingDlg.setCanceledOnTouchOutside(false);
            mNetSettingDlg.setCancelable(false);
            mNetSettingDlg.setLeftClickListener(listener);
            mNetSettingDlg.setRightClickListener(listener);
        }
    }

    /**
     * True only when Wi-Fi is off, mobile is on, and VideoUtil reports that mobile playback is not
     * allowed.
     */
    private boolean isNeedSetting() {
        return (isMobileUse() && (!VideoUtil.isAllowMobileUse(mActivity.getApplicationContext())));
    }

    private boolean isMobileUse() {
        return (!mIsWifiOn) && (mIsMobileOn);
    }

    /**
     * Replaces any old list with a new single-entry list; a null path leaves mVideoPlayList as it
     * was and returns false.
     */
    private boolean initPlayList(String path) {
        boolean result = false;

        if (path == null) {

        } else {
            result = true;

            mVideoPlayList = new ArrayList<>();

            mVideoPlayList.add(path);
        }

        return result;
    }

    /**
     * Gets the file suffix for the entry at index, then asks VideoUtil for a matching downloaded
     * path, checked against mLocalVideoList.
     */
    private String getDownLoadVideo(ArrayList<String> pathNameList, List<ClientVideoFile> videoFile, String videoName, int index, String sdLab) {
        String outPathName = null;
        String suffix = VideoUtil.getVideoSuffixName(mActivity, videoFile, index);
        outPathName = VideoUtil.checkDownLoadVideo(pathNameList, mLocalVideoList, videoName, suffix, sdLab);

        return outPathName;
    }

    /**
     * True only for a non-null teacher whose number, name and videoUrl are all non-empty.
     */
    private boolean checkTeacher(ClientTeacher teacher) {
        return (teacher != null) && (!TextUtils.isEmpty(teacher.number)) && (!TextUtils.isEmpty(teacher.name)) && (!TextUtils.isEmpty(teacher.videoUrl));
    }

    private boolean isNetConnect() {
        return (mIsWifiOn) || (mIsMobileOn);
    }

    public void reset() {
        L.d(TAG, "Player reset");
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
     * Skips start() when the user paused with the player's button, so returning to the activity
     * does not undo a manual pause.
     */
    public void resume() {
        if (ijkVideoView != null) {
            if(isClickPause){
                L.d("isClickPause");
            }else{
                ijkVideoView.start();
            }
        }
    }

    /**
     * Stops call-state callbacks with LISTEN_NONE before releasing the player, so a later ringing
     * event does not reach a released view.
     */
    public void release() {
        if ((tm != null) && (mPhoneStateListener != null)) {
            tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        if (ijkVideoView != null) {
            ijkVideoView.release(true);
        }
    }

    public void onConfigurationChanged() {
        if (ijkVideoView != null) {
            ijkVideoView.onConfigurationChanged();
        }
    }

    /**
     * Returns true only when it handled the back press by leaving full screen; otherwise the
     * caller should do its normal back handling.
     */
    public boolean onPlayerCtrlBackPressed() {
        boolean result = false;

        if (ijkVideoView.isFullScreen()) {
            ijkVideoView.exitFullScreenPlay();

            result = true;
        }

        return result;
    }

    private IComponent.OnReturnButtonListener mOnReturnButtonListener = new IComponent.OnReturnButtonListener() {
        @Override
        public void onReturnButton() {
            if (mActivity != null) {
                mActivity.onBackPressed();
            }
        }

        @Override
        public void onCloseButton() {

        }
    };

    /**
     * Returns fixed results: 0 on completion and false on error.
     */
    private IComponent.OnVideoComponentControlListener mVideoComponentControlListener = new IComponent.OnVideoComponentControlListener() {

        @Override
        public void startPlay() {

        }

        @Override
        public int playCompletion() {
            int result = 0;

            return result;
        }

        @Override
        public boolean playError(int errorCode) {
            boolean result = false;


            return result;
        }

    };

    private void setListeners() {
        ijkVideoView.setOnReturnButtonListener(mOnReturnButtonListener);
        ijkVideoView.setOnVideoComponentControlListener(mVideoComponentControlListener);
        ijkVideoView.setButtonClickPauseOrPlayListener(onButtonClickPauseOrPlayListener);
    }

    /**
     * Example: ringing while playing records RINGING and pauses, and idle then resumes and records
     * IDLE. Ringing while not playing records nothing, so idle does not resume.
     */
    private void initPhoneListener() {
        L.d(TAG, "---test initPhoneListener---");
        tm = (TelephonyManager) (mActivity.getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE));
        mPhoneStateListener = new PhoneStateListener() {

            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        // resume only if playback was paused by an incoming call
                        if (mPhoneState == TelephonyManager.CALL_STATE_RINGING) {
                            L.i("xiaoxiao", "---test call resume 恢复播放---");
                            saveScreenResume();
                        }
                        // Storing IDLE here makes sure a second idle event does not resume again.
                        mPhoneState = state;

                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        L.i(TAG, "---test call pause 暂停播放---");

                        if (ijkVideoView.isPlaying()) {
                            mPhoneState = state;

                            saveScreenPause();
                        }

                        break;
                    default:
                        break;
                }
            }
        };

        L.d(TAG, "---test initPhoneListener 2---");
        setListenCall();
    }

    private void setListenCall() {
        if (null == tm) {
            tm = (TelephonyManager) (mActivity.getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE));
        }
        tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Entry types for videoYesDo: 0 is a fresh play, 1 a network change during playback, 4 starts
     * from the list and 5 resumes.
     */
    public static final int DLG_TYPE_0 = 0;
    public static final int DLG_TYPE_1 = 1;
    public static final int DLG_TYPE_4 = 4;
    public static final int DLG_TYPE_5 = 5;

    public void saveScreenPause() {
        L.e("xiaoxiao", "Player saveScreenPause");
        if (ijkVideoView != null) {
            ijkVideoView.pause();
        }
    }

    /**
     * Unlike resume(), this ignores isClickPause, so a call ending or a 4G confirmation restarts
     * even a manually paused video.
     */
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
     * Example: Wi-Fi on and mobile off, then the report (false, true) arrives. The flags differ,
     * and !isWifiOn && !mIsMobileOn && isMobileOn sets mIsMobileChangeOn. If no dialog is open and
     * video is playing, the settings dialog or checkNet4GModel(DLG_TYPE_1) follows.
     */
    public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn) {
        if (mIsFirstCome) {
            mIsWifiOn = isWifiOn;
            mIsMobileOn = isMobileOn;

            mIsFirstCome = false;
            mIsMobileChangeOn = false;

            L.e("xiaoyhxx", "onNetWorkConnectChanged first isWifiOn:" + isWifiOn + " mIsWifiOn:" + mIsWifiOn);
        } else {
            L.e("xiaoyhxx", "onNetWorkConnectChanged xxx isWifiOn:" + isWifiOn + " mIsWifiOn:" + mIsWifiOn);
            L.e("xiaoyhxx", "onNetWorkConnectChanged yyy isMobileOn:" + isMobileOn + " mIsMobileOn:" + mIsMobileOn);

            if ((mIsWifiOn != isWifiOn) || (mIsMobileOn != isMobileOn)) {
                if ((!isWifiOn) && (!mIsMobileOn) && (isMobileOn)) {
                    mIsMobileChangeOn = true;
                } else {
                    mIsMobileChangeOn = false;
                }

                mIsWifiOn = isWifiOn;
                mIsMobileOn = isMobileOn;

                // Ignores the change while either dialog is open so that dialogs do not pile up;
                // the flags were already updated above.
                if (isDlgShow()) {
                    L.e("xiaoyhxx", "dlg show return");
                } else {
                    L.e("xiaoyhxx", "onNetWorkConnectChanged 000 isWifiOn:" + isWifiOn + " isMobileOn:" + isMobileOn + " mIsMobileChangeOn:" + mIsMobileChangeOn);

                    if (isPlaying() && isMobileUse()) {
                        if (isNeedSetting()) {
                            showNetSetDialog(DLG_TYPE_1);
                        } else {
                            checkNet4GModel(DLG_TYPE_1);
                        }
                    }
                }
            } else {
                L.e("xiaoyhxx", "no change return");
            }
        }
    }

    /**
     * Counts as playing when the view is visible and playing, or whenever
     * getBufferProgressStatus() is true, whatever the visibility; an empty or null list always
     * gives false.
     */
    private boolean isPlaying() {
        boolean play = false;

        if (ijkVideoView != null && mVideoPlayList != null && !mVideoPlayList.isEmpty()) {
            if ((ijkVideoView.getVisibility() == View.VISIBLE && ijkVideoView.isPlaying()) || ijkVideoView.getBufferProgressStatus()) {
                play = true;
            }
        } else {
            play = false;
        }

        L.e("xiaoyh", "play = " + play);

        return play;
    }

    private boolean isDlgShow() {
        return ((mNet4GDlg != null) && (mNet4GDlg.isShowing())) ||
                ((mNetSettingDlg != null) && (mNetSettingDlg.isShowing()));
    }

    public boolean isFullScreenPlay() {
        return (ijkVideoView != null ? ijkVideoView.isFullScreen() : false);
    }

    public void setPreviewVideo(boolean isPreview) {
        if (ijkVideoView != null) {
            ijkVideoView.setPreviewVideo(isPreview);
        }
    }


    /**
     * Tracks the user's own pause/play button presses only; pauses from code do not change
     * isClickPause.
     */
    private IComponent.onButtonClickPauseOrPlayListener onButtonClickPauseOrPlayListener = new IComponent.onButtonClickPauseOrPlayListener() {
        @Override
        public void onVideoPause() {

            isClickPause = true;
        }

        @Override
        public void onVideoPlaying() {

            isClickPause = false;
        }
    };
}
