package com.gardebex.bfc.mobile.sdk.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gardebex.bfc.BfcDevice;
import com.gardebex.bfc.mobile.sdk.behavior.data.GlobalData;
import com.gardebex.bfc.mobile.sdk.behavior.entity.ClickEvent;
import com.gardebex.bfc.mobile.sdk.behavior.entity.CustomEvent;
import com.gardebex.bfc.mobile.sdk.behavior.service.CheckService;
import com.gardebex.bfc.mobile.sdk.behavior.share.DataAttr;
import com.gardebex.bfc.mobile.sdk.behavior.share.EventAttr;
import com.gardebex.bfc.mobile.sdk.behavior.strategy.ReportStrategy;
import com.gardebex.bfc.mobile.sdk.behavior.task.HttpBiz;
import com.gardebex.bfc.mobile.sdk.upload.share.Impl;
import com.gardebex.personalinfo.sdk.utils.DesUtils;
import com.gardebex.personalinfo.sdk.utils.XmlDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.BfcStubs;
import stubserver.StubServer;

/** Events the app records reach the UserBehavior table and, realtime or batched, the collector server. */
@RunWith(RobolectricTestRunner.class)
public class BehaviorCollectorTest {
	private StubServer server;
	private Application app;

	@Before
	public void setUp() {
		server = BfcDevice.setUp();
		BfcStubs.events(server).clear();
		app = RuntimeEnvironment.getApplication();
		// as AppManager.initGardebexDa does
		GardebexDA.Init(app, "名师辅导班-分享版");
		BehaviorCollector.getInstance().EnableUpload(true);
		BehaviorCollector.getInstance().openActivityDurationTrack(true);
	}

