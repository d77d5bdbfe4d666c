package com.gardebex.share.android.homework;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.gardebex.videoteam.NetWorkService.cache.CacheManager;
import com.gardebex.videoteam.utils.AccessInternetUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The stub server as the homework tests use it: what the homework part keeps is cleared before each test. */
public final class HomeworkServer {

	private HomeworkServer() {
	}

	/** Starts the server; the device is on Wi-Fi, set up as the launcher leaves it (internet access allowed). */
	public static StubServer start() {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(connectivity).setActiveNetworkInfo(wifi);
		AccessInternetUtil.createAccessInternetPath(app);
		// a fresh install: no replies cached by an earlier test
		CacheManager.getInstance(app).resetCache(app);
		StubServer server = StubServer.start();
		server.store.keySet().removeIf(key -> key.startsWith("hw.") || key.startsWith("ex.") || key.startsWith("pretest."));
		return server;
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
}
