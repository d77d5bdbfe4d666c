/*
 * Declares the listener interfaces through which the player control reports to its host: user
 * seeks, video and speed switches, time-label clicks, bitrate and buffering changes, subtitle
 * text, end of play and errors, missing play lists, screen lock, aspect-ratio memory and a
 * per-timestamp play gate. A host implements the ones it needs and leaves the rest out.
 */
package com.gardebex.ijkvideoplayer.media;

import android.media.TimedText;

public interface IControl {

	public interface ShowTestQuestionsListener {
		/**
		 * 视频组件，当视频位置为timestamp时调用此接口显示上课时请答卷题目（闪卡或题目），返回是否已经显示题目
		 */
		public boolean showTestOfTimestamp(int timestamp);
	}

	public interface VideoProgressUserChangedListener {
		public void onProgressUserChangedListener(int percent, int currentDuration);
	}

	public interface VideoSwitchListener {
		public void onSwitchClickListener(int index);
	}

	public interface TeacherPlayCompletedListener {
		/**
		 * 当老师讲解正常播放完成
		 */
		public void onTeacherPlayCompleted();
	}

	public interface VideoTimeLabelListener {
		public void onTimeLabelClickListener(int timeVid);
	}

	public interface VideoSpeedSwitchListener {
		/**
		 * The chosen rate arrives as a String, so the listener has to parse it before using it as
		 * a number.
		 */
		public void onSpeedSwitchClickListener(String rate);
	}

	/**
	 * onBufferingStart and onBufferingEnd come as a pair around each buffering stall, while
	 * onVideoKbpsListener reports the bitrate.
	 */
	public interface VideoKbpsListener {
		public void onVideoKbpsListener(int kbps);

		public void onBufferingStart();

		public void onBufferingEnd();
	}

	public interface VideoSubtitlesListener {
		public void onVideoSubtitlesListener(TimedText timedText);
	}

	public interface VideoPlayerControlListener {
		/**
		 * endPlay receives an IjkVideoViewControl.PLAYERERROR value and returns an int to the
		 * caller.
		 */
		public int endPlay(IjkVideoViewControl.PLAYERERROR playError);

		public void startPlay();

		/**
		 * 出错时调用
		 * 
		 * @param errorNo
		 */
		public boolean playError(int errorNo);
	}

	public interface VideoPlayerPlayButtonListener {
		/**
		 * 当小说屏幕按下播放按钮时
		 */
		public void buttonClick();
	}

	/**
	 * 创建实例时，如果要支持播放列表，需要实现这个监听器，并在取得播放列表后把播放列表对象传给setPlayList()
	 * 
	 * 这样的策略用于解决播放器无法预加载下一个视频以解决播完当前视频后用户等待的问题
	 */
	public interface VideoPlayerNoPlayListListener {

		/**
		 * 启动播放器时传入的播放列表无效，这种可能是启动播放器时player
		 * list为空数据，这时请重写此方法并在正确的地方调用setPlayList()
		 */
		public void noPlayList();

		/**
		 * 点击重新播放
		 */
		public void replay();
	}

	public interface VideoScreenLockListener {
		/**
		 * 当锁屏／解锁屏幕时
		 * 
		 * @param isLock
		 */
		public void videoScreenLockState(boolean isLock);
	}

	/**
	 * The mode stored through setRatio is what getRatio should hand back, so a later video can
	 * reuse the user's choice.
	 */
	public interface VideoPlayerRatioListener {
		/**
		 * 当视频大小改变时调用此接口，用于记住用户对视频的设置（长宽比，足屏）
		 * 
		 * @param mode
		 */
		public void setRatio(int mode);

		/**
		 * 返回上次视频长宽比信息
		 */
		public int getRatio();
	}

	public interface VideoPlayerPlayCheckListener {
		/**
		 * 当视频位置为 = @param timestamp 时， 如果需要停住视频（进度条移动时也会触发），返回false，
		 * 否则返回true
		 * 
		 * @param timestamp
		 */
		public boolean isAllowPlay(int timestamp);
	}

	/**
	 * 半全屏模式下的几个进度条常量，具体见方法实现内容
	 */
	int SPEEDSLOWEST = -2;
	/**
	 * Speed values (-2, 2, 4) and click values (0, 1) never share a number.
	 */
	int CLICK_START = 0;
	int CLICK_REPLAY = 1;
	int SPEEDFASTEST_MIDDLE = 2;
	int SPEEDFASTEST = 4;

}