	private List<String> rows(String column) {
		List<String> values = new ArrayList<String>();
		if (!app.getDatabasePath("UserBehavior.db").exists()) {
			return values;
		}
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("UserBehavior.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery("select " + column + " from UserBehavior", null);
		while (cursor.moveToNext()) {
			values.add(cursor.getString(0));
		}
		cursor.close();
		db.close();
		return values;
	}

	private JSONObject received(String field, String value) {
		for (JSONObject event : new ArrayList<JSONObject>(BfcStubs.events(server))) {
			if (value.equals(event.getString(field))) {
				return event;
			}
		}
		return null;
	}

	@Test
	public void clickEventIsStoredWithItsDataAndDeviceColumns() {
		// as DACollect.clickEvent does
		ClickEvent clickEvent = new ClickEvent();
		DataAttr dataAttr = new DataAttr();
		dataAttr.setDataId("42");
		dataAttr.setDataTitle("一元一次方程");
		clickEvent.dataAttr = dataAttr;
		clickEvent.activity = "CourseDetailActivity";
		clickEvent.functionName = "播放";
		clickEvent.moduleDetail = "课程详情";
		BehaviorCollector.getInstance().clickEvent(clickEvent);

		assertEquals("[5]", rows("eventType").toString());
		assertEquals("[42]", rows("dataId").toString());
		assertEquals("[" + app.getPackageName() + "]", rows("packageName").toString());
		assertEquals(1, rows("mId").size());
	}

	@Test
	public void eventInTheRealtimeListIsSentAtOnceAndNotStored() throws Exception {
		HttpBiz.getInstance().HttpGetRealtimereportlist(app);
		// as NetWorkDA.addExceptionEvent does
		CustomEvent customEvent = new CustomEvent();
		customEvent.eventType = EventAttr.EType.CUSTOM.getCode();
		customEvent.activity = "NetWorkService";
		customEvent.eventName = "请求异常";
		customEvent.functionName = "请求异常";
		customEvent.moduleDetail = "名师辅导班网络请求日志";
		BehaviorCollector.getInstance().customEvent(customEvent);

		JSONObject event = BfcDevice.await(() -> received("moduleDetail", "名师辅导班网络请求日志"));
		assertEquals("7", event.getString("eventType"));
		assertEquals("V0.2", event.getString("daVer"));
		assertTrue(rows("_id").isEmpty());
	}

	@Test
	public void realtimeEventIsStoredWhenTheCollectorCannotBeReached() throws Exception {
		HttpBiz.getInstance().HttpGetRealtimereportlist(app);
		String port = System.getProperty("http.proxyPort");
		java.net.ServerSocket closed = new java.net.ServerSocket(0);
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		closed.close();
		try {
			CustomEvent customEvent = new CustomEvent();
			customEvent.eventType = EventAttr.EType.CUSTOM.getCode();
			customEvent.moduleDetail = "名师辅导班网络请求日志";
			BehaviorCollector.getInstance().customEvent(customEvent);
			BfcDevice.await(() -> rows("_id").size() == 1);
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		assertEquals("[7]", rows("eventType").toString());
	}

	@Test
	public void firstActivityStartsSessionAndBatchReportGoesThroughTheUploadManager() throws Exception {
		ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).create().resume();

		JSONObject launch = BfcDevice.await(() -> received("eventType", "3"));
		assertTrue(launch.getString("sessionId").matches("\\d+_[0-9a-f]{32}"));
		// the upload task is gone once the strategy in its output is taken over, and so is the zip
		BfcDevice.await(() -> ReportStrategy.getInstance(app).GetMode() == ReportStrategy.Mode.QUANTITY);
		Cursor tasks = app.getContentResolver().query(Impl.ALL_UPLOADS_CONTENT_URI, null, null, null, null);
		assertEquals(0, tasks.getCount());
		tasks.close();
		File[] zips = new File(app.getFilesDir(), "UserBahavior").listFiles();
		assertEquals(0, zips.length);

		activity.pause();
		assertEquals("2", rows("eventType").get(rows("eventType").size() - 1));
		activity.destroy();
		Intent stopped = org.robolectric.Shadows.shadowOf(app).getNextStoppedService();
		assertEquals("com.gardebex.bfc.mobile.sdk.behavior.service.CheckService", stopped.getComponent().getClassName());
	}

	@Test
	public void resumingAfterMoreThanThirtySecondsStartsANewSession() throws Exception {
		ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).create().resume();
		JSONObject launch = BfcDevice.await(() -> received("eventType", "3"));
		activity.pause();
		org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(20));
		activity.resume().pause();
		assertFalse(rows("eventType").contains("3"));
		org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(31));
		activity.resume();

		List<String> types = rows("eventType");
		assertEquals("3", types.get(types.size() - 1));
		String session = rows("sessionId").get(types.size() - 1);
		assertFalse(session.equals(launch.getString("sessionId")));
	}

	@Test
	public void monitoredUrlsAreTimedAndRecorded() throws Exception {
		HttpBiz.getInstance().HttpGetMonitorconfig(app);
		HttpBiz.getInstance().TestServiceResponse();

		assertEquals("[14]", rows("eventType").toString());
		assertTrue(Long.parseLong(rows("trigValue").get(0)) >= 0);
		assertFalse(rows("moduleDetail").get(0).contains("collector.example"));
	}

	/** A stored config as it reads after the key it was encrypted with has changed. */
	private static String underAnotherKey(String json) throws Exception {
		return new DesUtils("an older key").encrypt(json);
	}

	private void storeUndecryptableConfigs() throws Exception {
		JSONObject seed = JSON.parseObject(StubServer.seed("bfc-collector.json"));
		XmlDB.getInstance(app).saveKeyStringValue("monitorconfig", underAnotherKey(seed.getString("monitor")));
		app.getSharedPreferences("personinfo_share_prefers", Context.MODE_PRIVATE).edit()
				.putString("realreportconfig", underAnotherKey(seed.getString("realtime"))).commit();
	}

	@Test
	public void checkServiceStartsWhenTheStoredMonitorConfigCannotBeDecrypted() throws Exception {
		storeUndecryptableConfigs();

		// as the first activity starts it
		Robolectric.buildService(CheckService.class).create().destroy();
	}

	@Test
	public void firstActivityStartsAndFetchesTheRealtimeListWhenTheStoredOneCannotBeDecrypted() throws Exception {
		storeUndecryptableConfigs();

		Robolectric.buildActivity(Activity.class).create();
		BfcDevice.await(() -> GlobalData.relreportConfig != null);
		assertEquals("1", GlobalData.relreportConfig.realtimeTimestamp);
		// the session's first batch report is under way too; it ends before the next case
		BfcDevice.await(() -> ReportStrategy.getInstance(app).GetMode() == ReportStrategy.Mode.QUANTITY);
	}

	@Test
	public void undecryptableStoredConfigsAreSkippedWhenTheCollectorDoesNotAnswerThem() throws Exception {
		storeUndecryptableConfigs();
		JSONObject seed = JSON.parseObject(StubServer.seed("bfc-collector.json"));
		server.route("/v3/getUrlMonitorConfig", req -> {
			req.status = 503;
			return "busy";
		});
		try {
			HttpBiz.getInstance().HttpGetMonitorconfig(app);
			for (int status : new int[] {200, 503}) {
				server.route("/v3/getRealtimeReportList", req -> {
					req.status = status;
					return "busy";
				});
				HttpBiz.getInstance().HttpGetRealtimereportlist(app);
			}
		} finally {
			server.route("/v3/getUrlMonitorConfig", req -> seed.getJSONObject("monitor"));
			server.route("/v3/getRealtimeReportList", req -> seed.getJSONObject("realtime"));
			// HttpBiz reads no body of a reply other than 200, so its pooled connection stays taken: a new client
			java.lang.reflect.Field instance = HttpBiz.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	@Test
	public void eachVisitIsTimedFromItsOwnStart() {
		// as a page's in and out events would time it
		EventAttr visit = new EventAttr(EventAttr.EType.ACTIVITY_OUT.getCode()).setFunctionName("课程详情");
		assertTrue(visit.recordTime(app));
		org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(5));
		assertEquals(5000, visit.calcuDuring(app));

		assertTrue(visit.recordTime(app));
		org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2));
		assertEquals(2000, visit.calcuDuring(app));
	}
}
