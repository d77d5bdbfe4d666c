package com.gardebex.personalinfo.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.gardebex.personalinfo.sdk.responses.BaseResponse;
import com.gardebex.personalinfo.sdk.services.AccountSdkLoader;
import com.gardebex.personalinfo.sdk.utils.XmlDB;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Shared setup of the account SDK tests: the stub server, a fresh SDK per test, accounts on the server. */
final class AccountTests {
	static final String PASSWORD = "abc123";
	private static final AtomicLong PHONES = new AtomicLong(13800000000L + (System.nanoTime() % 100000) * 100);

	private AccountTests() {
	}

	/** Starts the stub server and forgets the SDK singletons of the previous test's application. */
	static AccountSdkLoader freshSdk() throws Exception {
		StubServer.start();
		for (Class<?> type : new Class<?>[] {AccountSdkLoader.class, XmlDB.class}) {
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		Field lastClick = com.gardebex.personalinfo.sdk.utils.CommonUtils.class.getDeclaredField("lastClickTime");
		lastClick.setAccessible(true);
		lastClick.set(null, 0L);
		AccountSdkLoader loader = AccountSdkLoader.getInstance(context());
		loader.init();
		return loader;
	}

	/** A tap; the screens ignore a second tap within 500 ms, which a test is faster than. */
	static void click(android.view.View view) throws Exception {
		Field lastClick = com.gardebex.personalinfo.sdk.utils.CommonUtils.class.getDeclaredField("lastClickTime");
		lastClick.setAccessible(true);
		lastClick.set(null, 0L);
		view.performClick();
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static String newPhone() {
		return String.valueOf(PHONES.incrementAndGet());
	}

	@SuppressWarnings("unchecked")
	static Map<String, JSONObject> users() {
		return (Map<String, JSONObject>) StubServer.start().store.computeIfAbsent("account.users",
				k -> new java.util.concurrent.ConcurrentHashMap<String, JSONObject>());
	}

	@SuppressWarnings("unchecked")
	static Map<String, String> codes() {
		return (Map<String, String>) StubServer.start().store.computeIfAbsent("account.codes",
				k -> new java.util.concurrent.ConcurrentHashMap<String, String>());
	}

	/** An account registered on the server (not logged in here). */
	static JSONObject account(String phone) {
		JSONObject user = new JSONObject();
		user.put("accountId", 50000 + users().size());
		user.put("userName", phone);
		user.put("telephone", phone);
		user.put("password", PASSWORD);
		user.put("userAlias", "小明");
		user.put("sex", "0");
		user.put("grade", "三年级");
		user.put("province", "广东省");
		user.put("city", "深圳市");
		user.put("district", "南山区");
		users().put(phone, user);
		return user;
	}

	/** Runs a doRequest and waits for its answer: null on success, else the failure message. */
	static String request(AccountSdkLoader loader, int type, Map<String, String> params) throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		final AtomicReference<String> answer = new AtomicReference<String>("no answer");
		loader.doRequest(type, params == null ? null : new java.util.HashMap<String, String>(params), new BaseResponse() {
			@Override
			public void onSuccess() {
				answer.set(null);
				done.countDown();
			}

			@Override
			public void onFailure(String errorMsg) {
				answer.set(errorMsg == null ? "failed" : errorMsg);
				done.countDown();
			}
		});
		for (int i = 0; i < 500 && done.getCount() > 0; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			done.await(20, TimeUnit.MILLISECONDS);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return answer.get();
	}

	static String login(AccountSdkLoader loader, String phone) throws Exception {
		Map<String, String> params = new java.util.HashMap<String, String>();
		params.put("telephone", phone);
		params.put("password", PASSWORD);
		return request(loader, 0, params);
	}

	/** Runs the main looper (and lets the network and background threads work) until the condition holds. */
	static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		assertTrue("timed out waiting for " + what, condition.getAsBoolean());
	}
}
