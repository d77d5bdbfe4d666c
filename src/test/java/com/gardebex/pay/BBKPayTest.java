package com.gardebex.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardebex.pay.bean.BBKPayInfo;
import com.gardebex.pay.bean.BBKPayResultJson;
import com.gardebex.pay.demo.DemoActivity;
import com.gardebex.pay.demo.DemoWXActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import stubserver.StubServer;

/** App pay and QR pay through the pay gateway (the stub server), which never takes money. */
@RunWith(RobolectricTestRunner.class)
public class BBKPayTest {

	private Activity activity;

	@Before
	public void setUp() {
		StubServer.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	static BBKPayInfo info(int channel, int model) {
		BBKPayInfo info = new BBKPayInfo();
		info.setBillNo("B" + System.nanoTime());
		info.setChannel(channel);
		info.setModel(model);
		info.setTotalFee("0.01");
		info.setTitle("一年级数学");
		info.setAppId("123");
		info.setAppSign("sign");
		info.setUserId("u1");
		info.setBaseParams(new HashMap<String, String>());
		return info;
	}

	@Test
	public void appPayGetsPrePayParametersAndEndsUnpaid() {
		// Alipay: the payer leaves the payment, so the order stays unpaid (106)
		assertEquals(106, new BBKPay(activity).mobilePay(info(1, 1)).getCode());
		// WeChat: the request goes to WeChat and the result is awaited in WXPayEntryActivity (104)
		BBKPayResultJson wechat = new BBKPay(activity).mobilePay(info(2, 1));
		assertEquals(104, wechat.getCode());
		assertEquals("123", wechat.getData().getAppId());
	}

	@Test
	public void qrPayAnswersAlipayPageAndWechatCodeUrl() throws Exception {
		BBKPayInfo alipay = info(1, 2);
		BBKPayResultJson page = new BBKPay(activity).sweepPay(alipay);
		assertEquals(103, page.getCode());
		assertTrue(page.getData().getData().contains(alipay.getBillNo()));

		BBKPayInfo wechat = info(2, 2);
		BBKPayResultJson code = new BBKPay(activity).sweepPay(wechat);
		assertEquals(103, code.getCode());
		assertTrue(code.getData().getData().startsWith("weixin://") && code.getData().getData().endsWith(wechat.getBillNo()));
		Bitmap qr = BBKPay.createQRCode(code.getData().getData(), 300);
		assertEquals(qr.getWidth(), qr.getHeight());
	}

	@Test
	public void argumentsModelAndChannelAreCheckedBeforePaying() {
		BBKPay pay = new BBKPay(activity);
		assertEquals(102, pay.mobilePay(null).getCode());
		BBKPayInfo noTitle = info(1, 1);
		noTitle.setTitle("");
		assertEquals(102, pay.mobilePay(noTitle).getCode());
		assertEquals(109, pay.mobilePay(info(1, 2)).getCode());
		assertEquals(109, pay.sweepPay(info(1, 1)).getCode());
		// only channels 1 and 2 fetch pre-pay parameters
		assertEquals(108, pay.mobilePay(info(3, 1)).getCode());
		assertEquals(101, pay.sweepPay(info(3, 2)).getCode());
	}

	@Test
	public void demoPaysWithAlipayAndOpensTheWechatDemo() throws Exception {
		DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
		demo.findViewById(R.id.demo_pay_alipay_id).performClick();
		TextView result = (TextView) demo.findViewById(R.id.demo_pay_result_id);
		waitFor(result, "用户中途取消");
		demo.findViewById(R.id.demo_wx).performClick();
		assertEquals(DemoWXActivity.class.getName(),
				shadowOf(demo).getNextStartedActivity().getComponent().getClassName());

		DemoWXActivity wx = Robolectric.buildActivity(DemoWXActivity.class).setup().get();
		wx.findViewById(R.id.demowx_pay_alipay_sweep_yard_id).performClick();
		waitFor((TextView) wx.findViewById(R.id.demowx_pay_result_id), "103");
		ImageView qr = (ImageView) wx.findViewById(R.id.demowx_scan_pay_result_id);
		assertEquals(View.VISIBLE, qr.getVisibility());
	}

	private static void waitFor(TextView view, String text) throws InterruptedException {
		for (int i = 0; i < 100 && !view.getText().toString().contains(text); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(view.getText().toString(), view.getText().toString().contains(text));
	}
}
