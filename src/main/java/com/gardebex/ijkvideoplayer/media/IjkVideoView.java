package com.gardebex.ijkvideoplayer.media;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gardebex.ijkvideoplayer.R;
import com.gardebex.ijkvideoplayer.loading.VideoPlayerBufferProgress;
import com.gardebex.ijkvideoplayer.timeLable.TipContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放器视图：视频画面(SurfaceRenderView)加控制层(IjkVideoViewControl)，用系统MediaPlayer播放。
 * 用法：new IjkVideoView(activity)，setPlayParentLayout，addView()，设置监听，play(地址列表, 序号, 开始位置ms)。
 * 列表中的地址是同一视频的不同清晰度，从index开始播放，播放完成时通知playCompletion。
 */
public class IjkVideoView extends RelativeLayout implements SurfaceHolder.Callback {
    private static final String TAG = "IjkVideoView";

    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    private final Activity mActivity;
    private final SurfaceRenderView mRenderView;
    private final VideoPlayerBufferProgress mBufferProgress;
    private final IjkVideoViewControl mControl;
    private SurfaceHolder mSurfaceHolder;
    private MediaPlayer mMediaPlayer;
    private int mCurrentState = STATE_IDLE;
    private int mTargetState = STATE_IDLE;

    private ArrayList<String> mPlayList;
    private int mPlayIndex;
    private int mSeekWhenPrepared;

    private RelativeLayout mParentLayout;
    private ViewGroup.MarginLayoutParams mHalfScreenParams;
    private boolean mIsFullScreen;
    private boolean mIsBlankScreen;
    private boolean mIsPreviewVideo;

    private IComponent.OnVideoComponentControlListener mOnVideoComponentControlListener;

    public IjkVideoView(Activity activity) {
        super(activity);
        mActivity = activity;
        mIsFullScreen = isLandscape();
        setBackgroundColor(Color.BLACK);

        mRenderView = new SurfaceRenderView(activity);
        mRenderView.getHolder().addCallback(this);
        LayoutParams renderParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        renderParams.addRule(CENTER_IN_PARENT);
        addView(mRenderView, renderParams);
        LayoutInflater.from(activity).inflate(R.layout.videoplayerfullscreen, this, true);

        mBufferProgress = new VideoPlayerBufferProgress(this);
        mControl = new IjkVideoViewControl(activity, this);
    }

