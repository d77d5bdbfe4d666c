/*
 * Turns touches and button presses on an IjkVideoView into playback control: play/pause, seeking
 * by seek bar or horizontal swipe, vertical swipes that change music volume on the right half or
 * screen brightness on the left half, orientation switching and a screen lock. The constructor
 * builds the toast and buffer views, then the VideoPlayerScreen with its buttons and seek bar,
 * then the audio service and screen width, then schedules the bar fade, and attaches touch and
 * click listeners last. The down, move and up handlers share touch state (last point, drag flag,
 * adjust type, current position), and the up handler resets it. Delayed UI work (hiding bars,
 * hiding the lock bar, restoring sensor orientation and refreshing the progress bar from a Timer
 * thread) goes through one Handler, keyed by message code.
 */
package com.gardebex.ijkvideoplayer.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.gardebex.ijkvideoplayer.R;
import com.gardebex.ijkvideoplayer.loading.VideoPlayerBufferProgress;
import com.gardebex.ijkvideoplayer.timeLable.TipContent;
import com.gardebex.ijkvideoplayer.toast.ScreenCtrlToast;
import com.gardebex.ijkvideoplayer.utils.BrightnessTools;
import com.gardebex.ijkvideoplayer.utils.VideoPlayerDensityUtil;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放器自定义控制管理类
 */
public class IjkVideoViewControl implements IControl, VideoPlayerScreen.OnTipTextSeekToListener {
    public static final String TAG = "IjkVideoViewControl";

    /**
     * Two ACTION_DOWN events less than this many milliseconds apart count as a double tap in
     * motionEventActionDown.
     */
    private static final int CLICK_DOUBLE_TIMES = 300;
    /**
     * Values stored in mAdjustType, chosen by which half of the view was touched; 0 means none
     * yet, and ACTION_UP resets it to 0.
     */
    private static final int ADJUST_VOLUME_TYPE = 1;
    private static final int ADJUST_BRIGHTNESS_TYPE = 2;

    /**
     * The view height is split into maxVolume * 2 steps; e.g. a height of 1080 px and a max volume
     * of 15 give 1080 / 30 = 36 px per volume step.
     */
    private static final int VOLUME_DOUBLE = 2;
    /**
     * Brightness moves in steps of 5, and the view height is split into 255 / 5 = 51 steps; e.g.
     * 1080 / 51 = 21 px per step.
     */
    private static final int BRIGHTNESS_DIV = 5;

    /**
     * Top of the brightness range used for clamping in brightnessUp and as the toast's maximum.
     */
    private static final int BRIGHTNESS_MAX = 255;
    private long mClickTime = 0;

    /**
     * Timer period in milliseconds between progress bar refreshes.
     */
    public static final int PROGRESS_BAR_UPDATE_PERIOD = 1000;
    /**
     * Message codes handled by MyHandler; RESET_ORIENTATION is 0 and restores sensor-driven
     * rotation.
     */
    public static final int UPDATE_PROGRESS_BAR = 1;
    private static final int STATUSBAR_FADEOUT = 2;
    private static final int LEFT_LOCK_STATUSBAR_FADEOUT = 3;

    /**
     * Delay used for the bar fade, the lock bar fade and the sensor reset alike.
     */
    private static final int TOOLS_STATUSBAR_FADEOUT_DELAY_TIMES = 5000;
    private static final int RESET_ORIENTATION = 0;
    private int mAdjustType = 0;

    private int mBrightnessThreshold;
    /**
     * Brightness last set by a gesture; it is reloaded from the system whenever the system value
     * differs from mBrightnessDefaultValue.
     */
    private int mBrightnessValue = -1; // 当前亮度
    private int mBrightnessDefaultValue = -1; // 手动调节前，屏幕默认亮度

    private int mVolumeThreshold;
    private boolean mPause = false;
    private boolean mPlaying = false;
    /**
     * Screen width in px from initData; forward and backward treat three of these as the full
     * duration.
     */
    private float width;

    private IjkVideoView ijkVideoView;
    private AudioManager mAudioManager;

    private MyHandler mHandler = new MyHandler(this);

    private float mLastMotionX;
    private float mLastMotionY;
    /**
     * Horizontal delta of the last accepted move; nonzero together with mDragSeekBarFlag makes
     * ACTION_UP seek to mCurrentPosition.
     */
    private float mSkipDistance = 0;
    boolean mIsAdjustAudio = false; // 判断是否是调整音量 (手势)

    private boolean mDragSeekBarFlag = false; // 拖动进度条标记位

    /**
     * mPrePosition and mCurrentPosition bracket a swipe seek; ACTION_UP compares them to report
     * the direction.
     */
    private int mPrePosition = 0; // 记录拖动前的播放位置
    private int mCurrentPosition = 0;
    /**
     * -1 means no seek bar drag is in progress; onStartTrackingTouch sets it and
     * onStopTrackingTouch resets it.
     */
    private int mStartPosition = -1;
    private int mDuration = 0;

    // 是否正在拖动进度条后seek
    private boolean mSeeking = false;

    private ScreenCtrlToast mScreenCtrlView;

    private VideoPlayerBufferProgress mBufferProgress = null;

