package com.gardebex.share.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.UserPlanPojo;
import com.gardebex.share.android.course.my.plan.PlanOfflineUtil;
import com.gardebex.videoteam.utils.AccessInternetUtil;
import com.gardebex.videoteam.utils.DeviceData;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * The desk widget as a launcher hosts it: the launcher makes the view, hands it its own context and tells it when
 * the widget page is entered; the view then shows the user's plans with a recommended course that opens the app.
 */
@RunWith(RobolectricTestRunner.class)
public class DeskWidgetViewTest {

	private Application app;

	@Before
	public void setUp() {
		StubServer.start();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// room on the card: 100000 blocks of 4 kB
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
	}

	/** What the launcher does: makes the view, gives it the launcher's context and shows it. */
	private DeskWidgetView host() {
		Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
		DeskWidgetView widget = new DeskWidgetView(app);
		widget.setLauncherContext(launcher);
		launcher.setContentView(widget);
		return widget;
	}

	private static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (!condition.call()) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				if (System.currentTimeMillis() > end) {
					fail("timed out waiting");
				}
				Thread.sleep(10);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void thePlansPageRecommendsACourseNotJoinedAndOpensIt() {
		AccessInternetUtil.createAccessInternetPath(app);
		UserPlanPojo plan = new UserPlanPojo();
		plan.coursePackageId = 102;
		plan.coursePackageName = "七年级英语阅读";
		plan.userPlayLocationPojo = new com.gardebex.share.android.bean.app.UserPlayLocationPojo();
		PlanOfflineUtil.saveCoursePlan(app, DeviceData.getDeviceMachineID(app), Collections.singletonList(plan));

		DeskWidgetView widget = host();
		widget.enterWidgetArea();
		ListView list = ((PullToRefreshListView) widget.findViewById(R.id.widget_list_my_course)).getRefreshableView();
		// rank header, recommendation, one plan
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		assertEquals(View.VISIBLE, list.getVisibility());

		ListAdapter adapter = list.getAdapter();
		View row = adapter.getView(1, null, list);
		String name = ((TextView) row.findViewById(R.id.widget_item_new_or_hot_text_course_name)).getText().toString();
		JSONObject course = seedCourse(name);
		assertEquals("七年级", course.getJSONArray("grade").getJSONObject(0).getString("name"));
		// its learners, as the server counts them (the seed gives the first 七年级 courses some)
		assertNotEquals("0人在学", ((TextView) row.findViewById(R.id.widget_item_new_or_hot_text_people)).getText().toString());

		row.performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals("com.gardebex.share.android.course.detail", next.getAction());
		assertEquals(course.getString("id"), next.getStringExtra("intent_course_package_id"));
		assertTrue(next.getBooleanExtra("INTENT_FROM_DESKWIDGET", false));
	}

	@Test
	public void beforeTheAppWasEverUsedEveryTapOpensTheWelcomeScreen() {
		DeskWidgetView widget = host();
		widget.enterWidgetArea();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		widget.findViewById(R.id.widget_main_img_teacher_commend).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertNotEquals(null, next.getComponent());
		assertEquals("com.gardebex.share.android.welcome.WelcomeActivity", next.getComponent().getClassName());
	}

	private static JSONObject seedCourse(String name) {
		for (Object c : JSON.parseObject(StubServer.seed("course-packages.json")).getJSONArray("courses")) {
			JSONObject course = (JSONObject) c;
			if (name.equals(course.getString("coursePackageName"))) {
				return course;
			}
		}
		throw new AssertionError("not a seed course: " + name);
	}

	@Test
	public void aPlansLessonExerciseAndTeachersOpenFromTheLauncher() {
		AccessInternetUtil.createAccessInternetPath(app);
		UserPlanPojo plan = new UserPlanPojo();
		plan.coursePackageId = 101;
		plan.coursePackageName = "七年级数学同步精讲";
		plan.userPlayLocationPojo = new com.gardebex.share.android.bean.app.UserPlayLocationPojo();
		plan.userPlayLocationPojo.videoId = 10101;
		plan.userPlayLocationPojo.hasExercise = 1;
		PlanOfflineUtil.saveCoursePlan(app, DeviceData.getDeviceMachineID(app), Collections.singletonList(plan));

		DeskWidgetView widget = host();
		widget.enterWidgetArea();
		ListView list = ((PullToRefreshListView) widget.findViewById(R.id.widget_list_my_course)).getRefreshableView();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		View row = list.getAdapter().getView(2, null, list);
		row.findViewById(R.id.widget_item_my_course_layout_course).performClick();
		row.findViewById(R.id.widget_item_my_course_text_exercise).performClick();
		widget.findViewById(R.id.widget_main_img_teacher_commend).performClick();
		java.util.Set<String> opened = new java.util.HashSet<String>();
		for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
			// the launcher is another app: only an exported activity takes its intent
			assertTrue(app.getPackageManager().resolveActivity(next, 0).activityInfo.exported);
			opened.add(next.getAction());
		}
		assertEquals(new java.util.HashSet<String>(java.util.Arrays.asList("com.gardebex.share.android.playVideo",
				"com.gardebex.share.android.exercise", "gardebex.vtraining.gotohome")), opened);
	}
}
