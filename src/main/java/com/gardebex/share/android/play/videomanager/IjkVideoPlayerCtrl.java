/*
 * Runs one lesson video in a player view. It builds an ordered list of play sources, either from
 * server play info or from downloaded and media-library files. It then decides whether to start,
 * resume or re-initialise playback, based on network state and the user's consent to play online
 * sources over mobile data. Callbacks from the player view, the overlay controller, phone call
 * state and two dialogs all read and update shared flags, mainly mNetIndex, isBannerFinished,
 * mIsStartPlay, isClickPause and mIsNoteScreenPause. These flags choose the next continuation.
 * Watched wall-clock time and position go to the host through VideoEventListener whenever playback
 * pauses, resets or is left. Callers construct it, call startInitVideoData per video, forward
 * network and lifecycle events, and call release at the end.
 */
package com.gardebex.share.android.play.videomanager;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gardebex.ijkvideoplayer.media.IComponent;
import com.gardebex.ijkvideoplayer.media.IControl;
import com.gardebex.ijkvideoplayer.media.IjkVideoView;
import com.gardebex.ijkvideoplayer.timeLable.TipContent;
import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.banner.BannerWebActivity;
import com.gardebex.share.android.bean.app.ClientTimeAxis;
import com.gardebex.share.android.bean.app.ClientVideoBanner;
import com.gardebex.share.android.bean.app.ClientVideoPlayInfo;
import com.gardebex.share.android.bean.app.VideoInfo;
import com.gardebex.share.android.bean.net.VideoPraiseJson;
import com.gardebex.share.android.dacollect.VideoPlayCtrlDA;
import com.gardebex.share.android.download.manager.DManager;
import com.gardebex.share.android.exercise.ExerciseActivity;
import com.gardebex.share.android.play.OnBannerListener;
import com.gardebex.share.android.util.VideoUtil;
import com.gardebex.share.android.view.ChoiceDlg;
import com.gardebex.share.android.view.DialogUtils;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.DeviceData;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.NetWorkUtils;
import com.gardebex.videoteam.utils.T;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One instance can serve several videos in a row: startInitVideoData clears the per-video state
 * through resetVariable and rebuilds mPlayInfo and the source list, while view objects and network
 * flags persist.
 */
public class IjkVideoPlayerCtrl {
    public static final String TAG = IjkVideoPlayerCtrl.class.getSimpleName();

    /**
     * Callbacks into the host: the controller reports start, error and finish, asks for the next
     * video and exercise name, requests reloads and replays, and hands over watched time and
     * positions.
     */
    public interface VideoEventListener {
        public void startPlay();

        public void playError(int errorCode);

        /**
         * Receives the parsed current video id and the total from getVideoTotalTime, which falls
         * back to mPlayInfo.time while the player duration is not yet known.
         */
        public void onFinished(int videoId, long totalTime);

        /**
         * A null result means no follow-up video; a non-null result with a negative videoId hides
         * the Next button in showExerciseNextView.
         */
        public VideoInfo getPlayNextVideoId(int videoId);

        public void playVideo(int videoId);

        public void reloadPlayInfo();

        /**
         * The last argument is the elapsed wall-clock milliseconds of one watched stretch, not a
         * timestamp; see upLoadPlayTime.
         */
        public void setPlayTime(int videoId, long totalTime, long currentTimeMillis);

        public void syncFinishedState(VideoBaseInfo videoBaseInfo);

        public long getPlayPosition(int videoId);

        /**
         * The position passed is 0 once the video has completed, otherwise the player's current
         * position clamped to at least 0.
         */
        public void setPlayPosition(int videoId, long totalTime, long currentPosition);

        /**
         * getVideoShowName passes the parsed video id here; an empty result makes it fall back to
         * videoShowName.
         */
        public String getExerciseNameByVideoId(int coursePackageId);
    }

    private VideoBaseInfo mVideoBaseInfo = null;
    private Activity mActivity = null;
    private VideoPlayInfo mPlayInfo = null;
    private VideoEventListener mVideoEventListener;

    private TextView mWatchPeopleTv;

    private ArrayList<String> mVideoPlayList = null;
    /**
     * Only assigned in initLocalVideoPlayList as a copy of the media-database list;
     * getDownLoadVideo passes it to VideoUtil as it stands, which can be null if no local
     * initialisation has happened yet.
     */
    private ArrayList<String> mLocalVideoList = null;
    private int mCurVideoIndex = 0;

    private IjkVideoView ijkVideoView;
    private DManager mDownLoadManager = null;

    private RelativeLayout play_area_parent_layout;

    private TelephonyManager tm;

    /**
     * The DLG_TYPE_ continuation that videoContinue runs once the network check or a dialog allows
     * playback; checkNet4GModel and both dialog paths store it, and resetVideoPlayer overwrites it
     * with DLG_TYPE_7.
     */
    private int mNetIndex = 0;
    /**
     * Last network flags seen by onNetWorkConnectChanged; both start false, so isNetConnect
     * reports no connection until the first report arrives.
     */
    private boolean mIsMobileOn = false;
    private boolean mIsWifiOn = false;
    /**
     * True when the last report turned mobile on while it was off before and Wi-Fi is now off;
     * noteForceResume uses it to ask again before resuming an online source.
     */
    private boolean mIsMobileChangeOn = false;
    /**
     * The first network report only seeds the flags and does not trigger any player action.
     */
    private boolean mIsFirstCome = true;
    /**
     * Set when the user accepts the mobile-data dialog and cleared when they decline;
     * resetVariable clears it per video, so each new video asks again.
     */
    private boolean mIsAllow4GPlay = false;

    /**
     * Standard-definition label, passed to VideoUtil.checkDownLoadVideo both as a quality to
     * search and as its default style argument.
     */
    private String mVideoSdStyle;

    /**
     * Wall-clock start of the current watched stretch, or -1 when no stretch is being timed;
     * upLoadPlayTime reports and clears it.
     */
    private long mCurrentTimeMillis = -1;

    private VideoAreaViewCtrl mVideoAreaViewCtrl = null;

    private ChoiceDlg mNetSettingDlg;
    private ChoiceDlg mNet4GDlg;

    /**
     * Id of the follow-up video captured when the end view is built; it stays -1 until then and is
     * passed unchanged to playVideo by the Next button.
     */
    private int mNextVideoId = -1;

    /**
     * Banner whose image is shown with the loading view and whose accessUrl opens in
     * BannerWebActivity on click.
     */
    private ClientVideoBanner mBanner = null;

    private PhoneStateListener mPhoneStateListener;
    /**
     * Only set to RINGING when the video was playing at ring time, so the return to IDLE resumes
     * only playback this listener itself paused.
     */
    private int mPhoneState = TelephonyManager.CALL_STATE_IDLE;

    /**
     * Set by the player's startPlay callback and cleared per video; it separates a video that has
     * really started from one whose info is loaded but has never played.
     */
    private boolean mIsStartPlay = false;
    /**
     * True between noteScreenPause and noteScreenResume; during that span network changes do not
     * reach setConnectMobile.
     */
    private boolean mIsNoteScreenPause = false;
    /**
     * Gate for play(): set by the banner's onFinished, DLG_TYPE_1 and reInitPlayer, and cleared by
     * play() once it starts, so each start needs a fresh trigger.
     */
    private boolean isBannerFinished = false;
    private boolean isRefreshing = false;

    private long currentPlayTime = 0;

    /**
     * True after the user pressed pause on the player controls; resume and normalResume then leave
     * the video paused, while forceResume and saveScreenResume ignore it.
     */
    private boolean isClickPause = false;

    /**
     * Set on completion and cleared by the next startPlay; while set, upLoadPlayPosition reports 0
     * so the video reopens from the beginning.
     */
    private boolean isVideoFinish = false;

    private IComponent.OnChangeScreenOrientation screenOrientationListener = null;

    public static final int PLAY_ACTIVITY = 0;
    public static final int PLAY_REVIEW_ACTIVITY = 1;

    public static final int ERROR_CORD_NO_FILE = 1;
    /**
     * Passed to the host's playError by videoInfoRequesFailed.
     */
    public static final int ERROR_REQUSE_FAILED = 2;

