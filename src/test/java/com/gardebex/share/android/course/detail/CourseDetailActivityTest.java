package com.gardebex.share.android.course.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gardebex.ijkvideoplayer.media.IjkVideoView;
import com.gardebex.share.android.R;
import com.gardebex.share.android.course.CourseServer;
import com.gardebex.share.android.download.activity.DownLoadVideoSelectActivity;
import com.gardebex.share.android.home.HomeServer;
import com.gardebex.share.android.play.PlayActivityTest;
import com.gardebex.share.android.shares.ShareMessage;
import com.gardebex.videoteam.utils.UserPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import stubserver.StubServer;

/** The course detail hub: the package from the server, its catalogue's bottom button, joining a course. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {

	private StubServer server;

	@Before
	public void setUp() {
		server = CourseServer.start();
	}

	private static Intent detail(String coursePackageId, boolean joined) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class);
		intent.putExtra("intent_course_package_id", coursePackageId);
		intent.putExtra("intent_course_package_putawaytime", "1700000000000");
		intent.putExtra("intent_is_joined", joined);
		return intent;
	}

	private static Button bottom(Activity activity) {
		return (Button) activity.findViewById(R.id.course_detail_bottom_btn_id);
	}

	@Test
	public void joiningAFreeCourseKeepsASignedPaidPlanAndTurnsTheButtonToStudy() {
		CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class, detail("101", false))
				.setup().get();
		HomeServer.waitFor(() -> bottom(activity).getVisibility() == View.VISIBLE);
		assertEquals("七年级数学同步精讲", ((TextView) activity.findViewById(R.id.course_detail_title_id)).getText().toString());
		assertEquals("免费领取", bottom(activity).getText().toString());

		bottom(activity).performClick();
		HomeServer.waitFor(() -> CourseServer.plans(server, HomeServer.userId()) != null);
		List<JSONObject> plans = CourseServer.plans(server, HomeServer.userId());
		assertEquals(101, plans.get(0).getIntValue("coursePackageId"));
		assertEquals(2, plans.get(0).getIntValue("orderPayStatus"));
		HomeServer.waitFor(() -> "开始学习".equals(bottom(activity).getText().toString()));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	/** The catalogue row of the course (not the audition) showing the video name, or null. */
	private static View catalogueRow(Activity activity, String name) {
		RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.course_catalogue_recycler_view_id)).getRefreshableView();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			TextView title = (TextView) row.findViewById(R.id.course_catalogue_catalogue_name_id);
			if (title != null && name.equals(title.getText().toString())) {
				return row.findViewById(R.id.course_catalogue_item_selector_id);
			}
		}
		return null;
	}

	private static void swipeUp(Activity activity) {
		long now = android.os.SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 200, 0));
	}

	@Test
	public void aLessonOfACourseNotJoinedAsksToJoinAndTheDialogJoinsIt() {
		CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class, detail("103", false))
				.setup().get();
		HomeServer.waitFor(() -> bottom(activity).getVisibility() == View.VISIBLE);
		// a swipe up over the tabs folds the course header away, leaving the catalogue the room
		swipeUp(activity);
		assertEquals(View.GONE, activity.findViewById(R.id.course_detail_header_id).getVisibility());
		RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.course_catalogue_recycler_view_id)).getRefreshableView();
		HomeServer.waitFor(() -> {
			list.scrollBy(0, 40);
			return catalogueRow(activity, "1.2 例题精讲") != null;
		});
		catalogueRow(activity, "1.2 例题精讲").performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		confirm.findViewById(R.id.home_page_sure).performClick();
		HomeServer.waitFor(() -> CourseServer.plans(server, HomeServer.userId()) != null);
		assertEquals(103, CourseServer.plans(server, HomeServer.userId()).get(0).getIntValue("coursePackageId"));
	}

	@Test
	public void theIntroductionShowsTheCourseAndOneRowPerTeacherAcrossRebinds() {
		CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class, detail("101", true))
				.setup().get();
		HomeServer.waitFor(() -> activity.findViewById(R.id.course_intro_detail) != null
				&& ((TextView) activity.findViewById(R.id.course_intro_detail)).getText().toString().startsWith("《七年级数学同步精讲》"));
		ViewGroup teachers = (ViewGroup) activity.findViewById(R.id.teacher_info_layout);
		assertEquals(1, teachers.getChildCount());
		assertEquals("王老师", ((TextView) teachers.findViewById(R.id.teacher_introduce_name)).getText().toString());
		RecyclerView intro = (RecyclerView) ((View) activity.findViewById(R.id.course_intro_detail).getParent()).getParent();
		intro.getAdapter().notifyDataSetChanged();
		HomeServer.waitFor(() -> !intro.isLayoutRequested());
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.teacher_info_layout)).getChildCount());
	}

	@Test
	public void aGuestSeesTheCatalogueWithoutAnyJoinOrBuyButton() {
		Intent intent = detail("102", false);
		intent.setClass(RuntimeEnvironment.getApplication(), CourseDetailActivityEx.class);
		intent.putExtra("intent_detail_guest", true);
		CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivityEx.class, intent).setup().get();
		swipeUp(activity);
		RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.course_catalogue_recycler_view_id)).getRefreshableView();
		HomeServer.waitFor(() -> list.getChildCount() > 0);
		assertEquals(View.GONE, bottom(activity).getVisibility());
	}

	private static Object field(Object owner, String name) throws Exception {
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	@Test
	public void sharingOffersTheCoursesLinkWithTheUsersInviteCode() throws Exception {
		UserPreferences.saveString(RuntimeEnvironment.getApplication(), "PREFENCE_INVITE_CODE", "K7Q2");
		CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class, detail("101", true))
				.setup().get();
		HomeServer.waitFor(() -> "七年级数学同步精讲".equals(
				((TextView) activity.findViewById(R.id.course_detail_title_id)).getText().toString()));
		activity.findViewById(R.id.course_detail_share_id).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Object popup = field(field(activity, "courseDetailController"), "sharePopup");
		ShareMessage message = (ShareMessage) field(popup, "shareMessage");
		assertEquals("http://share.example/course?id=101&code=K7Q2", message.getWebPageUrl());
	}

	@Test
	public void downloadOpensTheVideoPickerOfTheCourse() {
		CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class, detail("101", true))
				.setup().get();
		HomeServer.waitFor(() -> "七年级数学同步精讲".equals(
				((TextView) activity.findViewById(R.id.course_detail_title_id)).getText().toString()));
		activity.findViewById(R.id.course_detail_download_id).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(DownLoadVideoSelectActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("101", next.getStringExtra("intent_course_package_id"));
		assertEquals("七年级数学同步精讲", next.getStringExtra("intent_course_package_name"));
	}

	@Test
	public void aPaidCourseOffersBuyingWhichOpensTheOrderScreen() {
		CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class, detail("102", false))
				.setup().get();
		HomeServer.waitFor(() -> bottom(activity).getVisibility() == View.VISIBLE);
		assertEquals("立即购买", bottom(activity).getText().toString());
		bottom(activity).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.gardebex.share.android.order.produceorder.ProduceOrderActivity", next.getComponent().getClassName());
		assertNull(CourseServer.plans(server, HomeServer.userId()));
	}

	@Test
	public void theTeachersVideoPlaysOverTheCoverAndFullScreenCoversTheWholeWindowOnTheSamePage() {
		String url = "http://video.example/teacher/T001.mp4";
		ShadowMediaPlayer.setMediaInfoProvider(source ->
				source.equals(DataSource.toDataSource(url)) ? new ShadowMediaPlayer.MediaInfo(60000, 0) : null);
		// on Wi-Fi alone, the video plays without asking about mobile data
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, connectivity.getActiveNetworkInfo());
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		ActivityController<CourseDetailActivity> controller = Robolectric.buildActivity(CourseDetailActivity.class, detail("101", true)).setup();
		CourseDetailActivity activity = controller.get();
		HomeServer.waitFor(() -> bottom(activity).isShown() && activity.findViewById(R.id.teacher_introduce_video_btn) != null
				&& activity.findViewById(R.id.teacher_introduce_video_btn).isShown());
		activity.findViewById(R.id.teacher_introduce_video_btn).performClick();
		View area = activity.findViewById(R.id.video_play_area_id);
		IjkVideoView player = PlayActivityTest.player(area);
		HomeServer.waitFor(() -> player.isPlaying() && !area.isLayoutRequested());
		// the picture takes the cover's place
		View cover = activity.findViewById(R.id.course_detail_cover_id);
		int[] coverAt = new int[2];
		int[] playerAt = new int[2];
		cover.getLocationInWindow(coverAt);
		player.getLocationInWindow(playerAt);
		assertEquals(coverAt[1], playerAt[1]);
		assertEquals(cover.getHeight(), player.getHeight());

		// 全屏 turns the same page to landscape, the area over the whole window
		activity.findViewById(R.id.videoplayerchangefullscreen).performClick();
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		assertSame(activity, controller.get());
		assertTrue(player.isFullScreen());
		View window = activity.findViewById(android.R.id.content);
		HomeServer.waitFor(() -> !area.isLayoutRequested());
		int[] windowAt = new int[2];
		window.getLocationInWindow(windowAt);
		area.getLocationInWindow(playerAt);
		assertEquals(windowAt[1], playerAt[1]);
		assertEquals(window.getWidth(), area.getWidth());
		assertEquals(window.getHeight(), area.getHeight());
		assertTrue(player.isPlaying());
		// the bottom button lies under the video: a finger on it reaches the player
		bottom(activity).getLocationInWindow(windowAt);
		long now = android.os.SystemClock.uptimeMillis();
		activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
				windowAt[0] + bottom(activity).getWidth() / 2f, windowAt[1] + bottom(activity).getHeight() / 2f, 0));
		assertFalse(bottom(activity).isPressed());
	}
}
