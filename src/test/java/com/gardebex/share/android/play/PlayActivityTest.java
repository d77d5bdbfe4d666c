package com.gardebex.share.android.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.gardebex.share.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The lesson player and the review player, opened the way the catalogue and the note screens open them. */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

	private StubServer server;

	@Before
	public void startServer() {
		server = MediaServer.start();
	}

	@org.junit.After
	public void signOut() {
		MediaServer.stop();
	}

	@Test
	public void praisingTheVideoCountsOnceOnTheServer() {
		PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, MediaServer.lesson(PlayActivity.class, 0)).setup().get();
		TextView count = (TextView) activity.findViewById(R.id.play_func_praise_tv_id);
		// the video info from the server carries the three praises already given
		MediaServer.waitFor(() -> "3".equals(count.getText().toString()));

		activity.findViewById(R.id.play_func_praise_id).performClick();
		assertEquals("4", count.getText().toString());
		assertFalse(activity.findViewById(R.id.play_func_praise_id).isEnabled());
		MediaServer.waitFor(() -> MediaServer.praisers(server, "10101").contains(MediaServer.userId()));
		assertEquals(4, MediaServer.praisers(server, "10101").size());
	}

	@Test
	public void onMobileDataThePlayerAsksForTheSettingInsteadOfPlaying() {
		// the phone is on mobile data only and the user has not allowed playing over it
		android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo mobile = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
				android.net.ConnectivityManager.TYPE_MOBILE, 0, true, android.net.NetworkInfo.State.CONNECTED);
		shadowOf(connectivity).setActiveNetworkInfo(mobile);
		shadowOf(connectivity).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, mobile);
		shadowOf(connectivity).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, org.robolectric.shadows.ShadowNetworkInfo.newInstance(
				android.net.NetworkInfo.DetailedState.DISCONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
				android.net.NetworkInfo.State.DISCONNECTED));
		// the play info answers before the pager has built its pages
		PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, MediaServer.lesson(PlayActivity.class, 0)).setup().get();
		MediaServer.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
		assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		assertEquals(activity.getString(R.string.video_play_setting_tips), ((TextView) org.robolectric.shadows.ShadowDialog
				.getLatestDialog().findViewById(R.id.dialog_choice_delete_msg)).getText().toString());
	}

	@Test
	public void pauseSeekAndFullScreenReachTheBehaviourCollector() {
		PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, MediaServer.lesson(PlayActivity.class, 0)).setup().get();
		com.gardebex.ijkvideoplayer.media.IjkVideoView view = player(activity.findViewById(R.id.video_play_area_id));
		MediaServer.waitFor(() -> view.isPlaying() && view.getCurrentPosition() > 0);

		// two drags of the bar's thumb: the second starts off the beginning, so it is reported
		android.widget.SeekBar bar = (android.widget.SeekBar) view.findViewById(R.id.videoplayerseekbar);
		android.widget.SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
		for (int progress : new int[] {300000, 100000}) {
			drag.onStartTrackingTouch(bar);
			bar.setProgress(progress);
			drag.onStopTrackingTouch(bar);
		}
		view.findViewById(R.id.videoplayerplay).performClick();
		view.findViewById(R.id.videoplayerchangefullscreen).performClick();
		for (String event : new String[] {"调节进度", "暂停或双击画面", "进入全屏播放"}) {
			MediaServer.waitFor(() -> "10101".equals(behaviour(event)));
		}
	}

	@Test
	public void aVideoPausedWithTheButtonStaysPausedWhenTheUserComesBack() {
		org.robolectric.android.controller.ActivityController<PlayActivity> screen =
				Robolectric.buildActivity(PlayActivity.class, MediaServer.lesson(PlayActivity.class, 0)).setup();
		com.gardebex.ijkvideoplayer.media.IjkVideoView view = player(screen.get().findViewById(R.id.video_play_area_id));
		MediaServer.waitFor(() -> view.isPlaying() && view.getCurrentPosition() > 0);
		view.findViewById(R.id.videoplayerplay).performClick();
		assertFalse(view.isPlaying());

		screen.pause().stop().restart().start().resume();
		assertFalse(view.isPlaying());
	}

	/** A system message as the push service broadcasts it, while the app is in the foreground. */
	public static void push(String time, String messageType) {
		com.gardebex.share.android.message.MessageTest.inBackground(false);
		new com.gardebex.share.android.message.MessageReceiver().onReceive(RuntimeEnvironment.getApplication(),
				com.gardebex.share.android.message.MessageTest.push(time, "新消息", messageType));
	}

	@Test
	public void unreadMessagesShowOnThePlayerAndOpenTheMessages() {
		com.gardebex.videoteam.utils.UserPreferences.saveInt(RuntimeEnvironment.getApplication(), "PREFERENCE_UNREAD_MSG_COUNT", 2);
		PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, MediaServer.lesson(PlayActivity.class, 0)).setup().get();
		TextView indicator = (TextView) activity.findViewById(R.id.play_new_message_indicator);
		assertTrue(indicator.isShown());
		assertEquals("2条新消息", indicator.getText().toString());

		// one more arrives while the lesson is open
		push("1765500000010", "MSG_SYSTEM");
		assertEquals("3条新消息", indicator.getText().toString());

		indicator.performClick();
		assertEquals(com.gardebex.share.android.message.MessageActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/** The video id of the last event of that name the behaviour collector stored, or null. */
	static String behaviour(String functionName) {
		java.io.File file = RuntimeEnvironment.getApplication().getDatabasePath("UserBehavior.db");
		if (!file.exists()) {
			return null;
		}
		android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(file.getPath(), null,
				android.database.sqlite.SQLiteDatabase.OPEN_READONLY);
		try (android.database.Cursor cursor = db.rawQuery("select dataId from UserBehavior where functionName = ?",
				new String[] {functionName})) {
			return cursor.moveToLast() ? cursor.getString(0) : null;
		} finally {
			db.close();
		}
	}

	@Test
	public void afterAPlayErrorRefreshInTheReviewPlayerAsksForThePlayInfoAgain() {
		// the device's player can't open the lesson's file at first
		java.util.concurrent.atomic.AtomicBoolean opens = new java.util.concurrent.atomic.AtomicBoolean();
		org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source ->
				opens.get() ? new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600000, 0) : null);
		PlayReviewActivity activity = Robolectric.buildActivity(PlayReviewActivity.class,
				MediaServer.lesson(PlayReviewActivity.class, 3)).setup().get();
		android.view.View refresh = activity.findViewById(R.id.half_video_show_id).findViewById(R.id.refresh_btn_id);
		MediaServer.waitFor(refresh::isShown);

		opens.set(true);
		refresh.performClick();
		com.gardebex.ijkvideoplayer.media.IjkVideoView view = player(activity.findViewById(R.id.video_play_area_id));
		MediaServer.waitFor(() -> view.isPlaying() && view.getCurrentPosition() > 0);
	}

	@Test
	public void theReviewPlayerOpensOnTheRequestedTabWithoutAClassHourTab() {
		// handouts, ask and notes: the note tab (3) is the third page
		PlayReviewActivity activity = Robolectric.buildActivity(PlayReviewActivity.class,
				MediaServer.lesson(PlayReviewActivity.class, 3)).setup().get();
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) activity.findViewById(R.id.play_viewpager_id);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(2, pager.getCurrentItem());
	}

	@Test
	public void anMfdFileThatIsMissingIsRefused() {
		Intent intent = new Intent("gardebex.intent.action.MFD", android.net.Uri.parse("file:///sdcard/none.mfd"));
		TransferStationActivity activity = Robolectric.buildActivity(TransferStationActivity.class, intent).setup().get();
		assertTrue(activity.isFinishing());
		assertEquals("文件不存在!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anMfdFileWithoutAnExternalPlayerOpensTheBannerPlayer() throws Exception {
		java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "lesson.mfd");
		java.nio.file.Files.write(file.toPath(), new byte[16]);
		Intent intent = new Intent("gardebex.intent.action.MFD", android.net.Uri.fromFile(file));
		TransferStationActivity activity = Robolectric.buildActivity(TransferStationActivity.class, intent).setup().get();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(com.gardebex.share.android.banner.BannerVideoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(file.getPath(), next.getStringExtra(com.gardebex.share.android.app.AppConstant.INTENT_BANNER_DATA_INFO));
	}

	@Test
	public void withoutTheServerADownloadedCopyIsPlayed() throws Exception {
		// the server does not know the video; the media scan found its downloaded copy
		java.io.File copy = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "1.1 概念讲解_高清.mfd");
		java.nio.file.Files.write(copy.toPath(), new byte[16]);
		com.gardebex.share.android.app.AppManager.localMFDFileFromMediaDatabase =
				new java.util.ArrayList<String>(java.util.Collections.singletonList(copy.getPath()));
		org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source ->
				source.equals(org.robolectric.shadows.util.DataSource.toDataSource(copy.getPath()))
						? new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600000, 0) : null);
		try {
			Intent intent = MediaServer.lesson(PlayActivity.class, 0);
			intent.putExtra("intent_video_id", "19999");
			PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
			java.lang.reflect.Field field = PlayActivity.class.getDeclaredField("ijkVideoPlayerCtrl");
			field.setAccessible(true);
			com.gardebex.share.android.play.videomanager.IjkVideoPlayerCtrl player =
					(com.gardebex.share.android.play.videomanager.IjkVideoPlayerCtrl) field.get(activity);
			// after the banner countdown the copy plays
			MediaServer.waitFor(() -> player.getCurrentPosition() > 0);
		} finally {
			com.gardebex.share.android.app.AppManager.localMFDFileFromMediaDatabase = null;
		}
	}

	public static com.gardebex.ijkvideoplayer.media.IjkVideoView player(android.view.View view) {
		if (view instanceof com.gardebex.ijkvideoplayer.media.IjkVideoView) {
			return (com.gardebex.ijkvideoplayer.media.IjkVideoView) view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				com.gardebex.ijkvideoplayer.media.IjkVideoView found = player(((android.view.ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void theTeachersIntroVideoPlaysInTheSmallPlayer() {
		String url = "http://video.example/teacher/T001.mp4";
		org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source ->
				source.equals(org.robolectric.shadows.util.DataSource.toDataSource(url))
						? new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0) : null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.gardebex.share.android.teacher.details.TeacherDetailsActivity.class);
		intent.putExtra("intent_teacher_number", "T001");
		intent.putExtra("intent_grade", "七年级");
		intent.putExtra("intent_subject", "数学");
		android.app.Activity activity = Robolectric.buildActivity(
				com.gardebex.share.android.teacher.details.TeacherDetailsActivity.class, intent).setup().get();
		MediaServer.waitFor(() -> activity.findViewById(R.id.details_teacher_play_id).isShown());
		activity.findViewById(R.id.details_teacher_play_id).performClick();
		MediaServer.waitFor(() -> {
			com.gardebex.ijkvideoplayer.media.IjkVideoView view = player(activity.findViewById(R.id.video_play_area_id));
			return view != null && view.isPlaying() && view.getCurrentPosition() > 0;
		});
	}
}