    /**
     * Continuation codes for videoContinue: 0 first start, 1 replay without waiting for the
     * banner, 2 and 3 resume, 4 play click, 5 normal resume honouring user pause, 6 forced resume,
     * 7 re-initialise the player after a network check.
     */
    public final static int DLG_TYPE_0 = 0;
    public final static int DLG_TYPE_1 = 1;
    public final static int DLG_TYPE_2 = 2;
    public final static int DLG_TYPE_3 = 3;
    public final static int DLG_TYPE_4 = 4;
    public final static int DLG_TYPE_5 = 5;
    public final static int DLG_TYPE_6 = 6;
    public final static int DLG_TYPE_7 = 7;

    /**
     * Leaves mVideoBaseInfo null until startInitVideoData supplies it. initViews must run first
     * because addViews, hideIJKVideoView and setListeners all use the player view and overlay
     * controller it creates.
     */
    public IjkVideoPlayerCtrl(Activity activity, VideoEventListener videoEventListener) {
        mActivity = activity;
        mVideoEventListener = videoEventListener;

        mDownLoadManager = new DManager(mActivity.getApplicationContext());
        mVideoSdStyle = mActivity.getResources().getString(R.string.video_lab_sd);

        initViews();
        addViews();

        hideIJKVideoView();
        initPhoneListener();
        setListeners();
    }

    /**
     * Same setup as the other constructor, but with the base info already set, so the analytics
     * calls in the listeners have a video to report before startInitVideoData runs.
     */
    public IjkVideoPlayerCtrl(Activity activity, VideoBaseInfo videoBaseInfo,
            VideoEventListener videoEventListener) {
        mActivity = activity;
        mVideoBaseInfo = videoBaseInfo;
        mVideoEventListener = videoEventListener;

        mDownLoadManager = new DManager(mActivity.getApplicationContext());
        mVideoSdStyle = mActivity.getResources().getString(R.string.video_lab_sd);

        initViews();
        addViews();

        hideIJKVideoView();
        initPhoneListener();
        setListeners();
    }

    private void hideIJKVideoView() {
        if (ijkVideoView != null) {
            ijkVideoView.hideIJKVideoView();
        }
    }

