package com.gardebex.personalinfo.sdk;

import static com.gardebex.personalinfo.sdk.AccountTests.account;
import static com.gardebex.personalinfo.sdk.AccountTests.context;
import static com.gardebex.personalinfo.sdk.AccountTests.login;
import static com.gardebex.personalinfo.sdk.AccountTests.newPhone;
import static com.gardebex.personalinfo.sdk.AccountTests.users;
import static com.gardebex.personalinfo.sdk.AccountTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.gardebex.personalinfo.sdk.Facades.DbFacade;
import com.gardebex.personalinfo.sdk.services.AccountSdkLoader;
import com.gardebex.personalinfo.sdk.uploadmanage.upload.share.Query;
import com.gardebex.personalinfo.sdk.uploadmanage.uploadmanager.ITask;
import com.gardebex.personalinfo.sdk.uploadmanage.uploadmanager.MultiCloudTask;
import com.gardebex.personalinfo.sdk.uploadmanage.uploadmanager.UploadController;
import com.gardebex.personalinfo.sdk.utils.CommonUtils;
import com.gardebex.personalinfo.sdk.utils.XmlDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** What the account SDK shares: its provider, the cross-app update broadcast, network changes, the upload client. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountSharingTest {
	private AccountSdkLoader loader;
	private String phone;

	@Before
	public void setUp() throws Exception {
		loader = AccountTests.freshSdk();
		phone = newPhone();
		account(phone);
		assertNull(login(loader, phone));
	}

	private void broadcast(Intent intent) {
		context().sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void providerSharesTheAccountAndTakesUpdatesFromSiblingApps() throws Exception {
		try (Cursor cursor = context().getContentResolver().query(CommonUtils.getUriByPkg(context().getPackageName()),
				null, null, null, null)) {
			assertEquals(1, cursor.getCount());
			cursor.moveToFirst();
			assertEquals("0", cursor.getString(cursor.getColumnIndexOrThrow("loginState")));
		}
		ContentValues values = new ContentValues();
		values.put("telephone", phone);
		values.put("userAlias", "兄弟应用里改的");
		assertEquals(1, context().getContentResolver().update(CommonUtils.getUriByPkg(context().getPackageName()), values, null, null));
		assertEquals("兄弟应用里改的", loader.doQuery(2, null));
	}

	private Intent update(String pkgName, int type, String content, String telephone) {
		return new Intent("com.gardebex.personalinfo.sdk.update_account_info").putExtra("pkgName", pkgName)
				.putExtra("update_type", type).putExtra("update_content", content).putExtra("telephone", telephone);
	}

	@Test
	public void aSiblingAppAnnouncedTwiceStaysInThePackageList() throws Exception {
		broadcast(update("com.other.app", 0, "0", phone));
		broadcast(update("com.other.app", 0, "0", phone));
		assertEquals("com.other.app,", new DbFacade(context()).getColumnInfoByName("String", "pkgNameList"));
	}

	@Test
	public void updateBroadcastFromAnotherAppChangesThisAccount() throws Exception {
		broadcast(update("com.other.app", 5, "高一", phone));
		assertEquals("高一", loader.doQuery(4, null));
		broadcast(update("com.other.app", 9, "{\"provinceName\":\"湖南省\",\"cityName\":\"长沙市\",\"countyName\":\"岳麓区\"}", phone));
		assertEquals("湖南省-长沙市-岳麓区", loader.doQuery(9, null));
		// its own broadcasts and another account's are ignored
		broadcast(update(context().getPackageName(), 5, "高二", phone));
		broadcast(update("com.other.app", 5, "高三", newPhone()));
		assertEquals("高一", loader.doQuery(4, null));
		// a logout in the other app logs out here
		broadcast(update("com.other.app", 8, "1", phone));
		assertEquals("not_login", loader.doQuery(8, null));
	}

	@Test
	public void networkComingBackRefreshesTheAccountAndRetriesThePushReport() throws Exception {
		waitFor("push report", () -> XmlDB.getInstance(context()).getKeyBooleanValue("push_is_reported", false));
		XmlDB.getInstance(context()).saveKeyBooleanValue("push_is_reported", false);
		XmlDB.getInstance(context()).saveKeyStringValue("set_report", "fail");
		users().get(phone).put("school", "在网页上改的学校");
		broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor("profile update", () -> "在网页上改的学校".equals(loader.doQuery(5, null)));
		waitFor("push report again", () -> XmlDB.getInstance(context()).getKeyBooleanValue("push_is_reported", false));
	}

	@Test
	public void uploadClientQueuesTasksInTheUploadServiceProvider() throws Exception {
		File photo = File.createTempFile("userhead", ".jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(new byte[] {1, 2, 3});
		}
		UploadController controller = new UploadController(context());
		ITask task = new MultiCloudTask();
		task.addFile("userhead.jpg", photo.getPath());
		task.putExtra("SdkPersonInfoActivity", "userhead.jpg");
		task.setNotificationVisibility(2);
		assertTrue(controller.addTask(task) > 0);
		controller.addTask(new MultiCloudTask() {
			{
				addFile("other.jpg", photo.getPath());
				putExtra("moduleName", "other");
			}
		});

		ArrayList<ITask> found = controller.getTaskByExtras(new Query(), new String[] {"SdkPersonInfoActivity"},
				new String[] {"userhead.jpg"});
		assertEquals(1, found.size());
		assertEquals(task.getId(), found.get(0).getId());
		assertEquals(photo.getPath(), found.get(0).getFileUri("userhead.jpg"));
		assertEquals(3, found.get(0).getFileSize());
		controller.deleteTask(found);
		assertEquals(0, controller.getTaskByExtras(new Query(), new String[] {"SdkPersonInfoActivity"},
				new String[] {"userhead.jpg"}).size());
	}
}
