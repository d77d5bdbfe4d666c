package com.gardebex.personalinfo.sdk;

import static com.gardebex.personalinfo.sdk.AccountTests.PASSWORD;
import static com.gardebex.personalinfo.sdk.AccountTests.account;
import static com.gardebex.personalinfo.sdk.AccountTests.codes;
import static com.gardebex.personalinfo.sdk.AccountTests.context;
import static com.gardebex.personalinfo.sdk.AccountTests.login;
import static com.gardebex.personalinfo.sdk.AccountTests.newPhone;
import static com.gardebex.personalinfo.sdk.AccountTests.users;
import static com.gardebex.personalinfo.sdk.AccountTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardebex.personalinfo.sdk.editinfo.SdkPersonEditAddress;
import com.gardebex.personalinfo.sdk.editinfo.SdkPersonEditAddressB;
import com.gardebex.personalinfo.sdk.editinfo.SdkPersonEditAddressC;
import com.gardebex.personalinfo.sdk.editinfo.SdkPersonEditName;
import com.gardebex.personalinfo.sdk.editinfo.SdkPersonEditPwd;
import com.gardebex.personalinfo.sdk.editinfo.SdkPersonEditSchool;
import com.gardebex.personalinfo.sdk.editinfo.SdkPersonEditSex;
import com.gardebex.personalinfo.sdk.pojo.AddrBean;
import com.gardebex.personalinfo.sdk.pojo.SchoolResponseBean;
import com.gardebex.personalinfo.sdk.services.AccountSdkLoader;
import com.gardebex.personalinfo.sdk.utils.XmlDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import stubserver.AccountStubs;

