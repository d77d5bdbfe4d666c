package com.gardebex.bfc.mobile.sdk.behavior.strategy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;

import com.gardebex.bfc.BfcDevice;
import com.gardebex.bfc.mobile.sdk.behavior.GardebexDA;
import com.gardebex.bfc.mobile.sdk.behavior.data.DBUtil;
import com.gardebex.bfc.mobile.sdk.behavior.data.GlobalData;
import com.gardebex.bfc.mobile.sdk.behavior.entity.RealReportConfig;
import com.gardebex.bfc.mobile.sdk.behavior.entity.RealtimeReportEntity;
import com.gardebex.bfc.mobile.sdk.behavior.share.EventAttr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** When stored events are reported, and which events go out at once. */
@RunWith(RobolectricTestRunner.class)
public class ReportStrategyTest {
	private ReportStrategy strategy;

	@Before
	public void setUp() {
		BfcDevice.setUp();
		Application app = RuntimeEnvironment.getApplication();
		GardebexDA.Init(app, "名师辅导班-分享版");
		strategy = ReportStrategy.getInstance(app);
	}

	private static void store(int rows) {
		for (int i = 0; i < rows; i++) {
			ContentValues values = new ContentValues();
			values.put("eventType", "5");
			DBUtil.getInstance().insertRecord(values);
		}
	}

	@Test
	public void nextModeReportsOncePerStartThenOnlyFromTwiceTheQuantity() {
		strategy.setNeXtMOdeStatus();
		assertTrue(strategy.needReport());
		assertFalse(strategy.needReport());
		store(199);
		assertFalse(strategy.needReport());
		store(1);
		assertTrue(strategy.needReport());
	}

	@Test
	public void quantityModeReportsFromTheServersQuantity() {
		strategy.setStrategyFromNetwork(ReportStrategy.Mode.QUANTITY, 5, 3, 1800000);
		store(2);
		assertFalse(strategy.needReport());
		store(1);
		assertTrue(strategy.needReport());
		assertFalse(strategy.needUpdate(5));
		assertTrue(strategy.needUpdate(6));
	}

	@Test
	public void periodModeReportsWhenThePeriodHasPassedSinceTheLastReport() throws Exception {
		strategy.setStrategyFromNetwork(ReportStrategy.Mode.PERIOD, 5, 100, 50);
		strategy.updateReportTime();
		assertFalse(strategy.needReport());
		Thread.sleep(60);
		assertTrue(strategy.needReport());
	}

	@Test
	public void realtimeListMatchesExactValuesAndStarWildcards() {
		RealtimeReportEntity entity = new RealtimeReportEntity();
		entity.eventType = 5;
		entity.activity = "*";
		entity.functionName = "播放";
		entity.moduleDetail = "*";
		GlobalData.relreportConfig = new RealReportConfig();
		GlobalData.relreportConfig.eventList = new ArrayList<RealtimeReportEntity>();
		GlobalData.relreportConfig.eventList.add(entity);

		assertTrue(strategy.NeedRealtimeReport(new EventAttr(5).setPage("A").setFunctionName("播放").setModuleDetail("m")));
		assertFalse(strategy.NeedRealtimeReport(new EventAttr(5).setPage("A").setFunctionName("暂停").setModuleDetail("m")));
		assertFalse(strategy.NeedRealtimeReport(new EventAttr(7).setPage("A").setFunctionName("播放").setModuleDetail("m")));
	}
}
