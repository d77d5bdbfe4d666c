package com.gardebex.share.android.play;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.video.account.bean.Account;
import com.gardebex.video.account.config.AccountConfig;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * The stub server as the media tests use it: what the play, discussion and note services keep is cleared before
 * each test, and a user is signed in (the discussion screens read the account's alias and school).
 */
public final class MediaServer {

	private MediaServer() {
	}

	public static StubServer start() {
		// the BFC app with its download provider, a mounted SD card; the device is on Wi-Fi
		StubServer server = com.gardebex.bfc.BfcDevice.setUp();
		android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(
				android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
				android.net.NetworkInfo.State.CONNECTED);
		shadowOf(connectivity).setActiveNetworkInfo(wifi);
		shadowOf(connectivity).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(connectivity).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, org.robolectric.shadows.ShadowNetworkInfo.newInstance(
				android.net.NetworkInfo.DetailedState.DISCONNECTED, android.net.ConnectivityManager.TYPE_MOBILE, 0, true,
				android.net.NetworkInfo.State.DISCONNECTED));
		// the user has let the app use the internet (WelcomeActivity / ApplyPermissionActivity)
		com.gardebex.videoteam.utils.AccessInternetUtil.createAccessInternetPath(RuntimeEnvironment.getApplication());
		// the behaviour collector as AppManager.initGardebexDa starts it once the internet may be used
		com.gardebex.bfc.mobile.sdk.behavior.GardebexDA.Init(RuntimeEnvironment.getApplication(), "名师辅导班-分享版");
		com.gardebex.bfc.mobile.sdk.behavior.BehaviorCollector.getInstance().EnableUpload(true);
		// the note database lives on the SD card, whose path the app fixes once per run: start without notes
		new java.io.File(com.gardebex.share.android.note.util.NoteDbUtil.SD_DB_NAME).delete();
		// the offline-sync status is process-wide (a player left open by an earlier test would hold it)
		try {
			java.lang.reflect.Field status = com.gardebex.share.android.note.upload.NoteUploadManager.class.getDeclaredField("mLoadStatus");
			status.setAccessible(true);
			status.setInt(null, com.gardebex.share.android.note.upload.NoteUploadManager.LOADING_STATUS_NONE);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		server.store.keySet().removeIf(key -> key.startsWith("media."));
		// the stub part reads its store on registration; register again on the cleared store
		new stubserver.MediaStubs().register(server);
		// the device's player can open the video files the server serves (ten-minute lessons)
		org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> {
			for (int video = 10101; video <= 10108; video++) {
				for (String suffix : new String[] {"480", "640"}) {
					String url = "http://video.example/video/" + video + "_" + suffix + ".mp4";
					if (source.equals(org.robolectric.shadows.util.DataSource.toDataSource(url))) {
						return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600000, 0);
					}
				}
			}
			return null;
		});
		Account account = new Account();
		account.setAccountId("10001");
		account.setUserAlias("小明");
		account.setSchool("实验中学");
		account.setGrade("七年级");
		AccountConfig.getInstance().setAccount(account);
		return server;
	}

	/** The player intent for the first video of course 101, as the catalogue builds it. */
	public static Intent lesson(Class<?> screen, int tab) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra("intent_video_id", "10101");
		intent.putExtra("intent_course_package_id", "101");
		intent.putExtra("intent_course_package_putawaytime", "1700000000000");
		intent.putExtra("intent_course_package_soldouttime", "1900000000000");
		intent.putExtra("intent_course_package_name", "七年级数学同步精讲");
		intent.putExtra("intent_video_real_name", "1.1 概念讲解");
		intent.putExtra("intent_video_show_name", "概念");
		intent.putExtra("intent_course_package_subject", "数学");
		intent.putExtra("intent_has_discuss", true);
		intent.putExtra("intent_play_tab_id", tab);
		return intent;
	}

	/** The rows of a pull-to-refresh list, without its loading header and footer. */
	public static int rows(com.handmark.pulltorefresh.library.PullToRefreshListView list) {
		android.widget.ListAdapter adapter = list.getRefreshableView().getAdapter();
		if (adapter instanceof android.widget.HeaderViewListAdapter) {
			adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter == null ? 0 : adapter.getCount();
	}

	/** Signs the user out again: the account holder is process-wide and other tests start without one. */
	public static void stop() {
		AccountConfig.getInstance().setAccount(null);
	}

	/** The id the app sends as the user's. */
	public static String userId() {
		return AppManager.getUserId(RuntimeEnvironment.getApplication());
	}

	@SuppressWarnings("unchecked")
	public static List<JSONObject> stored(StubServer server, String key) {
		return (List<JSONObject>) server.store.get("media." + key);
	}

	@SuppressWarnings("unchecked")
	public static Set<String> praisers(StubServer server, String key) {
		java.util.Map<String, Set<String>> praise = (java.util.Map<String, Set<String>>) server.store.get("media.praise");
		Set<String> set = praise.get(key);
		return set == null ? java.util.Collections.<String>emptySet() : set;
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
