package com.gardebex.share.android.homework.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.HomeWorkVo;
import com.gardebex.ijkvideoplayer.media.IjkVideoView;
import com.gardebex.share.android.homework.HomeworkServer;
import com.gardebex.share.android.play.PlayActivityTest;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Map;

import stubserver.StubServer;

/**
 * Video homework: the teacher's message and the videos from the teacher server under the tab bar; the video plays after
 * the loading countdown; leaving keeps the video being watched and sends its play record.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWorkPlayActivityTest {

	private StubServer server;

	@Before
	public void startServer() {
		server = HomeworkServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void theVideoListLoadsTheVideoPlaysAndBackKeepsTheVideoWatched() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		HomeWorkVo vo = new HomeWorkVo();
		vo.setId(502);
		vo.setClassId(1001);
		vo.setType(1);
		vo.setVideoId(10101);
		vo.setCoursePackageId(101);
		vo.setHomeWorkTitle("观看：1.1 概念讲解 / 1.2 例题精讲");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeWorkPlayActivity.class);
		intent.putExtra("intent_homework_data", vo);
		intent.putExtra("click_button", "play_video");
		HomeWorkPlayActivity activity = Robolectric.buildActivity(HomeWorkPlayActivity.class, intent).setup().get();

		PullToRefreshRecyclerView list = (PullToRefreshRecyclerView) activity.findViewById(R.id.home_work_video_list_recycler_view_id);
		// the teacher's message, then the homework's two videos
		HomeworkServer.waitFor(() -> {
			RecyclerView.Adapter<?> adapter = list.getRefreshableView().getAdapter();
			return adapter != null && adapter.getItemCount() == 3;
		});
		// the tab bar leaves the list its room
		assertTrue(list.getHeight() > 0);
		IjkVideoView player = PlayActivityTest.player(activity.findViewById(R.id.video_play_area_id));
		HomeworkServer.waitFor(() -> player.isPlaying() && player.getCurrentPosition() > 0);

		activity.onBackPressed();
		HomeworkServer.waitFor(() -> server.store.get("hw.playRecords") != null
				&& ((Map<?, ?>) server.store.get("hw.playRecords")).containsKey(502));

		SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication(), "homework_play").getReadableDatabase();
		try (Cursor row = db.query("homework_video_play", null, "homeworkId=?", new String[] {"502"}, null, null, null)) {
			assertTrue(row.moveToFirst());
			assertEquals("10101", row.getString(row.getColumnIndex("videoId")));
		} finally {
			db.close();
		}
	}
}
