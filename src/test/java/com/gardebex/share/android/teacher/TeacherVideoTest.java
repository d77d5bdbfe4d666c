package com.gardebex.share.android.teacher;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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

/** The teacher's intro video: its controls take a tap on the picture, and 全屏 turns the same page to landscape. */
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
	}
}
