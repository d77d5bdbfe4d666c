package com.gardebex.share.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.advertising.AdvertisingActivity;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.banner.WebViewJsAccess;
import com.gardebex.share.android.mine.self.MineCenterFragment;
import com.gardebex.share.android.teacher.TopTeacherFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home shell: four tabs under one bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Before
	public void setUp() {
		HomeServer.start();
	}

	static Fragment shown(HomeActivity home) {
		for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
			if (fragment.isAdded() && !fragment.isHidden()) {
				return fragment;
			}
		}
		return null;
	}

	@Test
	public void aTabTapShowsItsScreen() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
		intent.putExtra("intent_home_location_index", 2);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		HomeServer.waitFor(() -> shown(home) != null);
		assertEquals("TopTeacherFragment", shown(home).getClass().getSimpleName());

		ViewGroup tabs = (ViewGroup) home.findViewById(R.id.home_tab_view);
		assertEquals(4, tabs.getChildCount());
		tabs.getChildAt(3).performClick();
		HomeServer.waitFor(() -> shown(home) instanceof MineCenterFragment);
		assertNotNull(shown(home).getView().findViewById(R.id.mine_entry_bar_1));
		assertTrue(((ViewGroup) shown(home).getView().findViewById(R.id.mine_entry_bar_1)).getChildCount() > 0);
	}

	@Test
	public void aRecreatedHomeHoldsEachTabsScreenOnce() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
		intent.putExtra("intent_home_location_index", 2);
		org.robolectric.android.controller.ActivityController<HomeActivity> controller =
				Robolectric.buildActivity(HomeActivity.class, intent).setup();
		HomeServer.waitFor(() -> shown(controller.get()) != null);

		// the screen turned: the activity is made again from its saved state
		controller.recreate();
		HomeActivity home = controller.get();
		int teachers = 0;
		for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof TopTeacherFragment) {
				teachers++;
			}
		}
		assertEquals(1, teachers);
		assertTrue(shown(home) instanceof TopTeacherFragment);
	}

	@Test
	public void aStartWhileTheStorageIsSharedWithAComputerJustCloses() {
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_SHARED);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertTrue(home.isFinishing());
	}

	@Test
	public void newCoursesLightTheAllCoursesTab() throws Exception {
		HomeServer.signIn(HomeServer.start());
		com.gardebex.videoteam.utils.UserPreferences.saveString(RuntimeEnvironment.getApplication(),
				"PREFERENCE_FIRST_USER_FILTER_DATE", "2020-01-01");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
		intent.putExtra("intent_home_location_index", 3);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		ViewGroup tabs = (ViewGroup) home.findViewById(R.id.home_tab_view);
		android.view.View dot = tabs.getChildAt(HomeActivity.HOME_TAB_ALL_COURSES).findViewById(R.id.tab_view_indicator);
		HomeServer.waitFor(() -> dot.getVisibility() == android.view.View.VISIBLE);

		tabs.getChildAt(HomeActivity.HOME_TAB_ALL_COURSES).performClick();
		assertEquals(android.view.View.GONE, dot.getVisibility());
	}

	@Test
	public void aNewAccountsBannerLoadsAndItsAllTeachersOpensTheTeachersTab() throws Exception {
		HomeServer.signIn(HomeServer.start());
		// a new account has no grade yet
		com.gardebex.video.account.bean.Account account = com.gardebex.video.account.config.AccountConfig.getInstance().getAccount();
		new com.gardebex.personalinfo.sdk.Facades.DbFacade(RuntimeEnvironment.getApplication()).editGrade(null, account.getMobilePhone());
		account.setGrade(null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
		intent.putExtra("intent_home_location_index", HomeActivity.HOME_TAB_MY_COURSES);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		HomeServer.waitFor(() -> home.findViewById(R.id.my_plan_banner_view_id) != null && "http://portal.example/operation/page/banner.html"
				.equals(shadowOf((WebView) home.findViewById(R.id.my_plan_banner_view_id)).getLastLoadedUrl()));

		// the banner page's own script asks for all teachers
		WebView banner = (WebView) home.findViewById(R.id.my_plan_banner_view_id);
		((WebViewJsAccess) shadowOf(banner).getJavascriptInterface("jsAccess")).seekAllTeacher("七年级", "数学");
		HomeServer.waitFor(() -> shown(home) instanceof TopTeacherFragment);
	}

	@Test
	public void aHomeStartKeepsTheServersAdAndOpensTheStartUpAdScreen() {
		// off mobile data, as the ad request needs
		android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, null);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		HomeServer.waitFor(() -> com.gardebex.share.android.advertising.AdvertisingDataUtil.getCurShowAdvertisingData(home,
				com.gardebex.share.android.app.AppManager.getAccountId(home)) != null);
		HomeServer.waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
		org.robolectric.shadows.ShadowActivity.IntentForResult ad = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(AdvertisingActivity.class.getName(), ad.intent.getComponent().getClassName());
		assertEquals(AppConstant.ACTIVITY_REQUEST_CODE_ADVERTISING, ad.requestCode);
	}
}
