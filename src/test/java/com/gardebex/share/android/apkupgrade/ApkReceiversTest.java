package com.gardebex.share.android.apkupgrade;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.gardebex.share.android.home.HomeServer;
import com.gardebex.videoteam.utils.UserPreferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/** A downloaded upgrade is checked and reported; an installed one clears the upgrade flags. */
@RunWith(RobolectricTestRunner.class)
public class ApkReceiversTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private StubServer server;
	private Context app;

	@Before
	public void setUp() {
		server = HomeServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	private Intent downloaded(File apk, String newVersionCode) {
		HashMap<String, String> extras = new HashMap<String, String>();
		extras.put("share.android_apk_download_key", "1");
		extras.put("deviceModel", "robolectric");
		extras.put("deviceMachineId", "02:00:00:00:00:00");
		extras.put("deviceOsVersion", "15");
		extras.put("appPackageName", app.getPackageName());
		extras.put("appVersionName", "1.0");
		extras.put("appVersionCode", "1");
		extras.put("newAppVersionName", "2.0");
		extras.put("newAppVersionCode", newVersionCode);
		extras.put("newAppSize", String.valueOf(apk.length()));
		extras.put("apkId", "7");
		Intent intent = new Intent("android.intent.action.DOWNLOAD_COMPLETE");
		intent.putExtra("extras", extras);
		intent.putExtra("extra_download_id", 3L);
		intent.putExtra("download_complete_path", apk.getPath().substring(0, apk.getPath().length() - ".apk".length()));
		return intent;
	}

	@Test
	public void aCompleteDownloadOfANewerVersionIsReported() throws Exception {
		File apk = folder.newFile("vtraining.apk");
		Files.write(apk.toPath(), new byte[1234]);
		new ApkDownloadComplete().onReceive(app, downloaded(apk, "2"));
		HomeServer.waitFor(() -> HomeServer.stored(server, "apkDownloads") != null
				&& HomeServer.<Map<String, Integer>>stored(server, "apkDownloads").get("7") != null);
		Map<String, Integer> counts = HomeServer.stored(server, "apkDownloads");
		assertEquals(Integer.valueOf(1), counts.get("7"));
	}

	@Test
	public void aDownloadOfNoNewerVersionIsDropped() throws Exception {
		File apk = folder.newFile("vtraining.apk");
		Files.write(apk.toPath(), new byte[1234]);
		new ApkDownloadComplete().onReceive(app, downloaded(apk, "1"));
		assertFalse(apk.exists());
		assertEquals(null, HomeServer.stored(server, "apkDownloads"));
	}

	@Test
	public void theInstalledUpgradeClearsTheFlags() {
		com.alibaba.fastjson.JSONObject version = new com.alibaba.fastjson.JSONObject();
		version.put("apkId", "7");
		version.put("newAppVersionCode", "2");
		version.put("newAppVersionName", "2.0");
		version.put("newAppDownloadUrl", "http://download.example/apk/vtraining.apk");
		version.put("newAppUpgradeType", 1);
		server.store.put("home.version", version);
		UpgradeUtil.checkUpgradeApp(app, false);
		HomeServer.waitFor(() -> UpgradeUtil.getApkUpgradeInfo(app) != null);
		UserPreferences.saveBoolean(app, "PREFERENCE_INSTALL_APK", true);
		UserPreferences.saveBoolean(app, "PREFERENCE_UPGRADE_REMIND", false);

		// the new APK (version 2) is installed over this one
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		Intent replaced = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + app.getPackageName()));
		new ApkInstallComplete().onReceive(app, replaced);
		assertFalse(UserPreferences.loadBoolean(app, "PREFERENCE_INSTALL_APK", true));
		assertTrue(UserPreferences.loadBoolean(app, "PREFERENCE_UPGRADE_REMIND", false));
	}
}