    /**
     * Pauses on an incoming ring and resumes when the call state returns to idle. Example:
     * playing, then RINGING stores RINGING, pauses and reports time; OFFHOOK falls to default and
     * changes nothing; IDLE then resumes and starts a new timed stretch. If the video was not
     * playing at ring time, mPhoneState stays IDLE and nothing resumes.
     */
    private void initPhoneListener() {
        L.d(TAG, "---test initPhoneListener---");
        tm = (TelephonyManager) mActivity.getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
        mPhoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE :
                        if (mPhoneState == TelephonyManager.CALL_STATE_RINGING) {
                            L.i("xiaoxiao", "---test call resume 恢复播放---");
                            saveScreenResume();
                        }
                        // Storing IDLE after the resume means a second idle report does not resume
                        // again.
                        mPhoneState = state;
                        break;
                    case TelephonyManager.CALL_STATE_RINGING :
                        L.i(TAG, "---test call pause 暂停播放---");
                        if (ijkVideoView.isPlaying()) {
                            mPhoneState = state;
                            saveScreenPause();
                        }
                        break;
                    default :
                        break;
                }
            }
        };
        L.d(TAG, "---test initPhoneListener 2---");
        // Registers for call-state changes right away; release unregisters the same listener with
        // LISTEN_NONE.
        setListenCall();
    }

    /**
     * Fetches the TelephonyManager again if the field is still null before registering the
     * listener.
     */
    private void setListenCall() {
        if (null == tm) {
            tm = (TelephonyManager) mActivity.getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
        }
        tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Pauses and closes the current timed stretch by reporting its elapsed time;
     * mCurrentTimeMillis is -1 afterwards.
     */
    public void saveScreenPause() {
        L.e("xiaoxiao", "Player saveScreenPause");
        if (null != ijkVideoView) {
            ijkVideoView.pause();
            upLoadPlayTime();
        }
    }

    /**
     * Restarts playback and opens a new timed stretch; it does not consult isClickPause, so it
     * restarts even after a user pause.
     */
    public void saveScreenResume() {
        L.e("xiaoxiao", "Player saveScreenResume");
        if (null != ijkVideoView) {
            ijkVideoView.start();
            recordCurTime();
        }
    }

    private void addViews() {
        if (null != ijkVideoView) {
            ijkVideoView.addView();
        }
    }

    /**
     * 初始化
     */
    private void initViews() {
        initIjkVideoPlayer();

        initVideoAreaView();

    }

    /**
     * The listener fields are assigned by instance initialisers, which Java runs before the
     * constructor body, so they are already non-null when registered here.
     */
    private void setListeners() {
        ijkVideoView.setOnReturnButtonListener(mOnReturnButtonListener);
        ijkVideoView.setChangeScreenOrientationListener(changeScreenOrientationListener);
        ijkVideoView.setOnPlayCtrlListener(mOnPlayCtrlListener);
        ijkVideoView.setVideoProgressUserChangedListener(mVideoProgressUserChangedListener);
        ijkVideoView.setOnVideoComponentControlListener(mVideoComponentControlListener);
        ijkVideoView.setButtonClickPauseOrPlayListener(onButtonClickPauseOrPlayListener);
    }

    /**
     * Creates the overlay controller and wires its continue, exercise, next, exit, network-play
     * and banner actions to this class's listeners.
     */
    private void initVideoAreaView() {
        mVideoAreaViewCtrl = new VideoAreaViewCtrl(mActivity);
        mVideoAreaViewCtrl.setContinueBtnOnClickListener(mOnContinueClickListener);
        mVideoAreaViewCtrl.setOnExerciseNextClickListener(mOnExerciseClickListener, mOnNextClickListener,
                mOnExitClickListener);
        mVideoAreaViewCtrl.setNetPlayOnClickListener(mNetPlayOnClickListener);
        mVideoAreaViewCtrl.setVideoBannerOnClickListener(mOnBannerListener);
    }

    /**
     * Both the watch-count label and the play area are looked up in the activity's current layout,
     * so the activity must have set its content view before this controller is constructed.
     */
    private void initIjkVideoPlayer() {
        mWatchPeopleTv = (TextView)mActivity.findViewById(R.id.play_watch_people_id);
        ijkVideoView = new IjkVideoView(mActivity);
        play_area_parent_layout = (RelativeLayout) mActivity.findViewById(R.id.video_play_area_id);
        ijkVideoView.setPlayParentLayout(play_area_parent_layout);
    }

    /**
     * The player's back button behaves like the system back key of the host activity.
     */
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
     * Logs a full-screen click only when the player reports it is not in full screen at the time
     * of the callback.
     */
    private IComponent.OnChangeScreenOrientation changeScreenOrientationListener = new IComponent.OnChangeScreenOrientation() {
        @Override
        public void OnChangeScreenOrientation() {
            if (!ijkVideoView.isFullScreen()) {
                VideoPlayCtrlDA.clickPlayFull(mActivity, mVideoBaseInfo);
            }
            if (screenOrientationListener != null) {

            }
        }
    };

    private IComponent.OnPlayCtrlListener mOnPlayCtrlListener = new IComponent.OnPlayCtrlListener() {
        @Override
        public void onPlay(boolean isPlay) {

        }

        @Override
        public void onFastPlay(boolean isForward) {

        }

        @Override
        public void onVolumn(int curVolumn) {

        }

        @Override
        public void onFullScreen(boolean isFullScreen) {
        }

        @Override
        public void onSkipPlay(int position, int order) {

        }
    };

    /**
     * Forwards the start and end of a user seek to the analytics helper.
     */
    private IControl.VideoProgressUserChangedListener mVideoProgressUserChangedListener = new IControl.VideoProgressUserChangedListener() {
        @Override
        public void onProgressUserChangedListener(int start, int end) {
            VideoPlayCtrlDA.clickProgress(mActivity, mVideoBaseInfo, start, end);
        }
    };

    /**
     * Clears only per-video playback state; network flags, isBannerFinished, isClickPause and
     * isVideoFinish keep their values across videos.
     */
    private void resetVariable() {
        mNetIndex = 0;
        mCurVideoIndex = 0;
        mCurrentTimeMillis = -1;
        mNextVideoId = -1;
        mIsStartPlay = false;
        mIsNoteScreenPause = false;
        mIsMobileChangeOn = false;
        mIsAllow4GPlay = false;
    }

    /**
     * Entry point for each video: resets per-video state, builds mPlayInfo and the source list,
     * then runs the network check with DLG_TYPE_0. That path reaches play(), which starts only if
     * the banner has already finished; otherwise the banner's onFinished starts it later.
     */
    public void startInitVideoData(ClientVideoPlayInfo data, VideoBaseInfo videoInfo) {
        resetVariable();

        mVideoBaseInfo = videoInfo;
        mPlayInfo = new VideoPlayInfo();

        // A null response, a null file list or an empty file list all mean no server sources, so
        // playback falls back to downloaded or media-library files.
        if (data == null || (data != null && data.videoFile == null) || (data != null && data.videoFile.isEmpty())) {
            initLocalPlayInfo(videoInfo);
        } else {
            initOnlinePlayInfo(data, videoInfo);
        }

        checkNet4GModel(DLG_TYPE_0);
    }

    /**
     * Decides whether playback may continue and with which continuation. Example: current source
     * is a URL, Wi-Fi off, mobile on. If app settings forbid mobile use, the settings dialog is
     * shown; if the user already accepted mobile play, it continues; otherwise the 4G dialog asks.
     * A local file always continues, whatever the network.
     */
    private void checkNet4GModel(int type) {
        mNetIndex = type;
        if (checkVideoIsOnLine()) {
            if (isMobileUse()) {
                if (isNeedSetting()) {
                    showNetSetDialog(type);
                } else if (mIsAllow4GPlay) {
                    videoContinue(type);
                } else {
                    showNet4GDialog(type);
                }
            } else if (isNetConnect()) {
                videoContinue(type);
            } else {
                // With no network, the error view replaces the player only when it is not already
                // playing or buffering, so playback of buffered data continues.
                if(!isPlaying()){
                    showErrorView(false);
                }
            }
        } else {
            videoContinue(type);
        }
    }

    /**
     * Maps each continuation code to its action. Codes 1 and 7 set isBannerFinished themselves so
     * play() does not wait for the banner, while code 0 also shows the watch count.
     */
    private void videoContinue(int type) {
        if (type == DLG_TYPE_0) {
            showWatchPeople();
            play();
        } else if (type == DLG_TYPE_1) {
            hideVideoAreaAllView();
            isBannerFinished = true;
            play();
        } else if (type == DLG_TYPE_2) {
            hideVideoAreaAllView();
            saveScreenResume();
        } else if (type == DLG_TYPE_3) {
            hideVideoAreaAllView();
            saveScreenResume();
        } else if (type == DLG_TYPE_4) {
            onClickPlayVideo();
        } else if (type == DLG_TYPE_5) {
            normalResume();
        } else if (type == DLG_TYPE_6) {
            forceResume();
        } else if (type == DLG_TYPE_7) {
            reInitPlayer();
        }
    }

    /**
     * Checks connectivity again at the moment it runs; without a connection it shows the offline
     * error view instead of replaying.
     */
    private void reInitPlayer() {
        if (!isNetConnect()) {
            showErrorView(false);
        } else {
            if (ijkVideoView != null) {
                hideVideoAreaAllView();
                isBannerFinished = true;
                play();
            }
        }

    }

    /**
     * Resumes only when the user did not pause explicitly.
     */
    private void normalResume() {
        if (!isClickPause) {
            saveScreenResume();
        }
    }

    private void onClickPlayVideo() {
        resume();
    }

    /**
     * Starts only with a player view, a non-empty source list and a finished banner; the flag is
     * consumed so later calls need a new trigger. The start offset comes from mPlayInfo.playTime,
     * which pauses and errors update, so replays continue where playback stopped.
     */
    private void play() {
        if (ijkVideoView != null && mVideoPlayList != null && mVideoPlayList.size() > 0 && isBannerFinished) {
            isBannerFinished = false;
            hideLoadingView();
            initVideoTimeLab();
            ijkVideoView.play(mVideoPlayList, mCurVideoIndex, getPlayPosition());
            L.d("lcf", "play()");
        } else {
            ijkVideoView.hideIJKVideoView();
            L.d("lcf", "hideIJKVideoView()");
        }
    }
    
    /**
     * Hides the label when formatPlayNumber returns null, which is the case for local videos
     * because their count is set to -1; the leading space separates the text from the label's icon
     * or prefix.
     */
    private void showWatchPeople(){
        if(mWatchPeopleTv != null){
            String people = formatPlayNumber(mPlayInfo.playVideoNumber);
            if(people != null){
                mWatchPeopleTv.setVisibility(View.VISIBLE);
                mWatchPeopleTv.setText(" " + people);
            }else{
                mWatchPeopleTv.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Builds the viewer-count text, or null for counts of 0 or below. Examples: 9999 gives the
     * count with the plain suffix; 123456 / 10000 = 12.3456, floored by "0.#" to "12.3" with the
     * ten-thousand unit; 150000000 / 100000000 = 1.5 with the hundred-million unit; 10000 gives
     * "1" with the ten-thousand unit.
     */
    private String formatPlayNumber(int number){
        double numTmp;
        String nubStr = null;
        if(number <= 0){
            nubStr = null;
        }else if(number < 10000){
            nubStr = number + "人看过";
        }else if(number < 100000000){
            DecimalFormat d1 = new DecimalFormat("0.#");
            d1.setRoundingMode(RoundingMode.FLOOR);
            numTmp = (double)number / 10000;
            nubStr = d1.format(numTmp) + "万人看过";
        }else if(number >= 100000000){
            DecimalFormat d1 = new DecimalFormat("0.#");
            d1.setRoundingMode(RoundingMode.FLOOR);
            numTmp = (double)number / 100000000;
            nubStr = d1.format(numTmp) + "亿人看过";
        }

        L.e("xiaoyh", "number:" + number + "  nubStr:" + nubStr);

        return nubStr;
    }

    /**
     * Passes the timeline tips to the player; for local videos the list was never built by
     * initPlayTimeLab.
     */
    private void initVideoTimeLab() {
        if (ijkVideoView != null && mPlayInfo != null) {
            ijkVideoView.setVideoExtraInfo(mPlayInfo.tipContentList);
        }
    }

    /**
     * Converts the saved resume time to the int the player accepts, clamped to 0; without a player
     * view or play info it starts at 0.
     */
    private int getPlayPosition() {
        int currentPosition = 0;
        if (ijkVideoView != null && mPlayInfo != null) {
            currentPosition = (int) mPlayInfo.playTime;
            if (currentPosition < 0) {
                currentPosition = 0;
            }
        }
        return currentPosition;
    }

    private boolean isNetConnect() {
        return mIsWifiOn || mIsMobileOn;
    }

    /**
     * Mobile-only connectivity combined with app settings that forbid mobile playback leads to the
     * settings dialog instead of the 4G consent dialog.
     */
    private boolean isNeedSetting() {
        return isMobileUse() && !VideoUtil.isAllowMobileUse(mActivity.getApplicationContext());
    }

    /**
     * Wi-Fi takes precedence: mobile counts as in use only when Wi-Fi is off.
     */
    private boolean isMobileUse() {
        return !mIsWifiOn && mIsMobileOn;
    }

    /**
     * Looks only at the entry at mCurVideoIndex; a null or empty list, or an index past its end,
     * counts as not online, so checkNet4GModel continues without any network check.
     */
    private boolean checkVideoIsOnLine() {
        return (mVideoPlayList != null && mCurVideoIndex < mVideoPlayList.size() &&
                (mVideoPlayList.get(mCurVideoIndex).startsWith("http://")
                || mVideoPlayList.get(mCurVideoIndex).startsWith("https://")));
    }

    private void initOnlinePlayInfo(ClientVideoPlayInfo data, VideoBaseInfo videoInfo) {
        initVideoPlayInfo(data, videoInfo);
    }

    /**
     * Local play info is built from the base info alone: no praise count, no timeline, no server
     * file list, marked as downloaded, and a -1 viewer count that hides the label.
     */
    private void initLocalPlayInfo(VideoBaseInfo videoInfo) {
        mPlayInfo.courseId = videoInfo.coursePackageId;
        mPlayInfo.videoId = videoInfo.videoId;
        mPlayInfo.courseName = videoInfo.coursePackageName;
        mPlayInfo.videoName = videoInfo.videoRealName;
        mPlayInfo.videoShortName = videoInfo.videoShowName;
        mPlayInfo.videoImgUrl = videoInfo.videoCoverUrl;
        mPlayInfo.playTime = (videoInfo.playTime >= 0) ? (videoInfo.playTime) : 0;
        mPlayInfo.praisedTimes = null;
        mPlayInfo.praised = false;
        mPlayInfo.isHaveFinished = videoInfo.videoState;
        mPlayInfo.playVideoNumber = -1;
        mPlayInfo.videoSubject = videoInfo.videoSubject;
        mPlayInfo.coursePackageImgUrl = videoInfo.courseCoverUrl;
        mPlayInfo.videoFile = null;
        mPlayInfo.timeAxisList = null;
        mPlayInfo.isDownLoaded = true;
        mPlayInfo.hasTestQuestion = false;
        mPlayInfo.hasInteractQuestion = false;
        initLocalVideoPlayList(mPlayInfo.videoName);
    }

    /**
     * 本地播放：按清晰度从高到低找已下载的和本机媒体库中的视频文件
     */
    private void initLocalVideoPlayList(String videoName) {
        if (AppManager.localMFDFileFromMediaDatabase != null) {
            mLocalVideoList = new ArrayList<String>(AppManager.localMFDFileFromMediaDatabase);
        }
        ArrayList<String> pathNameList = mDownLoadManager.getDownloadVideoPathName(mPlayInfo.videoId);
        ArrayList<String> styles = new ArrayList<String>();
        if (VideoUtil.isSupportHD()) {
            styles.add(mActivity.getResources().getString(R.string.video_lab_hd));
            styles.add(mActivity.getResources().getString(R.string.video_lab_spd));
        }
        styles.add(mVideoSdStyle);
        styles.add(mActivity.getResources().getString(R.string.video_lab_nd));

        mVideoPlayList = new ArrayList<String>();
        for (String style : styles) {
            String pathName = VideoUtil.checkDownLoadVideo(pathNameList, mLocalVideoList, videoName, style, mVideoSdStyle);
            if (!TextUtils.isEmpty(pathName)) {
                mVideoPlayList.add(pathName);
            }
        }
    }

    /**
     * Copies server play info, defaulting an empty praise count to "0" and a negative resume time
     * to 0, then builds the source list and timeline tips.
     */
    private void initVideoPlayInfo(ClientVideoPlayInfo data, VideoBaseInfo videoInfo) {
        mPlayInfo.courseId = videoInfo.coursePackageId;
        mPlayInfo.videoId = videoInfo.videoId;
        mPlayInfo.courseName = data.coursePackageName;
        mPlayInfo.videoName = data.name;
        mPlayInfo.videoShortName = data.shortName;
        mPlayInfo.videoImgUrl = data.imageUrl;
        mPlayInfo.playTime = (data.playTime >= 0) ? (data.playTime) : 0;

        if (TextUtils.isEmpty(data.praisedTimes)) {
            mPlayInfo.praisedTimes = "0";
        } else {
            mPlayInfo.praisedTimes = data.praisedTimes;
        }

        mPlayInfo.praised = data.praised;
        mPlayInfo.isHaveFinished = data.isFinish;
        mPlayInfo.videoSubject = data.videoSubject;
        mPlayInfo.coursePackageImgUrl = data.coursePackageImgUrl;

        mPlayInfo.videoFile = data.videoFile;
        mPlayInfo.timeAxisList = data.timeAxisList;
        mPlayInfo.isDownLoaded = false;
        mPlayInfo.playVideoNumber = data.playVideoNumber;
        mPlayInfo.hasTestQuestion = data.hasTestQuestion;
        mPlayInfo.hasInteractQuestion = data.hasInteractQuestion;

        initPlayList(mPlayInfo);
        initPlayTimeLab();
    }

    /**
     * Converts each time-axis entry into a tip at the same time point; an entry whose content is
     * longer than 30 characters is flagged as practice, so 31 characters gives true and 30 gives
     * false.
     */
    private void initPlayTimeLab() {
        if (mPlayInfo != null && mPlayInfo.timeAxisList != null) {
            mPlayInfo.tipContentList = new ArrayList<TipContent>();

            for (int i = 0; i < mPlayInfo.timeAxisList.size(); i++) {
                ClientTimeAxis clientTimeAxis = mPlayInfo.timeAxisList.get(i);
                TipContent tipContent = new TipContent();
                tipContent.timePoint = clientTimeAxis.time;
                tipContent.tipContent = clientTimeAxis.title;
                if (clientTimeAxis.content != null && clientTimeAxis.content.length() > 30) {
                    tipContent.isPractice = true;
                } else {
                    tipContent.isPractice = false;
                }
                mPlayInfo.tipContentList.add(tipContent);
            }

        }

    }

    /**
     * First filters the server file list for this device, then keeps one source per remaining
     * file. The downloaded path is preferred and the URL used otherwise, so list indexes match the
     * filtered videoFile indexes.
     */
    private void initPlayList(VideoPlayInfo playInfo) {
        if (playInfo == null || playInfo.videoFile == null) {
            return;
        }
        playInfo.videoFile = VideoUtil.initCurMachineVideFile(playInfo.videoFile);
        ArrayList<String> pathNameList = mDownLoadManager.getDownloadVideoPathName(mPlayInfo.videoId);

        mVideoPlayList = new ArrayList<String>();
        for (int i = 0; i < playInfo.videoFile.size(); i++) {
            String pathName = getDownLoadVideo(pathNameList, i);
            if (pathName == null) {
                mVideoPlayList.add(playInfo.videoFile.get(i).url);
            } else {
                mVideoPlayList.add(pathName);
            }
        }
    }

    /**
     * Derives the quality suffix of file index and searches the downloads and the media-library
     * list for it; the caller treats null as not downloaded.
     */
    private String getDownLoadVideo(ArrayList<String> pathNameList, int index) {
        String suffix = VideoUtil.getVideoSuffixName(mActivity, mPlayInfo.videoFile, index);
        String outPathName = VideoUtil.checkDownLoadVideo(pathNameList, mLocalVideoList,
                mPlayInfo.videoName, suffix, mVideoSdStyle);

        return outPathName;
    }

    /**
     * The first call only seeds the flags. Later calls return early when nothing changed or both
     * networks are now off, so a disconnect alone does not stop a playing video. Otherwise they
     * skip while an overlay or dialog is shown, re-check a started video through setConnectMobile,
     * reload when nothing has loaded, or park a non-playing player behind the play button.
     */
    public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn) {
        if (mIsFirstCome == true) {
            mIsWifiOn = isWifiOn;
            mIsMobileOn = isMobileOn;
            mIsFirstCome = false;
            mIsMobileChangeOn = false;
            L.e("xiaoyhxx", "onNetWorkConnectChanged first isWifiOn:" + isWifiOn + " mIsWifiOn:" + mIsWifiOn);
        } else {
            L.e("xiaoyhxx", "onNetWorkConnectChanged xxx isWifiOn:" + isWifiOn + " mIsWifiOn:" + mIsWifiOn);
            L.e("xiaoyhxx", "onNetWorkConnectChanged yyy isMobileOn:" + isMobileOn + " mIsMobileOn:" + mIsMobileOn);
            // Example: before Wi-Fi on and mobile off; now Wi-Fi off and mobile on gives true. A
            // report with Wi-Fi still on gives false.
            if (!isWifiOn && !mIsMobileOn && isMobileOn) {
                mIsMobileChangeOn = true;
            } else {
                mIsMobileChangeOn = false;
            }

            // Unchanged flags, or both networks now off, end the handling here after the flags are
            // stored.
            if (((mIsWifiOn == isWifiOn && mIsMobileOn == isMobileOn) || (isWifiOn == isMobileOn && isMobileOn
                    == false))) {
                L.e("xiaoyhxx", "onNetWorkConnectChanged none");
                mIsWifiOn = isWifiOn;
                mIsMobileOn = isMobileOn;
                return;
            } else {
                mIsWifiOn = isWifiOn;
                mIsMobileOn = isMobileOn;
            }

            L.e("xiaoyhxx", "onNetWorkConnectChanged 000 isWifiOn:" + isWifiOn + " isMobileOn:" + isMobileOn +
                    " mIsMobileChangeOn:" + mIsMobileChangeOn);
            // While an overlay is visible and it is not the refresh view, network changes are
            // ignored so the overlay stays in place.
            if (isExerciseViewShow() && !isRefreshViewShow()) {
                L.e("xiaoyhxx", "exercise view show return");
                return;
            }

            if (isNetConnect() && isRefreshViewShow()) {
                hideRefreshView();
            }

            if (isDlgShow()) {
                L.e("xiaoyhxx", "dlg show");
                return;
            }

            // A video that has started and is not paused by noteScreenPause is re-checked. A video
            // with no info or sources is reloaded, and otherwise a stopped player is reset behind
            // the play button.
            if (!mIsNoteScreenPause && isStartPlay()) {
                setConnectMobile(isWifiOn, isMobileOn);
            } else {
                L.e("xiaoyhxx", "mIsNoteScreenPause:" + mIsNoteScreenPause + " mIsStartPlay:" + mIsStartPlay);
                if (!mIsStartPlay && (mPlayInfo == null || mVideoPlayList == null || mVideoPlayList.isEmpty())) {
                    onRefreshClick();
                } else {
                    L.e("xiaoyhxx", "do none");
                    if (!isPlaying()) {
                        resetPlayer();
                    }

                    return;
                }

            }
        }
    }

    /**
     * A playing online source now on mobile data goes through the consent check as DLG_TYPE_7. A
     * stopped player with any network either does the same for an online mobile source or re-runs
     * the pending mNetIndex continuation, unless the raw player view still reports playing.
     */
    private void setConnectMobile(boolean isWifiOn, boolean isMobileOn) {
        L.e("xiaoyhxx", "setConnectMobile 111 isWifiOn:" + isWifiOn + " isMobileOn:" + isMobileOn);
        if (isPlaying() && isMobileUse() && checkVideoIsOnLine()) {
            L.e("xiaoyhxx", "setConnectMobile 222");
            checkNetWork();
        } else if ((!isPlaying() && (isMobileOn || isWifiOn))) {
            L.e("xiaoyhxx", "setConnectMobile 333--0");
            if (isMobileUse() && checkVideoIsOnLine()) {
                L.e("xiaoyhxx", "setConnectMobile 333---1");
                checkNet4GModel(DLG_TYPE_7);
            } else if (!isErrorPause()) {
                L.e("xiaoyhxx", "setConnectMobile 333---2");
                checkNet4GModel(mNetIndex);
            }  else {
                L.e("xiaoyhxx", "state error");
            }
        } else {
            L.e("xiaoyhxx", "null");
        }
    }

    /**
     * Only acts when the current source is online and mobile is the active network.
     */
    private void checkNetWork() {
        if (checkVideoIsOnLine() && isMobileUse()) {
            checkNet4GModel(DLG_TYPE_7);
        }
    }
    
    /**
     * Reports the player view's own playing state, without the visibility and buffering rules that
     * isPlaying applies.
     */
    private boolean isErrorPause() {
        if(ijkVideoView != null){
            L.d("xiaoyhxx", "isErrorPause mVideoPlayer.isPlaying()=" + ijkVideoView.isPlaying());
            if(ijkVideoView.isPlaying()){
                return true;
            }
        }
        return false;
    }

    /**
     * mIsStartPlay only counts while a player view, play info and a non-empty source list exist.
     */
    private boolean isStartPlay() {
        return (ijkVideoView != null && (mPlayInfo != null) && mVideoPlayList != null && !mVideoPlayList.isEmpty()) ? mIsStartPlay
                : false;

    }

    public boolean isRefreshViewShow() {
        return (mVideoAreaViewCtrl != null && mVideoAreaViewCtrl.isRefreshViewVisibility());
    }

    /**
     * A visible, playing view counts as playing, and so does a buffering player whatever its
     * visibility; an empty source list always gives false.
     */
    private boolean isPlaying() {
        boolean play = false;
        if (ijkVideoView != null && mVideoPlayList != null && !mVideoPlayList.isEmpty()) {
            play = (ijkVideoView.getVisibility() == View.VISIBLE && ijkVideoView.isPlaying())
                    || ijkVideoView.getBufferProgressStatus();
        } else {
            play = false;
        }
        L.e("xiaoyh", "play = " + play);
        return play;
    }

    /**
     * True while either network dialog is on screen; network changes and resume leave playback
     * decisions to the dialog then.
     */
    private boolean isDlgShow() {
        return (mNet4GDlg != null && mNet4GDlg.isShowing()) || (mNetSettingDlg != null && mNetSettingDlg.isShowing());
    }

    /**
     * Marks a blank screen on the player before pausing, then closes the timed stretch.
     */
    public void pause() {
        if (null != ijkVideoView) {
            ijkVideoView.setmIsBlankScreen(true);
            ijkVideoView.pause();
            upLoadPlayTime();
        }
    }

    /**
     * Clears the blank-screen mark and restarts unless the user paused. Unless a dialog is
     * showing, it then runs the network check as DLG_TYPE_5, which may stop the player for a
     * consent dialog or call normalResume to start timing again.
     */
    public void resume() {
        if (null != ijkVideoView) {
            ijkVideoView.setmIsBlankScreen(false);
            if (isClickPause) {
                L.d("isClickPause");
            } else {
                ijkVideoView.start();
            }

        }
        if (!isDlgShow()) {
            checkNet4GModel(DLG_TYPE_5);
        }
    }

    /**
     * Time is reported before position, and both use the still-active player, so the values
     * reflect the moment of leaving.
     */
    public void onBackPressed() {
        upLoadPlayTime();
        upLoadPlayPosition();
    }

    public void onclickHomeKey() {
        upLoadPlayTime();
        upLoadPlayPosition();
    }

    /**
     * Returns true when the back press was used to leave full screen, so the caller can skip its
     * own back handling.
     */
    public boolean onPlayerCtrlBackPressed() {
        boolean isFullScreen = false;
        if (ijkVideoView.isFullScreen()) {
            ijkVideoView.exitFullScreenPlay();
            isFullScreen = true;
        }
        return isFullScreen;
    }

    /**
     * Unregisters the call-state listener, then releases the player view.
     */
    public void release() {
        if (null != tm && null != mPhoneStateListener) {
            tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        if (null != ijkVideoView) {
            ijkVideoView.release(true);
        }
    }

    public void onConfigurationChanged() {
        if (null != ijkVideoView) {
            ijkVideoView.onConfigurationChanged();
        }
    }

    public void setChangeScreenOrientationListener(IComponent.OnChangeScreenOrientation listener) {
        screenOrientationListener = listener;
    }

    /**
     * Parses the string id of the current play info; 0 when there is no info or the id is empty,
     * while a non-numeric id makes parseInt throw.
     */
    public int getCurVideoId() {
        return (mPlayInfo != null && !TextUtils.isEmpty(mPlayInfo.videoId)) ? Integer.parseInt(mPlayInfo.videoId) : 0;
    }

    /**
     * Uses the player's duration and falls back to mPlayInfo.time, clamped to 0, while the player
     * reports 0 or less, such as before it is prepared.
     */
    public long getVideoTotalTime() {
        long total = 0;
        if (ijkVideoView != null) {
            total = ijkVideoView.getDuration();
            if (total <= 0) {
                total = (mPlayInfo != null && mPlayInfo.time >= 0) ? mPlayInfo.time : 0;
            }

        }

        return total;
    }

    /**
     * Clamps negative player positions to 0; with no player view it returns 0.
     */
    public int getCurrentPosition() {
        int pos = 0;
        if (ijkVideoView != null) {
            pos = ijkVideoView.getCurrentPosition();
            if (pos < 0) {
                pos = 0;
            }
        }
        return pos;
    }

    /**
     * Opens a timed stretch; upLoadPlayTime later reports the milliseconds since this moment.
     */
    private void recordCurTime() {
        mCurrentTimeMillis = System.currentTimeMillis();
    }

    /**
     * Player lifecycle callbacks: startPlay opens timing and marks the video as started,
     * completion shows the end overlay and reports finish, and errors stop the player and show the
     * error view.
     */
    private IComponent.OnVideoComponentControlListener mVideoComponentControlListener = new IComponent.OnVideoComponentControlListener() {
        @Override
        public void startPlay() {
            isVideoFinish = false;
            mIsStartPlay = true;
            recordCurTime();
            hideVideoAreaAllView();
            if (mVideoEventListener != null) {
                mVideoEventListener.startPlay();
            }
        }

        @Override
        public int playCompletion() {
            // The finish flag is set before the end view and host callback so that later position
            // uploads report 0.
            isVideoFinish = true;
            showVideoEndView();

            if (mVideoEventListener != null) {
                mVideoEventListener.onFinished(getCurVideoId(), getVideoTotalTime());
            }
            return 0;
        }

        // Reports the timed stretch first, so the pause below finds mCurrentTimeMillis at -1 and
        // reports nothing twice. showErrorView then resets the player, which sets mNetIndex to
        // DLG_TYPE_7, so that is the value left when this handler returns false.
        @Override
        public boolean playError(int errorCode) {
            upLoadPlayTime();
            if (mPlayInfo != null) {
                int currentPosition = getCurrentPosition();
                if (currentPosition > 0) {
                    // Only a positive position replaces the saved resume time, so an error before
                    // any progress keeps the earlier resume point.
                    mPlayInfo.playTime = getCurrentPosition();
                }

                mNetIndex = DLG_TYPE_1;
                L.e("xiaoyhxx", "playError mPlayInfo.playTime:" + mPlayInfo.playTime);

            }

            saveScreenPause();
            hideVideoAreaAllView();
            showErrorView(isNetConnect());
            if (mVideoEventListener != null) {
                mVideoEventListener.playError(errorCode);
            }

            return false;
        }
    };

    public void setRefresh(boolean isRefreshing) {
        this.isRefreshing = isRefreshing;
    }

    /**
     * Closes the exercise overlay; if the hide animation ran, playback resumes through the network
     * check as DLG_TYPE_6, and the click is logged with whether the exercise was done.
     */
    private android.view.View.OnClickListener mOnContinueClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideExerciseView();
            VideoPlayCtrlDA.clickContinuePlay(mActivity, mVideoBaseInfo, mVideoAreaViewCtrl.isDoneExercise);
        }
    };

    private android.view.View.OnClickListener mOnExerciseClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View v) {
            jumpToExercise();
        }
    };

    /**
     * Asks the host to play the id captured by showExerciseNextView, or -1 if the end view never
     * stored one.
     */
    private OnClickListener mOnNextClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            VideoPlayCtrlDA.clickNextVideo(mActivity, mVideoBaseInfo);
            if (mVideoEventListener != null) {
                mVideoEventListener.playVideo(mNextVideoId);
            }
        }
    };

    /**
     * Clicking the banner opens its access URL in a web activity; onFinished is what normally
     * starts the first play() after startInitVideoData.
     */
    private OnBannerListener mOnBannerListener = new OnBannerListener() {

        @Override
        public void onClick(View v) {
            if (mBanner != null && mBanner.accessUrl != null) {
                Intent it = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString(AppConstant.INTENT_BANNER_DATA_INFO, mBanner.accessUrl);
                it.setClass(mActivity, BannerWebActivity.class);
                it.putExtras(bundle);
                mActivity.startActivity(it);
            }

        }

        @Override
        public void onFinished() {
            isBannerFinished = true;
            play();
        }
    };

    private OnClickListener mOnExitClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mActivity != null) {
                mActivity.onBackPressed();
            }
        }
    };

    /**
     * The network-play button re-runs the consent check with a full re-initialisation as the
     * continuation.
     */
    private OnClickListener mNetPlayOnClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View v) {
            L.e("xiaoyhxx", "mNetPlayOnClickListener mNetIndex: " + mNetIndex);
            checkNet4GModel(DLG_TYPE_7);
        }
    };

    /**
     * Attached to the error view when a network is present, to reload or replay.
     */
    private OnClickListener mOnRefreshClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onRefreshClick();
        }
    };

    /**
     * Attached to the error view when offline, to open Wi-Fi settings.
     */
    private OnClickListener mOnLinkNetClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NetWorkUtils.startWifiSetting(mActivity);
        }
    };

    /**
     * True for any visible overlay root or the play-button view, not only the exercise view.
     */
    public boolean isExerciseViewShow() {
        return isVideoSuperViewVisibility();
    }

    /**
     * Sets the flag before pausing so network changes during this pause skip the playback
     * re-check.
     */
    public void noteScreenPause() {
        mIsNoteScreenPause = true;
        saveScreenPause();
    }

    public void noteScreenResume() {
        mIsNoteScreenPause = false;
        noteForceResume();
    }

    /**
     * If the network switched to mobile during the pause and the source is online, resumption goes
     * through the consent check as DLG_TYPE_3; otherwise the player restarts at once.
     */
    private void noteForceResume() {
        if (mIsMobileChangeOn && isMobileUse() && checkVideoIsOnLine()) {
            L.e("xiaoyhxx", "setConnectMobile 222");
            checkNet4GModel(DLG_TYPE_3);
        } else {
            forceResume();
        }
    }

    /**
     * Restarts without checking isClickPause, opens a timed stretch and clears any visible
     * overlay.
     */
    private void forceResume() {
        L.e("xiaoxiao", "Player forceResume");
        if (null != ijkVideoView) {
            ijkVideoView.start();
            recordCurTime();

            if (isVideoSuperViewVisibility()) {
                hideVideoAreaAllView();
            }
        }
    }

    private boolean isVideoSuperViewVisibility() {
        return (mVideoAreaViewCtrl != null && (mVideoAreaViewCtrl.isRootViewVisibility() || mVideoAreaViewCtrl
                .isPlaybtnViewVisible()));
    }

    /**
     * Time and position are reported before the player is reset, because the reset would lose the
     * current position.
     */
    public void reset() {
        L.d(TAG, "Player reset");
        if (ijkVideoView != null) {
            upLoadPlayTime();
            upLoadPlayPosition();
            hideDisablePlayView();
            hideVideoAreaFrameView();
            ijkVideoView.reset();
        }
    }

    /**
     * Shows the loading spinner sized for the current screen mode, together with the banner image
     * when one is set.
     */
    public void showLoadingView() {
        if (null != mVideoAreaViewCtrl && ijkVideoView != null) {
            mVideoAreaViewCtrl.showLoadingProgressbar(ijkVideoView.isFullScreen());
            L.e("xiaoyh", "showLoadingView video banner");
            initBannerImg(mBanner);
        }
    }

    private void initBannerImg(ClientVideoBanner banner) {
        if (mVideoAreaViewCtrl != null && banner != null) {
            L.e("xiaoyh", "initBannerImg video banner banner.imgUrl:" + banner.imgUrl);
            mVideoAreaViewCtrl.showVideoBannerImg(banner.imgUrl);
        }
    }

    /**
     * Skipped when an overlay is already visible, so the end view is only built over a bare
     * player.
     */
    private void showVideoEndView() {
        if (!isVideoSuperViewVisibility()) {
            hideVideoAreaAllView();
            showExerciseNextView();
        }
    }

    private void hideVideoAreaAllView() {
        hideDisablePlayView();
        hideVideoAreaFrameView();
        hideLoadingView();
    }

    public void hideLoadingView() {
        if (null != mVideoAreaViewCtrl) {
            mVideoAreaViewCtrl.hideLoadingProgressbar();
        }
    }

    private void hideVideoAreaFrameView() {
        if (null != mVideoAreaViewCtrl) {
            mVideoAreaViewCtrl.hideVideoAreaFrameView();
        }
    }

    public void hideDisablePlayView() {
        if (mVideoAreaViewCtrl != null) {
            mVideoAreaViewCtrl.hidePlayBtnView();
        }
    }

    /**
     * Requires a host listener because it asks for the next video directly. Next is offered when
     * the returned id is 0 or more, and the exercise when the play info has test questions. A null
     * result shows the end view with neither.
     */
    private void showExerciseNextView() {
        boolean isNext = false;
        boolean isExercise = false;
        VideoInfo videoInfo = mVideoEventListener.getPlayNextVideoId(getCurVideoId());
        if (videoInfo != null) {
            mNextVideoId = videoInfo.videoId;
            if (mNextVideoId >= 0)
                isNext = true;
            if (mPlayInfo != null && mPlayInfo.hasTestQuestion)
                isExercise = true;
            mVideoAreaViewCtrl.showVideoEndView(ijkVideoView.isFullScreen(), isNext, isExercise, videoInfo.videoType);
        } else {
            mVideoAreaViewCtrl.showVideoEndView(ijkVideoView.isFullScreen(), false, false, 0);
        }

    }

    /**
     * Returns whether the hide animation ran; only then does playback resume as DLG_TYPE_6.
     */
    private boolean hideExerciseView() {
        boolean isAnimation = false;
        if (mVideoAreaViewCtrl.hideExerciseViewAnimation()) {
            checkNet4GModel(DLG_TYPE_6);
            isAnimation = true;

        } else {
            isAnimation = false;
        }

        return isAnimation;
    }

    /**
     * Needs mVideoBaseInfo to be non-null. The course package id is parsed only when present, and
     * the result comes back to the host activity with REQUEST_CODE_EXERCISE.
     */
    private void jumpToExercise() {
        Intent intent = new Intent();
        intent.putExtra("isNeedChallengeResult", false);
        intent.putExtra("isShowChallengeHint", false);
        if(mVideoBaseInfo.coursePackageId != null)
            intent.putExtra("coursepackageId", Integer.parseInt(mVideoBaseInfo.coursePackageId));// 课程包ID
        
        intent.putExtra("videoName", getVideoShowName());
        intent.putExtra("videoId", getCurVideoId());// 视频ID
        intent.putExtra("coursepackageName", mVideoBaseInfo.coursePackageName);// 课程包名
        intent.putExtra("coursepackageCover", mVideoBaseInfo.courseCoverUrl);// 课程封面URL
        intent.putExtra("subject", mVideoBaseInfo.videoSubject);// 科目
        intent.putExtra("videoRealName", mVideoBaseInfo.videoRealName);
        intent.putExtra("putawayTime", mVideoBaseInfo.putAwayTime);// 上架时间
        intent.putExtra("soldoutTime", mVideoBaseInfo.soldOutTime);// 下架时间

        intent.setClass(mActivity, ExerciseActivity.class);
        mActivity.startActivityForResult(intent, AppConstant.REQUEST_CODE_EXERCISE);
        VideoPlayCtrlDA.clickChallengExercise(mActivity,  mVideoBaseInfo);
    }
    
    /**
     * Prefers the host's exercise name for the video id and falls back to the base info's show
     * name when the host returns an empty name or cannot be asked.
     */
    public String getVideoShowName(){
        String showName = "";
        if (mVideoEventListener != null && mVideoBaseInfo != null && !TextUtils.isEmpty(mVideoBaseInfo.videoId)){
            showName = mVideoEventListener.getExerciseNameByVideoId(Integer.parseInt(mVideoBaseInfo.videoId));
        }
        
        if(TextUtils.isEmpty(showName)){
            showName = mVideoBaseInfo.videoShowName;
        }
        
        L.e("xiaoyh", "showName:" + showName);
        return showName;
    }

    /**
     * Replaces the base and play info with fresh instances instead of null, then hides overlays
     * and reports a request failure to the host.
     */
    public void videoInfoRequesFailed() {
        mVideoBaseInfo = new VideoBaseInfo();
        mPlayInfo = new VideoPlayInfo();
        hideVideoAreaAllView();
        if (mVideoEventListener != null) {
            mVideoEventListener.playError(ERROR_REQUSE_FAILED);
        }
    }

    /**
     * Stores the continuation and stops the player, saving its position and reporting time, before
     * asking, so nothing plays over mobile data while the dialog is up.
     */
    public void showNet4GDialog(int type) {
        mNetIndex = type;
        L.e("xiaoyhxx", "showNet4GDialog mNetIndex:" + type);
        resetPlayer();
        initNet4GDlg();
        if (mNet4GDlg != null) {
            mNet4GDlg.show();
        }

    }

    /**
     * Built once and reused. The dialog cannot be cancelled, so the user must choose. Yes stores
     * consent and runs the pending continuation, or shows the offline error if the connection
     * dropped meanwhile. No only clears consent and leaves the player stopped behind its play
     * button.
     */
    private void initNet4GDlg() {
        if (mNet4GDlg == null) {
            OnClickListener listener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.dialog_choice_yes :
                            mNet4GDlg.dismiss();
                            L.e("xiaoyhxx", "dialog_choice_yes");
                            mIsAllow4GPlay = true;
                            if (isNetConnect()) {
                                mIsMobileChangeOn = false;
                                videoContinue(mNetIndex);
                            } else {
                                showErrorView(isNetConnect());
                            }
                            break;
                        case R.id.dialog_choice_no :
                            mNet4GDlg.dismiss();
                            mIsAllow4GPlay = false;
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

    /**
     * Stops the player, saving its position, and shows the error view: with a network the action
     * is refresh, without one it opens Wi-Fi settings.
     */
    public void showErrorView(boolean isNetOn) {
        L.e("xiaoyhxx", "showErrorView isNetOn:" + isNetOn);
        resetVideoPlayer();
        hideIJKVideoView();

        if (ijkVideoView != null && mVideoAreaViewCtrl != null) {
            if (isNetOn) {
                mVideoAreaViewCtrl.showNetErrorView(ijkVideoView.isFullScreen(), isNetOn, mOnRefreshClickListener);
            } else {
                mVideoAreaViewCtrl.showNetErrorView(ijkVideoView.isFullScreen(), isNetOn, mOnLinkNetClickListener);
            }
        }
    }

    /**
     * With nothing loaded and no start yet, the host reloads the play info; otherwise the host
     * replays the current video id.
     */
    private void onRefreshClick() {
        hideRefreshView();

        if (!mIsStartPlay && (mPlayInfo == null || mVideoPlayList == null || mVideoPlayList.isEmpty())) {
            if (null != mVideoEventListener) {
                mVideoEventListener.reloadPlayInfo();
            }
        } else {
            if (null != mVideoEventListener) {
                mVideoEventListener.playVideo(getCurVideoId());
            }
        }
    }

    private void hideRefreshView() {
        if (null != mVideoAreaViewCtrl) {
            mVideoAreaViewCtrl.hideRefreshView();
        }
    }

    /**
     * Built once and not cancellable: the yes button only dismisses, and the no button dismisses
     * and opens the system network settings.
     */
    private void initNetSettingDlg() {
        if (mNetSettingDlg == null) {
            OnClickListener listener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.dialog_choice_yes :
                            mNetSettingDlg.dismiss();
                            break;
                        case R.id.dialog_choice_no :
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
     * Stores the continuation and stops the player before showing the settings dialog.
     */
    private void showNetSetDialog(int type) {
        mNetIndex = type;
        resetPlayer();

        initNetSettingDlg();
        if (mNetSettingDlg != null) {
            mNetSettingDlg.show();
        }

    }

    /**
     * Reports time and position while the player still holds them, shows the play-button view, and
     * then resets the player.
     */
    private void resetPlayer() {
        upLoadPlayTime();
        upLoadPlayPosition();
        showDisablePlayView();
        resetVideoPlayer();
    }

    /**
     * Saves a positive position as the resume time so the next play() continues there, and
     * switches the pending continuation to DLG_TYPE_7 before resetting the player.
     */
    private void resetVideoPlayer() {
        if (ijkVideoView != null) {
            mNetIndex = DLG_TYPE_7;
            int currentPosition = getCurrentPosition();
            if (currentPosition > 0) {
                mPlayInfo.playTime = getCurrentPosition();
            }
            ijkVideoView.reset();
        }
    }

    /**
     * The play-button view is not shown while the pending continuation is DLG_TYPE_4.
     */
    private void showDisablePlayView() {
        if (mNetIndex != DLG_TYPE_4) {
            hideVideoAreaAllView();
            if (mVideoAreaViewCtrl != null && ijkVideoView != null) {
                mVideoAreaViewCtrl.showPlayBtnView(ijkVideoView.isFullScreen());
            }
        }
    }

    /**
     * Example: recordCurTime at T and a pause at T + 95000 report 95000 ms. Resetting to -1 means
     * repeated calls report nothing until the next stretch opens, and a clock that has not
     * advanced reports nothing.
     */
    public void upLoadPlayTime() {
        if (mVideoEventListener != null && mPlayInfo != null && mPlayInfo.videoId != null) {
            long time = System.currentTimeMillis();
            if (mCurrentTimeMillis != -1 && time > mCurrentTimeMillis) {
                time -= mCurrentTimeMillis;
                mVideoEventListener.setPlayTime(getCurVideoId(), getVideoTotalTime(), time);
            }
        }
        mCurrentTimeMillis = -1;
    }

    public void refreshPlayTime() {
        upLoadPlayTime();
    }

    public void setCurrentPlayTime(long playTime) {
        currentPlayTime = playTime;
    }

    public long getCurrentPlayTime() {
        return currentPlayTime;
    }

    public void clickUpLoadPlayPosition() {
        upLoadPlayPosition();
    }

    /**
     * Reports 0 after completion so the next open starts from the beginning; otherwise it reports
     * the clamped player position.
     */
    public void upLoadPlayPosition() {
        if (mVideoEventListener != null && mPlayInfo != null && mPlayInfo.videoId != null) {
            mVideoEventListener.setPlayPosition(getCurVideoId(), getVideoTotalTime(), isVideoFinish ? 0
                    : getCurrentPosition());
        }
    }

    /**
     * Stores the banner and shows its image right away; showLoadingView shows it again later.
     */
    public void setVideoBanner(ClientVideoBanner banner) {
        mBanner = banner;
        L.e(TAG, "setVideoBanner video banner");
        initBannerImg(mBanner);
    }

    /**
     * Tracks explicit user pause and play so resume paths can respect a user pause; pauses are
     * also logged.
     */
    private IComponent.onButtonClickPauseOrPlayListener onButtonClickPauseOrPlayListener = new IComponent.onButtonClickPauseOrPlayListener() {

        @Override
        public void onVideoPause() {
            isClickPause = true;
            VideoPlayCtrlDA.clickVideoPause(mActivity, mVideoBaseInfo);
        }

        @Override
        public void onVideoPlaying() {
            isClickPause = false;
        }

    };

    /**
     * Only true requests do anything. Offline, it shows a toast asking for a connection and
     * returns false. Online, it posts the upload 100 ms later on a Handler for the current
     * thread's looper and returns true before the server answers.
     */
    private IComponent.OnPraisedStateChangeListener mOnPraisedStateChangeListener = new IComponent.OnPraisedStateChangeListener() {

        @Override
        public boolean onIsPaised(boolean isPraised) {
            boolean isSuccess = false;
            if (isPraised) {
                if (isNetConnect()) {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            uploadVideoPraised();
                            return;
                        }
                    }, 100);
                    isSuccess = true;

                } else {
                    T.getInstance(mActivity).s("联网后才能点赞哦!");
                    isSuccess = false;
                }
            }

            return isSuccess;
        }
    };

    /**
     * Defaults to true when there is no player view.
     */
    public boolean getVideoBufferProgressStatus() {
        boolean mStatus = true;
        if (ijkVideoView != null) {
            mStatus = ijkVideoView.getBufferProgressStatus();
        }

        return mStatus;
    }

    /**
     * Sends user, course, video, device and listing-time fields as a JSON string plus the account
     * id. On success the stored praise count string is incremented, a non-numeric value is left as
     * is with the error logged, and null becomes "1". A rejected or failed request clears the
     * praised flag.
     */
    private void uploadVideoPraised() {
        HashMap<String, String> params = new HashMap<String, String>();
        VideoPraiseParamsJson json = new VideoPraiseParamsJson();
        json.userId = AppManager.getUserId(mActivity);
        json.coursePackageId = mPlayInfo.courseId;
        json.videoId = mPlayInfo.videoId;
        json.module = DeviceData.getDeviceModel();
        json.machineId = DeviceData.getDeviceMachineID(mActivity);
        json.putAwayTime = mVideoBaseInfo.putAwayTime;
        L.d("xiaoyh", "json.userId:" + json.userId + " json.coursePackageId:" + json.coursePackageId + " json.videoId:" + json.videoId + " json.module:" + json.module + " json.machineId:" + json.machineId);
        params.put("videoPraiseJson", JSON.toJSONString(json));
        params.put("accountId", AppManager.getAccountId(mActivity));
        NetWorkRequest.getInstance(mActivity).postJson("http://test.lessons.example/onlinelessonS/videoPraise/summitVideoPraise", false,
                params, VideoPraiseJson.class, mActivity.getClass().getName(), new NetRequestListener<VideoPraiseJson>() {
                    @Override
                    public void onSuccess(VideoPraiseJson response) {
                        if (response.isSuccess()) {
                            if (mPlayInfo.praisedTimes != null) {
                                try {
                                    int times = Integer.valueOf(mPlayInfo.praisedTimes) + 1;
                                    mPlayInfo.praisedTimes = String.valueOf(times);
                                } catch (Exception e) {
                                    L.e(e.toString());
                                }
                            } else {
                                mPlayInfo.praisedTimes = "1";
                            }
                            mPlayInfo.praised = true;
                            updatePraisedState();
                        } else {
                            mPlayInfo.praised = false;
                            updatePraisedState();
                            T.getInstance(mActivity).s("点赞失败！");
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        L.d("xiaoyh", "onFailed message:" + message);
                        mPlayInfo.praised = false;
                        updatePraisedState();

                    }
                });
    }

    private void updatePraisedState() {
        if (mPlayInfo != null) {
        }
    }

    public boolean isPraised() {
        return (mPlayInfo != null ? mPlayInfo.praised : false);
    }

    /**
     * Returns -2 without play info. It returns -1 when already praised or when the request could
     * not start. Otherwise it marks the video praised at once, logs the click 20 ms later and
     * returns the stored count plus one; for "12" it returns 13, and the stored string changes
     * only when the upload succeeds.
     */
    public int praised() {
        int times = -1;
        if (mPlayInfo == null) {
            times = -2;
        } else if (isPraised()) {
            L.d("xiaoyh", "praisedClick 1");
        } else {
            L.d("xiaoyh", "praisedClick 2");
            if (null != mOnPraisedStateChangeListener) {
                if (mOnPraisedStateChangeListener.onIsPaised(true)) {
                    mPlayInfo.praised = true;
                    L.d("xiaoyh", "praisedClick 3");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            VideoPlayCtrlDA.clickPariseVideo(mActivity, mVideoBaseInfo);
                        }
                    }, 20);

                    times = getPraisedTimes();
                    times++;
                    return times;
                }
            }
            L.d("xiaoyh", "praisedClick 4");
        }

        return times;
    }

    /**
     * Any exception, including a non-numeric count or missing play info, yields 0, as does an
     * empty count.
     */
    public int getPraisedTimes() {
        int times = 0;
        try {
            if (!TextUtils.isEmpty(mPlayInfo.praisedTimes)) {
                times = Integer.parseInt(mPlayInfo.praisedTimes);
            }
        } catch (Exception e) {
            L.e(e.toString());
        }
        return times;
    }
}
