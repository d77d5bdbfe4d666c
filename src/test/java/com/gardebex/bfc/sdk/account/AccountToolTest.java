package com.gardebex.bfc.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.gardebex.bfc.BfcDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/** The account readers return the BFC account app's current user; requests reach its queue. */
@RunWith(RobolectricTestRunner.class)
public class AccountToolTest {
	private static final Uri USER = Uri.parse("content://com.gardebex.bfc.app.accountprovider/user");
	private static final Uri USER_INFO = Uri.parse("content://com.gardebex.bfc.app.accountprovider/userInfo");
	private Application app;

	@Before
	public void setUp() {
		BfcDevice.setUp();
		app = RuntimeEnvironment.getApplication();
	}

	/** The device's signed-in account: a parent account with two users, the second one current. */
	private void signIn(String currentUserId) {
		ContentValues user = new ContentValues();
		user.put("mUserName", "13800000000");
		user.put("mAccountId", "900");
		user.put("mCurrenChildUserID", currentUserId);
		user.put("mCurrentMode", "online");
		user.put("isSwitchTask", 0);
		app.getContentResolver().insert(USER, user);
		app.getContentResolver().insert(USER_INFO, userInfo(1001, "一年级", "语文|人教版#数学|北师大版"));
		app.getContentResolver().insert(USER_INFO, userInfo(1002, "五年级", "数学|苏教版"));
	}

	private static ContentValues userInfo(int accountId, String grade, String publishers) {
		ContentValues info = new ContentValues();
		info.put("accountId", accountId);
		info.put("grade", grade);
		info.put("coursePublishAgency", publishers);
		info.put("isUserInfoTask", 0);
		return info;
	}

	@Test
	public void readersReturnTheCurrentUserOfTheBfcAccount() {
		signIn("1001");
		// as DeskWidgetController does
		assertEquals("1001", AccountTool.getAccountID(app, "serial-1"));
		assertEquals("一年级", AccountTool.getCurrentUserGrade(app));
		assertEquals("北师大版", AccountTool.getPublisherBySubject(app, "数学"));
	}

	@Test
	public void unknownSubjectGivesTheLastPublisherAndAnotherCurrentUserItsOwnData() {
		signIn("1002");
		assertEquals("五年级", AccountTool.getCurrentUserGrade(app));
		assertEquals("苏教版", AccountTool.getPublisherBySubject(app, "英语"));
	}

	@Test
	public void withoutACurrentUserIdTheFirstUserIsRead() {
		signIn(null);
		assertEquals("1001", AccountTool.getAccountID(app, "serial-1"));
		assertEquals("一年级", AccountTool.getCurrentUserGrade(app));
	}

	@Test
	public void aUserWithoutPublishersHasNone() {
		signIn("1001");
		app.getContentResolver().delete(USER_INFO, null, null);
		app.getContentResolver().insert(USER_INFO, userInfo(1001, "一年级", "null"));
		assertEquals("", AccountTool.getPublisherBySubject(app, "数学"));
	}

	@Test
	public void withoutAUserTheAccountIdIsEmptyAndTheGradeNull() {
		assertEquals("", AccountTool.getAccountID(app, "serial-1"));
		assertEquals(null, AccountTool.getCurrentUserGrade(app));
	}

	@Test
	public void placeholderAccountIdAsksTheAccountAppForTheRealOne() {
		signIn("1");
		app.getContentResolver().delete(USER_INFO, null, null);
		app.getContentResolver().insert(USER_INFO, userInfo(1, "一年级", ""));
		assertEquals("", AccountTool.getAccountID(app, "serial-1"));
		assertEquals(AccountTool.BFC_ACCOUNT_APP_GET_ID,
				shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
	}

	@Test
	public void reportUserRequestIsQueuedInTheAccountApp() throws Exception {
		// as HomePageController.reportHeadPortrait does
		HashMap<String, String> paramMap = new HashMap<>();
		paramMap.put("REQUESTTYPE", "REPORT_USER");
		paramMap.put("accountId", "1001");
		assertTrue(AccountManager.getInstance(app).enqueueRequest(paramMap));

		Cursor cursor = app.getContentResolver().query(
				Uri.parse("content://com.gardebex.bfc.app.accountprovider/request"), null, null, null, null);
		assertTrue(cursor.moveToFirst());
		assertEquals("REPORT_USER", cursor.getString(cursor.getColumnIndex("REQUESTTYPE")));
		assertEquals("1001", cursor.getString(cursor.getColumnIndex("accountId")));
		cursor.close();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void accountChecksAreAnsweredFromTheAccountServersAccountsAndCodes() {
		StubServer server = StubServer.start();
		((Map<String, Object>) server.store.computeIfAbsent("account.users",
				k -> new java.util.concurrent.ConcurrentHashMap<String, Object>())).put("13800000007", new Object());
		assertEquals("NAME_ALREADY_EXIST_ERROR", AccountTool.checkUserNameAvailable(app, "13800000007"));
		assertEquals(AccountTool.CHECK_OK, AccountTool.checkUserNameAvailable(app, "13800000008"));

		assertEquals(AccountTool.SEND_SUCCESS, AccountTool.sendMobileCaptcha(app, "13800000008"));
		String code = ((Map<String, String>) server.store.get("account.codes")).get("13800000008");
		assertEquals(AccountTool.CHECK_OK, AccountTool.checkMobileCaptcha(app, "13800000008", code));
		assertEquals("CAPTCHA_ERROR", AccountTool.checkMobileCaptcha(app, "13800000008", "x" + code));
		assertEquals(AccountTool.CHECK_OK, AccountTool.checkCaptchaRight(app, "13800000008", code));
	}

	@Test
	public void serverErrorCodesAreNamedFromTheToolsMap() {
		assertEquals("CAPTCHA_ERROR", AccountTool.getErrorCode(101006));
		assertEquals("UNKNOWN_ERROR", AccountTool.getErrorCode(42));
	}
}
