package com.gardebex.bfc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import com.gardebex.bfc.app.accountprovider.BfcAccountProvider;
import com.gardebex.bfc.app.bfcdownload.BfcDownloadProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * The device the BFC SDK was made for, as the host sets it up: the BFC app (com.gardebex.bfc.app.bfcpackage, with
 * the module meta-data its clients check), its download and account providers, a mounted SD card with room; and the
 * host's part in running what the app starts (services) and in waiting for background work.
 */
public final class BfcDevice {
	public static final int BFC_VERSION = 17;

	private BfcDevice() {
	}

	/** Starts the stub server, installs the BFC app and providers, and clears the SDK's process-wide state. */
	public static StubServer setUp() {
		StubServer server = StubServer.start();
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = "com.gardebex.bfc.app.bfcpackage";
		info.versionCode = BFC_VERSION;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		info.applicationInfo.metaData = new Bundle();
		for (String module : new String[] {"download_system", "upload_system", "account_system"}) {
			info.applicationInfo.metaData.putString(module, "SUPPORT");
		}
		shadowOf(app.getPackageManager()).installPackage(info);
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		Robolectric.setupContentProvider(BfcDownloadProvider.class, BfcDownloadProvider.AUTHORITY);
		Robolectric.setupContentProvider(BfcAccountProvider.class, BfcAccountProvider.AUTHORITY);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
		reset("com.gardebex.bfc.mobile.sdk.behavior.BehaviorCollector", "sInstance");
		reset("com.gardebex.bfc.mobile.sdk.behavior.data.DBUtil", "mInstance");
		reset("com.gardebex.bfc.mobile.sdk.behavior.data.DBOpenHelper", "sInstance");
		reset("com.gardebex.bfc.mobile.sdk.behavior.strategy.ReportStrategy", "sInstance");
		reset("com.gardebex.bfc.mobile.sdk.behavior.data.GlobalData", "relreportConfig");
		reset("com.gardebex.bfc.mobile.sdk.behavior.data.GlobalData", "monitorconfig");
		reset("com.gardebex.personalinfo.sdk.utils.XmlDB", "instance");
		reset("com.gardebex.bfc.sdk.account.AccountManager", "sInstance");
		return server;
	}

	private static void reset(String className, String field) {
		try {
			Field f = Class.forName(className).getDeclaredField(field);
			f.setAccessible(true);
			f.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(className + "." + field, e);
		}
	}

	/** Runs the services the app has started since the last call, as the system would. */
	public static void runStartedServices() {
		Application app = RuntimeEnvironment.getApplication();
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
			try {
				@SuppressWarnings("unchecked")
				Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
				Robolectric.buildService(type, intent).create().startCommand(0, 1);
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Lets the main looper and the started services run until the condition holds (or fails after 20 s). */
	public static <T> T await(Callable<T> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			runStartedServices();
			T value = condition.call();
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(50);
		}
	}
}
