/*
 * Declares the callback interfaces a video component hands to its host for button clicks, screen
 * and orientation changes, playback control, praise and share events. It also holds the int and
 * boolean constants that name states, modes and button identifiers. The host implements only the
 * nested interfaces it needs and registers them; VideoPlayerScreen, for instance, keeps its
 * download, finished, reading-card, share and return-button listeners in fields.
 */
package com.gardebex.ijkvideoplayer.media;

public interface IComponent {
	public interface OnDownLoadListener {
		public void onDownloadClick();
	}

	public interface OnFinishedListener {
		public void onFinishedClick();
	}

	public interface OnReadingCardListener {
		/**
		 * 读卡按钮
		 */
		public void onReadingCardClick();
	}

	public interface onButtonClickPauseOrPlayListener {
		/**
		 * 通知 视频暂停
		 */
		public void onVideoPause();

		/**
		 * 通知 视频播放
		 */
		public void onVideoPlaying();
	}

	public interface OnVideoButtonClickListener {
		/**
		 * 课后按钮的响应
		 * 
		 * @param buttonTag
		 */
		public boolean onClick(int buttonTag);
	}

	public interface OnVideoComponentControlListener {
		public int playCompletion();

		public void startPlay();

		public boolean playError(int error);
	}

	public interface OnShowTestQuestionsListener {
		/**
		 * 视频组件，当视频位置为timestamp时调用此接口显示上课时请答卷题目（闪卡或题目），返回是否已经显示题目
		 */
		public boolean showTestOfTimestamp(int timestamp);
	}

	public interface OnStartTimestampListener {
		/**
		 * 视频组件,返回课前引导起始时间戳
		 */
		public int getStartTimestamp(int ppiIndex);
	}

	public interface OnChangeScreenListener {
		public boolean changeToFullScreen(boolean currentState);

		public boolean changeToHalfScreen(boolean currentState);
	}

	public interface OnPlayCtrlListener {
		public void onPlay(boolean state);

		public void onVolumn(int progressValue);

		public void onSkipPlay(int currentTime, int duration);

		public void onFullScreen(boolean isFullScreen);

		public void onFastPlay(boolean isFast);
	}

	/**
	 * VideoPlayerScreen calls onReturnButton from the click handler it attaches to the half-screen
	 * return button.
	 */
	public interface OnReturnButtonListener {
		public void onReturnButton();

		/**
		 * 在半屏点击关闭按钮调用这个监听器
		 */
		public void onCloseButton();
	}

	public interface OnPraisedStateChangeListener {
		public boolean onIsPaised(boolean isPraised);
	}

	public interface OnShareListener {
		public void onShareClick(int videoStyle);
	}

	public interface OnSetPlayListRequest {
		/**
		 * 设置播放列表
		 */
		public void setPlayList();

		/**
		 * 重新播放
		 */
		public void clickReplay();
	}

	public interface OnChangeScreenOrientation {
		/**
		 * 切换屏幕方向
		 */
		public void OnChangeScreenOrientation();
	}

	public interface OnVideoComponentPlayButtonListener {
		/**
		 * 在半屏点击除队列按钮以外按钮调用这个监听器，
		 * (半屏点击队列、截屏，或者全半屏切换也会调用这个监听器，解决方法见实现)
		 */
		public void buttonClick();
	}

	/**
	 * These equal ActivityInfo's SCREEN_ORIENTATION_UNSPECIFIED,
	 * SCREEN_ORIENTATION_SENSOR_LANDSCAPE and SCREEN_ORIENTATION_SENSOR_PORTRAIT, so they can be
	 * passed straight to Activity.setRequestedOrientation.
	 */
	int SCREEN_ORIENTATION_UNSPECIFIED = -1;
	int SCREEN_ORIENTATION_LANDSCAPE = 6;
	int SCREEN_ORIENTATION_PORTRAIT = 7;

	int DOWNLOADBUTTON_SHOW = 0;// 显示下载按钮
	int DOWNLOADBUTTON_HIDE = 1;// 隐藏下载按钮
	int DOWNLOADBUTTON_ANIM = 2;// 显示动画

	int FINISH_STATE_NONE = 0;// 普通状态
	int FINISH_STATE_STUDY = 1;// 已学标记状态
	int FINISH_STATE_COMP = 2;// 完成标记状态

	int ERROROPENFAIL = 0;
	int ERRORNOSPACE = 1;
	int ERRORNOWIFI = 2;

	int ALTERABLESCREENORIENTATION = 1;// 可根据传感器变化
	int FIXEDSCREENORIENTATION = 0;// 设置为横屏半屏
	int LANDSCAPETOFULLSCREEN = 2;// 单击视频横屏全屏
	int FORCETOFULLSCREEN = 3;// 双击视频横屏全屏
	/* 课后样式 */
	int NORMALSTYLE = 0;// 一般播放样式
	int POPUPSTYLE = 1;// 弹出式播放样式

	// 播放结束之后的处理
	int PLAY_END_DEFAULT = 0;//全屏,半屏默认处理
	/**
	 * Values in this group run 0, 1, 3 and 4; no constant here takes 2.
	 */
	int PLAY_END_NEXT = 1;//全屏,半屏跳转下一个
	int PLAY_END_OUTSIZEDEAL = 3;//全屏,半屏,半屏默认处理,由外部实现控制
	int PLAY_END_CIRCLE_REPLAY = 4;//全屏,半屏独有,列表循环播放

	boolean SUPPORT_AUTO_CHANGE = true; //是否支持自动切换下一个视频

	/**
	 * 8 matches View.GONE, and ViEW_VISIABLE below is 0, matching View.VISIBLE, so both can go to
	 * setVisibility or be compared with getVisibility.
	 */
	int VIEW_GONE = 8; // 按钮不显示

	/**
	 * Button identifiers 1 to 6 are all distinct, so a single int is enough to tell which button
	 * fired.
	 */
	int CLICKPREBUTTON = 1;// 点击上一个
	int CLICKNEXTBUTTON = 2;
	int READCARDBUTTON = 3;
	int SCREENSHOTBUTTON = 4;
	int FULLSCREENCHANGEBUTTON = 5;
	int SCREENRADIOBUTTON = 6;
	int ViEW_VISIABLE = 0;
}
