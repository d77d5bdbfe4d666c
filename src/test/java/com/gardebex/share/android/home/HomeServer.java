package com.gardebex.share.android.home;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gardebex.personalinfo.sdk.responses.BaseResponse;
import com.gardebex.personalinfo.sdk.services.AccountSdkLoader;
import com.gardebex.personalinfo.sdk.utils.XmlDB;
import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.mine.self.MineEntryItemLayout;
import com.gardebex.video.account.bean.Account;
import com.gardebex.video.account.config.AccountConfig;
import com.gardebex.videoteam.NetWorkService.cache.CacheManager;
import com.gardebex.videoteam.utils.AccessInternetUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/**
 * The stub server and the device as the home part's tests use them: what the home part keeps is cleared, the device
 * is on Wi-Fi with a mounted SD card and room, and the user has let the app use the internet.
 */
public final class HomeServer {

	private HomeServer() {
	}

	public static StubServer start() {
		// nobody is signed in: the account SDK starts afresh
		try {
			for (Class<?> type : new Class<?>[] {AccountSdkLoader.class, XmlDB.class}) {
				Field instance = type.getDeclaredField("instance");
				instance.setAccessible(true);
				instance.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		StubServer server = com.gardebex.bfc.BfcDevice.setUp();
		AccountSdkLoader.getInstance(RuntimeEnvironment.getApplication()).init();
		server.store.keySet().removeIf(key -> key.startsWith("home."));
		// the seed's push messages are for a run of the app, not for the tests
		server.store.put("home-pushes-queued", Boolean.TRUE);
		new stubserver.HomeStubs().register(server);
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		AccessInternetUtil.createAccessInternetPath(app);
		// room in the device's own storage too (the launcher wants 20 MB there)
		ShadowStatFs.registerStats("/data/data", 1 << 20, 1 << 19, 1 << 19);
		AccountConfig.getInstance().setAccount(null);
		// what the app cached from an earlier test's answers
		CacheManager.getInstance(app).resetCache(app);
		return server;
	}

	/** The id the app sends as the user's (the device's own while nobody is signed in). */
	public static String userId() {
		return AppManager.getUserId(RuntimeEnvironment.getApplication());
	}

	/** Signs a new account in through the account SDK, as its login screen does, and returns the account id. */
	@SuppressWarnings("unchecked")
	public static String signIn(StubServer server) throws Exception {
		Map<String, JSONObject> users = (Map<String, JSONObject>) server.store.computeIfAbsent("account.users",
				k -> new java.util.concurrent.ConcurrentHashMap<String, JSONObject>());
		String phone = String.valueOf(13900000000L + users.size());
		JSONObject user = new JSONObject();
		user.put("accountId", 60000 + users.size());
		user.put("userName", phone);
		user.put("telephone", phone);
		user.put("password", "abc123");
		user.put("userAlias", "小明");
		user.put("sex", "0");
		user.put("grade", "七年级");
		users.put(phone, user);

		AccountSdkLoader loader = AccountSdkLoader.getInstance(RuntimeEnvironment.getApplication());
		Map<String, String> params = new HashMap<String, String>();
		params.put("telephone", phone);
		params.put("password", "abc123");
		AtomicReference<String> answer = new AtomicReference<String>("no answer");
		loader.doRequest(0, new HashMap<String, String>(params), new BaseResponse() {
			@Override
			public void onSuccess() {
				answer.set(null);
			}

			@Override
			public void onFailure(String errorMsg) {
				answer.set(errorMsg == null ? "failed" : errorMsg);
			}
		});
		waitFor(() -> !"no answer".equals(answer.get()));
		assertNull(answer.get());
		Account account = new Account();
		account.setAccountId(user.getString("accountId"));
		account.setUserAlias("小明");
		account.setGrade("七年级");
		account.setMobilePhone(phone);
		AccountConfig.getInstance().setAccount(account);
		return account.getAccountId();
	}

	/** Runs the main looper until the condition holds (the app's requests answer on other threads). */
	public static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				Boolean done = condition.call();
				if (done != null && done) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					fail("timed out waiting");
				}
				Thread.sleep(10);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The activity the screen started last, or null. */
	public static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The Me tab's or the settings' entry row whose title is the given text, or null. */
	public static MineEntryItemLayout row(View root, String title) {
		if (root instanceof MineEntryItemLayout
				&& title.equals(((TextView) root.findViewById(R.id.personal_relate_item_title_id)).getText().toString())) {
			return (MineEntryItemLayout) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				MineEntryItemLayout found = row(((ViewGroup) root).getChildAt(i), title);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** What the home part's stub keeps under key ("home." + key). */
	@SuppressWarnings("unchecked")
	public static <T> T stored(StubServer server, String key) {
		return (T) server.store.get("home." + key);
	}
}
