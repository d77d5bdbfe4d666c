package com.alipay.sdk.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.gardebex.pay.BBKPay;
import com.gardebex.pay.bean.BBKPayInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import stubserver.StubServer;

/** Alipay's answers map to the pay SDK's codes (the stand-in is set to each answer here, in the tests only). */
@RunWith(RobolectricTestRunner.class)
public class AlipayResultCodesTest {

	private final String unpaid = PayTask.answer;

	@After
	public void tearDown() {
		PayTask.answer = unpaid;
	}

	@Test
	public void eachAlipayStatusGivesItsCode() {
		StubServer.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String[][] cases = {{"9000", "103"}, {"8000", "104"}, {"4000", "105"}, {"6001", "106"}, {"6002", "107"},
				{"1234", "100"}};
		for (String[] c : cases) {
			PayTask.answer = "resultStatus={" + c[0] + "};memo={};result={}";
			BBKPayInfo info = new BBKPayInfo();
			info.setBillNo("A" + c[0]);
			info.setChannel(1);
			info.setModel(1);
			info.setTotalFee("0.5");
			info.setTitle("t");
			info.setAppId("1");
			info.setAppSign("s");
			info.setBaseParams(new HashMap<String, String>());
			assertEquals(c[0], Integer.parseInt(c[1]), new BBKPay(activity).mobilePay(info).getCode());
		}
	}
}