    private VideoPlayerScreen videoPlayerScreen;
    private boolean mIsScreenLock = false;  //用来记录屏幕是不是锁定的
    private List<TipContent> mTipContentList = null;    //视频播放过程中的标签、习题提示等信息
    private Button changeFullScreenButton;
    private Activity activity;

    // 监听返回按钮
    private IComponent.OnReturnButtonListener mReturnButtonListener = null;
    private IComponent.OnChangeScreenOrientation screenOrientationListener = null;
    private IComponent.OnPlayCtrlListener mOnPlayCtrlListener = null;
    private IControl.VideoProgressUserChangedListener mVideoProgressUserChangedListener = null;
    private IComponent.OnVideoComponentControlListener mOnVideoComponentControlListener = null;
    private IControl.TeacherPlayCompletedListener teacherPlayCompletedListener;
    private IComponent.onButtonClickPauseOrPlayListener onButtonClickPauseOrPlayListener = null;
    /**
     * Only the most recent progress timer is kept here, so updateVideoProgressBar can cancel it
     * before starting another.
     */
    private Timer progressBarTimer;

    /**
     * Decides by isPlaying at the moment of the click, so the same listener pauses or resumes; a
     * double tap calls it directly. Pausing shows the big button and sets the play drawable, and
     * resuming hides the big button and sets the pause drawable.
     */
    private View.OnClickListener mPlayPauseListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (ijkVideoView.isPlaying()) {
                //暂停
                doubleClickPause();
                if (onButtonClickPauseOrPlayListener != null) {
                    onButtonClickPauseOrPlayListener.onVideoPause();
                }
                changePauseButton();
            } else if (!ijkVideoView.isPlaying()) {
                //播放
                clickPlay();
                if (onButtonClickPauseOrPlayListener != null) {
                    onButtonClickPauseOrPlayListener.onVideoPlaying();
                }
                changePlayButton();
                hideBigPauseButton();
            }
        }
    };

    /**
     * Forwards return and close to the listener given in setReturnButtonListener, and ignores them
     * while none is set. This object is registered once in initListeners, so a listener set later
     * still takes effect without rewiring.
     */
    private IComponent.OnReturnButtonListener mReturnButtonCheckListener = new IComponent.OnReturnButtonListener() {
        @Override
        public void onReturnButton() {
            if (mReturnButtonListener != null) {
                mReturnButtonListener.onReturnButton();
            }
        }
        
        @Override
        public void onCloseButton() {
            if (mReturnButtonListener != null) {
                mReturnButtonListener.onCloseButton();
            }
        }
        
    };

    // 设置全屏按钮监听
    private IComponent.OnChangeScreenListener changeScreenOrientationListener = new IComponent.OnChangeScreenListener() {
        public boolean changeToFullScreen(boolean isClick) {
            onClickChangeScreen();
            if (screenOrientationListener != null) {
                screenOrientationListener.OnChangeScreenOrientation();
            }
            return false;
        }

        public boolean changeToHalfScreen(boolean isClick) {
            onClickChangeScreen();
            if (screenOrientationListener != null) {
                screenOrientationListener.OnChangeScreenOrientation();
            }
            return false;
        }
    };

    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        // Both branches set the same text, so the played-time label follows the progress whether
        // the change came from the user, the timer refresh or a swipe seek.
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                videoPlayerScreen.mPlayedTimeText.setText(formatTime(progress));
            } else {
                videoPlayerScreen.mPlayedTimeText.setText(formatTime(progress));
            }
        }

        // Remembers where the drag began so the release can report the change, and cancels the
        // pending bar fade so the bar stays visible while dragging.
        public void onStartTrackingTouch(SeekBar seekBar) {
            Log.e(TAG, "onStartTrackingTouch seekBar.getProgress:" + seekBar.getProgress());
            mStartPosition = seekBar.getProgress();
            onDragSeekBar();
            mHandler.removeMessages(STATUSBAR_FADEOUT);
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            Log.e("videoDevA", "onStopTrackingTouch seekBar.getProgress:" + seekBar.getProgress());
            // A drag that starts at position 0 is not reported, because the check needs a start
            // greater than 0.
            if (mStartPosition > 0 && null != mVideoProgressUserChangedListener) {
                mVideoProgressUserChangedListener.onProgressUserChangedListener(mStartPosition, seekBar.getProgress());
            }
            mStartPosition = -1;

            // Releasing exactly at the end (the max is set to the duration) counts as completion:
            // playback stops, the view is hidden and the listeners are told, and no seek is made.
            if (seekBar.getProgress() == ijkVideoView.getDuration()) {
                mCurrentPosition = ijkVideoView.getDuration();
                if(ijkVideoView != null){
                    ijkVideoView.stopPlayback();
                }

                if(mOnVideoComponentControlListener != null){
                    ijkVideoView.hideIJKVideoView();
                    mOnVideoComponentControlListener.playCompletion();
                }
                if(teacherPlayCompletedListener != null){
                    teacherPlayCompletedListener.onTeacherPlayCompleted();
                }
            } else {
                // Otherwise the bar fade restarts from this release, and playback seeks to the
                // released position.
                delayHideStatusBar();

                if (ijkVideoView.isPlaying()) {
                    mSeeking = true;
                }

                mCurrentPosition = seekBar.getProgress();
                if(ijkVideoView != null){
                    ijkVideoView.seekTo(mCurrentPosition);
                }
            }

            mDragSeekBarFlag = false;
        }
    };

    /**
     * The view must be an IjkVideoView because it is cast directly. Listeners are attached last so
     * videoPlayerScreen, the full-screen button and mAudioManager all exist before a touch or
     * click can reach them.
     */
    public IjkVideoViewControl(Activity activity, View view) {
        this.activity = activity;
        ijkVideoView = (IjkVideoView) view;
        mTipContentList = null;
        initViews();
        initScreenControl();
        initData();
        initShowViews();
        setListeners();
    }
    
    /**
     * Runs from a RESET_ORIENTATION message sent 5 s after the full-screen button, handing
     * rotation back to the sensor after a forced orientation.
     */
    private void resetOrientationSensor() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }
    
    private void initShowViews() {
        delayHideStatusBar();
    }
    
    private void initData() {
        mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        width = VideoPlayerDensityUtil.getWidthInPx(activity);
    }
    
    private void initScreenControl() {
        videoPlayerScreen = new VideoPlayerScreen(activity, ijkVideoView, this);
        // 全屏，非全屏按钮
        changeFullScreenButton = (Button) ijkVideoView.findViewById(R.id.videoplayerchangefullscreen);
        // 播放、暂停
        videoPlayerScreen.mPlayPauseButton.setOnClickListener(mPlayPauseListener);
        // At this point mTipContentList is null and mDuration is 0; tags are laid out later
        // through setVideoExtraInfoShow.
        videoPlayerScreen.setSeekBarGroupButton(mTipContentList, mDuration, false);

        initListeners();
    }

    private void initListeners() {
        videoPlayerScreen.setReturnButtonListener(mReturnButtonCheckListener);

        // 进度调拖动
        videoPlayerScreen.mSeekbar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        // The seek bar stays disabled until setVideoProgressBarInfo or the first timer refresh
        // enables it.
        videoPlayerScreen.mSeekbar.setEnabled(false);
    }

    private void initViews() {
        mScreenCtrlView = new ScreenCtrlToast(activity);
        mBufferProgress = new VideoPlayerBufferProgress(ijkVideoView);
    }
    
    private void setListeners() {
        //设置ijkVideoView的OnTouchListener响应
        setOnTouchListener();
        setClickBigButtonListener();
        setClickChangeScreenOritationButtonListener();
        setClickScreenLockButtonListener();
    }

    private void setClickScreenLockButtonListener() {
        if(videoPlayerScreen != null){
            videoPlayerScreen.mScreenLockBtn.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    Log.e(TAG, "mScreenLockBtn click mIsScreenLock:" + mIsScreenLock);
                    // Flips the flag, then updates the icon, orientation and tip. Locking hides
                    // the control bars and unlocking shows them; both restart the lock bar fade so
                    // the lock button stays reachable for 5 s.
                    mIsScreenLock = !mIsScreenLock;
                    setIsScreenLock(mIsScreenLock);
                    setVideoScreenLockState();
                    if(mIsScreenLock){
                        hideStatusBar();
                        delayHideLeftLockBar();
                    }else {
                        showStatusBar();
                        delayHideLeftLockBar();
                    }
                }
            });

        }
    }

    private void setVideoScreenLockState() {
        setVideoRequestedOrientation();
        showLockTips();
    }

    public void showLockTips() {
        if(mScreenCtrlView != null){
            mScreenCtrlView.showLockTips(mIsScreenLock, Gravity.TOP, 0, calculateYOffset(ijkVideoView, true));
        }
    }

    /**
     * Locked pins the activity to sensor landscape, which allows either landscape side; unlocked
     * hands the choice back to the system.
     */
    private void setVideoRequestedOrientation() {
        if(mIsScreenLock){
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    private void setClickChangeScreenOritationButtonListener() {
        if(changeFullScreenButton != null){
            changeFullScreenButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    // Chooses the direction from the current configuration: landscape goes to half
                    // screen and portrait to full screen. Any other orientation value only
                    // schedules the sensor reset.
                    if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if(changeScreenOrientationListener != null){
                            changeScreenOrientationListener.changeToHalfScreen(true);
                        }
                    } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        if(changeScreenOrientationListener != null){
                            changeScreenOrientationListener.changeToFullScreen(true);
                        }
                    }

                    resetSensor();
                }
            });
        }
    }

    /**
     * Removing first replaces any pending reset, so repeated taps restart the 5 s wait instead of
     * stacking resets.
     */
    private void resetSensor() {
        if(mHandler != null){
            mHandler.removeMessages(RESET_ORIENTATION);
            Message msg = mHandler.obtainMessage(RESET_ORIENTATION);
            mHandler.sendMessageDelayed(msg, TOOLS_STATUSBAR_FADEOUT_DELAY_TIMES);
        }
    }

    private void setClickBigButtonListener() {
        if(videoPlayerScreen != null){
            // Only ever starts playback. It hides itself with INVISIBLE, which keeps its layout
            // space, whereas hideBigPauseButton uses GONE.
            videoPlayerScreen.mPlayPauseBigButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(ijkVideoView != null){
                        videoPlayerScreen.mPlayPauseBigButton.setVisibility(View.INVISIBLE);
                        changePlayButton();
                        ijkVideoView.start();

                        if(onButtonClickPauseOrPlayListener != null){
                            onButtonClickPauseOrPlayListener.onVideoPlaying();
                        }
                    }
                }
            });
        }
    }

    private void setOnTouchListener(){
        if(ijkVideoView != null){
            // Every event first refreshes the duration text. While locked, only ACTION_DOWN does
            // anything (it toggles the lock bar), and all events are still consumed. Unlocked,
            // down, move and up are dispatched, and any other action, such as cancel, returns
            // false.
            ijkVideoView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    float x = event.getX();
                    float y = event.getY();
                    boolean bRet = true;
                    showVideoTotalDuration();
                    if (mIsScreenLock) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            showOrHideLockBar();
                        }
                    } else {
                        if(event.getAction() == MotionEvent.ACTION_DOWN){
                            bRet = motionEventActionDown(view, x, y);
                        }else if(event.getAction() == MotionEvent.ACTION_MOVE){
                            bRet = motionEventActionMove(view, x, y);
                        }else if(event.getAction() == MotionEvent.ACTION_UP){
                            bRet = motionEventActionUp(x, y);
                        }else {
                            bRet = false;
                        }
                    }

                    return bRet;
                }
            });
        }
    }
    
    /**
     * Updates only while playing, so the label keeps its previous value while paused.
     */
    public void showVideoTotalDuration() {
        if (ijkVideoView != null && ijkVideoView.isPlaying()) {
            videoPlayerScreen.mDurationText.setText(formatTime(ijkVideoView.getDuration()));
        }
    }
    
    /**
     * Ends a gesture: it applies a pending swipe seek, reports the volume after an adjustment, and
     * reports the seek direction. For example, pre 60000 and current 90000 give onFastPlay(true),
     * and equal positions report nothing. Then all gesture flags are cleared for the next touch.
     */
    private boolean motionEventActionUp(float x, float y) {
        mLastMotionX = x;
        mLastMotionY = y;

        //视频快进
        if (0 != mSkipDistance && mDragSeekBarFlag) {
            ijkVideoView.seekTo(mCurrentPosition);
        }

        if (mIsAdjustAudio) {
            if (null != mOnPlayCtrlListener) {
                int curVolumn = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                mOnPlayCtrlListener.onVolumn(curVolumn);
            }
        }

        if (mDragSeekBarFlag && null != mOnPlayCtrlListener) {
            if (mCurrentPosition - mPrePosition > 0) {
                mOnPlayCtrlListener.onFastPlay(true);
            } else if (mCurrentPosition - mPrePosition < 0) {
                mOnPlayCtrlListener.onFastPlay(false);
            }
        }

        mIsAdjustAudio = false;
        mDragSeekBarFlag = false;

        // 每次抬起手指，重置快进快退标志
        mSkipDistance = 0;
        mAdjustType = 0;

        return true;
    }
    
    /**
     * Deltas are measured from the last accepted point, and that point moves only when a move
     * passes the threshold, so small moves add up until they cross it. The threshold is the one
     * for the touched half, which means horizontal sensitivity also depends on that side. Gestures
     * are ignored unless the video is playing.
     */
    private boolean motionEventActionMove(View v, float x, float y) {
        float deltaX = x - mLastMotionX;
        float deltaY = y - mLastMotionY;
        float absDeltaX = Math.abs(deltaX);
        float absDeltaY = Math.abs(deltaY);

        // 只有播放界面可以拖动进度
        if (ijkVideoView.isPlaying()) {
            mSkipDistance = deltaX;

            int threshold = getThreshold(mAdjustType);

            /**
             * 判断是否为调节音量或屏幕亮度
             * 如果手指在上下方向滑动 > 阀值+ ，而且在左右方向滑动 < 阀值 ，即判断为手指在上下方向做调整音量或屏幕亮度操作
             * 如果在上下方向滑动和左右方向滑动都 <阀值，不做处理
             */
            if (absDeltaX > threshold && absDeltaY > threshold) {
                // A diagonal move turns into an adjustment only if a seek drag has not already
                // started; otherwise the earlier mode continues.
                if (absDeltaX < absDeltaY && !mDragSeekBarFlag) {
                    mSkipDistance = 0;
                    mIsAdjustAudio = true;
                }
            } else if (absDeltaX < threshold && absDeltaY > threshold && !mDragSeekBarFlag) {
                mSkipDistance = 0;
                mIsAdjustAudio = true;
            } else if (absDeltaX > threshold && absDeltaY < threshold) {
                // 如果横向偏移量 > 阀值，而且纵向偏移量<阀值，按已有标志继续处理
            } else {
                // Both deltas are at or below the threshold, so the move is ignored and the
                // reference point is left where it was.
                return true;
            }

            mLastMotionX = x;
            mLastMotionY = y;

            // mIsAdjustAudio covers brightness too; mAdjustType picks which one. A positive deltaY
            // is a downward finger move and lowers the value.
            if (mIsAdjustAudio) {
                if (deltaY > 0)
                    adjustDown(v, absDeltaY);
                else if (deltaY < 0)
                    adjustUp(v, absDeltaY);
            } else {
                videoDragSeek(v, deltaX, absDeltaX);
            }
        }
        return true;
    }

    /**
     * The orientation picks the toast layout. The first horizontal move of a gesture captures the
     * playing position as both start and current position, and later moves accumulate onto
     * mCurrentPosition. Each move also updates the seek bar and the time label, while the actual
     * seek waits for ACTION_UP.
     */
    private boolean videoDragSeek(View v, float deltaX, float absDeltaX) {
        if (ijkVideoView == null || !ijkVideoView.isPlaying()) {
            return false;
        } else {
            boolean type = false;
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                type = true;
            }
            if (deltaX > 0) {
                //快进
                if (!mDragSeekBarFlag) {
                    // -1 means the video is not playing; the drag is then not started and the flag
                    // stays false.
                    int tmp = getCurrentVideoPosition();
                    if (tmp == -1) {
                        return true;
                    }
                    mPrePosition = tmp;
                    mCurrentPosition = tmp;
                }

                onDragSeekBar();
                forward(absDeltaX);

                mScreenCtrlView.skipDisplay(type, true, mCurrentPosition, ijkVideoView.getDuration(), Gravity.TOP, 0, calculateYOffset(v, type));
                videoPlayerScreen.mSeekbar.setProgress(mCurrentPosition);
                videoPlayerScreen.mPlayedTimeText.setText(formatTime(mCurrentPosition));
            } else if (deltaX < 0) {
                //快退
                if (!mDragSeekBarFlag) {
                    int tmp = getCurrentVideoPosition();
                    if (tmp == -1) {
                        return true;
                    }
                    mPrePosition = tmp;
                    mCurrentPosition = tmp;
                }

                onDragSeekBar();
                backward(absDeltaX);

                mScreenCtrlView.skipDisplay(type, false, mCurrentPosition, ijkVideoView.getDuration(), Gravity.TOP, 0, calculateYOffset(v, type));
                videoPlayerScreen.mSeekbar.setProgress(mCurrentPosition);
                videoPlayerScreen.mPlayedTimeText.setText(formatTime(mCurrentPosition));
            }
            return true;
        }
    }

    /**
     * 快进
     * 把视频分成3个屏幕的宽度 长度为duration 计算滑动的百分比
     */
    private void forward(float delataX) {
        // Example: width 1080, a 108 px swipe and a 600000 ms duration give 108 / 3240 * 600000 =
        // 20000 ms. A swipe across the full screen width moves one third of the duration. The
        // result is clamped to the duration.
        int forwardTime = (int) ((delataX / (3 * width)) * ijkVideoView.getDuration());
        mCurrentPosition += forwardTime;
        if (mCurrentPosition >= ijkVideoView.getDuration()) {
            mCurrentPosition = ijkVideoView.getDuration();
        }
    }

    private void backward(float delataX) {
        // Uses the same ratio as forward, clamped at 0 so the position never goes negative.
        int backwardTime = (int) ((delataX / (3 * width)) * ijkVideoView.getDuration());
        mCurrentPosition -= backwardTime;
        if (mCurrentPosition <= 0) {
            mCurrentPosition = 0;
        }
    }

    private void onDragSeekBar() {
        mDragSeekBarFlag = true;
        Log.e("devA", "processPopuExercise onDragSeekBar reset");
    }

    /** 格式化输出：xx:xx 或 xx:xx:xx */
    public String formatTime(int t) {
        // Example: t = 3725000 gives 3725 s, 62 min and 1 h, so "01:02:05"; t = 65000 has no hours
        // and gives "01:05".
        int seconds = t / 1000;
        int minutes = seconds / 60;
        int hours = minutes / 60;
        seconds %= 60;
        minutes %= 60;
        return (hours == 0) ? String.format("%02d:%02d", minutes, seconds) : String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * Returns 0 with no view, the position while playing, and -1 otherwise, which the drag code
     * treats as "do not start".
     */
    private int getCurrentVideoPosition() {
        if (ijkVideoView == null) {
            return 0;
        } else if (ijkVideoView.isPlaying()) {
            return ijkVideoView.getCurrentPosition();
        }

        return -1;
    }

    private void adjustDown(View v, float absDeltaY) {
        if (mAdjustType == ADJUST_VOLUME_TYPE) {
            volumeDown(v, absDeltaY);
        } else {
            brightnessDown(v, absDeltaY);
        }
    }

    private void adjustUp(View v, float absDeltaY) {
        if (mAdjustType == ADJUST_VOLUME_TYPE) {
            volumeUp(v, absDeltaY);
        } else {
            brightnessUp(v, absDeltaY);
        }
    }

    private void volumeDown(View v, float delatY) {
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // Integer division converts pixels to whole steps; e.g. an 80 px move with a 36 px
        // threshold lowers the volume by 2. The result is clamped to 0..max, and flag 0 asks the
        // system for no volume UI of its own.
        int down = (int) (delatY / mVolumeThreshold);

        int volume = Math.max(current - down, 0);

        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        boolean type = false;

        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            type = true;
        }
        mScreenCtrlView.showVolume(type, volume, max, Gravity.TOP, 0, calculateYOffset(v, type));
    }

    private void volumeUp(View v, float delatY) {
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        int up = (int) (delatY / mVolumeThreshold);

        int volume = Math.min(current + up, max);

        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        boolean type = false;

        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            type = true;
        }
        mScreenCtrlView.showVolume(type, volume, max, Gravity.TOP, 0, calculateYOffset(v, type));
    }
    
    private void brightnessDown(View v, float delatY) {
        int current = BrightnessTools.getScreenBrightness(activity);

        // The system brightness is read each time; if it differs from the last value seen, both
        // fields restart from it. Example: current 100, an 45 px move and a 21 px threshold give 2
        // * 5 = 10, so 90.
        if (mBrightnessDefaultValue != current) {
            mBrightnessDefaultValue = current;
            mBrightnessValue = current;
        }

        int down = ((int) (delatY / mBrightnessThreshold)) * BRIGHTNESS_DIV;

        int brightness = Math.max(mBrightnessValue - down, 0);

        BrightnessTools.setBrightness(activity, brightness);

        mBrightnessValue = brightness;

        boolean type = false;

        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            type = true;
        }
        mScreenCtrlView.showBrightness(type, brightness, BRIGHTNESS_MAX, Gravity.TOP, 0, calculateYOffset(v, type));
    }

    private void brightnessUp(View v, float delatY) {
        int current = BrightnessTools.getScreenBrightness(activity);
        if (mBrightnessDefaultValue != current) {
            mBrightnessDefaultValue = current;
            mBrightnessValue = current;
        }
        int up = ((int) (delatY / mBrightnessThreshold)) * BRIGHTNESS_DIV;
        // Capped at BRIGHTNESS_MAX (255), the same scale given to the toast.
        int brightness = Math.min(mBrightnessValue + up, BRIGHTNESS_MAX);
        BrightnessTools.setBrightness(activity, brightness);
        mBrightnessValue = brightness;
        boolean type = false;

        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            type = true;
        }
        mScreenCtrlView.showBrightness(type, brightness, BRIGHTNESS_MAX, Gravity.TOP, 0, calculateYOffset(v, type));
    }

    /**
     * Type 1 gives the volume threshold; any other type, including 0, gives the brightness
     * threshold.
     */
    private int getThreshold(int type) {
        return type == ADJUST_VOLUME_TYPE ? mVolumeThreshold : mBrightnessThreshold;
    }

    /** 计算绘制y坐标 */
    private int calculateYOffset(View v, boolean type) {
        // Centers a toast of height volumeH vertically on the view, minus the status bar height.
        // Example: view top 200, bar 60, view 600 and toast 225 give 200 - 60 + 187 = 327.
        int volumeH;
        if (!type) {
            volumeH = activity.getResources().getDimensionPixelSize(R.dimen.dimen_225px);
        } else {
            volumeH = activity.getResources().getDimensionPixelSize(R.dimen.dimen_333px);
        }

        int systembarH = activity.getResources().getDimensionPixelSize(R.dimen.system_state_bar_h);

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        return location[1] - systembarH + (v.getHeight() - volumeH) / 2;
    }

    /**
     * Starts a gesture: it records the point, picks volume or brightness by side, and recomputes
     * both thresholds from the current view height so size changes are picked up.
     */
    private boolean motionEventActionDown(View v, float x, float y) {
        mLastMotionX = x;
        mLastMotionY = y;

        Rect rct = new Rect();
        // 获得屏幕显示的View
        v.getGlobalVisibleRect(rct);

        if (x > rct.left + (rct.right - rct.left) / 2) {
            // 调节音量
            mAdjustType = ADJUST_VOLUME_TYPE;
        } else {
            // 调节亮度
            mAdjustType = ADJUST_BRIGHTNESS_TYPE;
        }

        // Uses the step counts described at VOLUME_DOUBLE and BRIGHTNESS_DIV.
        mVolumeThreshold = v.getHeight() / (mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * VOLUME_DOUBLE);
        mBrightnessThreshold = v.getHeight() / (BRIGHTNESS_MAX / BRIGHTNESS_DIV);

        long currenttime = System.currentTimeMillis();
        // Resetting mClickTime to 0 makes a third tap start a new pair. The first tap of a double
        // tap has already toggled the bars, and the second one toggles play/pause.
        if (currenttime - mClickTime < CLICK_DOUBLE_TIMES) {
            //双击播放或暂停
            mClickTime = 0;
            if (mPlayPauseListener != null) {
                mPlayPauseListener.onClick(v);
                if(!mPause && mPlaying){
                }
            }
        } else {
            mClickTime = currenttime;
            showOrHideBar();
            showOrHideLockBar();
        }
        return true;
    }

    /**
     * Acts only in full screen and flips the left lock bar.
     */
    private void showOrHideLockBar() {
        if(ijkVideoView != null && ijkVideoView.isFullScreen()){
            if(videoPlayerScreen.isLeftLockBarShow()){
                hideLeftLockButton();
            }else {
                showLeftLockButton();
            }
        }
    }

    public void showLeftLockButton() {
        if(videoPlayerScreen != null && ijkVideoView.isFullScreen()){
            videoPlayerScreen.setLeftBarVisibility(View.VISIBLE);
            delayHideLeftLockBar();
        }
    }

    /**
     * Removing the pending message first restarts the 5 s fade from the latest interaction.
     */
    private void delayHideLeftLockBar(){
        if(mHandler != null){
            mHandler.removeMessages(LEFT_LOCK_STATUSBAR_FADEOUT);
            Message msg = mHandler.obtainMessage(LEFT_LOCK_STATUSBAR_FADEOUT);
            mHandler.sendMessageDelayed(msg, TOOLS_STATUSBAR_FADEOUT_DELAY_TIMES);
        }
    }

    public void hideLeftLockButton() {
        if (videoPlayerScreen != null) {
            videoPlayerScreen.setLeftBarVisibility(View.GONE);
        }
    }


    /**
     * Skipped while the screen is locked. Each toggle also dismisses the time-tag popup.
     */
    public void showOrHideBar() {
        if (null != videoPlayerScreen && !mIsScreenLock) {
            if (videoPlayerScreen.isBarShow()) {
                hideStatusBar();
            } else {
                showStatusBar();
            }
            videoPlayerScreen.hideTimeLabPopup();
        }

    }
    
    /**
     * Drops the pending fade message so it cannot toggle the bar back on after a manual hide.
     */
    private void hideStatusBar() {
        mHandler.removeMessages(STATUSBAR_FADEOUT);
        if (null != videoPlayerScreen) {
            videoPlayerScreen.setBarVisibility(View.GONE);
        }
    }
    
    public void showStatusBar() {
        if (null != videoPlayerScreen) {
            videoPlayerScreen.setBarVisibility(View.VISIBLE);
            delayHideStatusBar();
        }
    }

    /**
     * Shared by showing the bar, releasing the seek bar and the constructor; each call restarts
     * the 5 s wait.
     */
    public void delayHideStatusBar() {
        if (null != mHandler) {
            mHandler.removeMessages(STATUSBAR_FADEOUT);
            Message msg = mHandler.obtainMessage(STATUSBAR_FADEOUT);
            mHandler.sendMessageDelayed(msg, TOOLS_STATUSBAR_FADEOUT_DELAY_TIMES);
        }
    }

    @SuppressLint("NewApi")
    public void changePauseButton() {
        if (null != videoPlayerScreen && null != ijkVideoView) {
            if (ijkVideoView.isFullScreen()) {
                videoPlayerScreen.mPlayPauseButton.setBackground(activity.getResources().getDrawable(R.drawable.control_play_full));
            } else {
                videoPlayerScreen.mPlayPauseButton.setBackground(activity.getResources().getDrawable(R.drawable.control_play_half));
            }
        }

    }
    
    @SuppressLint("NewApi")
    public void changePlayButton() {
        if (null != videoPlayerScreen && null != ijkVideoView) {
            if (ijkVideoView.isFullScreen()) {
                videoPlayerScreen.mPlayPauseButton.setBackground(activity.getResources().getDrawable(R.drawable.control_pause_full));
            } else {
                videoPlayerScreen.mPlayPauseButton.setBackground(activity.getResources().getDrawable(R.drawable.control_pause_half));
            }
        }

    }

    public void hideBigPauseButton(){
        if(videoPlayerScreen != null){
            videoPlayerScreen.mPlayPauseBigButton.setVisibility(View.GONE);
        }
    }

    private void doubleClickPause() {
        if (null != ijkVideoView) {
            ijkVideoView.pause();
            if(videoPlayerScreen != null){
                videoPlayerScreen.mPlayPauseBigButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void clickPlay() {
        if (null != ijkVideoView) {
            ijkVideoView.start();
        }
    }
    
    /**
     * mPlaying and mPause are read only in the double-tap branch of motionEventActionDown.
     */
    public void setPlaying(boolean isPlaying) {
        this.mPlaying = isPlaying;
    }
    
    public void setPause(boolean isPause) {
        this.mPause = isPause;
    }

    public void setReturnButtonListener(IComponent.OnReturnButtonListener listener) {
        this.mReturnButtonListener = listener;
    }

    public void setChangeScreenOrientationListener(IComponent.OnChangeScreenOrientation listener) {
        this.screenOrientationListener = listener;
    }

    /**
     * Requests the orientation opposite the current configuration; other configuration values are
     * left unchanged.
     */
    private void onClickChangeScreen(){
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public void setOnPlayCtrlListener(IComponent.OnPlayCtrlListener listener) {
        this.mOnPlayCtrlListener = listener;
    }

    public void setVideoProgressUserChangedListener(IControl.VideoProgressUserChangedListener listener) {
        this.mVideoProgressUserChangedListener = listener;
    }

    /**
     * @param enable  进度条是否可拖动
     */
    public void setVideoProgressBarInfo(boolean enable) {
        videoPlayerScreen.mSeekbar.setEnabled(enable);
        videoPlayerScreen.mSeekbar.setMax(ijkVideoView.getDuration());
        videoPlayerScreen.mSeekbar.setProgress(ijkVideoView.getCurrentPosition());
        videoPlayerScreen.mDurationText.setText(formatTime(ijkVideoView.getDuration()));
        updateVideoProgressBar();
    }
    
    private void updateProgressBar() {
        videoPlayerScreen.mSeekbar.setEnabled(true);
        videoPlayerScreen.mSeekbar.setMax(ijkVideoView.getDuration());
        videoPlayerScreen.mSeekbar.setProgress(ijkVideoView.getCurrentPosition());
        videoPlayerScreen.mDurationText.setText(formatTime(ijkVideoView.getDuration()));
    }

    /**
     * The Timer runs on its own thread and only posts UPDATE_PROGRESS_BAR, so views are touched on
     * the handler's thread, the Looper of the thread that built this controller. The task cancels
     * itself once playback stops, so this must be called again after resuming.
     */
    public void updateVideoProgressBar(){
        if(progressBarTimer != null){
            progressBarTimer.cancel();
            progressBarTimer = null;
        }
        if(ijkVideoView.isPlaying()){
            final Timer timer = new Timer();
            progressBarTimer = timer;
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if(ijkVideoView.isPlaying()){
                        sendMessageUpdateProgressBar();
                    }else {
                        timer.cancel();
                    }
                }
            }, 0, PROGRESS_BAR_UPDATE_PERIOD);
        }
    }

    private void sendMessageUpdateProgressBar() {
        if (mHandler != null) {
            // Dropping a queued update keeps at most one pending refresh.
            mHandler.removeMessages(UPDATE_PROGRESS_BAR);
            Message msg = mHandler.obtainMessage(UPDATE_PROGRESS_BAR);
            mHandler.sendMessage(msg);
        }
    }

    public void setHideLoadingStatus(int status) {
        if (null != mBufferProgress) {
            mBufferProgress.setStatus(status);
        }
    }

    public void setShowLoadingStatus(int status) {
        if (null != mBufferProgress) {
            mBufferProgress.setStatus(status);
        }
    }

    /**
     * Draws the buffered percentage as the seek bar's secondary progress through the buffer
     * progress helper.
     */
    public void setSecondaryProgress(int percent) {
        if (null != mBufferProgress) {
            mBufferProgress.setSecondaryProgress(videoPlayerScreen.mSeekbar, percent);
        }
    }

    public enum PLAYERERROR {
        NONE, WEBERROR, NORMALERROR
    }

    /**
     * Only stores the flag and swaps the lock icon; orientation and bar changes are made by the
     * lock button's click handler.
     */
    public void setIsScreenLock(boolean isLock){
        Log.e(TAG, "setIsScreenLock mIsScreenLock:" + mIsScreenLock + " isLock:" + isLock);
        mIsScreenLock = isLock;
        if(mIsScreenLock){
            videoPlayerScreen.mScreenLockBtn.setBackgroundResource(R.drawable.screenrotation_lock_btn_selector);
        }else {
            videoPlayerScreen.mScreenLockBtn.setBackgroundResource(R.drawable.screenrotation_open_btn_selector);
        }
    }

    public boolean isScreenLock(){
        return mIsScreenLock;
    }

    /**
     * The status argument is not consulted; the call toggles the lock bar in full screen.
     */
    public void showOrHideScreenLockButton(int status) {
        if (videoPlayerScreen != null) {
            showOrHideLockBar();
        }
    }

    public void setOnVideoComponentControlListener(IComponent.OnVideoComponentControlListener listener) {
        this.mOnVideoComponentControlListener = listener;
    }

    public void setTeacherCompletedListener(IControl.TeacherPlayCompletedListener listener) {
        this.teacherPlayCompletedListener = listener;
    }

    /**
     * Inner class: progress refresh and orientation reset call the outer instance directly, while
     * the fade cases go through the weak reference.
     */
    private class MyHandler extends Handler {
        private final WeakReference<IjkVideoViewControl> weakControl;
        
        public MyHandler(IjkVideoViewControl control) {
            weakControl = new WeakReference<IjkVideoViewControl>(control);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted once per timer tick by sendMessageUpdateProgressBar.
                case UPDATE_PROGRESS_BAR:
                    updateProgressBar();
                    break;
                // This toggles rather than hides. hideStatusBar removes it, so it arrives only while
                // the bar shows. It does nothing while the screen is locked.
                case STATUSBAR_FADEOUT:
                    if (null != weakControl.get()) {
                        weakControl.get().showOrHideBar();
                    }
                    break;
                case LEFT_LOCK_STATUSBAR_FADEOUT:
                    if(null != weakControl.get()){
                        weakControl.get().hideLeftLockButton();
                    }
                    break;
                case RESET_ORIENTATION:
                    resetOrientationSensor();
                    break;
                default:
                    break;
            }
        }
    }
    
    @Override
    public void onTipTextSeekTo(int position, int order) {
        if (ijkVideoView != null) {
            ijkVideoView.seekTo(position);
        }
    }

    /**
     * 设置视频播放标签管理信息
     */
    public void setVideoExtraInfo(List<TipContent> tipList){
        // Only stores the list; setVideoExtraInfoShow draws it on the seek bar.
        mTipContentList = tipList;
    }

    /**
     * 在进度条上设置标签
     * @param isFullScreen 是否全屏
     */
    public void setVideoExtraInfoShow(boolean isFullScreen){
        // Draws the tags only once a list has been set and the duration is not -1.
        if((null != mTipContentList) && (null != videoPlayerScreen) && (-1 != ijkVideoView.getDuration())){
            videoPlayerScreen.setSeekBarGroupButton(mTipContentList, ijkVideoView.getDuration(), isFullScreen);
        }
    }

    public void setButtonClickPauseOrPlayListener(IComponent.onButtonClickPauseOrPlayListener listener){
        this.onButtonClickPauseOrPlayListener = listener;
    }

}
