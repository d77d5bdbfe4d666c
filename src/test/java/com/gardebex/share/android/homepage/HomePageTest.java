package com.gardebex.share.android.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.PlayVo;
import com.gardebex.share.android.bean.app.UserVideoVo;
import com.gardebex.share.android.course.CourseServer;
import com.gardebex.share.android.course.my.plan.PlanOfflineUtil;
import com.gardebex.share.android.course.my.rank.WeekRankActivity;
import com.gardebex.share.android.home.HomeServer;
import com.gardebex.share.android.mine.praise.PraiseWallActivity;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import lecho.lib.hellocharts.view.LineChartView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer;

/** A user's home page (header, joined courses, praise) and the wall of those who praised me. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

	private StubServer server;

	@Before
	public void setUp() {
		server = HomeServer.start();
	}

	static HomePageActivity open(String userId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class);
		intent.putExtra("intent_user_id", userId);
		intent.putExtra("intent_user_grade", "七年级");
		HomePageActivity page = Robolectric.buildActivity(HomePageActivity.class, intent).setup().get();
		HomeServer.waitFor(() -> page.findViewById(R.id.home_page_loading_view_id).getVisibility() != View.VISIBLE);
		return page;
	}

	/** The page's header row, as the list shows it. */
	static View header(HomePageActivity page) {
		ListView list = ((PullToRefreshListView) page.findViewById(R.id.home_page_list_view_id)).getRefreshableView();
		return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void anotherUsersPageShowsThemAndTakesMyPraise() {
		HomePageActivity page = open("10001");
		View header = header(page);
		assertTrue(text(header, R.id.home_page_user_info_user_alias_id).contains("小明"));
		assertEquals("2", text(header, R.id.home_page_user_info_total_praise_id));
		ListView list = ((PullToRefreshListView) page.findViewById(R.id.home_page_list_view_id)).getRefreshableView();
		assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// the joined courses and each one's learners are counted from what the server keeps
		assertEquals("TA加入的课程（2）", text(header, R.id.home_page_user_info_join_course_title_id));
		View row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
		assertEquals("1人在学", text(row, R.id.home_page_course_learning_number_id));

		header.findViewById(R.id.home_page_user_info_total_layout_id).performClick();
		HomeServer.waitFor(() -> {
			Map<String, Set<String>> praises = HomeServer.stored(server, "praises");
			return praises.get("10001").contains(HomeServer.userId());
		});
		assertEquals("3", text(header(page), R.id.home_page_user_info_total_praise_id));
	}

	@Test
	public void aUsersPageShowsWhereTheyStudyAndTheirGrade() {
		assertEquals("广东 · 实验中学 七年级", text(header(open("10001")), R.id.home_page_user_info_base_info_id));
	}

	@Test
	public void aSeedLearnersPageCountsTheCoursesTheyLearn() {
		// 小红 learns 七年级数学同步精讲, as its learners say
		assertEquals("TA加入的课程（1）", text(header(open("10002")), R.id.home_page_user_info_join_course_title_id));
		// 小刚's total study time is the one the ranking counts
		assertEquals("30分", text(header(open("10003")), R.id.home_page_user_info_study_total_time_id));
	}

	@Test
	public void myOwnPraiseOpensTheWallOfThoseWhoPraisedMe() {
		// 10002 praised me
		Map<String, Set<String>> praises = server.stored("home.praises", () -> new java.util.concurrent.ConcurrentHashMap<String, Set<String>>());
		praises.computeIfAbsent(HomeServer.userId(), k -> new java.util.LinkedHashSet<String>()).add("10002");

		HomePageActivity mine = open(HomeServer.userId());
		header(mine).findViewById(R.id.home_page_user_info_total_layout_id).performClick();
		Intent wallIntent = HomeServer.started(mine);
		assertEquals(PraiseWallActivity.class.getName(), wallIntent.getComponent().getClassName());

		PraiseWallActivity wall = Robolectric.buildActivity(PraiseWallActivity.class, wallIntent).setup().get();
		GridView grid = ((PullToRefreshGridView) wall.findViewById(R.id.praise_wall_grid_view)).getRefreshableView();
		HomeServer.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		View first = grid.getAdapter().getView(0, null, grid);
		assertEquals("小红", text(first, R.id.praise_user_name));
	}

	@Test
	public void aCoverCanBeReported() {
		Map<String, String> covers = server.stored("home.covers", () -> new java.util.concurrent.ConcurrentHashMap<String, String>());
		covers.put("10001", "http://image.example/cover/10001.jpg");
		HomePageActivity page = open("10001");
		assertEquals(View.VISIBLE, page.findViewById(R.id.home_page_cover_id).getVisibility());
		View report = page.findViewById(R.id.home_page_report_id);
		assertEquals(View.VISIBLE, report.getVisibility());
		report.performClick();
		android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		popup.findViewById(R.id.home_page_report_cover_id).performClick();
		popup.findViewById(R.id.home_page_sure).performClick();
		// whichever part answers ranking/reportCover keeps the report
		HomeServer.waitFor(() -> reported(server).contains("10001"));
	}

	static String reported(StubServer server) {
		return String.valueOf(server.store.get("course.coverReports")) + server.store.get("home.reports");
	}

	@Test
	public void myCoverIsPickedFromTheAlbumAndPreviewed() throws Exception {
		java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "cover.jpg");
		try (java.io.OutputStream out = new java.io.FileOutputStream(picture)) {
			android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
					.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		}
		android.content.pm.ResolveInfo gallery = new android.content.pm.ResolveInfo();
		gallery.activityInfo = new android.content.pm.ActivityInfo();
		gallery.activityInfo.packageName = "com.android.gallery3d";
		gallery.activityInfo.name = "com.android.gallery3d.app.Gallery";
		org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_PICK).setType("image/*"), gallery);

		HomePageActivity mine = open(HomeServer.userId());
		header(mine).findViewById(R.id.home_page_user_info_transparent_view_id).performClick();
		android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		popup.findViewById(R.id.pop_mine_select_head_gallery).performClick();
		Intent album = org.robolectric.Shadows.shadowOf(mine).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, album.getAction());

		org.robolectric.Shadows.shadowOf(mine).receiveResult(album, android.app.Activity.RESULT_OK,
				new Intent().setData(android.net.Uri.fromFile(picture)));
		Intent preview = org.robolectric.Shadows.shadowOf(mine).getNextStartedActivityForResult().intent;
		assertEquals(picture.getPath(), preview.getStringExtra("intent_cover_path"));
		com.gardebex.share.android.homepage.preview.PreviewActivity screen =
				Robolectric.buildActivity(com.gardebex.share.android.homepage.preview.PreviewActivity.class, preview).setup().get();
		screen.findViewById(R.id.preview_use_picture_id).performClick();
		assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(screen).getResultCode());
		String cover = org.robolectric.Shadows.shadowOf(screen).getResultIntent().getStringExtra("intent_cover_path");
		assertTrue(new java.io.File(cover).length() > 0);
	}

	@Test
	public void myCoverChangedTwiceSendsBothToTheServer() throws Exception {
		HomePageActivity mine = open(HomeServer.userId());
		for (String colour : new String[] {"red", "blue"}) {
			java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), colour + ".jpg");
			java.nio.file.Files.write(picture.toPath(), colour.getBytes("UTF-8"));
			String before = String.valueOf(HomeServer.<Map<String, String>>stored(server, "covers"));
			// the preview's 使用 hands the picture back to the page, which uploads it and sends editCover
			mine.onActivityResult(2006, android.app.Activity.RESULT_OK, new Intent().putExtra("intent_cover_path", picture.getPath()));
			com.gardebex.bfc.BfcDevice.await(() -> !before.equals(String.valueOf(HomeServer.<Map<String, String>>stored(server, "covers"))));
		}
	}

	@Test
	public void aWeeksFigureStandsOverItsPointOnTheChart() {
		HomePageActivity page = open("10002");
		// 本周's 1小时 ends at the right end, over the chart's last point
		View header = laidOut(header(page));
		LineChartView chart = header.findViewById(R.id.home_page_user_info_chart_id);
		TextView week = header.findViewById(R.id.home_page_user_info_week1_text_id);
		assertEquals("1小时", week.getText().toString());
		assertEquals(chart.getWidth(), week.getLeft() + week.getTotalPaddingLeft() + week.getLayout().getLineRight(0), 10);
		// a touch on the second point, a quarter of the chart's width, shows its 30分 centred over it
		chart = laidOut(header(page)).findViewById(R.id.home_page_user_info_chart_id);
		float x = chart.getChartComputator().computeRawX(1), y = chart.getChartComputator().computeRawY(1800000);
		chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		week = laidOut(header(page)).findViewById(R.id.home_page_user_info_week2_text_id);
		assertEquals("30分", week.getText().toString());
		float centre = week.getLeft() + week.getTotalPaddingLeft() + (week.getLayout().getLineLeft(0) + week.getLayout().getLineRight(0)) / 2;
		assertEquals(chart.getWidth() / 4f, centre, 4);
	}

	/** The header laid out at a phone's width. */
	static View laidOut(View header) {
		header.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		header.layout(0, 0, 1080, header.getMeasuredHeight());
		return header;
	}

	@Test
	public void thisWeeksFigureIsTheWeekTimeMyPlayRecordsAdd() throws Exception {
		// my account has a grade (HomeServer.signIn's, as the profile's edit keeps it); the course service keeps none of mine
		HomeServer.signIn(CourseServer.start());
		UserVideoVo video = new UserVideoVo();
		video.videoId = 10101;
		video.playTime = "20000";
		PlayVo record = new PlayVo();
		record.userId = HomeServer.userId();
		record.coursePackageId = 101;
		record.userVideoVo = new ArrayList<>(Collections.singletonList(video));
		Context app = RuntimeEnvironment.getApplication();
		PlanOfflineUtil.saveSinglePlayRecord(app, HomeServer.userId(), record);
		// the rank uploads the play record kept offline; my own row, its first, opens my page with the grade it gives me
		WeekRankActivity rank = Robolectric.buildActivity(WeekRankActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) rank.findViewById(R.id.week_rank_list_view_id)).getRefreshableView();
		HomeServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()
				&& (PlanOfflineUtil.getPlayRecord(app, HomeServer.userId()) == null || PlanOfflineUtil.getPlayRecord(app, HomeServer.userId()).isEmpty()));
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.item_week_item_click_id).performClick();
		HomePageActivity mine = Robolectric.buildActivity(HomePageActivity.class, HomeServer.started(rank)).setup().get();
		HomeServer.waitFor(() -> mine.findViewById(R.id.home_page_loading_view_id).getVisibility() != View.VISIBLE);
		assertEquals("1分", text(header(mine), R.id.home_page_user_info_week1_text_id));
	}
}
