package com.gardebex.personalinfo.sdk;

import static com.gardebex.personalinfo.sdk.AccountTests.PASSWORD;
import static com.gardebex.personalinfo.sdk.AccountTests.account;
import static com.gardebex.personalinfo.sdk.AccountTests.codes;
import static com.gardebex.personalinfo.sdk.AccountTests.context;
import static com.gardebex.personalinfo.sdk.AccountTests.login;
import static com.gardebex.personalinfo.sdk.AccountTests.newPhone;
import static com.gardebex.personalinfo.sdk.AccountTests.request;
import static com.gardebex.personalinfo.sdk.AccountTests.users;
import static com.gardebex.personalinfo.sdk.AccountTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gardebex.personalinfo.sdk.editinfo.SdkPersonEditPwd;
import com.gardebex.personalinfo.sdk.pojo.AddrBean;
import com.gardebex.personalinfo.sdk.pojo.UserBean;
import com.gardebex.personalinfo.sdk.services.AccountSdkLoader;
import com.gardebex.personalinfo.sdk.utils.XmlDB;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** AccountSdkLoader as the app calls it: init, enterApp, doQuery, doRequest, doIntent, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountSdkLoaderTest {
	private AccountSdkLoader loader;
	private String phone;

	@Before
	public void setUp() throws Exception {
		loader = AccountTests.freshSdk();
		phone = newPhone();
		account(phone);
	}

	private static Map<String, String> params(String... keyValues) {
		Map<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < keyValues.length; i += 2) {
			params.put(keyValues[i], keyValues[i + 1]);
		}
		return params;
	}

	@Test
	public void initReportsThePushOnce() throws Exception {
		waitFor("push report", () -> XmlDB.getInstance(context()).getKeyBooleanValue("push_is_reported", false));
		assertEquals("success", XmlDB.getInstance(context()).getKeyStringValue("setalias", ""));
		assertEquals("success", XmlDB.getInstance(context()).getKeyStringValue("setsubscribe", ""));
		@SuppressWarnings("unchecked")
		List<Map<String, String>> reports = (List<Map<String, String>>) StubServer.start().store.get("account.pushReports");
		assertEquals(context().getPackageName(), reports.get(reports.size() - 1).get("packageName"));
	}

	@Test
	public void loginThenQueriesReadTheAccountBack() throws Exception {
		assertEquals("not_login", loader.doQuery(8, null));
		assertNull(login(loader, phone));

		assertEquals("has_login", loader.doQuery(8, null));
		// the phone is stored encrypted and read back in plain text (one local key)
		assertEquals(phone, loader.doQuery(1, null));
		assertEquals("小明", loader.doQuery(2, null));
		assertEquals("男", loader.doQuery(3, null));
		assertEquals("三年级", loader.doQuery(4, null));
		assertEquals(users().get(phone).getString("accountId"), loader.doQuery(6, null));
		assertEquals("广东省-深圳市-南山区", loader.doQuery(9, null));
		UserBean bean = new Gson().fromJson((String) loader.doQuery(7, null), UserBean.class);
		assertEquals(phone, bean.getTelephone());
		assertEquals(Long.valueOf(users().get(phone).getLongValue("accountId")), bean.getAccountId());
		TextView title = new TextView(context());
		loader.doQuery(8, title);
		assertEquals(context().getString(R.string.sdk_string_edit_title), title.getText().toString());
		assertEquals(phone, XmlDB.getInstance(context()).getKeyStringValue("logined_tel", null));
		List<Intent> sent = shadowOf((Application) context()).getBroadcastIntents();
		assertTrue(sent.stream().anyMatch(i -> "com.gardebex.sdk.account.login.success".equals(i.getAction())));
	}

	@Test
	public void loginFailsOnAWrongPasswordAndWhenLoggedIn() throws Exception {
		assertEquals("用户名或密码错误", request(loader, 0, params("telephone", phone, "password", "wrong1")));
		assertEquals("not_login", loader.doQuery(8, null));
		assertNull(login(loader, phone));
		assertEquals("you has login", login(loader, phone));
		assertEquals("need params", request(loader, 0, null));
	}

	@Test
	public void registerThroughTheLoaderIsRefused() throws Exception {
		assertEquals("register is not public to you", request(loader, 1, params("telephone", newPhone())));
	}

	@Test
	public void editsGoToTheServerTheDatabaseAndTheSiblingApps() throws Exception {
		assertNull(login(loader, phone));
		shadowOf((Application) context()).clearBroadcastIntents();
		assertNull(request(loader, 5, params("userAlias", "小红")));
		assertNull(request(loader, 6, params("sex", "女")));
		assertNull(request(loader, 7, params("grade", "初一")));
		assertNull(request(loader, 8, params("school", "蛇口小学")));
		assertNull(request(loader, 11, params("province", "北京市", "city", "北京市", "district", "海淀区")));
		assertNull(request(loader, 12, params("qqNumber", "123456")));
		assertNull(request(loader, 13, params("userBirth", "2010-05-01")));
		assertNull(request(loader, 4, params("headPortrait", "http://account.example/photo/a.png")));

		JSONObject user = users().get(phone);
		assertEquals("小红", user.getString("userAlias"));
		assertEquals("1", user.getString("sex"));
		assertEquals("初一", user.getString("grade"));
		assertEquals("海淀区", user.getString("district"));
		assertEquals("2010-05-01", user.getString("birthday"));
		assertEquals("小红", loader.doQuery(2, null));
		assertEquals("女", loader.doQuery(3, null));
		assertEquals("蛇口小学", loader.doQuery(5, null));
		assertEquals("北京市-北京市-海淀区", loader.doQuery(9, null));
		assertEquals("2010-05-01", loader.doQuery(10, null));
		assertEquals("123456", loader.doQuery(11, null));
		assertEquals("http://account.example/photo/a.png", loader.doQuery(0, null));

		List<Intent> sent = shadowOf((Application) context()).getBroadcastIntents();
		Intent address = sent.stream().filter(i -> i.getIntExtra("update_type", -1) == 9).findFirst().get();
		assertEquals("com.gardebex.personalinfo.sdk.update_account_info", address.getAction());
		assertEquals(phone, address.getStringExtra("telephone"));
		assertEquals("海淀区", new Gson().fromJson(address.getStringExtra("update_content"), AddrBean.class).getCountyName());
		assertEquals(8, sent.stream().filter(i -> i.hasExtra("update_type")).count());
	}

	@Test
	public void editsNeedALoginAndTheirField() throws Exception {
		assertEquals("please login", request(loader, 5, params("userAlias", "小红")));
		assertNull(login(loader, phone));
		assertEquals("need userAlias", request(loader, 5, params("school", "x")));
		assertEquals("password must contain number and letter",
				request(loader, 9, params("password", "abcdef", "oldPassword", PASSWORD)));
	}

	@Test
	public void sendSafeCodeOnlyForRegisteredNumbers() throws Exception {
		assertEquals(context().getString(R.string.sdk_string_account_not_exist),
				request(loader, 2, params("telephone", newPhone())));
		assertNull(request(loader, 2, params("telephone", phone)));
		assertTrue(codes().containsKey(phone));
	}

	@Test
	public void findPasswordWithTheSmsCodeSetsANewPassword() throws Exception {
		assertNull(request(loader, 2, params("telephone", phone)));
		assertEquals("验证码错误", request(loader, 10, params("telephone", phone, "password", "new123", "checkCode", "000000x")));
		assertNull(request(loader, 10, params("telephone", phone, "password", "new123", "checkCode", codes().get(phone))));
		assertEquals("new123", users().get(phone).getString("password"));
		assertEquals("用户名或密码错误", login(loader, phone));
		assertNull(request(loader, 0, params("telephone", phone, "password", "new123")));
	}

	@Test
	public void editPasswordLogsOutAndExitSelfLogsOut() throws Exception {
		assertNull(login(loader, phone));
		assertEquals("原密码错误", request(loader, 9, params("password", "new123", "oldPassword", "bad123")));
		assertNull(request(loader, 9, params("password", "new123", "oldPassword", PASSWORD)));
		assertEquals("new123", users().get(phone).getString("password"));
		assertEquals("not_login", loader.doQuery(8, null));

		assertNull(request(loader, 0, params("telephone", phone, "password", "new123")));
		assertNull(request(loader, 3, null));
		assertEquals("not_login", loader.doQuery(8, null));
		assertEquals(phone, XmlDB.getInstance(context()).getKeyStringValue("logined_tel", null));
		assertEquals("please login", request(loader, 3, null));
	}

	@Test
	public void enterAppReadsTheLatestProfile() throws Exception {
		assertNull(login(loader, phone));
		users().get(phone).put("userAlias", "在别处改的名字");
		loader.enterApp();
		waitFor("profile update", () -> "在别处改的名字".equals(loader.doQuery(2, null)));
	}

	@Test
	public void enterAppOnFirstBootOffersTheAccountsOfAppsThatLoggedIn() throws Exception {
		assertNull(login(loader, phone));
		XmlDB.getInstance(context()).saveKeyBooleanValue("is_first_boot", true);
		loader.enterApp();
		// the server names this package (it logged in on this device); its provider holds the account
		waitFor("auto account list", () -> XmlDB.getInstance(context()).getKeyStringValue("auto_account_list", "").contains(phone));
	}

	@Test
	public void doIntentOpensTheScreenThatFitsTheLoginState() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		loader.doIntent(0, activity);
		assertEquals(SdkPersonLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		loader.doIntent(1, activity);
		assertEquals(SdkPersonRegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		loader.doIntent(4, activity);
		assertEquals(SdkFindPwdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		loader.doIntent(2, activity);
		assertNull(shadowOf(activity).getNextStartedActivity());

		assertNull(login(loader, phone));
		loader.doIntent(0, activity);
		assertNull(shadowOf(activity).getNextStartedActivity());
		loader.doIntent(2, activity);
		assertEquals(SdkPersonInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		loader.doIntent(3, activity);
		assertEquals(SdkPersonEditPwd.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertFalse(activity.isFinishing());
	}
}
