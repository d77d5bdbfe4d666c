package com.gardebex.share.android.course.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.PlayVo;
import com.gardebex.share.android.bean.app.RankingPojo;
import com.gardebex.share.android.bean.app.UserVideoVo;
import com.gardebex.share.android.course.CourseServer;
import com.gardebex.share.android.course.my.plan.PlanOfflineUtil;
import com.gardebex.share.android.course.my.praisepeople.PraisePeopleActivity;
import com.gardebex.share.android.course.my.rank.WeekRankActivity;
import com.gardebex.share.android.home.HomeServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

/** The weekly rank and "who praised me": praise goes to the server and back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class RankAndPraiseTest {

	private StubServer server;
	private Map<String, JSONObject> users;

	@Before
	public void setUp() {
		server = CourseServer.start();
		users = CourseServer.stored(server, "users");
	}

	/** The row showing the user, or null while the list has none. */
	static View row(Activity activity, int listId, String userId) {
		ListView list = ((PullToRefreshListView) activity.findViewById(listId)).getRefreshableView();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < list.getChildCount(); i++) {
			Object item = adapter.getItem(list.getFirstVisiblePosition() + i);
			// index 0 of the rank is the user's own header row
			if (item instanceof RankingPojo && userId.equals(((RankingPojo) item).getUserId())
					&& list.getFirstVisiblePosition() + i > 0) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void praisingAnotherLearnerOnTheWeeklyRankReachesTheServer() {
		WeekRankActivity activity = Robolectric.buildActivity(WeekRankActivity.class).setup().get();
		HomeServer.waitFor(() -> row(activity, R.id.week_rank_list_view_id, "10002") != null);
		row(activity, R.id.week_rank_list_view_id, "10002").findViewById(R.id.item_week_rank_praise_layout_id).performClick();
		HomeServer.waitFor(() -> users.get("10002").getString("supportPeople") != null);
		assertEquals(HomeServer.userId(), users.get("10002").getString("supportPeople"));
	}

	@Test
	public void theFirstPraisesIconFliesOnScreen() {
		WeekRankActivity activity = Robolectric.buildActivity(WeekRankActivity.class).setup().get();
		HomeServer.waitFor(() -> row(activity, R.id.week_rank_list_view_id, "10002") != null);
		// the flying icon has not been laid out yet: it is gone until the first praise
		row(activity, R.id.week_rank_list_view_id, "10002").findViewById(R.id.item_week_rank_praise_layout_id).performClick();
		View icon = activity.findViewById(R.id.week_rank_anim_praise_img);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		// the flight ends where its curve does, on the screen
		assertTrue("y " + icon.getY(), icon.getY() >= 0 && icon.getY() < activity.getWindow().getDecorView().getHeight());
	}

	@Test
	public void aRowOfTheWeeklyRankOpensThatLearnersHomePage() {
		WeekRankActivity activity = Robolectric.buildActivity(WeekRankActivity.class).setup().get();
		HomeServer.waitFor(() -> row(activity, R.id.week_rank_list_view_id, "10002") != null);
		// the row's click area spans the row, as a finger finds it
		View click = row(activity, R.id.week_rank_list_view_id, "10002").findViewById(R.id.item_week_item_click_id);
		assertTrue(click.getHeight() > 0);
		click.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(com.gardebex.share.android.homepage.HomePageActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("10002", next.getStringExtra("intent_user_id"));
	}

	@Test
	public void praisingBackSomeoneWhoPraisedMeIsKeptAndReturnedToTheRank() {
		JSONObject me = new JSONObject();
		me.put("userId", HomeServer.userId());
		me.put("weekStudyTime", "0");
		me.put("totalStudyTime", "0");
		me.put("supportPeople", "10002;10003");
		users.put(HomeServer.userId(), me);
		PraisePeopleActivity activity = Robolectric.buildActivity(PraisePeopleActivity.class).setup().get();
		HomeServer.waitFor(() -> PraisePeopleRows.row(activity, "10003") != null);
		assertTrue(PraisePeopleRows.row(activity, "10002") != null);

		PraisePeopleRows.row(activity, "10003").findViewById(R.id.item_praise_people_praise_layout_id).performClick();
		HomeServer.waitFor(() -> users.get("10003").getString("supportPeople") != null);
		assertEquals(HomeServer.userId(), users.get("10003").getString("supportPeople"));
		activity.findViewById(R.id.praise_people_back_id).performClick();
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("10003", result.getStringArrayListExtra("intent_praise_people").get(0));
	}

	@Test
	public void playRecordsKeptOfflineAreUploadedWhenAScreenOpensAndCountAsStudyTime() {
		UserVideoVo video = new UserVideoVo();
		video.videoId = 10101;
		video.playTime = "600000";
		video.isFinish = 1;
		PlayVo record = new PlayVo();
		record.userId = HomeServer.userId();
		record.coursePackageId = 101;
		record.realStudyVideoId = 10101;
		record.userVideoVo = new ArrayList<UserVideoVo>(Collections.singletonList(video));
		Context app = RuntimeEnvironment.getApplication();
		PlanOfflineUtil.saveSinglePlayRecord(app, HomeServer.userId(), record);

		WeekRankActivity activity = Robolectric.buildActivity(WeekRankActivity.class).setup().get();
		HomeServer.waitFor(() -> users.containsKey(HomeServer.userId())
				&& "600000".equals(users.get(HomeServer.userId()).getString("weekStudyTime")));
		HomeServer.waitFor(() -> PlanOfflineUtil.getPlayRecord(app, HomeServer.userId()) == null
				|| PlanOfflineUtil.getPlayRecord(app, HomeServer.userId()).isEmpty());
		activity.finish();
	}

	@Test
	public void playRecordsKeptOfflineStayWhenTheServerRefusesTheUpload() {
		AtomicInteger refused = new AtomicInteger();
		server.route("/onlinelessonS/userVideo/saveUserWatchVideoData", r -> {
			refused.incrementAndGet();
			return JSONObject.parseObject("{\"resultCode\":101001,\"resultMessage\":\"busy\"}");
		});
		PlayVo record = new PlayVo();
		record.userId = HomeServer.userId();
		record.coursePackageId = 101;
		record.userVideoVo = new ArrayList<UserVideoVo>(Collections.singletonList(new UserVideoVo()));
		Context app = RuntimeEnvironment.getApplication();
		PlanOfflineUtil.saveSinglePlayRecord(app, HomeServer.userId(), record);

		Robolectric.buildActivity(WeekRankActivity.class).setup();
		HomeServer.waitFor(() -> refused.get() > 0);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(1, PlanOfflineUtil.getPlayRecord(app, HomeServer.userId()).size());
	}

	/** Rows of the "who praised me" list, which has no header row. */
	static class PraisePeopleRows {
		static View row(Activity activity, String userId) {
			ListView list = ((PullToRefreshListView) activity.findViewById(R.id.praise_people_list_view_id)).getRefreshableView();
			ListAdapter adapter = list.getAdapter();
			for (int i = 0; adapter != null && i < list.getChildCount(); i++) {
				Object item = adapter.getItem(list.getFirstVisiblePosition() + i);
				if (item instanceof RankingPojo && userId.equals(((RankingPojo) item).getUserId())) {
					return list.getChildAt(i);
				}
			}
			return null;
		}
	}
}
