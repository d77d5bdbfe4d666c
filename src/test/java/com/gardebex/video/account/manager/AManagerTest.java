package com.gardebex.video.account.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;

import com.gardebex.personalinfo.sdk.Facades.DbFacade;
import com.gardebex.personalinfo.sdk.services.AccountSdkLoader;
import com.gardebex.video.account.bean.Account;
import com.gardebex.video.account.config.AccountConfig;
import com.gardebex.video.account.listener.AccountResultListener;
import com.gardebex.video.account.listener.AccountResultListener.VideoAccountStateCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** AManager reads the account the personal-info SDK stored and publishes it in AccountConfig. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)   // the widgets alone, without the app's start-up
public class AManagerTest {

	private Context context;
	private final List<VideoAccountStateCode> results = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		AccountConfig.getInstance().setAccount(null);
		// the SDK loader is a process-wide singleton: give it this test's application
		Field instance = AccountSdkLoader.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	private Account request() throws InterruptedException {
		new AManager(context, new AccountResultListener() {
			@Override
			public void onResult(VideoAccountStateCode code) {
				results.add(code);
			}
		}).requestAccount();
		for (int i = 0; i < 500 && results.isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return AccountConfig.getInstance().getAccount();
	}

	@Test
	public void publishesTheStoredAccount() throws Exception {
		ContentValues values = new ContentValues();
		values.put("accountId", 1355097512580L);
		values.put("telephone", "13800000000");
		values.put("userAlias", "小明");
		values.put("userName", "xiaoming");
		values.put("grade", "八年级");
		values.put("school", "实验中学");
		values.put("loginState", "0");
		new DbFacade(context).insertOrUpdateAccount(context, values);

		Account account = request();
		assertEquals(Arrays.asList(VideoAccountStateCode.GET_ACCOUNT_SUCCESS), results);
		assertEquals("1355097512580", account.getAccountId());
		assertEquals(1355097512580L, account.getId());
		assertEquals("小明", account.getUserAlias());
		assertEquals("八年级", account.getGrade());
		assertEquals("实验中学", account.getSchool());
		assertEquals("13800000000", account.getMobilePhone());
	}

	@Test
	public void withNoStoredAccountTheDefaultOneIsPublishedAndStillReportedAsSuccess() throws Exception {
		assertEquals(true, AccountConfig.getInstance().getAccount().isNull());   // nothing set: the NullAccount
		Account account = request();
		assertEquals(Arrays.asList(VideoAccountStateCode.GET_ACCOUNT_SUCCESS), results);
		assertEquals(false, account.isNull());
		assertEquals("123456", account.getAccountId());
		assertEquals("无名学霸", account.getUserAlias());
		assertEquals("七年级", account.getGrade());
		assertEquals("", account.getMobilePhone());
	}
}