/** The account screens, driven as a user would, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountScreensTest {
	private AccountSdkLoader loader;
	private String phone;

	@Before
	public void setUp() throws Exception {
		loader = AccountTests.freshSdk();
		phone = newPhone();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private void register(Activity activity) throws Exception {
		type(activity, R.id.sdk_name_edittext, phone);
		activity.findViewById(R.id.sdk_register_getsafecode_btn).performClick();
		waitFor("sms code", () -> context().getString(R.string.sdk_string_getsafecode_succ).equals(ShadowToast.getTextOfLatestToast()));
		type(activity, R.id.sdk_safecode_edittext, codes().get(phone));
		type(activity, R.id.sdk_pwd_edittext, "pass12");
		activity.findViewById(R.id.sdk_register_submit_btn).performClick();
		waitFor("registered", activity::isFinishing);
	}

	private static String startedClass(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void loginScreenLogsInAndLeaves() throws Exception {
		account(phone);
		Activity activity = Robolectric.buildActivity(SdkPersonLoginActivity.class).setup().get();
		type(activity, R.id.sdk_name_edittext, phone);
		type(activity, R.id.sdk_pwd_edittext, "wrong1");
		activity.findViewById(R.id.sdk_submit_login_id).performClick();
		waitFor("refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("not_login", loader.doQuery(8, null));

		AccountTests.freshSdk();
		type(activity, R.id.sdk_pwd_edittext, PASSWORD);
		activity.findViewById(R.id.sdk_submit_login_id).performClick();
		waitFor("login", activity::isFinishing);
		assertEquals("has_login", loader.doQuery(8, null));
		assertEquals(phone, XmlDB.getInstance(context()).getKeyStringValue("logined_tel", null));

		// the next visit offers the last phone number
		assertNull(AccountTests.request(loader, 3, null));
		Activity again = Robolectric.buildActivity(SdkPersonLoginActivity.class).setup().get();
		assertEquals(phone, ((EditText) again.findViewById(R.id.sdk_name_edittext)).getText().toString());
	}

	@Test
	public void loginScreenOffersSiblingAccountsAndLogsInWithoutPassword() throws Exception {
		account(phone);
		// a new account has no photo yet
		XmlDB.getInstance(context()).saveKeyStringValue("auto_account_list",
				"[{\"loginName\":\"" + phone + "\",\"userAlias\":\"小明\",\"userIcon\":\"\"}]");
		Activity login = Robolectric.buildActivity(SdkPersonLoginActivity.class).setup().get();
		waitFor("redirect", () -> SdkAutoLoginActivity.class.getName().equals(startedClass(login)));

		Activity auto = Robolectric.buildActivity(SdkAutoLoginActivity.class).setup().get();
		GridView grid = auto.findViewById(R.id.data_grid_view_id);
		waitFor("accounts", () -> grid.getAdapter().getCount() > 0);
		assertEquals(1, grid.getAdapter().getCount());
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		waitFor("login", auto::isFinishing);
		assertEquals("has_login", loader.doQuery(8, null));
		assertEquals(phone, loader.doQuery(1, null));
	}

	@Test
	public void registerScreenSendsTheCodeAndRegisters() throws Exception {
		Activity activity = Robolectric.buildActivity(SdkPersonRegisterActivity.class).setup().get();
		register(activity);

		assertEquals("pass12", users().get(phone).getString("password"));
		assertEquals("has_login", loader.doQuery(8, null));
		assertEquals(phone, loader.doQuery(1, null));
		List<Intent> sent = shadowOf((Application) context()).getBroadcastIntents();
		assertTrue(sent.stream().anyMatch(i -> "com.gardebex.sdk.account.register.success".equals(i.getAction())));
	}

	@Test
	public void registerScreenFinishesAfterASecondRegisterScreenClosed() throws Exception {
		Activity activity = Robolectric.buildActivity(SdkPersonRegisterActivity.class).setup().get();
		Robolectric.buildActivity(SdkPersonRegisterActivity.class).setup().destroy();
		register(activity);
	}

	@Test
	public void registerScreenHidesItsSpinnerWhenTheServerRefuses() throws Exception {
		Activity activity = Robolectric.buildActivity(SdkPersonRegisterActivity.class).setup().get();
		type(activity, R.id.sdk_name_edittext, phone);
		activity.findViewById(R.id.sdk_register_getsafecode_btn).performClick();
		waitFor("sms code", () -> context().getString(R.string.sdk_string_getsafecode_succ).equals(ShadowToast.getTextOfLatestToast()));
		account(phone); // meanwhile the number is registered elsewhere
		type(activity, R.id.sdk_safecode_edittext, codes().get(phone));
		type(activity, R.id.sdk_pwd_edittext, "pass12");
		activity.findViewById(R.id.sdk_register_submit_btn).performClick();
		waitFor("refusal", () -> "该账号已注册".equals(ShadowToast.getTextOfLatestToast()));
		java.lang.reflect.Field dialog = SdkPersonRegisterActivity.class.getDeclaredField("progressdialog");
		dialog.setAccessible(true);
		waitFor("spinner hidden", () -> {
			try {
				return !((android.app.Dialog) dialog.get(activity)).isShowing();
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		});
		assertEquals("not_login", loader.doQuery(8, null));
	}

	@Test
	public void registerScreenSendsARegisteredNumberToLogin() throws Exception {
		account(phone);
		Activity activity = Robolectric.buildActivity(SdkPersonRegisterActivity.class).setup().get();
		type(activity, R.id.sdk_name_edittext, phone);
		activity.findViewById(R.id.sdk_register_getsafecode_btn).performClick();
		waitFor("login page", () -> SdkPersonLoginActivity.class.getName().equals(startedClass(activity)));
		assertTrue(!codes().containsKey(phone));
	}

	@Test
	public void findPasswordScreenResetsThePassword() throws Exception {
		account(phone);
		Activity activity = Robolectric.buildActivity(SdkFindPwdActivity.class).setup().get();
		type(activity, R.id.sdk_name_edittext, phone);
		activity.findViewById(R.id.sdk_register_getsafecode_btn).performClick();
		waitFor("sms code", () -> context().getString(R.string.sdk_string_getsafecode_succ).equals(ShadowToast.getTextOfLatestToast()));
		type(activity, R.id.sdk_safecode_edittext, codes().get(phone));
		type(activity, R.id.sdk_pwd_edittext, "new123");
		type(activity, R.id.sdk_confirmpwd_edittext, "new123");
		activity.findViewById(R.id.sdk_findpwd_submit_btn).performClick();
		waitFor("password reset", () -> "new123".equals(users().get(phone).getString("password")));
		waitFor("login page", () -> SdkPersonLoginActivity.class.getName().equals(startedClass(activity)));
	}

	@Test
	public void editPasswordScreenChangesThePasswordAndLogsOut() throws Exception {
		account(phone);
		assertNull(login(loader, phone));
		Activity activity = Robolectric.buildActivity(SdkPersonEditPwd.class).setup().get();
		type(activity, R.id.sdk_old_pwdtext, PASSWORD);
		type(activity, R.id.sdk_new_pwdtext, "new456");
		type(activity, R.id.sdk_check_pwdtext, "new456");
		activity.findViewById(R.id.sdk_submit_pwd_btn).performClick();
		waitFor("logged out", activity::isFinishing);
		assertEquals("new456", users().get(phone).getString("password"));
		assertEquals("not_login", loader.doQuery(8, null));
		Intent logout = shadowOf((Application) context()).getBroadcastIntents().stream()
				.filter(i -> i.getIntExtra("update_type", -1) == 8).findFirst().get();
		assertEquals(phone, logout.getStringExtra("telephone"));
	}

	@Test
	public void editPasswordScreenRefusesWhenNobodyIsLoggedIn() throws Exception {
		Activity activity = Robolectric.buildActivity(SdkPersonEditPwd.class).setup().get();
		type(activity, R.id.sdk_old_pwdtext, PASSWORD);
		type(activity, R.id.sdk_new_pwdtext, "new456");
		type(activity, R.id.sdk_check_pwdtext, "new456");
		activity.findViewById(R.id.sdk_submit_pwd_btn).performClick();
		assertEquals(context().getString(R.string.sdk_string_notlogin), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aLoginOnAnotherDeviceKicksThisOneOut() throws Exception {
		account(phone);
		assertNull(login(loader, phone));
		// the same account logs in on another phone
		String data = AccountStubs.des(AccountStubs.WIRE_KEY, true, "{\"userName\":\"" + phone + "\",\"password\":\""
				+ PASSWORD + "\",\"machineId\":\"another-phone\",\"apkPackageName\":\"com.gardebex.share.android\"}");
		HttpURLConnection post = (HttpURLConnection) new URL("http://account.example/api/common/login").openConnection();
		post.setDoOutput(true);
		post.getOutputStream().write(("data=" + URLEncoder.encode(data, "UTF-8")).getBytes("UTF-8"));
		assertEquals(200, post.getResponseCode());

		// the push comes through YunBa: the account is cleared here and the app is told
		waitFor("kick-out", () -> "not_login".equals(loader.doQuery(8, null)));
		waitFor("force exit", () -> shadowOf((Application) context()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.gardebex.sdk.account.forceexit.success".equals(i.getAction())));

		Activity kickOut = Robolectric.buildActivity(SdkKickOutActivity.class,
				new Intent(context(), SdkKickOutActivity.class).putExtra("operateType", "1")).setup().get();
		assertEquals(context().getString(R.string.sdk_string_kick_out_login),
				((TextView) kickOut.findViewById(R.id.sdk_kick_message)).getText().toString());
		kickOut.findViewById(R.id.sdk_sure_kickout).performClick();
		assertEquals(SdkPersonLoginActivity.class.getName(), startedClass(kickOut));
	}

	@Test
	public void profileScreenShowsTheAccountAndSavesTheSex() throws Exception {
		account(phone);
		assertNull(login(loader, phone));
		Activity activity = Robolectric.buildActivity(SdkPersonInfoActivity.class).setup().get();
		TextView alias = activity.findViewById(R.id.sdk_nicheng_text_id);
		waitFor("profile", () -> "小明".equals(alias.getText().toString()));
		assertEquals(phone, ((TextView) activity.findViewById(R.id.sdk_zhanghao_text_id)).getText().toString());

		activity.findViewById(R.id.sdk_personal_info_sex).performClick();
		Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(SdkPersonEditSex.class.getName(), edit.getComponent().getClassName());
		shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("sex", "女"));
		waitFor("sex saved", () -> "1".equals(users().get(phone).getString("sex")));
		waitFor("sex stored", () -> "女".equals(loader.doQuery(3, null)));
	}

	@Test
	public void editNameScreenSavesTheName() throws Exception {
		account(phone);
		assertNull(login(loader, phone));
		Intent start = new Intent(context(), SdkPersonEditName.class).putExtra("userAlias", "小明")
				.putExtra("telephone", phone).putExtra("account_id", users().get(phone).getLongValue("accountId"));
		Activity activity = Robolectric.buildActivity(SdkPersonEditName.class, start).setup().get();
		type(activity, R.id.sdk_input_name_id, "新名字");
		activity.findViewById(R.id.sdk_topbar_submit_id).performClick();
		waitFor("saved", activity::isFinishing);
		assertEquals("新名字", users().get(phone).getString("userAlias"));
		assertEquals("新名字", loader.doQuery(2, null));
		assertEquals("新名字", shadowOf(activity).getResultIntent().getStringExtra("userAlias"));
	}

	@Test
	public void schoolScreenFindsTheSchoolsWhereThePhoneIs() throws Exception {
		Intent start = new Intent(context(), SdkPersonEditSchool.class).putExtra("grade", "三年级");
		Activity activity = Robolectric.buildActivity(SdkPersonEditSchool.class, start).setup().get();
		ListView list = activity.findViewById(R.id.sdk_school_listview);
		// location, then the area id of 广东-深圳-南山区, then its primary schools
		waitFor("schools", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals("南山实验小学", ((SchoolResponseBean) list.getAdapter().getItem(0)).getName());
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		activity.findViewById(R.id.sdk_submit_school_btn).performClick();
		assertEquals("蛇口小学", shadowOf(activity).getResultIntent().getStringExtra("school"));
	}

	@Test
	public void addressScreensChooseFromTheAddressDatabase() throws Exception {
		Activity a = Robolectric.buildActivity(SdkPersonEditAddress.class).setup().get();
		ListView provinces = a.findViewById(R.id.sdk_area_listview);
		waitFor("provinces", () -> provinces.getAdapter().getCount() > 0);
		assertEquals(4, provinces.getAdapter().getCount());
		TextView here = a.findViewById(R.id.sdk_current_position_title);
		waitFor("current place", () -> here.getText().toString().contains("南山区"));

		int guangdong = 0;
		while (!"广东省".equals(((AddrBean) provinces.getAdapter().getItem(guangdong)).getProvinceName())) {
			guangdong++;
		}
		provinces.performItemClick(null, guangdong, guangdong);
		waitFor("city screen", () -> shadowOf(a).peekNextStartedActivityForResult() != null);
		Intent toCities = shadowOf(a).getNextStartedActivityForResult().intent;
		Activity b = Robolectric.buildActivity(SdkPersonEditAddressB.class, toCities).setup().get();
		ListView cities = b.findViewById(R.id.sdk_area_listview);
		waitFor("cities", () -> cities.getAdapter().getCount() > 0);
		assertEquals(2, cities.getAdapter().getCount());
		int shenzhen = ((AddrBean) cities.getAdapter().getItem(0)).getCityName().equals("深圳市") ? 0 : 1;
		AccountTests.freshSdk();
		cities.performItemClick(null, shenzhen, shenzhen);
		waitFor("county screen", () -> shadowOf(b).peekNextStartedActivityForResult() != null);
		Intent toCounties = shadowOf(b).getNextStartedActivityForResult().intent;
		Activity c = Robolectric.buildActivity(SdkPersonEditAddressC.class, toCounties).setup().get();
		ListView counties = c.findViewById(R.id.sdk_area_listview);
		waitFor("counties", () -> counties.getAdapter().getCount() > 0);
		assertEquals(3, counties.getAdapter().getCount());
		AccountTests.freshSdk();
		counties.performItemClick(null, 0, 0);
		Intent chosen = shadowOf(c).getResultIntent();
		assertEquals(((AddrBean) counties.getAdapter().getItem(0)).getCountyName(), chosen.getStringExtra("district"));
		// the city screen hands the choice back with its city, the first screen adds the province
		shadowOf(b).receiveResult(toCounties, Activity.RESULT_OK, chosen);
		Intent cityChoice = shadowOf(b).getResultIntent();
		assertEquals("深圳市", cityChoice.getStringExtra("city"));
		assertEquals(chosen.getStringExtra("district"), cityChoice.getStringExtra("district"));
		shadowOf(a).receiveResult(toCities, Activity.RESULT_OK, cityChoice);
		assertEquals("广东省", shadowOf(a).getResultIntent().getStringExtra("province"));
	}
}
