package com.gardebex.share.android.homework.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;

import com.gardebex.ijkvideoplayer.media.IjkVideoView;
import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.HomeWorkVo;
import com.gardebex.share.android.homework.HomeworkServer;
import com.gardebex.share.android.play.PlayActivityTest;
import com.gardebex.videoteam.utils.AccessInternetUtil;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Map;

import stubserver.StubServer;

/**
 * Video homework: the teacher's message and the videos from the teacher server under the tab bar; the video plays after
 * the loading countdown; leaving keeps the video being watched and sends its play record; a video that couldn't load
 * is asked for again when the network is back.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWorkPlayActivityTest {

	private StubServer server;

	@Before
	public void startServer() {
		server = HomeworkServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
	}

	/** Video homework 502 of class 1001 as the homework detail opens it. */
	private static Intent homework() {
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
		return intent;
	}

	private static void wifi(boolean on) {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
			boolean up = on && type == ConnectivityManager.TYPE_WIFI;
			shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED
					: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
		}
	}

	@Test
	@SuppressWarnings({"rawtypes", "unchecked"})
	public void theVideoListLoadsTheVideoPlaysAndBackKeepsTheVideoWatched() {
		HomeWorkPlayActivity activity = Robolectric.buildActivity(HomeWorkPlayActivity.class, homework()).setup().get();

		PullToRefreshRecyclerView list = (PullToRefreshRecyclerView) activity.findViewById(R.id.home_work_video_list_recycler_view_id);
		// the teacher's message, then the homework's two videos
		HomeworkServer.waitFor(() -> {
			RecyclerView.Adapter<?> adapter = list.getRefreshableView().getAdapter();
			return adapter != null && adapter.getItemCount() == 3;
		});
		// the unwatched ten-minute video 1.2 (after the message and 1.1)
		RecyclerView.Adapter adapter = list.getRefreshableView().getAdapter();
		RecyclerView.ViewHolder video = adapter.createViewHolder(list.getRefreshableView(), adapter.getItemViewType(2));
		adapter.bindViewHolder(video, 2);
		assertEquals("剩余 10:00", ((android.widget.TextView) video.itemView.findViewById(R.id.home_work_video_list_remaining_video_time_id))
				.getText().toString());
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

	@Test
	public void aVideoThatFailedToLoadOfflineIsAskedForAgainWhenTheNetworkIsBack() {
		// offline: the play info doesn't come, the player offers to connect
		wifi(false);
		Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), "COM_GARDEBEX_VTRAINING_ACCESS_INTERNET", "");
		HomeWorkPlayActivity activity = Robolectric.buildActivity(HomeWorkPlayActivity.class, homework()).setup().get();
		HomeworkServer.waitFor(() -> activity.findViewById(R.id.video_refresh_layout_id).isShown());

		AccessInternetUtil.createAccessInternetPath(RuntimeEnvironment.getApplication());
		wifi(true);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		IjkVideoView player = PlayActivityTest.player(activity.findViewById(R.id.video_play_area_id));
		HomeworkServer.waitFor(() -> player.isPlaying() && player.getCurrentPosition() > 0);
	}

	@Test
	public void theVideoPlaysAgainWhenTheSystemRestoresTheScreen() {
		ActivityController<HomeWorkPlayActivity> killed = Robolectric.buildActivity(HomeWorkPlayActivity.class, homework()).setup();
		Bundle saved = new Bundle();
		killed.pause().stop().saveInstanceState(saved).destroy();

		HomeWorkPlayActivity restored = Robolectric.buildActivity(HomeWorkPlayActivity.class, homework()).setup(saved).get();
		IjkVideoView player = PlayActivityTest.player(restored.findViewById(R.id.video_play_area_id));
		HomeworkServer.waitFor(() -> player.isPlaying() && player.getCurrentPosition() > 0);
	}
}
