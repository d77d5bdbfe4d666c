package com.gardebex.share.android.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gardebex.share.android.R;
import com.gardebex.share.android.course.CourseServer;
import com.gardebex.share.android.course.detail.CourseDetailActivity;
import com.gardebex.share.android.home.HomeServer;
import com.gardebex.share.android.order.payment.OrderPayActivity;
import com.gardebex.share.android.order.produceorder.ProduceOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/** The order confirm screen as a paid course's detail opens it: submitting saves the order and opens the pay screen. */
@RunWith(RobolectricTestRunner.class)
public class ProduceOrderTest {

	@Test
	public void submittingTheOrderOfACourseWithCatalogueColumnsSavesItUnpaidAndOpensPaying() throws Exception {
		StubServer server = CourseServer.start();
		HomeServer.signIn(server);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class);
		intent.putExtra("intent_course_package_id", "102");
		intent.putExtra("intent_course_package_putawaytime", "1700000000000");
		CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
		View buy = detail.findViewById(R.id.course_detail_bottom_btn_id);
		HomeServer.waitFor(() -> buy.getVisibility() == View.VISIBLE);
		buy.performClick();
		ProduceOrderActivity confirm = Robolectric.buildActivity(ProduceOrderActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		assertEquals("￥199.0", ((TextView) confirm.findViewById(R.id.produce_order_course_all_price)).getText().toString());

		confirm.findViewById(R.id.produce_order_submit_btn).performClick();
		HomeServer.waitFor(() -> CourseServer.plans(server, HomeServer.userId()) != null);
		List<JSONObject> plans = CourseServer.plans(server, HomeServer.userId());
		assertEquals(102, plans.get(0).getIntValue("coursePackageId"));
		assertEquals(10201, plans.get(0).getIntValue("realStudyVideoId"));
		HomeServer.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
		assertEquals(OrderPayActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
	}
}
