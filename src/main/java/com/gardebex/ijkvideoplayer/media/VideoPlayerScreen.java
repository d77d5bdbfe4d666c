/*
 * Binds the control-bar views of an IjkVideoView and manages their visibility and the tip-point
 * markers drawn over the seek bar. The constructor stores the Activity and the
 * IjkVideoViewControl, which also serves as the OnTipTextSeekToListener callback, looks up the
 * views by id, and then wires the return button. setSeekBarGroupButton places one inflated button
 * per TipContent along the seek bar. Tapping a marker toggles a TimeLabPopup; clicking inside the
 * popup reports the tip's time through the callback and, for practice tips, asks the question
 * listener to show questions. The top, bottom and lock bars slide in and out with lazily built
 * translate animations.
 */
package com.gardebex.ijkvideoplayer.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gardebex.ijkvideoplayer.R;
import com.gardebex.ijkvideoplayer.timeLable.TimeLabPopup;
import com.gardebex.ijkvideoplayer.timeLable.TipContent;

import java.util.List;

public class VideoPlayerScreen {
	/**
	 * Duration in milliseconds shared by all six slide animations.
	 */
	public static final int ANIMATION_TIME = 500;
	/**
	 * Assigned the player control in the constructor; receives a tip's timePoint and list index
	 * whenever a tip is chosen.
	 */
	private OnTipTextSeekToListener mCallback;
	public Button mScreenLockBtn;// 锁屏按钮

	public static interface OnTipTextSeekToListener {
		void onTipTextSeekTo(int timePoint, int index);// 提示点
	}
	public IComponent.OnDownLoadListener mOnDownLoadListener = null;
	public IComponent.OnFinishedListener mOnFinishedListener = null;
	public IComponent.OnReadingCardListener mOnReadingCardListener = null;
	public IComponent.OnShareListener mOnShareListener = null;
	/**
	 * Set only when markers are built, so its indices line up with the button tags.
	 */
	private List<TipContent> mTipContentInfo;// 提示点的list
	private IComponent.OnReturnButtonListener mReturnButtonListener = null;
	private Activity mActivity = null;
	private TranslateAnimation mShowAnimationTop = null;
	private TranslateAnimation mHideAnimationTop = null;
	private TranslateAnimation mShowAnimationBottom = null;
	private TranslateAnimation mHideAnimationBottom = null;
	private TranslateAnimation mShowAnimationLeft = null;
	private TranslateAnimation mHideAnimationLeft = null;
	protected IjkVideoViewControl mPlayerControl = null;
	public SurfaceRenderView mVideoView = null; // 调节大小视频播放窗口
	public RelativeLayout mRootView = null;
	public Button mRatioButton = null;
	public Button mPlayPauseButton = null;
	public Button mPlayPauseBigButton = null;
	public RelativeLayout videoStatusBarLayout = null;
	public Button mChangeScreenButton = null;
	public TextView mPlayedTimeText = null;
	public TextView mDurationText = null;
	public SeekBar mSeekbar = null;
	public int mPlayButtonRes = 0;
	public int mPlayBigButtonRes = 0;
	public int mPauseButtonRes = 0;
	public int[] mRatioButtonRes = null;
	public int mScreenWidth = 0;
	public int mScreenHeight = 0;
	public boolean mInitFlag = false;
	public Button mVideoSwitchButton = null;
	public int mVideoPPIIndex = 0;
	public FrameLayout mSeekRadioGroup = null;

	public TimeLabPopup mTimeLabPopupWindow = null;
	public RelativeLayout mHalfTopBar = null;
	public View mHalfScreenBottom = null;// 半屏最下面的条
	public Button mReturnButton = null;// 返回按钮
	public Button mCloseButton = null;
	public Button mReadingCardButton = null;
	public LinearLayout mPraiseLayout = null;
	public ImageView mPraiseState = null;
	public TextView mPraiseCount = null;
	public TextView mPraiseEffect = null;
	public boolean mIsPraised = false;
	public LinearLayout mWebErrorLayout = null;
	public Button mWebErrorConnectButton = null;
	public Button mDownloadButton = null;
	public Button mFinishedButton = null;
	public Button mVideoPlayNumButton = null;
	public TextView mSubtitlesTextView = null;
	/**
	 * Index of the tip whose popup is open, or -1 when none is open; showTimeLabPopup toggles it
	 * and hideTimeLabPopup resets it.
	 */
	private int mCurrentPosition = -1;

	private IControl.ShowTestQuestionsListener mShowTestQuestionsListener = null;