    private boolean isLandscape() {
        return mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    // ------------------------------------------------------------ place in the host

    public void setPlayParentLayout(RelativeLayout parent) {
        mParentLayout = parent;
    }

    /**
     * 把播放器放进setPlayParentLayout给定的布局中
     */
    public void addView() {
        if (mParentLayout != null && getParent() == null) {
            mParentLayout.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void hideIJKVideoView() {
        setVisibility(View.GONE);
    }

    public void setPreviewVideo(boolean isPreview) {
        mIsPreviewVideo = isPreview;
    }

    /**
     * 黑屏（界面不可见）期间准备好的视频不自动开始播放
     */
    public void setmIsBlankScreen(boolean isBlankScreen) {
        mIsBlankScreen = isBlankScreen;
    }

    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    /**
     * 宿主Activity自己处理配置变化(configChanges)时，视图也收到：播放器自己跟着横竖屏切换
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onConfigurationChanged();
    }

    /**
     * 宿主Activity的配置变化(横竖屏)时调用：横屏时播放区域占满屏幕(去掉边距)，竖屏时恢复
     */
    public void onConfigurationChanged() {
        mIsFullScreen = isLandscape();
        if (mParentLayout != null && mParentLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mParentLayout.getLayoutParams();
            if (mIsFullScreen && mHalfScreenParams == null) {
                mHalfScreenParams = new ViewGroup.MarginLayoutParams(lp);
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.setMargins(0, 0, 0, 0);
                mParentLayout.setLayoutParams(lp);
            } else if (!mIsFullScreen && mHalfScreenParams != null) {
                lp.width = mHalfScreenParams.width;
                lp.height = mHalfScreenParams.height;
                lp.setMargins(mHalfScreenParams.leftMargin, mHalfScreenParams.topMargin,
                        mHalfScreenParams.rightMargin, mHalfScreenParams.bottomMargin);
                mHalfScreenParams = null;
                mParentLayout.setLayoutParams(lp);
            }
        }
        if (isPlaying()) {
            mControl.changePlayButton();
        } else {
            mControl.changePauseButton();
        }
        if (mIsFullScreen) {
            mControl.showLeftLockButton();
        } else {
            mControl.hideLeftLockButton();
        }
        mControl.setVideoExtraInfoShow(mIsFullScreen);
    }

    /**
     * 退出全屏：解除锁屏，回到竖屏
     */
    public void exitFullScreenPlay() {
        if (mControl.isScreenLock()) {
            mControl.setIsScreenLock(false);
        }
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    // ------------------------------------------------------------ listeners (kept by the control)

    public void setOnReturnButtonListener(IComponent.OnReturnButtonListener listener) {
        mControl.setReturnButtonListener(listener);
    }

    public void setChangeScreenOrientationListener(IComponent.OnChangeScreenOrientation listener) {
        mControl.setChangeScreenOrientationListener(listener);
    }

    public void setOnPlayCtrlListener(IComponent.OnPlayCtrlListener listener) {
        mControl.setOnPlayCtrlListener(listener);
    }

    public void setVideoProgressUserChangedListener(IControl.VideoProgressUserChangedListener listener) {
        mControl.setVideoProgressUserChangedListener(listener);
    }

    public void setOnVideoComponentControlListener(IComponent.OnVideoComponentControlListener listener) {
        mOnVideoComponentControlListener = listener;
        mControl.setOnVideoComponentControlListener(listener);
    }

    public void setButtonClickPauseOrPlayListener(IComponent.onButtonClickPauseOrPlayListener listener) {
        mControl.setButtonClickPauseOrPlayListener(listener);
    }

    /**
     * 进度条上的标签(提示点)，时长已知后显示
     */
    public void setVideoExtraInfo(List<TipContent> tipList) {
        mControl.setVideoExtraInfo(tipList);
        mControl.setVideoExtraInfoShow(mIsFullScreen);
    }

    public boolean getBufferProgressStatus() {
        return mBufferProgress.getProgressBarShowStatus();
    }

    // ------------------------------------------------------------ playback

    /**
     * 播放
     * @param playList 视频地址（网络地址或本地路径）列表
     * @param index 从第几个开始
     * @param startPosition 开始位置(ms)
     */
    public void play(ArrayList<String> playList, int index, int startPosition) {
        mPlayList = playList;
        mPlayIndex = index;
        setVisibility(View.VISIBLE);
        openVideo(startPosition);
    }

    private void openVideo(int startPosition) {
        release(false);
        if (mPlayList == null || mPlayIndex < 0 || mPlayIndex >= mPlayList.size()) {
            return;
        }
        mSeekWhenPrepared = startPosition;
        mTargetState = STATE_PLAYING;
        mControl.setShowLoadingStatus(View.VISIBLE);
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(mPreparedListener);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
            mMediaPlayer.setOnErrorListener(mErrorListener);
            mMediaPlayer.setOnInfoListener(mInfoListener);
            mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setDataSource(mPlayList.get(mPlayIndex));
            if (mSurfaceHolder != null) {
                mMediaPlayer.setDisplay(mSurfaceHolder);
            }
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.prepareAsync();
            mCurrentState = STATE_PREPARING;
        } catch (Exception e) {
            Log.e(TAG, "Unable to open " + mPlayList.get(mPlayIndex), e);
            onPlayError(IComponent.ERROROPENFAIL);
        }
    }

    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
            mControl.changePlayButton();
            mControl.hideBigPauseButton();
            mControl.updateVideoProgressBar();
        }
        mTargetState = STATE_PLAYING;
    }

    public void pause() {
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
            mControl.changePauseButton();
        }
        mTargetState = STATE_PAUSED;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    /**
     * @return 时长(ms)，未知时为-1
     */
    public int getDuration() {
        return isInPlaybackState() ? mMediaPlayer.getDuration() : -1;
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            if (isInPlaybackState()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            mTargetState = STATE_IDLE;
        }
    }

    public void reset() {
        release(true);
        mControl.setHideLoadingStatus(View.GONE);
    }

    /**
     * @param clearTargetState 是否同时清除目标状态（否则例如准备好后仍会自动播放）
     */
    public void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (clearTargetState) {
                mTargetState = STATE_IDLE;
            }
        }
    }

    private void onPlayError(int error) {
        mCurrentState = STATE_ERROR;
        mTargetState = STATE_ERROR;
        mControl.setHideLoadingStatus(View.GONE);
        if (mOnVideoComponentControlListener != null) {
            mOnVideoComponentControlListener.playError(error);
        }
    }

    private final MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mCurrentState = STATE_PREPARED;
            mControl.setHideLoadingStatus(View.GONE);
            if (mSeekWhenPrepared > 0) {
                mp.seekTo(mSeekWhenPrepared);
                mSeekWhenPrepared = 0;
            }
            if (mTargetState == STATE_PLAYING && !mIsBlankScreen) {
                start();
            } else {
                mControl.changePauseButton();
            }
            mControl.setVideoProgressBarInfo(true);
            mControl.setVideoExtraInfoShow(mIsFullScreen);
            if (mOnVideoComponentControlListener != null) {
                mOnVideoComponentControlListener.startPlay();
            }
        }
    };

    private final MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            mTargetState = STATE_PLAYBACK_COMPLETED;
            mControl.changePauseButton();
            if (mOnVideoComponentControlListener != null) {
                hideIJKVideoView();
                // 列表是同一视频的不同清晰度：只有回调要求(PLAY_END_NEXT)时才接着播放列表中的下一个
                if (mOnVideoComponentControlListener.playCompletion() == IComponent.PLAY_END_NEXT
                        && IComponent.SUPPORT_AUTO_CHANGE && mPlayList != null && mPlayIndex + 1 < mPlayList.size()) {
                    play(mPlayList, mPlayIndex + 1, 0);
                }
            }
        }
    };

    private final MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.e(TAG, "Error: " + what + "," + extra);
            onPlayError(what);
            return true;
        }
    };

    private final MediaPlayer.OnInfoListener mInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                mControl.setShowLoadingStatus(View.VISIBLE);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                mControl.setHideLoadingStatus(View.GONE);
            }
            return false;
        }
    };

    private final MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            mControl.setSecondaryProgress(percent);
        }
    };

    private final MediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            mRenderView.setVideoSize(width, height);
        }
    };

    // ------------------------------------------------------------ surface

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
    }
}
