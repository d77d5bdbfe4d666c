package com.gardebex.share.android.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.gardebex.share.android.home.HomeServer;
import com.gardebex.share.android.mine.about.AboutUsActivity;
import com.gardebex.videoteam.utils.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The account SDK's broadcasts: a login marks the pages for refreshing, a forced exit closes the screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountReceiversTest {

	private Context app;

	@Before
	public void setUp() {
		HomeServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void aLoginMarksEveryPageForRefreshing() {
		Intent notify = new Intent("com.gardebex.bfc.module.account.NOTIFY");
		notify.putExtra("RESPONSETTYPE", "RESPONSE_TYPE_LOGIN");
		notify.putExtra("RESPONSETCODE", "RESPONSETCODE_SUCCESS");
		new AccountBroadCastReceiver().onReceive(app, notify);
		assertTrue(AccountPreference.getRefreshValue(app, AccountPreference.REFRESH_TYPE_MINE));
		assertTrue(AccountPreference.getRefreshValue(app, AccountPreference.REFRESH_TYPE_CREDIT));
		assertTrue(UserPreferences.loadBoolean(app, "PREFERENCE_CHANGE_GRADE", false));
	}

	@Test
	public void aFailedLoginChangesNothing() {
		Intent notify = new Intent("com.gardebex.bfc.module.account.NOTIFY");
		notify.putExtra("RESPONSETTYPE", "RESPONSE_TYPE_LOGIN");
		notify.putExtra("RESPONSETCODE", "RESPONSETCODE_FAILED");
		new AccountBroadCastReceiver().onReceive(app, notify);
		assertFalse(AccountPreference.getRefreshValue(app, AccountPreference.REFRESH_TYPE_MINE));
	}

	@Test
	public void aForcedExitClosesTheScreenInFront() {
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.processName = app.getPackageName();
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		// as Android delivers it to the receiver the screen registered: with the screen as the context
		new KickOutBroadCastReceiver().onReceive(about, new Intent("com.gardebex.sdk.account.forceexit.success"));
		assertTrue(about.isFinishing());
	}
}
