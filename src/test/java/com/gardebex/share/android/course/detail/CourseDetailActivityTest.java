package com.gardebex.share.android.course.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gardebex.share.android.R;
import com.gardebex.share.android.course.CourseServer;
import com.gardebex.share.android.home.HomeServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