	private TimeLabPopup.TimeLabClickListener mTimeLabClickListener = new TimeLabPopup.TimeLabClickListener() {

		@Override
		public void onClickListener() {
			// A local copy is taken first because hideTimeLabPopup sets the field to -1, and
			// reading the field afterwards would always fail the bounds check below.
			int mCurrentPosition = VideoPlayerScreen.this.mCurrentPosition;
			hideTimeLabPopup();

			// Guards against a null list and a -1 or out-of-range index left over from an older
			// list.
			if (mTipContentInfo != null && mCurrentPosition >= 0 && mCurrentPosition < mTipContentInfo.size()) {
				if (mCallback != null) {
					mCallback.onTipTextSeekTo(mTipContentInfo.get(mCurrentPosition).timePoint, mCurrentPosition);
				}

				if (mTipContentInfo.get(mCurrentPosition).isPractice && mShowTestQuestionsListener != null) {
					// The argument passed here is the tip's list index.
					mShowTestQuestionsListener.showTestOfTimestamp(mCurrentPosition);
				}
			}

		}
	};

	public void setOnDownLoadListener(IComponent.OnDownLoadListener l) {
		mOnDownLoadListener = l;
	}

	public void setOnFinishedListener(IComponent.OnFinishedListener l) {
		mOnFinishedListener = l;
	}

	public void setOnReadingCardListener(IComponent.OnReadingCardListener l) {
		mOnReadingCardListener = l;
	}

	public void setOnShareListener(IComponent.OnShareListener l) {
		mOnShareListener = l;
	}

	public void setDownloadState(boolean isDownload) {

	}

	public void setFinishState(int state) {

	}

	public void setVideoPlayNum(String number) {

	}

	/**
	 * initViews must run before setListeners, because the return-button wiring needs mReturnButton
	 * to be already found.
	 */
	public VideoPlayerScreen(Activity activity, IjkVideoView view, IjkVideoViewControl control) {
		this.mActivity = activity;
		this.mPlayerControl = control;
		this.mCallback = control;
		initViews(view);
		setListeners();
	}

	private void setListeners() {
		setClickBackButtonListener();
	}

