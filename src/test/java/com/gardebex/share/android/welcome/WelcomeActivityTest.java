package com.gardebex.share.android.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.view.ViewPager;

import com.gardebex.share.android.R;
import com.gardebex.share.android.home.HomeActivity;
import com.gardebex.share.android.home.HomeServer;
import com.gardebex.videoteam.utils.AccessInternetUtil;
import com.gardebex.videoteam.utils.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The launcher: consent, the first-run guide, then the home shell. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Before
	public void setUp() {
		HomeServer.start();
	}

	@Test
	public void firstRunAsksConsentShowsTheGuideAndStartsHome() {
		Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				"COM_GARDEBEX_VTRAINING_ACCESS_INTERNET", null);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Dialog consent = ShadowDialog.getLatestDialog();
		assertTrue(consent.isShowing());
		consent.findViewById(R.id.dialog_choice_left_text_id).performClick();
		assertTrue(AccessInternetUtil.isCanAccessInternet(welcome));

		HomeServer.waitFor(() -> welcome.findViewById(R.id.welcome_viewpager) != null);
		((ViewPager) welcome.findViewById(R.id.welcome_viewpager)).setCurrentItem(2);
		HomeServer.waitFor(() -> welcome.findViewById(R.id.welcome_2_start) != null);
		welcome.findViewById(R.id.welcome_2_start).performClick();
		Intent home = HomeServer.started(welcome);
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertFalse(UserPreferences.loadBoolean(welcome, "PREFERENCE_IS_FIRST_OPEN_APP", true));
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void laterRunsGoStraightHome() {
		UserPreferences.saveBoolean(RuntimeEnvironment.getApplication(), "PREFERENCE_IS_FIRST_OPEN_APP", false);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		HomeServer.waitFor(() -> welcome.isFinishing());
		assertEquals(HomeActivity.class.getName(), HomeServer.started(welcome).getComponent().getClassName());
	}

	@Test
	public void onAPhoneWithoutWifiTheLauncherStillGoesHome() {
		UserPreferences.saveBoolean(RuntimeEnvironment.getApplication(), "PREFERENCE_IS_FIRST_OPEN_APP", false);
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		welcome.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		HomeServer.waitFor(() -> welcome.isFinishing());
		assertEquals(HomeActivity.class.getName(), HomeServer.started(welcome).getComponent().getClassName());
	}

	@Test
	public void withoutAnSdCardTheLauncherCloses() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertTrue(welcome.isFinishing());
		assertEquals(null, shadowOf(welcome).getNextStartedActivity());
	}
}
