package com.gardebex.share.android.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.home.HomeActivity;
import com.gardebex.share.android.home.HomeServer;
import com.gardebex.share.android.mine.about.AboutUsActivity;
import com.gardebex.share.android.mine.myorders.MyOrderActivity;
import com.gardebex.share.android.mine.setting.SettingActivity;
import com.gardebex.videoteam.utils.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;

/** The Me tab and its settings and about screens. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

	private StubServer server;

	@Before
	public void setUp() {
		server = HomeServer.start();
	}

	static HomeActivity meTab() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
		intent.putExtra("intent_home_location_index", 3);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		HomeServer.waitFor(() -> HomeServer.row(home.getWindow().getDecorView(), "我的订单") != null);
		// the start-up ad screen opens over it first (it closes itself when no ad is due)
		HomeServer.waitFor(() -> HomeServer.started(home) != null);
		return home;
	}

	@Test
	public void aRowOpensItsScreenOnlyForASignedInUser() throws Exception {
		HomeActivity home = meTab();
		HomeServer.row(home.getWindow().getDecorView(), "我的订单").performClick();
		Intent login = HomeServer.started(home);
		assertNotEquals(MyOrderActivity.class.getName(), login == null ? null : login.getComponent().getClassName());

		HomeServer.signIn(server);
		home = meTab();
		HomeServer.row(home.getWindow().getDecorView(), "我的订单").performClick();
		Intent next;
		String opened = null;
		while ((next = HomeServer.started(home)) != null) {
			opened = next.getComponent().getClassName();
		}
		assertEquals(MyOrderActivity.class.getName(), opened);

		HomeServer.row(home.getWindow().getDecorView(), "我的作业").performClick();
		while ((next = HomeServer.started(home)) != null) {
			opened = next.getComponent().getClassName();
		}
		assertEquals(com.gardebex.share.android.homework.list.HomeWorkActivity.class.getName(), opened);
	}

	static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	@Test
	public void mobileDataPlaybackNeedsConfirming() {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		View wifiRow = HomeServer.row(setting.getWindow().getDecorView(), "允许非WiFi网络播放");
		// the switch stands on the screen at a switch's size (a finger can reach it)
		View wifiSwitch = wifiRow.findViewById(R.id.personal_relate_item_switch_id);
		assertTrue(wifiSwitch.getWidth() > 0 && wifiSwitch.getHeight() > 0 && wifiSwitch.getWidth() < wifiRow.getWidth() / 2);
		tap(wifiRow.findViewById(R.id.personal_relate_item_switch_id));
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		assertFalse(UserPreferences.loadBoolean(setting, "PREFERENCE_NEED_WIFI", false));
		confirm.cancel();
		assertFalse(UserPreferences.loadBoolean(setting, "PREFERENCE_NEED_WIFI", false));

		tap(wifiRow.findViewById(R.id.personal_relate_item_switch_id));
		clickRightButton(ShadowDialog.getLatestDialog());
		assertTrue(UserPreferences.loadBoolean(setting, "PREFERENCE_NEED_WIFI", false));
	}

	static void clickRightButton(Dialog dialog) {
		View right = dialog.findViewById(R.id.dialog_choice_right_text_id);
		if (right == null) {
			right = dialog.findViewById(R.id.dialog_choice_yes);
		}
		right.performClick();
	}

	@Test
	public void clearingTheCacheTellsTheHomeShell() {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		HomeServer.row(setting.getWindow().getDecorView(), "清除缓存").performClick();
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals("CLEAR_CACHE_ACTION", broadcasts.get(broadcasts.size() - 1).getAction());
		assertTrue(UserPreferences.loadBoolean(setting, "PREFERENCE_JUST_CLEAR_CACHE", false));
	}

	@Test
	public void aboutShowsTheVersion() {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		HomeServer.row(setting.getWindow().getDecorView(), "关于我们").performClick();
		Intent about = HomeServer.started(setting);
		assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
		AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
		assertTrue(((TextView) screen.findViewById(R.id.about_us_app_version)).getText().toString().contains("1.0"));
	}

	@Test
	public void loggingOutSignsTheUserOutAndTellsTheHomeShell() throws Exception {
		HomeServer.signIn(server);
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.setting_exit_login).performClick();
		HomeServer.waitFor(() -> "not_login".equals(com.gardebex.personalinfo.sdk.services.AccountSdkLoader
				.getInstance(setting).doQuery(8, null)));
		HomeServer.waitFor(() -> setting.getString(R.string.exit_login).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		setting.findViewById(R.id.my_order_back_id).performClick();
		assertEquals(2017, shadowOf(setting).getResultCode());
		assertEquals("exit_Login_succeed", shadowOf(setting).getResultIntent().getStringExtra(SettingActivity.SETTING));
	}

	@Test
	public void theSignedInHeaderLeadsToMyCredit() throws Exception {
		HomeServer.signIn(server);
		HomeActivity home = meTab();
		home.findViewById(R.id.mine_credit_layout).performClick();
		Intent next;
		String opened = null;
		while ((next = HomeServer.started(home)) != null) {
			opened = next.getComponent().getClassName();
		}
		assertEquals(com.gardebex.share.android.credit.MyCreditActivity.class.getName(), opened);
	}
}
