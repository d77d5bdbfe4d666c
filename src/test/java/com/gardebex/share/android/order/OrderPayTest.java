package com.gardebex.share.android.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.ClientCoursePackage;
import com.gardebex.share.android.bean.app.CoursePayPojo;
import com.gardebex.share.android.home.HomeServer;
import com.gardebex.share.android.mine.myorders.MyOrderActivity;
import com.gardebex.share.android.order.payment.OrderPayActivity;
import com.gardebex.share.android.order.payment.PayResultActivity;
import com.gardebex.share.android.wxapi.WXPayEntryActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import stubserver.StubServer;

/** My orders, paying an order (the gateway answers unpaid), and the WeChat pay answer. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayTest {

	private StubServer server;
	private String orderNo;

	@SuppressWarnings("unchecked")
	@Before
	public void setUp() {
		server = HomeServer.start();
		// an unpaid order for course 102 (99.00), as the course service keeps a joined paid course
		Map<String, JSONObject> orders = (Map<String, JSONObject>) server.store.get("course.orders");
		orders.clear();
		orderNo = "C" + System.currentTimeMillis();
		JSONObject order = new JSONObject();
		order.put("orderNumbers", orderNo);
		order.put("userId", HomeServer.userId());
		order.put("coursePackageId", "102");
		order.put("title", "七年级英语阅读");
		order.put("totalFee", "99.00");
		order.put("createTime", System.currentTimeMillis());
		order.put("orderPayStatus", 0);
		orders.put(orderNo, order);
	}

	private static ListAdapter rows(MyOrderActivity screen) {
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.my_order_list_view_id)).getRefreshableView();
		return list.getAdapter();
	}

	@Test
	public void myOrdersListsTheOrderAndItsPayButtonOpensThePayScreen() {
		MyOrderActivity screen = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		HomeServer.waitFor(() -> !((java.util.List<?>) field(screen, "orderList")).isEmpty());
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.my_order_list_view_id)).getRefreshableView();
		View row = rows(screen).getView(list.getHeaderViewsCount(), null, list);
		assertEquals(orderNo, ((TextView) row.findViewById(R.id.my_order_numbers)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.my_order_teacher)).getText().toString().startsWith("主讲"));

		row.findViewById(R.id.my_order_pay_btn).performClick();
		HomeServer.waitFor(() -> org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivityForResult() != null);
		Intent pay = HomeServer.started(screen);
		assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
		CoursePayPojo plan = (CoursePayPojo) pay.getSerializableExtra("orderCoursePlan");
		assertEquals(orderNo, plan.getOrderNumers());
		assertTrue(plan.getLeftPayTime() > 0);
	}

	private Intent payIntent(long leftPayTime) {
		CoursePayPojo plan = new CoursePayPojo();
		plan.setOrderNumers(orderNo);
		plan.setCourseName("七年级英语阅读");
		plan.setPayPrice(99.0);
		plan.setLeftPayTime(leftPayTime);
		ClientCoursePackage pkg = new ClientCoursePackage();
		pkg.id = "102";
		pkg.coursePackageName = "七年级英语阅读";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class);
		intent.putExtra("orderCoursePlan", plan);
		intent.putExtra("intent_course_package_item", pkg);
		return intent;
	}

	private static com.gardebex.share.android.order.payment.parentPayActivity parentPay(com.gardebex.share.android.bean.app.PrePayParam prePay) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.gardebex.share.android.order.payment.parentPayActivity.class);
		intent.putExtra("prepayparam", prePay);
		intent.putExtra("intent_course_package_item", new ClientCoursePackage());
		return Robolectric.buildActivity(com.gardebex.share.android.order.payment.parentPayActivity.class, intent).setup().get();
	}

	private static Object field(Object target, String name) throws Exception {
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(target);
	}

	@Test
	public void alipayAnswersUnpaid() throws Exception {
		OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, payIntent(60 * 60 * 1000L)).setup().get();
		assertFalse(((TextView) pay.findViewById(R.id.order_pay_remain_time_id)).getText().toString().isEmpty());
		HomeServer.waitFor(() -> field(pay, "mPrePayParam") != null);
		((CheckBox) pay.findViewById(R.id.order_pay_ali_checkbox)).setChecked(true);
		pay.findViewById(R.id.oder_pay_btn).performClick();
		HomeServer.waitFor(() -> org.robolectric.Shadows.shadowOf(pay).peekNextStartedActivity() != null);
		Intent result = HomeServer.started(pay);
		assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
		assertFalse(result.getBooleanExtra("intent_pay_result", true));
		PayResultActivity screen = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
		assertNotNull(screen.findViewById(R.id.pay_result_failed_again_btn));
	}

	@Test
	public void anExpiredOrderCannotBePaid() {
		OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, payIntent(0)).setup().get();
		HomeServer.waitFor(() -> "订单已经失效".equals(
				((TextView) pay.findViewById(R.id.order_pay_remain_time_id)).getText().toString()));
		((CheckBox) pay.findViewById(R.id.order_pay_ali_checkbox)).setChecked(true);
		pay.findViewById(R.id.oder_pay_btn).performClick();
		assertEquals("订单已经失效，请重新购买", ShadowToast.getTextOfLatestToast());
		assertEquals(null, HomeServer.started(pay));
	}

	@Test
	public void weChatPayAnswersShowTheirOutcome() {
		Intent cancelled = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class);
		cancelled.putExtra(WXAPIFactory.EXTRA_ERR_CODE, -2);
		WXPayEntryActivity failed = Robolectric.buildActivity(WXPayEntryActivity.class, cancelled).setup().get();
		assertNotNull(failed.findViewById(R.id.pay_result_failed_back_btn));

		// only a test says "paid": the package the pay screen stored shows its validity
		ClientCoursePackage pkg = new ClientCoursePackage();
		pkg.id = "102";
		pkg.validPeriod = 365;
		RuntimeEnvironment.getApplication().getSharedPreferences("CoursePackage", 0).edit()
				.putString("ClientCoursePackage", new com.google.gson.Gson().toJson(pkg)).commit();
		Intent paid = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class);
		paid.putExtra(WXAPIFactory.EXTRA_ERR_CODE, 0);
		WXPayEntryActivity succeeded = Robolectric.buildActivity(WXPayEntryActivity.class, paid).setup().get();
		assertEquals("365天", ((TextView) succeeded.findViewById(R.id.ali_pay_succeed_valid_time)).getText().toString());
	}

	@Test
	public void parentsPayByScanningACodeAndTheOrderStaysUnpaid() {
		com.gardebex.share.android.bean.app.PrePayParam prePay = new com.gardebex.share.android.bean.app.PrePayParam();
		prePay.setAppId("stub-app");
		prePay.setAppSign("sign");
		prePay.setBillNo(orderNo);
		prePay.setTitle("七年级英语阅读");
		prePay.setTotalFee("99.00");
		prePay.setUserId(HomeServer.userId());
		com.gardebex.share.android.order.payment.parentPayActivity parents = parentPay(prePay);
		android.widget.ImageView code = (android.widget.ImageView) parents.findViewById(R.id.parent_pay_imageview_scan);
		HomeServer.waitFor(() -> code.getDrawable() != null);

		parents.findViewById(R.id.parent_pay_finish).performClick();
		HomeServer.waitFor(() -> !((android.app.Dialog) field(field(parents, "mDialog"), "mDialog")).isShowing());
		assertEquals(null, HomeServer.started(parents));
		assertFalse(parents.isFinishing());
	}

	@Test
	public void weChatPayNeedsTheWeChatApp() {
		OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, payIntent(60 * 60 * 1000L)).setup().get();
		((CheckBox) pay.findViewById(R.id.order_pay_wx_checkbox)).setChecked(true);
		pay.findViewById(R.id.oder_pay_btn).performClick();
		assertEquals("请先安装微信客户端！", ShadowToast.getTextOfLatestToast());
		assertEquals(null, HomeServer.started(pay));
	}

	@Test
	public void afterAPaymentGoLearnOpensTheCourseAndClosesThePayScreen() {
		OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, payIntent(60 * 60 * 1000L)).setup().get();
		((CheckBox) pay.findViewById(R.id.order_pay_ali_checkbox)).setChecked(true);
		pay.findViewById(R.id.oder_pay_btn).performClick();
		// only a test says "paid"
		ClientCoursePackage pkg = new ClientCoursePackage();
		pkg.id = "102";
		pkg.validPeriod = 365;
		Intent paid = new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class);
		paid.putExtra("intent_pay_result", true);
		paid.putExtra("intent_course_package_item", pkg);
		PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, paid).setup().get();
		assertEquals("365天", ((TextView) result.findViewById(R.id.ali_pay_succeed_valid_time)).getText().toString());
		result.findViewById(R.id.pay_result_succeed_go_learn_btn).performClick();
		Intent course = HomeServer.started(result);
		assertEquals(com.gardebex.share.android.course.detail.CourseDetailActivity.class.getName(), course.getComponent().getClassName());
		assertEquals("102", course.getStringExtra("intent_course_package_id"));
		assertTrue(pay.isFinishing());
	}

	@Test
	public void aWholeNumberFeeShowsItsCentsOnTheParentsPayScreen() {
		com.gardebex.share.android.bean.app.PrePayParam prePay = new com.gardebex.share.android.bean.app.PrePayParam();
		prePay.setBillNo(orderNo);
		prePay.setTotalFee("99");
		prePay.setUserId(HomeServer.userId());
		com.gardebex.share.android.order.payment.parentPayActivity parents = parentPay(prePay);
		assertEquals("￥99.00", ((TextView) parents.findViewById(R.id.parent_pay_money)).getText().toString());
	}

	@Test
	public void aPaidPackageWithAnEndDateButNoAddedTimeShowsItsDaysLeft() {
		// only a test says "paid": the package ends in ten days and carries no added time
		ClientCoursePackage pkg = new ClientCoursePackage();
		pkg.id = "102";
		pkg.expireEndDate = new java.util.Date(System.currentTimeMillis() + 10 * 24 * 3600 * 1000L + 3600 * 1000L);
		Intent paid = new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class);
		paid.putExtra("intent_pay_result", true);
		paid.putExtra("intent_course_package_item", pkg);
		PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, paid).setup().get();
		assertEquals("10天", ((TextView) result.findViewById(R.id.ali_pay_succeed_valid_time)).getText().toString());

		RuntimeEnvironment.getApplication().getSharedPreferences("CoursePackage", 0).edit()
				.putString("ClientCoursePackage", new com.google.gson.Gson().toJson(pkg)).commit();
		Intent weChat = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class);
		weChat.putExtra(WXAPIFactory.EXTRA_ERR_CODE, 0);
		WXPayEntryActivity succeeded = Robolectric.buildActivity(WXPayEntryActivity.class, weChat).setup().get();
		assertEquals("10天", ((TextView) succeeded.findViewById(R.id.ali_pay_succeed_valid_time)).getText().toString());
	}
}
