package com.gardebex.share.android.course.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gardebex.share.android.R;
import com.gardebex.share.android.course.CourseServer;
import com.gardebex.share.android.course.my.honor.HonorLevel;
import com.gardebex.share.android.course.my.plan.MyPlanFragment;
import com.gardebex.share.android.course.my.plan.MyPlanFragmentListener;
import com.gardebex.share.android.home.HomeServer;
import com.gardebex.share.android.pretest.config.PretestConfigActivity;
import com.gardebex.share.android.signin.SignInUpgradeActivity;
import com.gardebex.videoteam.utils.UserPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** The "my courses" home tab: the user's plans from the server and the daily sign-in. */
@RunWith(RobolectricTestRunner.class)
public class MyPlanFragmentTest {

	private StubServer server;
	private FragmentActivity host;

	@Before
	@SuppressWarnings("unchecked")
	public void setUp() throws Exception {
		server = CourseServer.start();
		// signing in is asked for first; a day short of the second honor level
		String userId = HomeServer.signIn(server);
		JSONObject me = new JSONObject();
		me.put("userId", userId);
		me.put("weekStudyTime", "0");
		me.put("totalStudyTime", "0");
		me.put("signNum", HonorLevel.HONOR_LEVEL_NUMBER_TWO_SIGN_DAY - 1);
		CourseServer.<Map<String, JSONObject>>stored(server, "users").put(userId, me);
		JSONObject plan = new JSONObject();
		plan.put("userPlanId", 7);
		plan.put("userId", HomeServer.userId());
		plan.put("coursePackageId", 101);
		plan.put("coursePackageName", "七年级数学同步精讲");
		plan.put("orderPayStatus", 2);
		plan.put("realStudyVideoId", 10101);
		plan.put("applyNumber", 3);
		Map<String, List<JSONObject>> plans = (Map<String, List<JSONObject>>) server.store.get("course.plans");
		plans.put(HomeServer.userId(), Collections.synchronizedList(new ArrayList<JSONObject>(Collections.singletonList(plan))));
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		MyPlanFragment fragment = new MyPlanFragment(new MyPlanFragmentListener() {
			@Override
			public void onSeekAllCourse(String firstLevelCategory, String thirdLevelCategory, String bookSeriesId) {
			}

			@Override
			public void onSeekAllTeacher(String gradeYear, String firstLevelCategory) {
			}

			@Override
			public void onClickAllCourse() {
			}

			@Override
			public boolean isMyPlanFragmentVisible() {
				return true;
			}
		});
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		// as the home screen tells its tabs
		fragment.onNetWorkConnectChanged(true, false);
	}

	private View shown(int id) {
		RecyclerView list = ((PullToRefreshRecyclerView) host.findViewById(R.id.my_plan_recycler_view_id)).getRefreshableView();
		for (int i = 0; i < list.getChildCount(); i++) {
			View view = list.getChildAt(i).findViewById(id);
			if (view != null && view.getVisibility() == View.VISIBLE) {
				return view;
			}
		}
		return null;
	}

	@Test
	public void theUsersPlanIsListed() {
		HomeServer.waitFor(() -> shown(R.id.my_plan_course_name_id) != null);
		assertEquals("七年级数学同步精讲", ((TextView) shown(R.id.my_plan_course_name_id)).getText().toString());
	}

	@Test
	public void aSignInThatReachesTheNextHonorCountsOnTheServerAndOpensTheLevelUp() {
		HomeServer.waitFor(() -> shown(R.id.my_plan_personal_sign_in_day_id) != null
				&& !((TextView) shown(R.id.my_plan_personal_sign_in_day_id)).getText().toString().isEmpty());
		shown(R.id.my_plan_personal_sign_in_id).performClick();
		JSONObject me = CourseServer.<Map<String, JSONObject>>stored(server, "users").get(HomeServer.userId());
		HomeServer.waitFor(() -> me.getIntValue("signNum") == HonorLevel.HONOR_LEVEL_NUMBER_TWO_SIGN_DAY);
		assertEquals(1, me.getIntValue("isSign"));
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(SignInUpgradeActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void theSignInIconFliesOnScreen() {
		HomeServer.waitFor(() -> shown(R.id.my_plan_personal_sign_in_day_id) != null
				&& !((TextView) shown(R.id.my_plan_personal_sign_in_day_id)).getText().toString().isEmpty());
		// the flying icon has not been laid out yet: it is gone until the first sign-in
		shown(R.id.my_plan_personal_sign_in_id).performClick();
		View icon = host.findViewById(R.id.my_plan_anim_sign_in_img_id);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		// the flight ends where its curve does, on the screen
		assertTrue("y " + icon.getY(), icon.getY() >= 0 && icon.getY() < host.getWindow().getDecorView().getHeight());
	}

	@Test
	public void theClassTestButtonOpensThePretest() {
		HomeServer.waitFor(() -> shown(R.id.my_plan_class_test_id) != null);
		shown(R.id.my_plan_class_test_id).performClick();
		assertEquals(PretestConfigActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aPullShowsTheScanButtonThatOpensTheScanner() {
		HomeServer.waitFor(() -> shown(R.id.my_plan_class_test_id) != null);
		View pull = host.findViewById(R.id.my_plan_test_refresh);
		long now = android.os.SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
		pull.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_MOVE, 100, 300, 0));
		pull.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 200, android.view.MotionEvent.ACTION_UP, 100, 300, 0));
		View scan = host.findViewById(R.id.scanview);
		HomeServer.waitFor(() -> scan.getVisibility() == View.VISIBLE);
		scan.performClick();
		assertEquals(com.gardebex.share.android.scanqrcode.ScanQRCodeActivity.class.getName(),
				shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	@Config(qualifiers = "w800dp-h1280dp")
	public void theDeleteGuideHoldsItsButtonAndStaysClosedOnceTapped() {
		HomeServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		View guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		View tip = guide.findViewById(R.id.popup_guide_tip_id);
		View sure = guide.findViewById(R.id.popup_guide_sure_id);
		HomeServer.waitFor(() -> sure.getWidth() > 0);
		// 知道了 stands on the guide's picture
		assertTrue(sure.getRight() <= tip.getWidth() && sure.getBottom() <= tip.getHeight());
		sure.performClick();
		assertFalse(UserPreferences.loadBoolean(host, "PREFERENCE_IS_FIRST_SHOW_COURSE", true));
	}
}
