package com.gardebex.share.android.credit;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.gardebex.share.android.R;
import com.gardebex.share.android.home.HomeServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer;

/** My credit: the claimable tasks grouped by kind, and claiming one. */
@RunWith(RobolectricTestRunner.class)
public class MyCreditTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = HomeServer.start();
		HomeServer.signIn(server);
	}

	@SuppressWarnings("unchecked")
	static List<CreditListInfo> groups(MyCreditActivity screen) throws Exception {
		Field field = MyCreditActivity.class.getDeclaredField("mCreditList");
		field.setAccessible(true);
		return (List<CreditListInfo>) field.get(screen);
	}

	static CreditAdapter adapter(MyCreditActivity screen) throws Exception {
		Field field = MyCreditActivity.class.getDeclaredField("mCreditAdapter");
		field.setAccessible(true);
		return (CreditAdapter) field.get(screen);
	}

	@SuppressWarnings("unchecked")
	@Test
	public void tasksAreGroupedAndAClaimIsKept() throws Exception {
		MyCreditActivity screen = Robolectric.buildActivity(MyCreditActivity.class).setup().get();
		HomeServer.waitFor(() -> groups(screen).size() == 3);
		assertEquals("签到奖励", groups(screen).get(0).getTypeName());
		assertEquals(2, groups(screen).get(1).getmCreditLists().size());

		View row = adapter(screen).getItemView(1, 0, null, new FrameLayout(screen));
		row.findViewById(R.id.item_my_credit_will_get).performClick();
		HomeServer.waitFor(() -> HomeServer.stored(server, "credit.claimed") != null
				&& ((Map<String, Set<String>>) HomeServer.stored(server, "credit.claimed")).get(HomeServer.userId()).contains("2"));
		assertEquals(0, groups(screen).get(1).getmCreditLists().get(0).getIsReceived());
	}
}