	/**
	 * The listener field is read at click time, so setReturnButtonListener may be called after
	 * construction and still take effect.
	 */
	private void setClickBackButtonListener() {

		if (mReturnButton != null) {
			mReturnButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (mReturnButtonListener != null) {
						mReturnButtonListener.onReturnButton();
					}
				}
			});
		}
	}

	public void setPraisedState(boolean isPraised, String praisedTimes) {

	}

	/**
	 * findViewById returns null for an id absent from the layout, which is why later code checks
	 * these fields for null. Fields not looked up here, such as mRatioButton or mCloseButton, keep
	 * their null default.
	 */
	private void initViews(IjkVideoView view) {
		videoStatusBarLayout = (RelativeLayout) view.findViewById(R.id.video_status_bar_layout);
		mPlayPauseBigButton = (Button) view.findViewById(R.id.bigplay);
		mHalfTopBar = (RelativeLayout) view.findViewById(R.id.half_topbar_id);
		mHalfScreenBottom = view.findViewById(R.id.halfscreenbottomctrl);
		mReturnButton = (Button) view.findViewById(R.id.half_screen_return_button);
		mPlayPauseButton = (Button) view.findViewById(R.id.videoplayerplay);
		mPlayedTimeText = (TextView) view.findViewById(R.id.videoplayerplayedtime);
		mDurationText = (TextView) view.findViewById(R.id.videoplayerduration);
		mSeekbar = (SeekBar) view.findViewById(R.id.videoplayerseekbar);

		mScreenLockBtn = (Button) view.findViewById(R.id.full_screen_lock_id);

		mPraiseLayout = (LinearLayout) view.findViewById(R.id.praise_layout_id);
		mPraiseState = (ImageView) view.findViewById(R.id.play_praisestate_id);
		mPraiseCount = (TextView) view.findViewById(R.id.play_praisenum_id);
		mPraiseEffect = (TextView) view.findViewById(R.id.play_praise_showeffect_id);
		mWebErrorLayout = (LinearLayout) view.findViewById(R.id.play_weberror_id);
		mWebErrorConnectButton = (Button) view.findViewById(R.id.play_weberror_connect);
		mSeekRadioGroup = (FrameLayout) view.findViewById(R.id.half_seekradiogroup);
		mSubtitlesTextView = (TextView) view.findViewById(R.id.subtitles_half_id);
	}

	/**
	 * 调用此接口，视频组件会显示提示点（以假乱真设置的提示按钮）
	 * 
	 * @param tipContentInfo
	 * @param duration
	 *            视频时长
	 */
	@SuppressLint("NewApi")
	public void setSeekBarGroupButton(List<TipContent> tipContentInfo, int duration, boolean mIsFullScreen) {
		// Old markers are removed first so that repeated calls do not stack buttons.
		if (mSeekRadioGroup != null) {
			mSeekRadioGroup.removeAllViews();
		}

		// A zero duration would make the float ratio below infinite or NaN, so in that case the
		// group is hidden instead.
		if (tipContentInfo == null || tipContentInfo.isEmpty() || duration == 0) {
			if (mSeekRadioGroup != null) {
				mSeekRadioGroup.setVisibility(View.GONE);
			}
			return;
		}

		if (mSeekRadioGroup != null) {

			int tipId;
			if (mIsFullScreen) {
				tipId = R.layout.videoplayer_seekbarclicktip_full;
			} else {
				tipId = R.layout.videoplayer_seekbarclicktip_half;
			}
			Log.d("seekbartip", "tipId" + tipId);
			// A spare button is inflated and measured with UNSPECIFIED specs only to learn its
			// natural width, so each marker can be centred on its time point.
			Button tempButton = (Button) LayoutInflater.from(mActivity).inflate(tipId, mSeekRadioGroup, false);
			tempButton.measure(View.MeasureSpec.makeMeasureSpec(mSeekRadioGroup.getWidth(), View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(mSeekRadioGroup.getHeight(), View.MeasureSpec.UNSPECIFIED));
			int buttonWidth = tempButton.getMeasuredWidth();

			// The usable track is the seek bar width minus both paddings and the thumb offset on
			// each side. getWidth is 0 before layout, so calling this earlier makes the track
			// width negative and puts every marker at the left edge.
			int mSeekBarWidth = mSeekbar.getWidth() - mSeekbar.getPaddingLeft() - mSeekbar.getPaddingRight()
					- mSeekbar.getThumbOffset() * 2;
			Log.d("seekbartip", "mSeekBarWidth" + mSeekBarWidth);

			mTipContentInfo = tipContentInfo;

			for (int i = 0; i < tipContentInfo.size(); i++) {
				Button button = (Button) LayoutInflater.from(mActivity).inflate(tipId, mSeekRadioGroup, false);
				// timePoint and duration must be in the same unit. Example: timePoint 30, duration
				// 120 and a track of 400 give 100; with a 40-wide button the left margin becomes
				// 80.
				double temp = ((float) tipContentInfo.get(i).timePoint / (float) duration) * mSeekBarWidth;
				int buttonX = (int) temp - buttonWidth / 2;

				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.leftMargin = buttonX;
				button.setLayoutParams(layoutParams);

				// Practice tips still get a hidden button, so that child positions and tags keep
				// matching list indices.
				if (tipContentInfo.get(i).isPractice) {
					button.setVisibility(View.GONE);
				} else {
					button.setVisibility(View.VISIBLE);
				}
				// The list index stored as the tag is read back by showTimeLabPopup.
				button.setTag(i);
				button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showTimeLabPopup(v);
					}

				});
				mSeekRadioGroup.addView(button);
			}
			mSeekRadioGroup.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Tapping a new marker moves the popup to it. Tapping the open marker again seeks and closes
	 * the popup. Example: with mCurrentPosition -1, tapping marker 2 stores 2 and shows the popup;
	 * tapping 2 again resets it to -1, reports tip 2's timePoint and hides the popup.
	 */
	private void showTimeLabPopup(View v) {
		// Pushes back the automatic hiding of the status bar, so the bars stay up while the user
		// works with the tips.
		mPlayerControl.delayHideStatusBar();
		initTimeLabPopup();
		int index = (Integer) v.getTag();
		if (mCurrentPosition == index) {
			mCurrentPosition = -1;
			if (mCallback != null) {
				mCallback.onTipTextSeekTo(mTipContentInfo.get(index).timePoint, index);
			}
			mTimeLabPopupWindow.hide();
		} else {
			mCurrentPosition = index;
			mTimeLabPopupWindow.show(v, mSeekbar, mTipContentInfo);
		}
	}

	/**
	 * Created on first use and then reused, always with mTimeLabClickListener.
	 */
	private void initTimeLabPopup() {
		if (mTimeLabPopupWindow == null) {
			mTimeLabPopupWindow = new TimeLabPopup(mActivity, mTimeLabClickListener);
		}
	}

	/**
	 * Resets the index even when no popup exists yet. The popup is only created from a marker
	 * click, and markers live in mSeekRadioGroup, so that group is set whenever the popup is.
	 * Focus then goes back to the seek bar.
	 */
	public void hideTimeLabPopup() {
		mCurrentPosition = -1;
		if (mTimeLabPopupWindow != null) {
			mTimeLabPopupWindow.hide();
			mSeekRadioGroup.setFocusable(false);
			mSeekbar.setFocusable(true);
			mSeekbar.requestFocus();
		}
	}

	/**
	 * Moves the top and bottom bars together; the lock button is handled separately by
	 * setLeftBarVisibility.
	 */
	public void setBarVisibility(int mode) {
		setTopBarVisibility(mode);
		setBottomBarVisibility(mode);
	}

	private void setBottomBarVisibility(int mode) {
		if (mHalfScreenBottom != null) {
			if (isChangeState(mHalfScreenBottom, mode)) {
				initAnimationBottom();
				// On show, the view is made visible before the animation starts; on hide, the
				// animation starts before the visibility changes.
				if (mode == View.VISIBLE) {
					mHalfScreenBottom.setVisibility(mode);
					mHalfScreenBottom.startAnimation(mShowAnimationBottom);
				} else {
					mHalfScreenBottom.startAnimation(mHideAnimationBottom);
					mHalfScreenBottom.setVisibility(mode);
				}
			}
		}
	}

	private void setTopBarVisibility(int mode) {
		if (mHalfTopBar != null && this.isChangeState(mHalfTopBar, mode)) {
			this.initAnimationTop();
			if (mode == View.VISIBLE) {
				this.mHalfTopBar.setVisibility(mode);
				this.mHalfTopBar.startAnimation(mShowAnimationTop);
			} else {
				this.mHalfTopBar.startAnimation(this.mHideAnimationTop);
				this.mHalfTopBar.setVisibility(mode);
			}
		}
	}

	/**
	 * True only when the mode differs from the current state and one of the two is VISIBLE.
	 * Example: a GONE bar asked to become INVISIBLE returns false, so callers leave it GONE and
	 * play no animation; asking for the current state again also returns false.
	 */
	private boolean isChangeState(View v, int mode) {
		int curState = v.getVisibility();
		return mode != curState && (mode == View.VISIBLE || curState == View.VISIBLE);
	}

	public void setLeftBarVisibility(int mode) {
		if (mScreenLockBtn != null) {

			if (this.isChangeState(mScreenLockBtn, mode)) {

				this.initAnimationLeft();

				if (mode == View.VISIBLE) {
					mScreenLockBtn.setVisibility(mode);
					mScreenLockBtn.startAnimation(mShowAnimationLeft);
				} else {
					mScreenLockBtn.startAnimation(mHideAnimationLeft);
					mScreenLockBtn.setVisibility(mode);
				}
			}
		}

	}

	private void initAnimationTop() {
		if (this.mShowAnimationTop == null) {
			// Slides in from 1.2 of its own height above its place, a bit further than its height,
			// and the hide animation runs the reverse path.
			this.mShowAnimationTop = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF,
					0F, Animation.RELATIVE_TO_SELF, -1.2F, Animation.RELATIVE_TO_SELF, 0F);
			this.mShowAnimationTop.setDuration(ANIMATION_TIME);
		}

		if (this.mHideAnimationTop == null) {
			this.mHideAnimationTop = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF,
					0F, Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, -1.2F);
			this.mHideAnimationTop.setDuration(ANIMATION_TIME);
		}
	}

	private void initAnimationBottom() {
		if (this.mShowAnimationBottom == null) {
			// The bottom bar travels exactly one of its own heights, down when hiding and up when
			// showing.
			this.mShowAnimationBottom = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0F,
					Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0F);
			this.mShowAnimationBottom.setDuration(ANIMATION_TIME);
		}

		if (this.mHideAnimationBottom == null) {
			this.mHideAnimationBottom = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0F,
					Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 1.0F);
			this.mHideAnimationBottom.setDuration(ANIMATION_TIME);
		}
	}

	private void initAnimationLeft() {
		if (this.mShowAnimationLeft == null) {
			// The lock button slides horizontally, from 1.2 of its own width to the left.
			this.mShowAnimationLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.2F,
					Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F);
			this.mShowAnimationLeft.setDuration(ANIMATION_TIME);
		}

		if (this.mHideAnimationLeft == null) {
			this.mHideAnimationLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0F,
					Animation.RELATIVE_TO_SELF, -1.2F, Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F);
			this.mHideAnimationLeft.setDuration(ANIMATION_TIME);
		}
	}

	/**
	 * setBarVisibility changes the top and bottom bars together, so the bottom bar's state stands
	 * for both.
	 */
	public boolean isBarShow() {
		return mHalfScreenBottom.getVisibility() == View.VISIBLE;
	}

	public boolean isLeftLockBarShow() {
		return mScreenLockBtn.getVisibility() == View.VISIBLE;
	}

	public void setDimension(int screenWidth, int screenHeight) {
		this.mScreenWidth = screenWidth;
		this.mScreenHeight = screenHeight;
	}

	public void setReturnButtonListener(IComponent.OnReturnButtonListener l) {
		mReturnButtonListener = l;
	}

	public void initCloseReturnBtn(int isPad) {
	}
}
