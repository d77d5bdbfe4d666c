package com.gardebex.share.android.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.gardebex.ijkvideoplayer.media.IjkVideoView;
import com.gardebex.share.android.R;
import com.gardebex.share.android.play.MediaServer;
import com.gardebex.share.android.play.PlayActivityTest;
import com.gardebex.share.android.teacher.details.TeacherDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The teacher's intro video: its controls take a tap on the picture, and 全屏 turns the same page to landscape, the video filling it. */
@RunWith(RobolectricTestRunner.class)
public class TeacherVideoTest {

	@After
	public void signOut() {
		MediaServer.stop();
	}

	@Test
	public void aTapOnThePlayingVideoReachesItsControlsAndFullScreenKeepsThePage() {
		MediaServer.start();
		String url = "http://video.example/teacher/T001.mp4";
		org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source ->
				source.equals(org.robolectric.shadows.util.DataSource.toDataSource(url))
						? new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0) : null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherDetailsActivity.class);
		intent.putExtra("intent_teacher_number", "T001");
		intent.putExtra("intent_grade", "七年级");
		intent.putExtra("intent_subject", "数学");
		ActivityController<TeacherDetailsActivity> controller = Robolectric.buildActivity(TeacherDetailsActivity.class, intent).setup();
		TeacherDetailsActivity activity = controller.get();
		MediaServer.waitFor(() -> activity.findViewById(R.id.details_teacher_play_id).isShown());
		activity.findViewById(R.id.details_teacher_play_id).performClick();
		View area = activity.findViewById(R.id.video_play_area_id);
		IjkVideoView player = PlayActivityTest.player(area);
		MediaServer.waitFor(() -> player.isPlaying());

		// a finger on the middle of the picture shows or hides the player's bar
		View bar = activity.findViewById(R.id.halfscreenbottomctrl);
		int before = bar.getVisibility();
		int[] at = new int[2];
		area.getLocationInWindow(at);
		float x = at[0] + area.getWidth() / 2f;
		float y = at[1] + area.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
			activity.getWindow().getDecorView().dispatchTouchEvent(event);
			event.recycle();
		}
		assertNotEquals(before, bar.getVisibility());

		// 全屏 asks for landscape; the page handles the turn itself and keeps playing in full screen
		activity.findViewById(R.id.videoplayerchangefullscreen).performClick();
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		assertSame(activity, controller.get());
		assertTrue(player.isFullScreen());

		// in full screen the area fills the window and the teacher's info and the list are off screen
		shadowOf(Looper.getMainLooper()).idle();
		Rect window = new Rect();
		Rect shown = new Rect();
		activity.findViewById(android.R.id.content).getGlobalVisibleRect(window);
		area.getGlobalVisibleRect(shown);
		assertEquals(window, shown);
		assertFalse(activity.findViewById(R.id.teacher_info_area_id).getGlobalVisibleRect(shown));
		assertFalse(activity.findViewById(R.id.details_course_listview_id).getGlobalVisibleRect(shown));
	}
}
