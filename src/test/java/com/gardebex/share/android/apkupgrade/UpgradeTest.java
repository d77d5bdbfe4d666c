package com.gardebex.share.android.apkupgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gardebex.share.android.R;
import com.gardebex.share.android.home.HomeServer;
import com.gardebex.share.android.mine.setting.SettingActivity;
import com.gardebex.share.android.welcome.WelcomeActivity;
import com.gardebex.videoteam.utils.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

/** The version check: a forced upgrade stops the launcher, a reminded one can be silenced. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

	private StubServer server;

	@Before
	public void setUp() {
		server = HomeServer.start();
	}

	private void newestVersion(int upgradeType) {
		JSONObject version = new JSONObject();
		version.put("apkId", "2");
		version.put("newAppVersionCode", "2");
		version.put("newAppVersionName", "2.0");
		version.put("newAppSize", "21");
		version.put("newAppDownloadUrl", "http://download.example/apk/vtraining-2.apk");
		version.put("newAppUpgradeType", upgradeType);
		version.put("newAppUpgradeTip", "旧版本已停用");
		version.put("newAppUpdateInfo", "修复了播放问题");
		server.store.put("home.version", version);
	}

	/** Settings asks the server for the newest version as it opens; the answer is kept for later checks. */
	private SettingActivity settingsWithTheAnswer() {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		HomeServer.waitFor(() -> UpgradeUtil.getApkUpgradeInfo(setting) != null);
		return setting;
	}

	private static void checkUpdate(SettingActivity setting) {
		HomeServer.row(setting.getWindow().getDecorView(), "检查更新").performClick();
	}

	@Test
	public void aForcedUpgradeStopsTheLauncher() {
		newestVersion(2);
		settingsWithTheAnswer();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertTrue(welcome.isFinishing());
		Intent forced = HomeServer.started(welcome);
		assertEquals(ForcedUpgradeActivity.class.getName(), forced.getComponent().getClassName());
		ForcedUpgradeActivity screen = Robolectric.buildActivity(ForcedUpgradeActivity.class, forced).setup().get();
		assertTrue(((TextView) screen.findViewById(R.id.forced_upgrade_version_name_id)).getText().toString().contains("2.0"));
	}

	@Test
	public void aRemindedUpgradeCanBeSilenced() {
		newestVersion(1);
		checkUpdate(settingsWithTheAnswer());
		HomeServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog remind = ShadowDialog.getLatestDialog();
		remind.findViewById(R.id.apk_upgrade_close_id).performClick();
		assertFalse(UserPreferences.loadBoolean(RuntimeEnvironment.getApplication(), "PREFERENCE_UPGRADE_REMIND", true));
	}

	@Test
	public void theNewestVersionIsAskedOverHttps() {
		List<StubServer.Request> asked = new CopyOnWriteArrayList<StubServer.Request>();
		server.route("/onlinelessonS/apkInfo/getNewApkInfo", req -> {
			asked.add(req);
			return null;
		});
		Robolectric.buildActivity(SettingActivity.class).setup();
		HomeServer.waitFor(() -> !asked.isEmpty());
		// a plain request handed to the proxy says Proxy-Connection; one through the https tunnel does not
		assertNull(asked.get(0).headers.get("proxy-connection"));
	}

	@Test
	public void theLatestVersionSaysSo() {
		SettingActivity setting = settingsWithTheAnswer();
		checkUpdate(setting);
		assertEquals(setting.getString(R.string.apk_upgrade_the_current_is_the_latest_version), ShadowToast.getTextOfLatestToast());
	}
}
